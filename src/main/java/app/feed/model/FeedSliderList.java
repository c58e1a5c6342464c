package app.feed.model;

import java.util.ArrayList;

import r4.d_2;

public final class FeedSliderList {

  public ArrayList<FeedSlider> sliders;

  public FeedSliderList(ArrayList<FeedSlider> sliders) {
    d_2.m(sliders, "feedSliders");
    // The list is stored as given, not copied, so later changes to it show here.
    this.sliders = sliders;
  }
}
