package tokens;

import java.util.concurrent.atomic.AtomicReference;

import app.adapter.CallbackAdapter;
import u9.s_2;

public class TokenHolder {
    public final AtomicReference<q9.a_2> token = new AtomicReference<>();

    public TokenHolder(wa.a_2<q9.a_2> deferred) {
        // token starts null; the deferred receives a callback bound to this holder.
        final CallbackAdapter wasSet = new CallbackAdapter(this);
        ((s_2)deferred).a(wasSet);
    }
}
