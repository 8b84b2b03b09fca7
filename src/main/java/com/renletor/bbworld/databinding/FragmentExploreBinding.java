/*
 * Keeps typed references to the explore screen's two RecyclerViews, its ProgressBar and its
 * SwipeRefreshLayout, all found under a ConstraintLayout root. The inflate methods build
 * R.layout.fragment_explore and forward the root to bind, which checks the four ids in order and
 * throws a NullPointerException naming the first one absent, so a returned instance has no null
 * field.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView exploreFeedRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcExploreSearch;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView exploreFeedRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcExploreSearch, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.exploreFeedRecyclerView = exploreFeedRecyclerView;
    this.progressBar = progressBar;
    this.rcExploreSearch = rcExploreSearch;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the inflated root rather than parent. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the failing view's id. For
    // example, a layout without progressBar reaches the throw with id equal to R.id.progressBar.
    missingId: {
      id = R.id.exploreFeedRecyclerView;
      RecyclerView exploreFeedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (exploreFeedRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rc_explore_search;
      RecyclerView rcExploreSearch = ViewBindings.findChildViewById(rootView, id);
      if (rcExploreSearch == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout,
      // and it runs only after all four lookups have succeeded.
      return new FragmentExploreBinding((ConstraintLayout) rootView, exploreFeedRecyclerView,
          progressBar, rcExploreSearch, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
