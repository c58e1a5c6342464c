/*
 * Small working replacement for FancyShowCaseView (not served by any registry here): what the
 * guide shows (Properties): its target, the layout inflated over it and the listener that fills
 * that layout, the shape drawn round the target, and whether a tap outside closes it.
 */
package wi;

import ui.FocusShape;
import xi.GuideListener;

public final class GuideConfig {
    public GuideTarget target;
    public int layoutId;
    public GuideListener listener;
    public FocusShape shape = FocusShape.CIRCLE;
    public boolean isCancelable = true;
}
