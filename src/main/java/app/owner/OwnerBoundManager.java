package app.owner;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Manager bound to an owner that is both a lifecycle owner and a view model store owner.
 */
public abstract class OwnerBoundManager {
    public interface Callbacks<D> {
    }

    /**
     * Creates a manager bound to the given owner and its view model store.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> OwnerBoundManager forOwner(T owner) {
        // The same object supplies both the lifecycle and the view model store.
        return new OwnerBoundManagerImpl(owner, owner.getViewModelStore());
    }


    /**
     * Writes the manager's state to the given writer.
     */
    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

}
