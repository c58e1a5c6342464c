/*
 * A Segment that writes into a ZXing BitArray. Kind 0 writes a run of raw input bytes with its
 * 5-bit header and length fields. Any other kind writes start as a plain value of length bits.
 */
package app.compress;

import com.google.zxing.common.BitArray;

final public class RunSegment extends Segment {
    public final int kind; // 0 - byte run, otherwise plain bits
    public final short start;
    public final short length;

    public RunSegment(Segment parent, int start, int length, int kind) {
        super(parent);
        this.kind = kind;
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override public void write(BitArray buffer, byte[] data) {
        switch (kind) {
            case 0:
                for (int i = 0; i < length; i++) {
                    // A header goes before byte 0 and, for runs of at most 62, again before byte
                    // 31. A 40-byte run writes 31 and 31 before byte 0, then 31 and 9 before byte
                    // 31. A 70-byte run writes one header carrying 39 in 16 bits.
                    if (i == 0 || i == 31 && length <= 62) {
                        buffer.appendBits(31, 5);
                        if (length > 62) {
                            buffer.appendBits(length - 31, 16);
                        } else if (i == 0) {
                            buffer.appendBits(Math.min(length, 31), 5);
                        } else {
                            buffer.appendBits(length - 31, 5);
                        }
                    }
                    buffer.appendBits((int) data[start + i], 8);
                }
                break;
            default:
                buffer.appendBits(start, length);
        }
    }

    @Override public String toString() {
        switch (kind) {
            case 0:
                return "<" + start + "::" + (start + length - 1) + ">";
            default:
                // b equals 1 << length, so w is start's low bits plus one leading marker bit that
                // substring drops; start 3, length 5 prints "<00011>".
                int b = 1 << length;
                int w = (start & b - 1) | b | (1 << length);
                return "<" + Integer.toBinaryString(w).substring(1) + ">";
        }
    }
}
