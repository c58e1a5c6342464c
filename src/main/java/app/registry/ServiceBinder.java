/*
 * Takes an owner and two token sources; the constructor creates a HashMap and wraps each token
 * source in an la object.
 */
package app.registry;

import java.util.HashMap;

import k9.d_2;

public class ServiceBinder {
    public ServiceBinder(d_2 owner,
                         wa.a_2<t9.b_2> interopTokenSource,
                         wa.a_2<q9.a_2> tokenSource) {
        new HashMap();
        new la.b_2(interopTokenSource);
        new la.a_2(tokenSource);
    }
}
