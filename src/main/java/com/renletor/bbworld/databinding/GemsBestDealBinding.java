/*
 * Gives typed references to the nine child views of the gems_best_deal layout, resolved once so
 * callers can reach them without repeated lookups. The inflate overloads create the layout and
 * hand its root to bind, which can also be called on a root inflated elsewhere. bind checks the
 * ids in a fixed order and returns a populated instance only if all are present; otherwise it
 * throws NullPointerException naming the first absent id. Compared with the two other gems
 * bindings, it has one guideline field instead of two and adds icGemsDealSmall.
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

public final class GemsBestDealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btGemsDeal;

  @NonNull
  public final Guideline glV00;

  @NonNull
  public final ImageView icGemsDeal;

  @NonNull
  public final ImageView icGemsDealSmall;

  /**
   * Typed as plain View, like imgGemsDealBg, so whatever view class sits under this id passes the
   * lookup without a cast failing.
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

  private GemsBestDealBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btGemsDeal,
      @NonNull Guideline glV00, @NonNull ImageView icGemsDeal, @NonNull ImageView icGemsDealSmall,
      @NonNull View imgDivider, @NonNull View imgGemsDealBg, @NonNull TextView tvGemsDealPrice,
      @NonNull TextView tvGemsDealTitle, @NonNull TextView tvGemsDealValue) {
    this.rootView = rootView;
    this.btGemsDeal = btGemsDeal;
    this.glV00 = glV00;
    this.icGemsDeal = icGemsDeal;
    this.icGemsDealSmall = icGemsDealSmall;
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
   * Returns a detached root; the caller is responsible for adding getRoot() to a container.
   */
  @NonNull
  public static GemsBestDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GemsBestDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens in addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.gems_best_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GemsBestDealBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Example: if ic_gems_deal_small is missing, the first three lookups succeed, id holds
    // R.id.ic_gems_deal_small when the break fires, and that name ends up in the exception
    // message.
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

      id = R.id.ic_gems_deal;
      ImageView icGemsDeal = ViewBindings.findChildViewById(rootView, id);
      if (icGemsDeal == null) {
        break missingId;
      }

      id = R.id.ic_gems_deal_small;
      ImageView icGemsDealSmall = ViewBindings.findChildViewById(rootView, id);
      if (icGemsDealSmall == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new GemsBestDealBinding((ConstraintLayout) rootView, btGemsDeal, glV00, icGemsDeal,
          icGemsDealSmall, imgDivider, imgGemsDealBg, tvGemsDealPrice, tvGemsDealTitle,
          tvGemsDealValue);
    }
    // Runs only after a break, so id is always the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
