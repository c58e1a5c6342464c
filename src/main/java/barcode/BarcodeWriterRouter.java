/*
 * Chooses a ZXing writer for the requested barcode format and delegates encoding to it. The
 * hint-free encode forwards to the hint-taking one with null hints. That method switches on the
 * format's enum ordinal, creates a new writer on every call and returns that writer's BitMatrix
 * unchanged.
 */
package barcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCEWriter;

import com.google.zxing.common.BitMatrix;

public final class BarcodeWriterRouter implements Writer {

    @Override
    public BitMatrix encode(String str, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(str, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String str, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> map) throws WriterException {
        Writer writer;

        // The ordinals follow BarcodeFormat's declaration order, with AZTEC at 0 and UPC_E at 15.
        // Ordinals 9, 12, 13 and 16 and above (MAXICODE, RSS_14, RSS_EXPANDED and
        // UPC_EAN_EXTENSION) have no case. Reordering the enum would silently send formats to the
        // wrong writer.
        switch (format.ordinal()) {
            case 0:
                writer = new com.google.zxing.aztec.AztecWriter();
                break;
            case 1:
                writer = new com.google.zxing.oned.CodaBarWriter();
                break;
            case 2:
                writer = new com.google.zxing.oned.Code39Writer();
                break;
            case 3:
                writer = new com.google.zxing.oned.Code93Writer();
                break;
            case 4:
                writer = new com.google.zxing.oned.Code128Writer();
                break;
            case 5:
                writer = new com.google.zxing.datamatrix.DataMatrixWriter();
                break;
            case 6:
                writer = new EAN8Writer();
                break;
            case 7:
                writer = new EAN13Writer();
                break;
            case 8:
                writer = new ITFWriter();
                break;
            case 10:
                writer = new com.google.zxing.pdf417.PDF417Writer();
                break;
            case 11:
                writer = new com.google.zxing.qrcode.QRCodeWriter();
                break;
            case 14:
                writer = new com.google.zxing.oned.UPCAWriter();
                break;
            case 15:
                writer = new UPCEWriter();
                break;
            default:
                // Unsupported formats throw IllegalArgumentException, not WriterException, so
                // callers that catch only WriterException will not catch it.
                throw new IllegalArgumentException("No encoder available for format " + format);
        }

        return writer.encode(str, format, width, height, map);
    }

}
