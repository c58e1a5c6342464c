/*
 * Plain stand-in for the Facebook SDK's CallbackManagerImpl (Facebook Login, an outside sign-in
 * service, not rebuilt here): results go to the callback stored under their request code, this
 * manager's own first, else the static one.
 */
package app.errors;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import fbsdk.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {
    /** Static callbacks by request code, guarded by c. */
    public static final Map<Integer, a_2> b = new HashMap<>();
    public static final Object c = new Object();
    /** This manager's callbacks by request code. */
    public final Map<Integer, a_2> a = new HashMap<>();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        a_2 callback = a.get(requestCode);
        if (callback == null) {
            synchronized (c) {
                callback = b.get(requestCode);
            }
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /** Callback */
    public interface a_2 {
        boolean onActivityResult(int resultCode, Intent data);
    }
}
