/*
 * Keeps state for scanning a stream for its first and last timestamps, and offers two byte-level
 * helpers: a big-endian int read from an array and a clock-reference decoder that peeks nine bytes
 * of a ParsableBytes. The three time fields start at the same value readScrTimestamp returns when
 * no timestamp can be read. primeBuffer empties the scratch buffer, marks sync as found and resets
 * the input's peek position.
 */
package app.media.parser;

import extractor.PeekableInput;
import mediautil.MediaUtil;
import mediautil.ParsableBytes;
import mediautil.PtsAdjuster;

public final class TimestampReader {
    public final PtsAdjuster packetBuffer = new PtsAdjuster(0L);
    public final ParsableBytes scratch;
    public long firstTimestampUs;
    public boolean foundFirstPts;
    public boolean foundLastPts;
    public long lastTimestampUs;
    public long durationUs;
    public boolean foundSync;

    public TimestampReader() {
        scratch = new ParsableBytes();
        firstTimestampUs = -9223372036854775807L;
        lastTimestampUs = -9223372036854775807L;
        durationUs = -9223372036854775807L;
    }

    /**
     * Needs offset+3 inside the array; bytes 0x00 0x00 0x01 0x02 give 258, and a first byte of
     * 0x80 or more gives a negative int.
     */
    public static int readBigEndianInt(int offset, byte[] sectionData) {
        int result = (sectionData[offset] & 255) << 24 | (sectionData[offset + 1] & 255) << 16 | (sectionData[offset + 2] & 255) << 8;
        return sectionData[offset + 3] & 255 | result;
    }

    // Decodes the clock reference packed into the 9 bytes at the current position without
    // advancing it; returns -9223372036854775807L when too few bytes remain or the marker bits don't match.
    public static long readScrTimestamp(ParsableBytes tsHeader) {
        long pts;
        int position = tsHeader.position;
        if (tsHeader.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] bytes = new byte[9];
        tsHeader.readBytes(bytes, 0, 9);
        // Restores the saved position so the caller still sees the nine bytes as unread.
        tsHeader.setPosition(position);
        byte b = bytes[0];
        if ((b & 196) == 68 && (bytes[2] & 4) == 4 && (bytes[4] & 4) == 4 && (bytes[5] & 1) == 1 && (bytes[8] & 3) == 3) {
            // Builds a 33-bit value: byte 4's top five bits fill bits 0-4, byte 3 fills bits 5-12,
            // byte 2's bits 0-1 and 3-7 fill bits 13-19, byte 1 fills bits 20-27, and byte 0's
            // bits 0-1 and 3-5 fill bits 28-32; the checked marker bits are left out.
            pts = ((b & 3L) << 28) | (((b & 56L) >> 3) << 30) | ((bytes[1] & 255L) << 20) | ((bytes[2] & 3L) << 13) | (((bytes[2] & 248L) >> 3) << 15) | ((bytes[3] & 255L) << 5) | ((bytes[4] & 248L) >> 3);
            return pts;
        }
        return -9223372036854775807L;
    }

    public final void primeBuffer(PeekableInput input) {
        byte[] initAudioData = MediaUtil.EMPTY_BYTE_ARRAY;
        ParsableBytes tempBuffer = this.scratch;
        tempBuffer.reset(initAudioData, initAudioData.length);
        this.foundSync = true;
        input.resetPeekPosition();
    }
}
