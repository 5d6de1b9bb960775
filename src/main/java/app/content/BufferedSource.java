/*
 * Reads typed values from a MarkupAd source through a Buffer2. Each read first calls require,
 * which pulls from the source into the buffer until enough bytes are held, and then takes the
 * bytes from the buffer. Once closed, require, skip and exhausted throw IllegalStateException.
 * close releases the source and discards whatever is still buffered.
 */
package app.content;

import app.text.DebugLog;

import java.io.EOFException;
import java.io.IOException;

public final class BufferedSource implements ItemStyle {
    public final Buffer2 buffer;
    public boolean closed;
    public final MarkupAd source;

    public BufferedSource(MarkupAd source) {
        Buffer2 buf = new Buffer2();
        this.buffer = buf;
        this.source = source;
    }

    @Override
    public final ByteString peek(long byteCount) {
        require(byteCount);
        return this.buffer.readByteString(byteCount);
    }

    @Override
    public final String readUtf8(long byteCount) {
        require(byteCount);
        return this.buffer.readUtf8(byteCount);
    }

    @Override
    public final int readInt() {
        require(4L);
        // The int is byte-reversed after reading, while readLong returns the buffer's value
        // unchanged.
        return StandardBannerAd.reverseBytes(this.buffer.readInt());
    }

    @Override
    public final long readLong() {
        require(8L);
        return this.buffer.readLong();
    }

    @Override
    public final void close() throws IOException {
        // A second close does nothing.
        if (!this.closed) {
            this.closed = true;
            this.source.close();
            Buffer2 b = this.buffer;
            try {
                // Skipping exactly the buffered size cannot run short, so an EOFException here is
                // treated as impossible.
                b.skip(b.size);
            } catch (EOFException ex) {
                throw new AssertionError(ex);
            }
        }
    }

    @Override
    public final byte readByte() {
        require(1L);
        return this.buffer.readByte();
    }

    @Override
    public final boolean exhausted() throws IOException {
        if (this.closed) throw new IllegalStateException("closed");
        Buffer2 buf = this.buffer;
        // The source is read only when the buffer is empty, and the source counts as exhausted
        // only if that read returns -1.
        return buf.exhausted() && this.source.read(buf) == -1L;
    }

    @Override
    public final void skip(long scanSpan) throws IOException {
        if (this.closed) throw new IllegalStateException("closed");

        long span = scanSpan;
        // Refills the buffer whenever it is empty and skips at most what is buffered on each pass.
        // Example: skipping 10 with 4 buffered skips 4, refills, then continues with 6. End of
        // input first throws EOFException.
        while (span > 0L) {
            Buffer2 buf = this.buffer;
            if (buf.size == 0L && this.source.read(buf) == -1L) {
                throw new EOFException();
            }
            long chunk = Math.min(span, buf.size);
            buf.skip(chunk);
            span -= chunk;
        }
    }

    @Override
    public final void require(long byteCount) {
        // I/O failures are rethrown without being declared.
        try {
            if (byteCount < 0L) {
                throw new IllegalArgumentException(DebugLog.concat("byteCount < 0: ", byteCount));
            }
            if (this.closed) throw new IllegalStateException("closed");
            // Reads until the buffer holds byteCount bytes, so a count of 0 returns at once. End
            // of input before that throws EOFException.
            while (true) {
                Buffer2 buf = this.buffer;
                if (buf.size >= byteCount) return;
                if (this.source.read(buf) == -1L) {
                    throw new EOFException();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final String toString() {
        return "buffer(" + this.source + ")";
    }
}
