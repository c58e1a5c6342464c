package app.ui.model;

/**
 * Empty marker posted after the stored list/grid mode has been flipped.
 */
public final class GridToggleEvent {
}
