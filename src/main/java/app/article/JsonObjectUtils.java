/*
 * getObjectAt returns the array element at index as a JSONObject and throws, with name as the
 * message, when it is missing.
 */
package app.article;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsonObjectUtils {
    public static JSONObject getObjectAt(JSONArray drafts, int index, String name, String tag) {
        // optJSONObject gives null for an index out of range or for a non-object element.
        JSONObject data = drafts.optJSONObject(index);
        Intrinsics.checkNotNullExpressionValue(data, name);
        return data;
    }
}
