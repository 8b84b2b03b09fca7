/*
 * Gives direct references to each of the eleven required views in the general dialog layout, so
 * callers read fields instead of searching the tree again. Both inflate overloads end in bind,
 * which looks up every child by ID in a fixed order. The holder is built only when all eleven are
 * present. The first missing view stops the lookups with a NullPointerException that names its
 * resource. The fields never change after construction.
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

public final class GeneralDialogLayoutBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, returned by getRoot. bind casts the passed view to
   * ConstraintLayout, so a root of any other type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines are required like any other child, so the layout must declare both IDs even
   * though a Guideline only positions other views.
   */
  @NonNull
  public final Guideline glV00;

  @NonNull
  public final Guideline glV2;

  @NonNull
  public final ImageView imgDialogBg;

  @NonNull
  public final ImageView imgDialogCenterIc;

  @NonNull
  public final View imgDivider;

  @NonNull
  public final TextView tvDialogBody;

  @NonNull
  public final TextView tvDialogSubBody;

  @NonNull
  public final TextView tvDialogSubTitle;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvPremiumDialogNo;

  @NonNull
  public final TextView tvPremiumDialogYes;

  /**
   * It is private, so instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private GeneralDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glV00,
      @NonNull Guideline glV2, @NonNull ImageView imgDialogBg, @NonNull ImageView imgDialogCenterIc,
      @NonNull View imgDivider, @NonNull TextView tvDialogBody, @NonNull TextView tvDialogSubBody,
      @NonNull TextView tvDialogSubTitle, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvPremiumDialogNo, @NonNull TextView tvPremiumDialogYes) {
    this.rootView = rootView;
    this.glV00 = glV00;
    this.glV2 = glV2;
    this.imgDialogBg = imgDialogBg;
    this.imgDialogCenterIc = imgDialogCenterIc;
    this.imgDivider = imgDivider;
    this.tvDialogBody = tvDialogBody;
    this.tvDialogSubBody = tvDialogSubBody;
    this.tvDialogSubTitle = tvDialogSubTitle;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPremiumDialogNo = tvPremiumDialogNo;
    this.tvPremiumDialogYes = tvPremiumDialogYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It always passes false so the inflater returns the layout's own root and not the parent.
    // When attachToParent is true the root is added here instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.general_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks straight to the throw below while id still holds the missing view's
    // ID. Reaching the return means all eleven lookups succeeded.
    missingId: {
      id = R.id.gl_v00;
      Guideline glV00 = ViewBindings.findChildViewById(rootView, id);
      if (glV00 == null) {
        break missingId;
      }

      id = R.id.gl_v2;
      Guideline glV2 = ViewBindings.findChildViewById(rootView, id);
      if (glV2 == null) {
        break missingId;
      }

      id = R.id.img_dialog_bg;
      ImageView imgDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogBg == null) {
        break missingId;
      }

      id = R.id.img_dialog_center_ic;
      ImageView imgDialogCenterIc = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogCenterIc == null) {
        break missingId;
      }

      id = R.id.img_divider;
      View imgDivider = ViewBindings.findChildViewById(rootView, id);
      if (imgDivider == null) {
        break missingId;
      }

      id = R.id.tv_dialog_body;
      TextView tvDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBody == null) {
        break missingId;
      }

      id = R.id.tv_dialog_subBody;
      TextView tvDialogSubBody = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubBody == null) {
        break missingId;
      }

      id = R.id.tv_dialog_subTitle;
      TextView tvDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_premium_dialog_no;
      TextView tvPremiumDialogNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumDialogNo == null) {
        break missingId;
      }

      id = R.id.tv_premium_dialog_yes;
      TextView tvPremiumDialogYes = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumDialogYes == null) {
        break missingId;
      }

      return new GeneralDialogLayoutBinding((ConstraintLayout) rootView, glV00, glV2, imgDialogBg,
          imgDialogCenterIc, imgDivider, tvDialogBody, tvDialogSubBody, tvDialogSubTitle,
          tvDialogTitle, tvPremiumDialogNo, tvPremiumDialogYes);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example ending in id/gl_v2.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
