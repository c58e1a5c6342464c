package app.ui.promo;

/**
 * Feed section for a component type the parser does not know. It holds nothing and is shown with
 * the empty layout.
 */
public final class EmptySection {
}
