/*
 * Keeps a mutable map from string keys to l9.a_2 values, next to a wa.b_2 provider passed in when
 * the object is built.
 */
package components;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class InstanceCache {

    public final Map<String, l9.a_2> cache = new HashMap<>();
    public final wa.b_2<o9.a_2> provider;

    public InstanceCache(Context context, wa.b_2<o9.a_2> provider) {
        this.provider = provider;
    }
}
