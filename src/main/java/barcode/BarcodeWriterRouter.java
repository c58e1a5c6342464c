package barcode;

import java.util.Map;

import barcode.a_2;
import barcode.c_2;
import barcode.g_2;
import barcode.h_2;

import sb.j_2;
import sb.k_2;
import sb.l_2;
import sb.p_2;

import sj.x_2;

public final class BarcodeWriterRouter implements g_2 {

    @Override
    public pb.b_2 a(String str, a_2 format, int width, int height, Map<c_2, ?> map) throws h_2 {
        g_2 writer;

        // Picks the writer by the format's enum ordinal, so reordering that enum changes the
        // mapping. Ordinals 9, 12 and 13 have no writer and throw IllegalArgumentException.
        switch (format.ordinal()) {
            case 0:
                writer = new y8.e_2(8);
                break;
            case 1:
                writer = new sb.b_2();
                break;
            case 2:
                writer = new sb.f_2();
                break;
            case 3:
                writer = new sb.h_2();
                break;
            case 4:
                writer = new sb.d_2();
                break;
            case 5:
                writer = new x_2(9);
                break;
            case 6:
                writer = new k_2();
                break;
            case 7:
                writer = new j_2();
                break;
            case 8:
                writer = new l_2();
                break;
            case 10:
                writer = new t4.k_2(10);
                break;
            case 11:
                writer = new x_2(11);
                break;
            case 14:
                writer = new x9.d_2();
                break;
            case 15:
                writer = new p_2();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }

        // A new writer is created for each call, and its exceptions propagate unchanged.
        return writer.a(str, format, width, height, map);
    }

}
