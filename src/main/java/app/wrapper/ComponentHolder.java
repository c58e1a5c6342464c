/*
 * Holds one object in a public field; null is rejected only at construction.
 */
package app.wrapper;

import kotlin.jvm.internal.Intrinsics;

public final class ComponentHolder {
    public Object component;

    public ComponentHolder(Object component) {
        Intrinsics.checkNotNullParameter(component, "component");
        this.component = component;
    }
}
