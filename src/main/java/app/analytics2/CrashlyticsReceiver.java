/*
 * Receives analytics messages as an id and a Bundle and logs them at verbose level when that is
 * enabled. It then routes each named event and its params to one of two receivers.
 */
package app.analytics2;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

public class CrashlyticsReceiver implements o9.a_2.b_2 {
	public x9.b_2 crashlyticsReceiver;
	public x9.b_2 otherReceiver;

	@Override
	public void a(int id, Bundle message) {
		Object[] args = new Object[2];
		args[0] = id;
		args[1] = message;

		String messageStr = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", args);
		// Level 2 is Log.VERBOSE; the message string is formatted before this check, so it is
		// built even when logging is off.
		boolean logDebug = Log.isLoggable("FirebaseCrashlytics", 2);
		if (logDebug) {
			Log.v("FirebaseCrashlytics", messageStr, null);
		}

		// Messages without a name are dropped; a missing params bundle is replaced by an empty
		// one, so receivers never get null params.
		String event = message.getString("name");
		if (event == null) {
			return;
		}

		Bundle bundle = message.getBundle("params");
		if (bundle == null) {
			bundle = new Bundle();
		}

		// Events whose "_o" origin is "clx" go to the first receiver, all others to the second
		String source = bundle.getString("_o");
		if ("clx".equals(source)) {
			// If the chosen receiver is unset the event is dropped silently and never falls
			// through to the other receiver.
			if (this.crashlyticsReceiver == null) return;
			else this.crashlyticsReceiver.l(event, bundle);
		} else if (this.otherReceiver == null) {
			return;
		} else {
			this.otherReceiver.l(event, bundle);
		}
	}
}
