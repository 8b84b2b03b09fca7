/*
 * Wraps the gems_good_deal layout so each of its nine child views is reachable through a typed
 * final field. Callers inflate through either inflate overload, both of which end in bind, or call
 * bind directly on an existing root. bind fetches the ids in a fixed order and constructs the
 * binding only once every one is found; the first absent id is reported in a NullPointerException.
 * Its field set and lookup order match GemsMostPopularDealBinding, so the two differ only in the
 * layout resource they inflate.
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

public final class GemsGoodDealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btGemsDeal;

  /**
   * glV00 and glV01 are typed as ConstraintLayout Guideline, so a view of another class under
   * either id makes the lookup assignment throw ClassCastException.
   */
  @NonNull
  public final Guideline glV00;

  @NonNull
  public final Guideline glV01;

  @NonNull
  public final ImageView icGemsDeal;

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
   * Only bind calls this, after confirming each view is non-null.
   */
  private GemsGoodDealBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btGemsDeal,
      @NonNull Guideline glV00, @NonNull Guideline glV01, @NonNull ImageView icGemsDeal,
      @NonNull View imgDivider, @NonNull View imgGemsDealBg, @NonNull TextView tvGemsDealPrice,
      @NonNull TextView tvGemsDealTitle, @NonNull TextView tvGemsDealValue) {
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

  @NonNull
  public static GemsGoodDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, parent.addView throws, so a parent is required
   * whenever attaching.
   */
  @NonNull
  public static GemsGoodDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below; parent here only lets the inflater build
    // layout params for the root.
    View root = inflater.inflate(R.layout.gems_good_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GemsGoodDealBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Example: if gl_v01 is missing, bt_gems_deal and gl_v00 resolve, the break leaves id at
    // R.id.gl_v01, and the exception names that resource; later ids are never looked up.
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

      return new GemsGoodDealBinding((ConstraintLayout) rootView, btGemsDeal, glV00, glV01,
          icGemsDeal, imgDivider, imgGemsDealBg, tvGemsDealPrice, tvGemsDealTitle, tvGemsDealValue);
    }
    // Resolves the failed id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
