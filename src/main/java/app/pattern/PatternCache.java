/*
 * Caches compiled regular expressions by their source string in a map bounded by maxSize that
 * drops the least recently used entry. Reads and writes lock the map, but compiling happens
 * outside the lock, so two threads may compile the same format and the later put wins.
 */
package app.pattern;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import p7.o_2;

public class PatternCache {
    public LruMap<String, Pattern> cache;

    public PatternCache(int maxSize) {
        cache = new LruMap<>(maxSize);
    }

    public Pattern getPattern(String format) {
        final Pattern p;

        synchronized (cache) {
            p = cache.map.get(format);
        }

        if (p != null)
            return p;

        // An invalid format throws PatternSyntaxException here, and nothing is cached.
        Pattern pattern = Pattern.compile(format);

        synchronized (cache) {
            cache.map.put(format, pattern);
        }
        return pattern;
    }

    public static class LruMap<K, V> {
        public int maxSize;

        public LinkedHashMap<K, V> map;

        public LruMap(int maxSize) {
            super();
            this.maxSize = maxSize;

            // Access-ordered map that drops the least recently used entry once full
            map = new LinkedHashMap<K, V>(o_2.a(maxSize, 4, 3, 1), .75F, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    // Example: with maxSize 2, a third put makes size 3 > 2, so the least recently
                    // used entry is removed.
                    return size() > LruMap.this.maxSize;
                }
            };
        }
    }
}
