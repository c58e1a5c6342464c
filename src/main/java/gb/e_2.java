/*
 * Pairs a Context with a String in a and b; the static map c, keyed by String, is shared by every
 * instance.
 */
package gb;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class e_2 {

    public static final Map<String, e_2> c = new HashMap<>();
    public final Context a;
    public final String b;

    public e_2(Context a, String b) {
        this.a = a;
        this.b = b;
    }
}
