/*
 * Appends one JSON line per analytics event to events.txt in the app's files directory, then logs
 * the same event to Firebase Analytics. doInBackground takes "key:value" strings and puts each
 * pair into both the Firebase Bundle and the JSON text. It then adds user_id, device_id and
 * session_id, read from the shared preference singletons. The file is written before the Firebase
 * call, so an exception while building or writing the line also keeps the event from Firebase;
 * every throwable leaves unchecked through sneakyThrow.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.account.DeviceInfoPreferences;
import app.account.UserPrefs;
import format.MessageBuilder;
import tasks.TaskBase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;

public final class WriteEventLogTask extends TaskBase {
    public final Context context;

    /**
     * Used both as the JSON "event" value and as the Firebase event name; String.valueOf writes a
     * null name into the JSON as the text null.
     */
    public String eventName;

    public WriteEventLogTask(Context context, String eventName) {
        super("WriteEventLog");
        this.context = context;
        this.eventName = eventName;
    }

    @Override
    public Object doInBackground(Object[] args) {
        try {
            // args must hold Strings (any array type); null entries are skipped, and each other entry is split
            // at its first ':' into a key and a value.
            String[] params = Arrays.copyOf(args, args.length, String[].class);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "params");
            // The path is plain concatenation of the files directory and "/events.txt", so every
            // event goes to the same file.
            File file = new File(kotlin.jvm.internal.Intrinsics.stringPlus(this.context.getFilesDir().getPath(), "/events.txt"));
            if (!file.exists()) {
                file.createNewFile();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("{\"event\":");
            sb.append(JSONObject.quote(String.valueOf(this.eventName)));
            String json = sb.toString();

            Bundle bundle = new Bundle();
            SharedPreferences preferences =
                    ((DeviceInfoPreferences) DeviceInfoPreferences.lazyInstance.getValue()).prefs;
            // A missing session id is stored in the Bundle as "" rather than left out.
            String sessionId = preferences.getString("session_id", "");
            bundle.putString("session_id", sessionId == null ? "" : sessionId);
            for (String str : params) {
                if (str != null) {
                    List<String> param = kotlin.text.StringsKt.split(
                            str,
                            new String[]{":"},
                            false,
                            2);
                    // split with limit 2 keeps any later colons in the value, so "ref:a:b" gives
                    // key "ref" and value "a:b". A repeated key overwrites the earlier one in the
                    // Bundle but appears twice in the JSON text.
                    bundle.putString(param.get(0), param.get(1));
                    // Each pair appends ,"key":"value" with both sides escaped by
                    // JSONObject.quote; e.g. eventName "open" and "screen:home" give
                    // {"event":"open","screen":"home" so far, with the object still open for the
                    // ids.
                    json = String.format("%s,%s:%s", Arrays.copyOf(new Object[]{
                            json,
                            JSONObject.quote(param.get(0)),
                            JSONObject.quote(param.get(1))
                    }, 3));
                }
            }
            // user_id and device_id go between literal quotes without escaping; device_id falls
            // back to 0 when unset.
            StringBuilder builder = new StringBuilder().append(json).append(",\"user_id\":\"")
                    .append(((UserPrefs) UserPrefs.holder.getValue()).getId())
                    .append("\",\"device_id\":\"")
                    .append(((DeviceInfoPreferences) DeviceInfoPreferences.lazyInstance.getValue()).prefs
                            .getInt("device_id", 0))
                    .append("\",\"session_id\":\"");
            // The session id is read again here instead of reusing sessionId; both reads turn a
            // missing value into "".
            String storedSessionId = ((DeviceInfoPreferences) DeviceInfoPreferences.lazyInstance.getValue()).prefs
                    .getString("session_id", "");
            // The builder, the stored session id and the closing quote, brace and newline go to
            // MessageBuilder.build, whose result is the whole line appended below.
            json = MessageBuilder.build(
                    builder,
                    storedSessionId != null ? storedSessionId : "",
                    "\"}\n");
            String text = json;
            Charset charset = kotlin.text.Charsets.UTF_8;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "$this$appendText");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(charset, "charset");
            // The line is encoded as UTF-8 and written with a single write call.
            byte[] array = text.getBytes(charset);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(array, "(this as java.lang.String).getBytes(charset)");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "$this$appendBytes");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "array");
            // true opens the file in append mode, so earlier events stay.
            FileOutputStream stream = new FileOutputStream(file, true);
            try {
                FileOutputStream it = stream;
                it.write(array);
            } catch (Throwable error) {
                // On a write failure the stream is closed with the error attached, then the error
                // is rethrown; the normal path closes it below with no error.
                try {
                    throw error;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(stream, error);
                }
            }
            kotlin.io.CloseableKt.closeFinally(stream, null);

            // Reached only once the line is on disk.
            FirebaseAnalytics.getInstance(this.context).logEvent(eventName, bundle);
            // The result carries nothing but success; failures leave as exceptions, never as a
            // different return value.
            return "true";
        } catch (Throwable thrown) {
            // Every throwable, including an IOException from the file, goes up unchanged and
            // undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
