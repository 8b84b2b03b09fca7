/*
 * Wraps the views of the search_bar_layout resource so callers get typed references instead of
 * repeated id lookups. inflate builds the view tree and hands its root to bind. bind finds the
 * text field, the two images and the spinner by id, and fails with an error if any of them is
 * absent. The root itself serves as lyHomeSearch. All fields are final and set once in the private
 * constructor, so a binding always refers to a single inflated tree.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

public final class SearchBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edHomeToolbarSearch;

  @NonNull
  public final ImageView imgHomeToolbarFav;

  @NonNull
  public final ImageView imgHomeToolbarFilter;

  /**
   * Same object as the root view, not a child; bind casts the root for both fields.
   */
  @NonNull
  public final ConstraintLayout lyHomeSearch;

  @NonNull
  public final Spinner spHomeToolbar;

  private SearchBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edHomeToolbarSearch, @NonNull ImageView imgHomeToolbarFav,
      @NonNull ImageView imgHomeToolbarFilter, @NonNull ConstraintLayout lyHomeSearch,
      @NonNull Spinner spHomeToolbar) {
    this.rootView = rootView;
    this.edHomeToolbarSearch = edHomeToolbarSearch;
    this.imgHomeToolbarFav = imgHomeToolbarFav;
    this.imgHomeToolbarFilter = imgHomeToolbarFilter;
    this.lyHomeSearch = lyHomeSearch;
    this.spHomeToolbar = spHomeToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the view is added at most once below, while passing parent still
    // gives the root layout params suited to it; attachToParent true requires a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.search_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, and any null result breaks out to the shared error
    // path, so the first missing view wins: if both images are absent, only img_home_toolbar_fav
    // is reported.
    missingId: {
      id = R.id.ed_home_toolbar_search;
      EditText edHomeToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (edHomeToolbarSearch == null) {
        break missingId;
      }

      id = R.id.img_home_toolbar_fav;
      ImageView imgHomeToolbarFav = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeToolbarFav == null) {
        break missingId;
      }

      id = R.id.img_home_toolbar_filter;
      ImageView imgHomeToolbarFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeToolbarFilter == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout lyHomeSearch = (ConstraintLayout) rootView;

      id = R.id.sp_home_toolbar;
      Spinner spHomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (spHomeToolbar == null) {
        break missingId;
      }

      return new SearchBarLayoutBinding((ConstraintLayout) rootView, edHomeToolbarSearch,
          imgHomeToolbarFav, imgHomeToolbarFilter, lyHomeSearch, spHomeToolbar);
    }
    // Reached only through a break; id then holds the failed lookup, which is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
