/*
 * Exposes the required child views of the list_item_premium_bit layout as final public fields on
 * one object. Both inflate overloads inflate the layout and send its root to bind. bind can also
 * take a view inflated elsewhere. bind looks up each of the ten children by id, in a fixed order,
 * and either passes them all to the private constructor or throws naming the first one it could
 * not find. No state beyond the view references is kept, and those never change after
 * construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ListItemPremiumBitBinding implements ViewBinding {
  /**
   * Private top view of the layout, exposed only through getRoot for the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once from bind, so in any returned binding it holds a view
   * that was found.
   */
  @NonNull
  public final ConstraintLayout bottomItemWrapper;

  @NonNull
  public final ImageView imageViewBit;

  @NonNull
  public final ImageView imgPremiumGemIc;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final ImageView playsImage;

  @NonNull
  public final ConstraintLayout playsLayout;

  @NonNull
  public final TextView textPlayCount;

  @NonNull
  public final TextView tvPremiumBitCreatorName;

  @NonNull
  public final TextView tvPremiumBitGameName;

  @NonNull
  public final TextView tvPremiumBitGemsValue;

  /**
   * Private, so instances come only from bind. Parameters are positional, and the three ImageView
   * and four TextView arguments could be swapped without a compile error, wiring fields to the
   * wrong views.
   */
  private ListItemPremiumBitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomItemWrapper, @NonNull ImageView imageViewBit,
      @NonNull ImageView imgPremiumGemIc, @NonNull LinearProgressIndicator linearProgress,
      @NonNull ImageView playsImage, @NonNull ConstraintLayout playsLayout,
      @NonNull TextView textPlayCount, @NonNull TextView tvPremiumBitCreatorName,
      @NonNull TextView tvPremiumBitGameName, @NonNull TextView tvPremiumBitGemsValue) {
    this.rootView = rootView;
    this.bottomItemWrapper = bottomItemWrapper;
    this.imageViewBit = imageViewBit;
    this.imgPremiumGemIc = imgPremiumGemIc;
    this.linearProgress = linearProgress;
    this.playsImage = playsImage;
    this.playsLayout = playsLayout;
    this.textPlayCount = textPlayCount;
    this.tvPremiumBitCreatorName = tvPremiumBitCreatorName;
    this.tvPremiumBitGameName = tvPremiumBitGameName;
    this.tvPremiumBitGemsValue = tvPremiumBitGemsValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ListItemPremiumBitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPremiumBitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The false argument prevents the inflater from
    // attaching, leaving that to the check below.
    View root = inflater.inflate(R.layout.list_item_premium_bit, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPremiumBitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.bottomItemWrapper;
      // findChildViewById returns null, not an exception, for an id absent under rootView, and
      // every check relies on that.
      ConstraintLayout bottomItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemWrapper == null) {
        break missingId;
      }

      id = R.id.imageViewBit;
      ImageView imageViewBit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBit == null) {
        break missingId;
      }

      // For example, if img_premium_gem_ic is absent, id still holds R.id.img_premium_gem_ic when
      // the break exits, and later lookups never run, so only that id is reported.
      id = R.id.img_premium_gem_ic;
      ImageView imgPremiumGemIc = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumGemIc == null) {
        break missingId;
      }

      id = R.id.linearProgress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.playsImage;
      ImageView playsImage = ViewBindings.findChildViewById(rootView, id);
      if (playsImage == null) {
        break missingId;
      }

      id = R.id.playsLayout;
      ConstraintLayout playsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playsLayout == null) {
        break missingId;
      }

      id = R.id.textPlayCount;
      TextView textPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (textPlayCount == null) {
        break missingId;
      }

      id = R.id.tv_premium_bit_creator_name;
      TextView tvPremiumBitCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumBitCreatorName == null) {
        break missingId;
      }

      id = R.id.tv_premium_bit_game_name;
      TextView tvPremiumBitGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumBitGameName == null) {
        break missingId;
      }

      id = R.id.tv_premium_bit_gems_value;
      TextView tvPremiumBitGemsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumBitGemsValue == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout, else ClassCastException is thrown here.
      return new ListItemPremiumBitBinding((ConstraintLayout) rootView, bottomItemWrapper,
          imageViewBit, imgPremiumGemIc, linearProgress, playsImage, playsLayout, textPlayCount,
          tvPremiumBitCreatorName, tvPremiumBitGameName, tvPremiumBitGemsValue);
    }
    // Only a break reaches this line, so id is the first missing id. getResourceName turns it into
    // its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
