/*
 * Wraps the game-progress bit list item and exposes its six required children: two nested
 * ConstraintLayouts, an image, a progress indicator, a message TextView and a retry ImageView.
 * Inflation always uses list_item_game_progress_bit and passes the root to bind. bind resolves
 * each ID in order and fails fast with a NullPointerException naming the first one it cannot find.
 * Once built, the holder only hands out the same view references.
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

public final class ListItemGameProgressBitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomItemWrapper;

  @NonNull
  public final ImageView imageViewBit;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final TextView message;

  /**
   * This is a plain ImageView, so any click handling has to be attached by the caller.
   */
  @NonNull
  public final ImageView retryButton;

  @NonNull
  public final ConstraintLayout wrapperCard;

  /**
   * It is private; bind is the only caller, after all six lookups succeed.
   */
  private ListItemGameProgressBitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomItemWrapper, @NonNull ImageView imageViewBit,
      @NonNull LinearProgressIndicator linearProgress, @NonNull TextView message,
      @NonNull ImageView retryButton, @NonNull ConstraintLayout wrapperCard) {
    this.rootView = rootView;
    this.bottomItemWrapper = bottomItemWrapper;
    this.imageViewBit = imageViewBit;
    this.linearProgress = linearProgress;
    this.message = message;
    this.retryButton = retryButton;
    this.wrapperCard = wrapperCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGameProgressBitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params, and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGameProgressBitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the item's own root rather than parent. When attachToParent is true the root
    // is added here, so parent must not be null then.
    View root = inflater.inflate(R.layout.list_item_game_progress_bit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGameProgressBitBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Example: if only wrapperCard is missing, five lookups succeed, then the break leaves id on
    // R.id.wrapperCard and the throw names it.
    missingId: {
      id = R.id.bottomItemWrapper;
      ConstraintLayout bottomItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemWrapper == null) {
        break missingId;
      }

      id = R.id.imageViewBit;
      ImageView imageViewBit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBit == null) {
        break missingId;
      }

      id = R.id.linearProgress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.retry_button;
      ImageView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.wrapperCard;
      ConstraintLayout wrapperCard = ViewBindings.findChildViewById(rootView, id);
      if (wrapperCard == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout.
      return new ListItemGameProgressBitBinding((ConstraintLayout) rootView, bottomItemWrapper,
          imageViewBit, linearProgress, message, retryButton, wrapperCard);
    }
    // getResourceName gives the readable name used in the message, not the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a holder with a null field is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
