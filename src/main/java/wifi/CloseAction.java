/*
 * A no-argument Kotlin function object that finishes the WifiActivity it was built with and
 * returns Unit.
 */
package wifi;

import com.belrinor.mundoplus.wifi.ui.WifiActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Finishes the Wi-Fi screen when its dialog closes. */
public final class CloseAction extends Lambda<Unit> implements Function0<Unit> {
	public final WifiActivity activity;

	@Override
	public Unit invoke() {
		this.activity.finish();
		return Unit.INSTANCE;
	}

	public CloseAction(WifiActivity activity) {
		// super(0) gives the lambda an arity of zero, which matches Function0.
		super(0);
		this.activity = activity;
	}
}
