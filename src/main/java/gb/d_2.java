/*
 * Holds the SharedPreferences passed to its constructor in field a.
 */
package gb;

import android.content.SharedPreferences;

import java.util.Date;

public class d_2 {

    public final SharedPreferences a;

    static {
        new Date(-1L);
        new Date(-1L);
    }

    public d_2(SharedPreferences a) {
        this.a = a;
    }
}
