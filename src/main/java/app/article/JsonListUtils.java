/*
 * parseList checks that map is non-null, naming key in the error, then returns a new empty list.
 */
package app.article;

import java.util.ArrayList;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsonListUtils {
    public static ArrayList parseList(JSONObject map, String key) {
        Intrinsics.checkNotNullParameter(map, key);
        return new ArrayList();
    }
}
