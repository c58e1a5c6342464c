/*
 * Four shared instances each pass a component container to a different registrar's static a
 * method. The index set in the constructor picks the registrar, and the switch in a maps the index
 * to it.
 */
package components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import u9.d_2;
import u9.f_2;

/**
 * Component factory that delegates to one of the registrars, selected by index.
 */
public final class RegistrarFactory implements f_2 {
    public static final RegistrarFactory abtRegistrar = new RegistrarFactory(0);
    public static final RegistrarFactory firestoreRegistrar = new RegistrarFactory(1);
    public static final RegistrarFactory installationsRegistrar = new RegistrarFactory(2);
    public static final RegistrarFactory remoteConfigRegistrar = new RegistrarFactory(3);

    /**
     * This is fixed at construction and is the only input to the switch in a.
     */
    public final int index;

    @Override
    public final Object a(d_2 container) {
        switch(index) {
            case 0: return AbtRegistrar.a(container);
            case 1: return FirestoreRegistrar.a(container);
            case 2: return FirebaseInstallationsRegistrar.a(container);
            // Any index other than 0, 1 or 2, including a negative one, falls through to the
            // remote config registrar.
            default: return RemoteConfigRegistrar.a(container);
        }
    }

    public RegistrarFactory(int index) {
        this.index = index;
    }
}
