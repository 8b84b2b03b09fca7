/*
 * Binds the progress dialog layout, holding a card background, a progress bar and three text
 * views, plus the root ConstraintLayout. The inflate overloads inflate the layout, attach it on
 * request, and hand the view to bind. bind looks up the children one by one and, at the first
 * missing id, jumps to a shared exit that throws with that id's resource name. The root also fills
 * the cpBgView field, so getRoot and cpBgView return the same object.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

public final class DialogProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDialogView;

  /**
   * Holds the root itself rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final CardView cvDialogBg;

  @NonNull
  public final ProgressBar pbDialog;

  @NonNull
  public final TextView tvDialogBit;

  @NonNull
  public final TextView tvDialogPercent;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so only bind creates instances, after checking that each view exists.
   */
  private DialogProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogView, @NonNull ConstraintLayout cpBgView,
      @NonNull CardView cvDialogBg, @NonNull ProgressBar pbDialog, @NonNull TextView tvDialogBit,
      @NonNull TextView tvDialogPercent, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.clDialogView = clDialogView;
    this.cpBgView = cpBgView;
    this.cvDialogBg = cvDialogBg;
    this.pbDialog = pbDialog;
    this.tvDialogBit = tvDialogBit;
    this.tvDialogPercent = tvDialogPercent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated view as the return value. Attaching happens through addView only
    // when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBarBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing child view for the error message.
    int id;
    // Each break skips the return and goes to the error code after the block, with id still
    // holding the id whose lookup failed.
    missingId: {
      id = R.id.cl_dialog_view;
      // findChildViewById searches the root's descendants, not the root itself, so cl_dialog_view
      // must be a child of the root.
      ConstraintLayout clDialogView = ViewBindings.findChildViewById(rootView, id);
      if (clDialogView == null) {
        break missingId;
      }

      // The root is used directly because a child search cannot return the root. The cast runs
      // only after cl_dialog_view is found, so a missing cl_dialog_view is reported first, and a
      // non-ConstraintLayout root then throws ClassCastException here.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      id = R.id.cv_dialog_bg;
      CardView cvDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (cvDialogBg == null) {
        break missingId;
      }

      id = R.id.pb_dialog;
      ProgressBar pbDialog = ViewBindings.findChildViewById(rootView, id);
      if (pbDialog == null) {
        break missingId;
      }

      id = R.id.tv_dialog_bit;
      TextView tvDialogBit = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBit == null) {
        break missingId;
      }

      id = R.id.tv_dialog_percent;
      TextView tvDialogPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPercent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root is cast again and stored alongside cpBgView, the same object.
      return new DialogProgressBarBinding((ConstraintLayout) rootView, clDialogView, cpBgView,
          cvDialogBg, pbDialog, tvDialogBit, tvDialogPercent, tvDialogTitle);
    }
    // If pb_dialog is missing, the first two lookups succeed and id holds R.id.pb_dialog, so the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
