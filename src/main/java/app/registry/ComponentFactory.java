/*
 * Component builder whose kind, fixed at construction, selects which object a builds from the
 * given container. The three shared constants use kinds 0, 1 and 2, and any kind other than 0 or 1
 * takes the default branch.
 */
package app.registry;

import android.content.Context;

import com.google.firebase.database.DatabaseRegistrar;

import java.util.Set;

import u9.d_2;
import u9.f_2;
import u9.t_2;

import ua.c_2;

/**
 * Builds one kind of component, chosen by {@code kind}.
 */
public final class ComponentFactory implements f_2 {

    public static final ComponentFactory databaseRegistrar = new ComponentFactory(0);
    public static final ComponentFactory heartbeatRegistrar = new ComponentFactory(1);
    public static final ComponentFactory transportRegistrar = new ComponentFactory(2);

    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(d_2 container) {
        switch (kind) {
            case 0:
                return DatabaseRegistrar.a(container);

            case 1:
                // Kind 1 builds a ua.b_2 from the container's Context and from the result of b for
                // c_2.
                return new ua.b_2(
                        ((t_2) container).a(Context.class),
                        ((t_2) container).b(c_2.class));

            default: {
                // The default branch collects the container's eb.d_2 set and pairs it with the
                // shared registrar.
                Set set = ((t_2) container).b(eb.d_2.class);
                // Shared instance, created once under the class lock.
                eb.c_2 registrar = eb.c_2.p;
                if (registrar == null) {
                    synchronized (eb.c_2.class) {
                        // Read again inside the lock, so that two threads that both saw null
                        // create only one instance.
                        registrar = eb.c_2.p;
                        if (registrar == null) {
                            registrar = new eb.c_2(0);
                            eb.c_2.p = registrar;
                        }
                    }
                }
                return new eb.b_2(set, registrar);
            }
        }
    }
}
