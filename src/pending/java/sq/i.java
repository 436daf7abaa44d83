package sq;

import java.nio.channels.WritableByteChannel;

/**
 * A {@link d0_2} with its own buffer and convenience write methods.
 */
public interface i extends d0_2, WritableByteChannel {
    /**
     * Writer methods return i, so calls on one sink can be chained.
     */
    i D(String string);

    long E(e0_2 source);

    i M(int offset, byte[] source, int byteCount);

    i Q(long value);

    @Override
    void flush();

    h_2 getBuffer();

    i j0(long value);

    i q();

    i write(byte[] source);

    i writeByte(int value);

    i writeInt(int value);

    i writeShort(int value);

    i x(k_2 byteString);
}
