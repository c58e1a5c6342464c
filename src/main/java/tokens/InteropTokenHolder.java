package tokens;

import java.util.concurrent.atomic.AtomicReference;

import app.adapter.CallbackAdapter;
import u9.s_2;

public class InteropTokenHolder {
    public final AtomicReference<t9.b_2> token = new AtomicReference<>();

    public InteropTokenHolder(wa.a_2<t9.b_2> deferred) {
        // token starts null; the deferred value gets a callback bound to this holder.
        final CallbackAdapter wasSet = new CallbackAdapter(this);
        ((s_2)deferred).a(wasSet);
    }
}
