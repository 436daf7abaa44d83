/*
 * Declares the read side of the byte-stream abstraction: a source that exposes its buffer and
 * reads primitives, strings, byte strings and whole streams from it. Methods that declare
 * EOFException throw it when the source holds fewer bytes than the read needs.
 */
package sq;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * An {@link e0_2} with its own buffer and convenience read methods.
 */
public interface j_2 extends e0_2, ReadableByteChannel {
    long H(k_2 bytes);

    String J() throws EOFException;

    boolean L(long offset, k_2 bytes);

    long N(i sink);

    k_2 R(long byteCount) throws EOFException;

    /**
     * Returns a boolean instead of throwing, unlike f, which shares its long parameter.
     */
    boolean b(long byteCount);

    void f(long byteCount) throws EOFException;

    h_2 getBuffer();

    String i0(Charset charset);

    void l0(h_2 sink, long byteCount) throws EOFException;

    z_2 peek();

    byte readByte() throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    int readInt() throws EOFException;

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    void skip(long byteCount) throws EOFException;

    /**
     * Takes a v_2, which pairs k_2 values with an int table, and returns an int.
     */
    int t0(v_2 values);

    long u0() throws EOFException;

    String w(long limit) throws EOFException;

    InputStream x0();
}
