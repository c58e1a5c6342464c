/*
 * Holds a TokenProvider in an AtomicReference that starts empty; the constructor passes a
 * CallbackAdapter built on this holder to the deferred value's whenAvailable.
 */
package tokens;

import java.util.concurrent.atomic.AtomicReference;

import app.adapter.CallbackAdapter;
import deferred.DeferredValue;

public class TokenHolder {
    public final AtomicReference<tokenapi.TokenProvider> token = new AtomicReference<>();

    public TokenHolder(DeferredValue<tokenapi.TokenProvider> deferred) {
        final CallbackAdapter wasSet = new CallbackAdapter(this);
        deferred.whenAvailable(wasSet);
    }
}
