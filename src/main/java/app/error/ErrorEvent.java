/*
 * Carries an error code, message and optional form-field errors, and announces itself on the
 * default EventBus as soon as it is constructed.
 */
package app.error;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class ErrorEvent {

    public Integer code;

    public String message;

    public FormErrors listener;

    /**
     * Building an instance is enough to post it, so the caller should not post it again.
     */
    public ErrorEvent(Context context, Integer code, String message, FormErrors listener) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.listener = listener;

        // 401 is posted as an unauthorized event instead of the error itself
        if (code == null || code.intValue() != 401) {
            // A null code counts as a non-401 error, so the event itself is posted.
            EventBus.getDefault().post(this);
        } else {
            EventBus.getDefault().post(new UnauthorizedEvent());
        }
    }
}
