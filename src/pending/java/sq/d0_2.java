package sq;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Receives bytes from an {@link h_2}.
 */
public interface d0_2 extends Closeable, Flushable {
    @Override
    void close();

    g0_2 d();

    @Override
    void flush();

    /**
     * Takes byteCount bytes from source and writes them into this sink.
     */
    void h0(h_2 source, long byteCount);
}
