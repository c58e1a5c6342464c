package transitions;

/**
 * Length in milliseconds of the shared-cover animation between a list and the issue screen.
 */
public final class Transitions {
    public static final int DURATION = 300;

    private Transitions() {
    }
}
