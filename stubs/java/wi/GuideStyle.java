/*
 * Small working replacement for FancyShowCaseView (not served by any registry here): how the
 * overlay looks (AndroidProperties); the colour dims everything but the target.
 */
package wi;

public final class GuideStyle {
    public int backgroundColor = 0xB3000000;
}
