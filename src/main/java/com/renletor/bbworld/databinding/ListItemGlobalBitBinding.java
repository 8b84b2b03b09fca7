/*
 * Wraps the views of the list_item_global_bit layout in one object whose final public fields hold
 * each required child view, so callers can use them without their own id lookups. Either inflate
 * overload inflates the layout and passes its root to bind. A view inflated elsewhere can also be
 * passed to bind directly. bind finds every child by id under that root and hands them all to the
 * private constructor. Apart from these view references the binding keeps no state, and none of
 * them changes once it is built.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ListItemGlobalBitBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, kept private and handed out only through getRoot, as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so it refers to a found view
   * in any binding that bind returned.
   */
  @NonNull
  public final ConstraintLayout bottomItemWrapper;

  @NonNull
  public final ImageButton ibShareBit;

  @NonNull
  public final ImageView imageViewBit;

  @NonNull
  public final ImageView imgBitMarker;

  @NonNull
  public final ImageView imgGlobalGemIc;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final ImageView playsImage;

  @NonNull
  public final ConstraintLayout playsLayout;

  @NonNull
  public final TextView textPlayCount;

  @NonNull
  public final TextView tvGlobalBitCreator;

  @NonNull
  public final TextView tvGlobalBitGemsValue;

  @NonNull
  public final TextView tvGlobalBitName;

  /**
   * Private, so instances come only from bind. The arguments are positional, and several share a
   * type (ImageView, TextView), so swapping two of the same type in the call from bind would still
   * compile but attach a field to the wrong view.
   */
  private ListItemGlobalBitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomItemWrapper, @NonNull ImageButton ibShareBit,
      @NonNull ImageView imageViewBit, @NonNull ImageView imgBitMarker,
      @NonNull ImageView imgGlobalGemIc, @NonNull LinearProgressIndicator linearProgress,
      @NonNull ImageView playsImage, @NonNull ConstraintLayout playsLayout,
      @NonNull TextView textPlayCount, @NonNull TextView tvGlobalBitCreator,
      @NonNull TextView tvGlobalBitGemsValue, @NonNull TextView tvGlobalBitName) {
    this.rootView = rootView;
    this.bottomItemWrapper = bottomItemWrapper;
    this.ibShareBit = ibShareBit;
    this.imageViewBit = imageViewBit;
    this.imgBitMarker = imgBitMarker;
    this.imgGlobalGemIc = imgGlobalGemIc;
    this.linearProgress = linearProgress;
    this.playsImage = playsImage;
    this.playsLayout = playsLayout;
    this.textPlayCount = textPlayCount;
    this.tvGlobalBitCreator = tvGlobalBitCreator;
    this.tvGlobalBitGemsValue = tvGlobalBitGemsValue;
    this.tvGlobalBitName = tvGlobalBitName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent leaves the root detached and without layout params taken from a
   * container.
   */
  @NonNull
  public static ListItemGlobalBitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGlobalBitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it. The
    // false argument stops the inflater from attaching the view, so the attach step below runs at
    // most once.
    View root = inflater.inflate(R.layout.list_item_global_bit, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing a required id fails the same way as a
    // direct bind call.
    return bind(root);
  }

  @NonNull
  public static ListItemGlobalBitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.bottomItemWrapper;
      // findChildViewById yields null rather than throwing when no view under rootView has the id,
      // and each check below relies on that.
      ConstraintLayout bottomItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemWrapper == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first absent view. For example, if
      // ib_share_bit is missing, id still holds R.id.ib_share_bit when the break leaves the block,
      // and the error names only that id, even if later views are missing too.
      id = R.id.ib_share_bit;
      ImageButton ibShareBit = ViewBindings.findChildViewById(rootView, id);
      if (ibShareBit == null) {
        break missingId;
      }

      id = R.id.imageViewBit;
      ImageView imageViewBit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBit == null) {
        break missingId;
      }

      id = R.id.img_bit_marker;
      ImageView imgBitMarker = ViewBindings.findChildViewById(rootView, id);
      if (imgBitMarker == null) {
        break missingId;
      }

      id = R.id.img_global_gem_ic;
      ImageView imgGlobalGemIc = ViewBindings.findChildViewById(rootView, id);
      if (imgGlobalGemIc == null) {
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

      id = R.id.tv_global_bit_creator;
      TextView tvGlobalBitCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalBitCreator == null) {
        break missingId;
      }

      id = R.id.tv_global_bit_gems_value;
      TextView tvGlobalBitGemsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalBitGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_global_bit_name;
      TextView tvGlobalBitName = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalBitName == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast requires rootView itself to be a
      // ConstraintLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new ListItemGlobalBitBinding((ConstraintLayout) rootView, bottomItemWrapper,
          ibShareBit, imageViewBit, imgBitMarker, imgGlobalGemIc, linearProgress, playsImage,
          playsLayout, textPlayCount, tvGlobalBitCreator, tvGlobalBitGemsValue, tvGlobalBitName);
    }
    // Reached only through a break, so id is the first id that was not found. getResourceName
    // expands it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
