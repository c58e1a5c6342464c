/*
 * Small working replacement for FancyShowCaseView (not served by any registry here): the shape
 * the guide draws round its target.
 */
package ui;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
