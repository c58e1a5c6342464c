/*
 * Plain stand-in for the Facebook SDK's CallbackManager (Facebook Login, an outside sign-in
 * service, not rebuilt here): an activity hands its results to it.
 */
package fbsdk;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
