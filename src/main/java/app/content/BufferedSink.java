/*
 * Chained writer that can be closed and flushed, with calls for UTF-8 strings, byte strings,
 * bytes, ints and longs, each returning a BufferedSink.
 */
package app.content;

import java.io.Closeable;
import java.io.Flushable;

public interface BufferedSink extends Closeable, Flushable {
    BufferedSink writeUtf8(String string);

    BufferedSink write(ByteString byteString);

    BufferedSink writeByte(int value);

    BufferedSink writeInt(int value);

    BufferedSink writeLong(long value);
}
