package app.compress;

import bits.BitBuffer;
import bits.BitMatrix;
import ecc.GaloisField;
import ecc.ReedSolomonEncoder;

/**
 * Вспомогательные методы: слова коррекции Рида-Соломона, вставка битов-заполнителей
 * и рисование центрального шаблона.
 */
public final class WordPacker {
    /**
     * Word sizes in bits; each is one of the sizes encodeWords accepts.
     */
    public static final int[] wordSizes = new int[]{4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12};

    /**
     * Splits data into words with the first bit most significant, adds correction words and pads
     * at the front to exactly length bits. Bits after the last whole word of data are dropped.
     */
    public static BitBuffer encodeWords(BitBuffer data, int length, int wordSize) {
        int d = data.size / wordSize; // Число исходных (полезных) слов

        GaloisField field;
        switch (wordSize) {
            case 4:
                field = GaloisField.W4;
                break;
            case 6:
                field = GaloisField.W6;
                break;
            case 8:
                field = GaloisField.W8;
                break;
            case 10:
                field = GaloisField.W10;
                break;
            case 12:
                field = GaloisField.W12;
                break;
            default:
                throw new IllegalArgumentException("Unsupported word size " + wordSize);
        }

        // Генерация слов коррекции с помощью кодов Рида-Соломона
        ReedSolomonEncoder encoder = new ReedSolomonEncoder(field);

        // data must not hold more than total words, or wordData overflows.
        int total = length / wordSize;
        int[] wordData = new int[total];

        int b = 0, t = data.size / wordSize;
        for (; b < t; b++) {
            int v = 0;
            for (int i = 0; i < wordSize; i++) {
                v |= data.getBit(b * wordSize + i) ? 1 << wordSize - i - 1 : 0;
            }
            wordData[b] = v;
        }

        // The last total - d entries are left for correction words.
        encoder.encode(wordData, total - d);

        // Example: length 100 with 8-bit words gives 12 words after 4 leading zero bits.
        int start = length % wordSize;

        BitBuffer buffer = new BitBuffer();
        buffer.writeBits(0, start); // Дополнение
        for (b = 0; b < total; b++) {
            buffer.writeBits(wordData[b], wordSize);
        }
        return buffer;
    }

    /**
     * Bits past the end of data count as ones, so the last word is padded with ones.
     */
    public static BitBuffer insertStuffBits(BitBuffer data, int wordSize) {
        BitBuffer buffer = new BitBuffer();

        int l = data.size;
        int b = 0;
        int m;
        // n masks out the lowest bit of a word.
        int n = (1 << wordSize) - 2;
        int w;
        while (b < l) {
            w = 0;
            for (int i = 0; i < wordSize; i++) {
                int idx = b + i;
                if (idx >= l || data.getBit(idx)) w |= 1 << wordSize - 1 - i;
            }

            m = w & n;
            // The lowest bit is forced to 0 here and to 1 below, so no written word is all ones or
            // all zeros. b-- makes the replaced bit start the next word. With 6-bit words, 111111
            // and 111110 both become 111110.
            if (m == n) { // All ones
                buffer.writeBits(m, wordSize);
                b--;
            } else if (m != 0) { // Not all zeros
                buffer.writeBits(w, wordSize);
            } else { // All zeros
                buffer.writeBits(w | 1, wordSize);
                b--;
            }
            b += wordSize;
        }

        return buffer;
    }

    /**
     * Draws square outlines at even distances below ms around cs. Distance 0 sets the centre cell.
     */
    public static void fillFinderPattern(BitMatrix matrix, int cs, int ms) {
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
            // Marks three cells at one corner at distance ms, two at a second and one at a third,
            // so the corners differ.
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
