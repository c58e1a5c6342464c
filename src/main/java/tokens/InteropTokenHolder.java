/*
 * Holds an InteropProvider in an AtomicReference that starts empty; the constructor passes a
 * CallbackAdapter built on this holder to the deferred value's whenAvailable.
 */
package tokens;

import java.util.concurrent.atomic.AtomicReference;

import app.adapter.CallbackAdapter;
import deferred.DeferredValue;

public class InteropTokenHolder {
    public final AtomicReference<interop.InteropProvider> token = new AtomicReference<>();

    public InteropTokenHolder(DeferredValue<interop.InteropProvider> deferred) {
        final CallbackAdapter wasSet = new CallbackAdapter(this);
        deferred.whenAvailable(wasSet);
    }
}
