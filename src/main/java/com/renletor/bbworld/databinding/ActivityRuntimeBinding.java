/*
 * Binds the runtime activity layout by looking up eight child views and keeping them as public
 * final fields beside the ConstraintLayout root. The inflate overloads inflate the layout,
 * optionally add it to a parent, and always finish in bind. bind tries the ids in a fixed order
 * and stops at the first one not found. The failure is reported through a single exit path that
 * turns the last id tried into its resource name inside an exception. A returned binding therefore
 * holds every view non-null.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

public final class ActivityRuntimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icRuntimeBbworld;

  @NonNull
  public final ImageView likesButton;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final ConstraintLayout lyRuntimeBack;

  @NonNull
  public final ConstraintLayout lyRuntimeController;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final ImageView playsImage;

  @NonNull
  public final TextView playsText;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ActivityRuntimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icRuntimeBbworld, @NonNull ImageView likesButton,
      @NonNull TextView likesText, @NonNull ConstraintLayout lyRuntimeBack,
      @NonNull ConstraintLayout lyRuntimeController, @NonNull FrameLayout mainFrame,
      @NonNull ImageView playsImage, @NonNull TextView playsText) {
    this.rootView = rootView;
    this.icRuntimeBbworld = icRuntimeBbworld;
    this.likesButton = likesButton;
    this.likesText = likesText;
    this.lyRuntimeBack = lyRuntimeBack;
    this.lyRuntimeController = lyRuntimeController;
    this.mainFrame = mainFrame;
    this.playsImage = playsImage;
    this.playsText = playsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRuntimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRuntimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the inflated view rather than the parent. With attachToParent
    // true a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_runtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRuntimeBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing child view for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, landing on the
    // error code below. The id variable still holds the id that failed.
    missingId: {
      id = R.id.ic_runtime_bbworld;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, so the root's own id would never be matched here.
      ImageView icRuntimeBbworld = ViewBindings.findChildViewById(rootView, id);
      if (icRuntimeBbworld == null) {
        break missingId;
      }

      id = R.id.likes_button;
      ImageView likesButton = ViewBindings.findChildViewById(rootView, id);
      if (likesButton == null) {
        break missingId;
      }

      id = R.id.likes_text;
      TextView likesText = ViewBindings.findChildViewById(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      id = R.id.ly_runtime_back;
      ConstraintLayout lyRuntimeBack = ViewBindings.findChildViewById(rootView, id);
      if (lyRuntimeBack == null) {
        break missingId;
      }

      id = R.id.ly_runtime_controller;
      ConstraintLayout lyRuntimeController = ViewBindings.findChildViewById(rootView, id);
      if (lyRuntimeController == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.plays_image;
      ImageView playsImage = ViewBindings.findChildViewById(rootView, id);
      if (playsImage == null) {
        break missingId;
      }

      id = R.id.plays_text;
      TextView playsText = ViewBindings.findChildViewById(rootView, id);
      if (playsText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown even when all children were found.
      return new ActivityRuntimeBinding((ConstraintLayout) rootView, icRuntimeBbworld, likesButton,
          likesText, lyRuntimeBack, lyRuntimeController, mainFrame, playsImage, playsText);
    }
    // If likes_button is absent, the first lookup succeeds, the second breaks with id equal to
    // R.id.likes_button, and the message ends in that id's full resource name, of the form
    // package:id/likes_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
