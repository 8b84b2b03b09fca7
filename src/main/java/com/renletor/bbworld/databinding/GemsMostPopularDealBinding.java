/*
 * Binds the gems_most_popular_deal layout to an object whose final fields hold its root and nine
 * child views, so they are looked up once instead of on every use. The two inflate overloads build
 * the view tree and pass the root to bind, while bind also accepts a root inflated elsewhere.
 * Lookups run in a fixed order, and any null result stops them and turns into a
 * NullPointerException naming that id. Fields and ids are the same as in GemsGoodDealBinding; only
 * the layout resource differs.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

public final class GemsMostPopularDealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btGemsDeal;

  @NonNull
  public final Guideline glV00;

  @NonNull
  public final Guideline glV01;

  @NonNull
  public final ImageView icGemsDeal;

  /**
   * imgDivider and imgGemsDealBg are plain View fields, so no class check applies to them beyond
   * the id existing.
   */
  @NonNull
  public final View imgDivider;

  @NonNull
  public final View imgGemsDealBg;

  @NonNull
  public final TextView tvGemsDealPrice;

  @NonNull
  public final TextView tvGemsDealTitle;

  @NonNull
  public final TextView tvGemsDealValue;

  /**
   * Private, so every instance comes from bind with all views already confirmed present.
   */
  private GemsMostPopularDealBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btGemsDeal, @NonNull Guideline glV00, @NonNull Guideline glV01,
      @NonNull ImageView icGemsDeal, @NonNull View imgDivider, @NonNull View imgGemsDealBg,
      @NonNull TextView tvGemsDealPrice, @NonNull TextView tvGemsDealTitle,
      @NonNull TextView tvGemsDealValue) {
    this.rootView = rootView;
    this.btGemsDeal = btGemsDeal;
    this.glV00 = glV00;
    this.glV01 = glV01;
    this.icGemsDeal = icGemsDeal;
    this.imgDivider = imgDivider;
    this.imgGemsDealBg = imgGemsDealBg;
    this.tvGemsDealPrice = tvGemsDealPrice;
    this.tvGemsDealTitle = tvGemsDealTitle;
    this.tvGemsDealValue = tvGemsDealValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the root comes back detached.
   */
  @NonNull
  public static GemsMostPopularDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GemsMostPopularDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView below does it, and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.gems_most_popular_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after an attach, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static GemsMostPopularDealBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Example: with tv_gems_deal_price absent, the six earlier lookups succeed, id becomes
    // R.id.tv_gems_deal_price, and the break skips the return so the exception names it.
    missingId: {
      id = R.id.bt_gems_deal;
      TextView btGemsDeal = ViewBindings.findChildViewById(rootView, id);
      if (btGemsDeal == null) {
        break missingId;
      }

      id = R.id.gl_v00;
      Guideline glV00 = ViewBindings.findChildViewById(rootView, id);
      if (glV00 == null) {
        break missingId;
      }

      id = R.id.gl_v01;
      Guideline glV01 = ViewBindings.findChildViewById(rootView, id);
      if (glV01 == null) {
        break missingId;
      }

      id = R.id.ic_gems_deal;
      ImageView icGemsDeal = ViewBindings.findChildViewById(rootView, id);
      if (icGemsDeal == null) {
        break missingId;
      }

      id = R.id.img_divider;
      View imgDivider = ViewBindings.findChildViewById(rootView, id);
      if (imgDivider == null) {
        break missingId;
      }

      id = R.id.img_gems_deal_bg;
      View imgGemsDealBg = ViewBindings.findChildViewById(rootView, id);
      if (imgGemsDealBg == null) {
        break missingId;
      }

      id = R.id.tv_gems_deal_price;
      TextView tvGemsDealPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsDealPrice == null) {
        break missingId;
      }

      id = R.id.tv_gems_deal_title;
      TextView tvGemsDealTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsDealTitle == null) {
        break missingId;
      }

      id = R.id.tv_gems_deal_value;
      TextView tvGemsDealValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGemsDealValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails here with
      // ClassCastException even after every child was found.
      return new GemsMostPopularDealBinding((ConstraintLayout) rootView, btGemsDeal, glV00, glV01,
          icGemsDeal, imgDivider, imgGemsDealBg, tvGemsDealPrice, tvGemsDealTitle, tvGemsDealValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
