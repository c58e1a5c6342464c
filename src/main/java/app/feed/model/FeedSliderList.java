/*
 * Wraps the list of feed slides, rejecting a null list with the label "feedSliders"; the list
 * reference is stored as passed.
 */
package app.feed.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FeedSliderList {

  public ArrayList<FeedSlider> sliders;

  public FeedSliderList(ArrayList<FeedSlider> sliders) {
    Intrinsics.checkNotNullParameter(sliders, "feedSliders");
    this.sliders = sliders;
  }
}
