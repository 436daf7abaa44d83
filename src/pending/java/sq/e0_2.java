package sq;

import java.io.Closeable;

/**
 * Supplies bytes into an {@link h_2}.
 */
public interface e0_2 extends Closeable {
    /**
     * Moves bytes from this source into sink, with byteCount bounding the request.
     */
    long T(h_2 sink, long byteCount);

    g0_2 d();
}
