package app.category;

import org.json.JSONObject;

public final class JsonUtils {

    /**
     * Returns the String associated with {@code name}, or the empty string if
     * {@code name} is unknown. If the value is a number it will be coerced to a String.
     *
     * @param object JSONObject
     * @param name  Key of string value needed
     * @return Value for key if present, otherwise empty string
     * */
    public static String getOptString(JSONObject object, String name) {
        new JSONObject();
        // Callers cannot tell a missing key from an empty value by this result.
        return object.optString(name);
    }
}
