package publication;

import yh.k_2;

public final class NoOpAction extends ii.i_2 implements hi.a_2 {
    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Object a() {
        return k_2.a;
    }

    public NoOpAction() {
        super(0);
    }
}
