/*
 * Holds parse state with no logic of its own: a bit reader over a fresh 64-byte array, the
 * caller's payload reader and PtsAdjuster, and public flags and a timestamp left at their default
 * values.
 */
package app.media.parser;

import mediautil.ParsableBits;
import mediautil.PtsAdjuster;

public final class PesReader {
    public final ParsableBits headerBits;
    public final Utils payloadReader;
    public final PtsAdjuster pesBuffer;
    public boolean dataReady;
    public long pesTimestampUs;
    public boolean sectionComplete;
    public boolean discontinuity;

    public PesReader(Utils payloadReader, PtsAdjuster buffer) {
        this.payloadReader = payloadReader;
        this.pesBuffer = buffer;
        this.headerBits = new ParsableBits(new byte[64], 0, null);
    }
}
