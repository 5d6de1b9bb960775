/*
 * Wraps a stream so that each read keeps pulling from the underlying stream until the requested
 * range is full or the stream ends. Skipping likewise continues past zero-length skips by reading
 * single bytes.
 */
package app.content;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FullReadInputStream extends FilterInputStream {

    public FullReadInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read(byte[] b) throws IOException {
        int offset;
        int read;
        for (offset = 0; offset < b.length; offset += read) {
            read = super.read(b, offset, b.length - offset);
            if (read == -1) {
                // A partial count is returned when the stream ends early, and -1 only when nothing
                // was read. For example, a 10-byte buffer that gets 4 bytes and then end of stream
                // returns 4.
                return offset == 0 ? -1 : offset;
            }
        }
        return offset;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int offset;
        int read;
        // A len of 0 returns 0 without touching the underlying stream.
        for (offset = 0; offset < len; offset += read) {
            read = super.read(b, off + offset, len - offset);
            if (read == -1) {
                return offset == 0 ? -1 : offset;
            }
        }
        return offset;
    }

    @Override
    public long skip(long n) throws IOException {
        long offset;
        long skip;
        for (offset = 0L; offset < n; offset += skip) {
            skip = super.skip(n - offset);
            // A zero skip does not necessarily mean end of stream, so one byte is read to tell the
            // two apart. End of stream returns the count skipped so far, while a byte read counts
            // as one skipped.
            if (skip == 0L) {
                if (read() < 0L) {
                    return offset;
                }
                skip = 1L;
            }
        }
        return offset;
    }
}
