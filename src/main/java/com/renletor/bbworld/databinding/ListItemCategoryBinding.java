/*
 * Holds references to the three required children of the category list item: a title TextView, a
 * divider View and a nested RecyclerView. inflate always uses list_item_category and hands the
 * root to bind. bind looks the children up in order and throws a NullPointerException naming the
 * first ID it cannot find. The fields stay fixed for the holder's life.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

public final class ListItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holder only exposes the nested list; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView categoryBitRecycler;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textCategoryTitle;

  private ListItemCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryBitRecycler, @NonNull View divider,
      @NonNull TextView textCategoryTitle) {
    this.rootView = rootView;
    this.categoryBitRecycler = categoryBitRecycler;
    this.divider = divider;
    this.textCategoryTitle = textCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): no parent params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item's own root, with layout params taken from parent
    // when one is given. Attaching is then done here and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // The first failed lookup jumps to the throw with id unchanged. For example, if divider is
    // absent, id holds R.id.divider and textCategoryTitle is never searched for.
    missingId: {
      id = R.id.categoryBitRecycler;
      RecyclerView categoryBitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryBitRecycler == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textCategoryTitle;
      TextView textCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a ConstraintLayout.
      return new ListItemCategoryBinding((ConstraintLayout) rootView, categoryBitRecycler, divider,
          textCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException signals a mismatch between the layout and this holder, not a null
    // argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
