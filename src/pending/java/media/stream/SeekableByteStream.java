/*
 * Adds seeking to OrderedByteStream by marking the underlying stream at its start, so the stream
 * can later be rewound there.
 */
package media.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream that seeks by skipping forward, or by resetting to the marked start and skipping again.
 */
public final class SeekableByteStream extends OrderedByteStream {

    public SeekableByteStream(byte[] data) {
        super(data);

        dataStream.mark(Integer.MAX_VALUE);
    }

    public SeekableByteStream(InputStream stream) {
        super(stream);

        // A backward seek depends on reset, so a stream without mark support is rejected up front.
        if (!stream.markSupported())
            throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream " +
                    "with stream that does not support mark/reset");

        dataStream.mark(Integer.MAX_VALUE);
    }

    public final void seek(long newPosition) throws IOException {
        long toSkip = newPosition;
        // A backward seek resets to the start mark and skips newPosition bytes. A forward seek
        // skips only the difference, so moving from 10 to 25 skips 15 bytes.
        if (position > newPosition) {
            position = 0;
            dataStream.reset();
        } else {
            toSkip -= position;
        }

        skipFully((int) toSkip);
    }
}
