/*
 * Binds the no-gems dialog layout, holding its button and three text views plus the root
 * ConstraintLayout. The inflate overloads inflate the layout, optionally add it to a parent, and
 * then call bind. bind looks up the four children in order and, at the first one missing, throws
 * with that id's resource name. A returned binding holds all views non-null.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

public final class CustomDialogNoGemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, the layout root itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout alertTextview;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTotalGems;

  private CustomDialogNoGemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertTextview, @NonNull Button buttonOk,
      @NonNull TextView textView18, @NonNull TextView textViewTitle,
      @NonNull TextView textViewTotalGems) {
    this.rootView = rootView;
    this.alertTextview = alertTextview;
    this.buttonOk = buttonOk;
    this.textView18 = textView18;
    this.textViewTitle = textViewTitle;
    this.textViewTotalGems = textViewTotalGems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogNoGemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogNoGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated view as the return value. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.custom_dialog_no_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogNoGemsBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing child view for the error message.
    int id;
    // A break from any failed lookup leaves this block without reaching the return, and id keeps
    // the failing id for the message below.
    missingId: {
      // The root is taken directly instead of through findChildViewById, which searches only below
      // the root and so could never return the root. The cast throws ClassCastException before any
      // lookup if the root is not a ConstraintLayout.
      ConstraintLayout alertTextview = (ConstraintLayout) rootView;

      id = R.id.buttonOk;
      // Lookups run in field order, so when both buttonOk and textViewTitle are missing, only
      // buttonOk is reported.
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewTotalGems;
      TextView textViewTotalGems = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalGems == null) {
        break missingId;
      }

      // rootView and alertTextview are passed as the same object, so the root is reachable through
      // both getRoot and the field.
      return new CustomDialogNoGemsBinding((ConstraintLayout) rootView, alertTextview, buttonOk,
          textView18, textViewTitle, textViewTotalGems);
    }
    // getResourceName turns the failing id into its full name, for example package:id/textView18
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
