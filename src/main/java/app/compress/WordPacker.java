/*
 * Bit-level helpers for an Aztec-style encoder built on ZXing. encodeWords packs a bit stream into
 * fixed-size words and appends Reed-Solomon check words. insertStuffBits rewrites a stream so that
 * no word is all zeros or all ones. fillFinderPattern sets concentric square rings and a few
 * corner cells around the centre of a BitMatrix. The methods share no state.
 */
package app.compress;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

/**
 * Вспомогательные методы: слова коррекции Рида-Соломона, вставка битов-заполнителей
 * и рисование центрального шаблона.
 */
public final class WordPacker {
    /**
     * Holds only the values 4, 6, 8, 10 and 12, each a size that encodeWords accepts.
     */
    public static final int[] wordSizes = new int[]{4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12};

    public static BitArray encodeWords(BitArray data, int length, int wordSize) {
        int d = data.getSize() / wordSize; // Число исходных (полезных) слов

        GenericGF field;
        switch (wordSize) {
            case 4:
                field = GenericGF.AZTEC_PARAM;
                break;
            case 6:
                field = GenericGF.AZTEC_DATA_6;
                break;
            case 8:
                field = GenericGF.AZTEC_DATA_8;
                break;
            case 10:
                field = GenericGF.AZTEC_DATA_10;
                break;
            case 12:
                field = GenericGF.AZTEC_DATA_12;
                break;
            default:
                throw new IllegalArgumentException("Unsupported word size " + wordSize);
        }

        // Генерация слов коррекции с помощью кодов Рида-Соломона
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(field);

        // length is the total bit budget, and the data must fit in total words. For example,
        // length 100 with 8-bit words gives 12 words, and 64 data bits fill 8 of them, leaving 4
        // for check words.
        int total = length / wordSize;
        int[] wordData = new int[total];

        int b = 0, t = data.getSize() / wordSize;
        for (; b < t; b++) {
            int v = 0;
            for (int i = 0; i < wordSize; i++) {
                v |= data.get(b * wordSize + i) ? 1 << wordSize - i - 1 : 0;
            }
            wordData[b] = v;
        }

        // The encoder overwrites the last total - d slots with check words computed from the first
        // d.
        encoder.encode(wordData, total - d);

        // Leading zero padding makes the result exactly length bits: 4 + 12 × 8 = 100 in the
        // example above.
        int start = length % wordSize;

        BitArray buffer = new BitArray();
        buffer.appendBits(0, start); // Дополнение
        for (b = 0; b < total; b++) {
            buffer.appendBits(wordData[b], wordSize);
        }
        return buffer;
    }

    public static BitArray insertStuffBits(BitArray data, int wordSize) {
        BitArray buffer = new BitArray();

        int l = data.getSize();
        int b = 0;
        int m;
        int n = (1 << wordSize) - 2;
        int w;
        while (b < l) {
            w = 0;
            for (int i = 0; i < wordSize; i++) {
                int idx = b + i;
                // Bits past the end read as ones, which pads the last word.
                if (idx >= l || data.get(idx)) w |= 1 << wordSize - 1 - i;
            }

            // n has every bit set except the lowest, so m holds the top wordSize-1 bits. When
            // those are all ones or all zeros, the lowest bit is forced to the opposite value and
            // b steps back by one so the real bit is read again. For example, a 4-bit 1111 is
            // written as 1110 and uses only three input bits.
            m = w & n;
            if (m == n) { // All ones
                buffer.appendBits(m, wordSize);
                b--;
            } else if (m != 0) { // Not all zeros
                buffer.appendBits(w, wordSize);
            } else { // All zeros
                buffer.appendBits(w | 1, wordSize);
                b--;
            }
            b += wordSize;
        }

        return buffer;
    }

    public static void fillFinderPattern(BitMatrix matrix, int cs, int ms) {
        // Each pass draws a square ring of half-width i around (cs, cs), and i = 0 sets only the
        // centre; ms 5 gives rings of half-width 0, 2 and 4.
        for (int i = 0; i < ms; i += 2) {
            int f = cs - i;
            int s = cs + i;
            for (int j = f; j <= s; j++) {
                matrix.set(j, f);
                matrix.set(j, s);
                matrix.set(f, j);
                matrix.set(s, j);
            }
        }

        {
            // Outside the rings, at distance ms from the centre, three cells are set at the
            // top-left corner, two at the top-right and one at the bottom-right.
            int f = cs - ms;
            matrix.set(f, f);
            matrix.set(f + 1, f);
            matrix.set(f, f + 1);

            int s = cs + ms;
            matrix.set(s, f);
            matrix.set(s, f + 1);

            matrix.set(s, s - 1);
        }
    }
}
