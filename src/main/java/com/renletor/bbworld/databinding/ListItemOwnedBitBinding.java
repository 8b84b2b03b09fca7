/*
 * Gives typed access, through final public fields, to every required child of the
 * list_item_owned_bit layout, including the option rows with their icons and labels. Both inflate
 * overloads inflate the layout and pass its root to bind. A view inflated some other way can be
 * passed to bind directly. bind looks up all twenty-five children by id under that root and builds
 * the binding through the private constructor only if each one is found. Apart from these
 * references the binding holds no state, and none of them changes after construction.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ListItemOwnedBitBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, kept private and returned only by getRoot, as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and assigned once by the constructor, so for any binding that
   * bind returned it refers to a view that was actually found.
   */
  @NonNull
  public final ConstraintLayout bottomItemWrapper;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final ImageView imageViewBit;

  @NonNull
  public final ImageView isFavoritedIcon;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final ImageView moreOptionsButton;

  @NonNull
  public final LinearLayout optionCancel;

  @NonNull
  public final LinearLayout optionDeleteItem;

  @NonNull
  public final LinearLayout optionFavorite;

  @NonNull
  public final LinearLayout optionShare;

  @NonNull
  public final LinearLayout optionSubmitBit;

  /**
   * optionsMenu and the LinearLayout option rows above are required like every other field. A
   * layout lacking any of them fails in bind instead of leaving a null field.
   */
  @NonNull
  public final ConstraintLayout optionsMenu;

  @NonNull
  public final ImageView playsImage;

  @NonNull
  public final ConstraintLayout playsLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final ImageView submitIcon;

  @NonNull
  public final TextView textBitTitle;

  @NonNull
  public final TextView textExportDate;

  @NonNull
  public final TextView textPlayCount;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final ConstraintLayout wrapperCard;

  /**
   * Private, so only bind creates instances. Parameters are positional and many share a type:
   * eight ImageView, seven TextView and five LinearLayout. Swapping two of the same type in the
   * call from bind would still compile but wire a field to the wrong view.
   */
  private ListItemOwnedBitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomItemWrapper, @NonNull ImageView cancelIcon,
      @NonNull TextView cancelText, @NonNull ImageView favoriteIcon, @NonNull TextView favoriteText,
      @NonNull ImageView imageViewBit, @NonNull ImageView isFavoritedIcon,
      @NonNull LinearProgressIndicator linearProgress, @NonNull ImageView moreOptionsButton,
      @NonNull LinearLayout optionCancel, @NonNull LinearLayout optionDeleteItem,
      @NonNull LinearLayout optionFavorite, @NonNull LinearLayout optionShare,
      @NonNull LinearLayout optionSubmitBit, @NonNull ConstraintLayout optionsMenu,
      @NonNull ImageView playsImage, @NonNull ConstraintLayout playsLayout,
      @NonNull ImageView shareIcon, @NonNull TextView shareText, @NonNull ImageView submitIcon,
      @NonNull TextView textBitTitle, @NonNull TextView textExportDate,
      @NonNull TextView textPlayCount, @NonNull TextView tvSubmit,
      @NonNull ConstraintLayout wrapperCard) {
    this.rootView = rootView;
    this.bottomItemWrapper = bottomItemWrapper;
    this.cancelIcon = cancelIcon;
    this.cancelText = cancelText;
    this.favoriteIcon = favoriteIcon;
    this.favoriteText = favoriteText;
    this.imageViewBit = imageViewBit;
    this.isFavoritedIcon = isFavoritedIcon;
    this.linearProgress = linearProgress;
    this.moreOptionsButton = moreOptionsButton;
    this.optionCancel = optionCancel;
    this.optionDeleteItem = optionDeleteItem;
    this.optionFavorite = optionFavorite;
    this.optionShare = optionShare;
    this.optionSubmitBit = optionSubmitBit;
    this.optionsMenu = optionsMenu;
    this.playsImage = playsImage;
    this.playsLayout = playsLayout;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.submitIcon = submitIcon;
    this.textBitTitle = textBitTitle;
    this.textExportDate = textExportDate;
    this.textPlayCount = textPlayCount;
    this.tvSubmit = tvSubmit;
    this.wrapperCard = wrapperCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view that bind was given, not a child of it.
    return rootView;
  }

  /**
   * With a null parent the root is left detached and gets no layout params derived from a
   * container, so the caller must add it somewhere.
   */
  @NonNull
  public static ListItemOwnedBitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOwnedBitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params for the root. false keeps the
    // inflater from attaching it, so the optional attach below happens at most once.
    View root = inflater.inflate(R.layout.list_item_owned_bit, parent, false);
    // A true attachToParent requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a missing id surfaces as the same NullPointerException
    // either way.
    return bind(root);
  }

  @NonNull
  public static ListItemOwnedBitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.bottomItemWrapper;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id, which is what each null check relies on.
      ConstraintLayout bottomItemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemWrapper == null) {
        break missingId;
      }

      // The lookups follow the field order and stop at the first failure. If cancelIcon and
      // optionShare were both absent, id would hold R.id.cancelIcon at the break, and only that
      // name would appear in the error.
      id = R.id.cancelIcon;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.favoriteText;
      TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = R.id.imageViewBit;
      ImageView imageViewBit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBit == null) {
        break missingId;
      }

      id = R.id.isFavoritedIcon;
      ImageView isFavoritedIcon = ViewBindings.findChildViewById(rootView, id);
      if (isFavoritedIcon == null) {
        break missingId;
      }

      id = R.id.linearProgress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.moreOptionsButton;
      ImageView moreOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsButton == null) {
        break missingId;
      }

      id = R.id.optionCancel;
      LinearLayout optionCancel = ViewBindings.findChildViewById(rootView, id);
      if (optionCancel == null) {
        break missingId;
      }

      id = R.id.optionDeleteItem;
      LinearLayout optionDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (optionDeleteItem == null) {
        break missingId;
      }

      id = R.id.optionFavorite;
      LinearLayout optionFavorite = ViewBindings.findChildViewById(rootView, id);
      if (optionFavorite == null) {
        break missingId;
      }

      id = R.id.optionShare;
      LinearLayout optionShare = ViewBindings.findChildViewById(rootView, id);
      if (optionShare == null) {
        break missingId;
      }

      id = R.id.optionSubmitBit;
      LinearLayout optionSubmitBit = ViewBindings.findChildViewById(rootView, id);
      if (optionSubmitBit == null) {
        break missingId;
      }

      id = R.id.optionsMenu;
      ConstraintLayout optionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (optionsMenu == null) {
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

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.submitIcon;
      ImageView submitIcon = ViewBindings.findChildViewById(rootView, id);
      if (submitIcon == null) {
        break missingId;
      }

      id = R.id.textBitTitle;
      TextView textBitTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBitTitle == null) {
        break missingId;
      }

      id = R.id.textExportDate;
      TextView textExportDate = ViewBindings.findChildViewById(rootView, id);
      if (textExportDate == null) {
        break missingId;
      }

      id = R.id.textPlayCount;
      TextView textPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (textPlayCount == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.wrapperCard;
      ConstraintLayout wrapperCard = ViewBindings.findChildViewById(rootView, id);
      if (wrapperCard == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast assumes rootView is a
      // ConstraintLayout; any other root type throws ClassCastException here rather than the
      // missing-view error.
      return new ListItemOwnedBitBinding((ConstraintLayout) rootView, bottomItemWrapper, cancelIcon,
          cancelText, favoriteIcon, favoriteText, imageViewBit, isFavoritedIcon, linearProgress,
          moreOptionsButton, optionCancel, optionDeleteItem, optionFavorite, optionShare,
          optionSubmitBit, optionsMenu, playsImage, playsLayout, shareIcon, shareText, submitIcon,
          textBitTitle, textExportDate, textPlayCount, tvSubmit, wrapperCard);
    }
    // Reached only by a break, so id is the first id not found. getResourceName expands it into
    // the full resource name, one ending in id/cancelIcon in the example above, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
