package media.stream;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaSource extends MediaDataSource {

    public final SeekableByteStream stream;
    /**
     * Tracks the stream's read offset. It becomes -1 after a failed read, which forces a seek on
     * the next call.
     */
    public long position;

    public StreamMediaSource(SeekableByteStream stream) {
        this.stream = stream;
    }
    /**
     * @return The size of the data source, or -1 if the size is unknown.
     */
    @Override
    public final long getSize() { return -1; }

    /**
     * Read bytes from the data source into buffer memory.
     *
     * @param position Starting position to read from
     * @param buffer Destination buffer to which to write the read-in bytes
     * @param offset Start offset when writing to the buffer
     * @param size Number of bytes to read
     * @return Actual number of bytes read into the buffer, or -1 on failure
     */
    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        if (size == 0)
            return 0;

        if (position < 0)
            return -1;

        try {
            long curPos = this.position;

            if (curPos != position) {
                // A forward jump past the available bytes fails without seeking. This check is
                // skipped while the position is -1.
                if (curPos >= 0 && position >= curPos + stream.dataStream.available())
                    return -1;

                stream.seek(position);
                this.position = position;
            }

            // Reads are capped at the available bytes, so a read near the end returns fewer than
            // size.
            if (size > stream.dataStream.available())
                size = stream.dataStream.available();

            int numberRead = stream.read(buffer, offset, size);
            if (numberRead >= 0) {
                this.position += numberRead;
                return numberRead;
            }
        } catch (IOException e) {
            // handled as a failed read below
        }
        // Any failed read or exception leaves the position unknown, so the next read seeks again.
        this.position = -1;
        return -1;
    }

    /**
     * Close data source.
     */
    @Override
    public final void close() {

    }
}
