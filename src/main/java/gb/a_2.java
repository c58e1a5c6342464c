/*
 * Caches an i_2 value per instance, built by l_2.c on executor a from an fb.e_2 made around b.
 * Because a() is synchronized, concurrent callers get the same cached value and do not each start
 * a new one.
 */
package gb;

import b8.i_2;
import b8.l_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class a_2 {
    public static final Map<String, a_2> d = new HashMap<>();
    public final ExecutorService a;
    public final e_2 b;
    public i_2<b_2> c;

    public a_2(ExecutorService a, e_2 b) {
        this.a = a;
        this.b = b;
        this.c = null;
    }

    public synchronized i_2<b_2> a() {
        // Reload when nothing was loaded yet or the previous load completed without success.
        if (this.c == null
                || (this.c.k() && !this.c.l())) {
            this.c = l_2.c(this.a,
                    new fb.e_2(this.b));
        }
        return this.c;
    }
}
