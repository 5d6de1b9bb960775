/*
 * Collects writes in an in-memory Buffer2 and hands byte counts from it to the wrapped Sink
 * through sink.a. Each write method checks closed, appends to the buffer, then calls
 * emitCompleteSegments. That call passes on every buffered byte except those still held in a
 * partly filled segment at buffer.head.g. flush passes the whole buffer and then flushes the sink;
 * close passes the rest, closes the sink and marks the instance closed.
 */
package app.content;

import java.io.IOException;
import java.nio.charset.Charset;

public final class BufferedByteSink implements BufferedSink {

    /**
     * Once true, writes, flush and emitCompleteSegments throw IllegalStateException, while close
     * simply returns.
     */
    public boolean closed;
    public final Buffer2 buffer;
    public final Sink sink;

    public BufferedByteSink(final Sink sink) {
        this.buffer = new Buffer2();
        this.sink = sink;
    }

    @Override
    public final BufferedSink a(final int i) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // a(int) appends little-endian through writeIntLe, while b(int) below uses writeInt.
        this.buffer.writeIntLe(i);
        this.emitCompleteSegments();
        return this;
    }

    @Override
    public final BufferedSink a(final String str) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeUtf8(str);
        this.emitCompleteSegments();
        return this;
    }

    @Override
    public final BufferedSink b(final int i) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeInt(i);
        this.emitCompleteSegments();
        return this;
    }

    @Override
    public final BufferedSink c(final long j) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeLongLe(j);
        this.emitCompleteSegments();
        return this;
    }

    @Override
    public final BufferedSink c(final ByteString byteString) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // A null is rejected explicitly, so it fails with this message before byteString.c is
        // reached.
        if (byteString == null) {
            throw new IllegalArgumentException("byteString == null");
        }
        byteString.c(this.buffer);
        this.emitCompleteSegments();
        return this;
    }

    @Override
    public final void close() {
        final Sink sink = this.sink;

        if (this.closed) {
            return;
        }

        // Holds the first failure, so sink.close still runs after a failed drain and a later close
        // error never replaces it.
        Throwable throwable = null;

        try {
            final Buffer2 buffer = this.buffer;
            final long j = buffer.size;
            if (j > 0) {
                sink.a(buffer, j);
            }
        } catch (final Throwable t) {
            throwable = t;
        }

        try {
            sink.close();
        } catch (final Throwable t) {
            if (throwable == null) {
                throwable = t;
            }
        }

        // Set even when something threw, so a repeated close returns at once instead of closing
        // the sink again.
        this.closed = true;

        if (throwable != null) {
            final Charset charset = Charsets.charset;
            // Rethrows the kept Throwable as is, checked or not, through the unchecked cast in
            // sneakyThrow.
            throw BufferedByteSink.<RuntimeException>sneakyThrow(throwable);
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        final Buffer2 buffer = this.buffer;
        final long j = buffer.size;
        if (j > 0) {
            this.sink.a(buffer, j);
        }
        this.sink.flush();
    }

    public final void emitCompleteSegments() {
        long j;
        if (this.closed) {
            throw new IllegalStateException("closed");
        }

        final Buffer2 buffer = this.buffer;
        final long size = buffer.size;
        if (size == 0) {
            j = 0L;
        } else {
            final Segment segment = buffer.head.g;
            // Example: size 10000 and a segment with c 1808, b 0 and e true give j = 10000 - 1808
            // = 8192. With c at 8192 or more, or e false, all 10000 bytes are passed.
            if (segment.c >= 8192 || !segment.e) {
                j = size;
            } else {
                j = size - ((long) (segment.c - segment.b));
            }
        }

        // Nothing is sent for an empty buffer, or for one whose bytes all sit in that held
        // segment.
        if (j <= 0) {
            return;
        }

        this.sink.a(this.buffer, j);
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
