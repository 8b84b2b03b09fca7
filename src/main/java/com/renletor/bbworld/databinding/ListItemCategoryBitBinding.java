/*
 * Gives typed access to the twelve required views of a category bit list item. These include an
 * ImageButton, a LinearProgressIndicator, two nested ConstraintLayouts, four image views and four
 * text views. Callers use either inflate overload or wrap an existing view with bind, and every
 * path ends in bind. bind checks each ID in declaration order and builds the holder only when all
 * twelve views exist. A missing view aborts with a NullPointerException naming its resource, and
 * the fields never change afterwards.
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

public final class ListItemCategoryBitBinding implements ViewBinding {
  /**
   * This outer layout is returned by getRoot. It is separate from the two nested ConstraintLayout
   * fields, which are children found by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById searches the root's descendants but not the root itself, so this wrapper may
   * sit at any depth.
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
  public final ImageView imgCategoryGemIc;

  /**
   * Its progress value is never touched here, so it shows what the layout declares until a caller
   * updates it.
   */
  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final ImageView playsImage;

  @NonNull
  public final ConstraintLayout playsLayout;

  @NonNull
  public final TextView textPlayCount;

  @NonNull
  public final TextView tvCategoryBitCreator;

  @NonNull
  public final TextView tvCategoryBitGemsValue;

  @NonNull
  public final TextView tvCategoryBitName;

  /**
   * It is private; only bind creates instances, once every argument has been checked as non-null.
   */
  private ListItemCategoryBitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomItemWrapper, @NonNull ImageButton ibShareBit,
      @NonNull ImageView imageViewBit, @NonNull ImageView imgBitMarker,
      @NonNull ImageView imgCategoryGemIc, @NonNull LinearProgressIndicator linearProgress,
      @NonNull ImageView playsImage, @NonNull ConstraintLayout playsLayout,
      @NonNull TextView textPlayCount, @NonNull TextView tvCategoryBitCreator,
      @NonNull TextView tvCategoryBitGemsValue, @NonNull TextView tvCategoryBitName) {
    this.rootView = rootView;
    this.bottomItemWrapper = bottomItemWrapper;
    this.ibShareBit = ibShareBit;
    this.imageViewBit = imageViewBit;
    this.imgBitMarker = imgBitMarker;
    this.imgCategoryGemIc = imgCategoryGemIc;
    this.linearProgress = linearProgress;
    this.playsImage = playsImage;
    this.playsLayout = playsLayout;
    this.textPlayCount = textPlayCount;
    this.tvCategoryBitCreator = tvCategoryBitCreator;
    this.tvCategoryBitGemsValue = tvCategoryBitGemsValue;
    this.tvCategoryBitName = tvCategoryBitName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryBitBinding inflate(@NonNull LayoutInflater inflater) {
    // This is for callers with no container. It matches inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryBitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this layout's own root. With attachToParent true the root is
    // added to parent here, which must then be non-null.
    View root = inflater.inflate(R.layout.list_item_category_bit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind, not inflate, enforces that all twelve views exist.
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryBitBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Example: if img_bit_marker is absent, the lookups for bottomItemWrapper, ib_share_bit and
    // imageViewBit succeed. The break then leaves id on img_bit_marker, and the remaining eight
    // lookups are skipped.
    missingId: {
      id = R.id.bottomItemWrapper;
      ConstraintLayout bottomItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemWrapper == null) {
        break missingId;
      }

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

      id = R.id.img_category_gem_ic;
      ImageView imgCategoryGemIc = ViewBindings.findChildViewById(rootView, id);
      if (imgCategoryGemIc == null) {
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

      id = R.id.tv_category_bit_creator;
      TextView tvCategoryBitCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryBitCreator == null) {
        break missingId;
      }

      id = R.id.tv_category_bit_gems_value;
      TextView tvCategoryBitGemsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryBitGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_category_bit_name;
      TextView tvCategoryBitName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryBitName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ListItemCategoryBitBinding((ConstraintLayout) rootView, bottomItemWrapper,
          ibShareBit, imageViewBit, imgBitMarker, imgCategoryGemIc, linearProgress, playsImage,
          playsLayout, textPlayCount, tvCategoryBitCreator, tvCategoryBitGemsValue,
          tvCategoryBitName);
    }
    // The numeric ID is converted to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
