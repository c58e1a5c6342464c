package app.holder;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Allows you to create and / or get an instance to wherever you like.
 *
 * @param <T> Type that will be held.
 */
public class InstanceHolder<T> implements Lazy<T> {
    /**
     * volatile so the unlocked read in getInstance sees a fully built instance.
     */
    public volatile T instance;
    /**
     * Holds the factory that creates the instance.
     */
    public Object source;

    // Starts without a factory; the source holds an empty set
    public InstanceHolder() {
        source = new CopyOnWriteArraySet<>();
    }

    public InstanceHolder(Function1 instanceFactory) {
        source = instanceFactory;
    }

    /**
     * Will only return the held value if was getInstance called at least once.
     *
     * @return The held instance
     */
    public T requireInstance() {
        T current = instance;
        if (current == null) {
            throw new IllegalArgumentException("Should use getInstance(Context) at least once before using this method.");
        }
        return current;
    }

    /**
     * Returns the held instance, creating it from the factory on first use.
     *
     * @param argument Passed to the factory when the instance is created
     * @return The held instance
     */
    @SuppressWarnings("unchecked")
    public T getInstance(Object argument) {
        // Fast path without locking; the second check inside the lock keeps two threads from both
        // calling the factory.
        T current = instance;
        if (current != null) {
            return current;
        }
        T created;
        synchronized (this) {
            created = instance;
            if (created == null) {
                Function1 instanceFactory = (Function1) source;
                // Only the first creating call's argument is used; later calls ignore theirs.
                created = (T) instanceFactory.invoke(argument);
                instance = created;
            }
        }
        return created;
    }

    /**
     * Creates the instance anew from the factory; the Application calls this at start.
     */
    @SuppressWarnings("unchecked")
    public synchronized T create(Object argument) {
        instance = (T) ((Function1) source).invoke(argument);
        return instance;
    }

    /**
     * The held instance, which the Application creates at start; callers reach it under these
     * names too.
     */
    public T getInstance() {
        return requireInstance();
    }

    public T get() {
        return requireInstance();
    }

    @Override
    public T getValue() {
        return requireInstance();
    }

    @Override
    public boolean isInitialized() {
        return instance != null;
    }
}
