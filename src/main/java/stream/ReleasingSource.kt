package stream

import io.Buffer

class ReleasingSource(source: Source) : AbstractSource(source) {
  var eof: Boolean = false

  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    // After the end has been reached, later reads return -1 without calling the wrapped source
    // again.
    if (eof) return -1L

    val read = super.read(sink, byteCount)

    if (read == -1L) {
      eof = true
      // This is the end of the stream. Clean up immediately.
      releaseResources()
      return -1L
    }

    return read
  }

  override fun close() {
    if (closed) return

    // Resources were already released if the end of the stream was reached.
    if (!eof) {
      releaseResources()
    }
    closed = true
  }
}
