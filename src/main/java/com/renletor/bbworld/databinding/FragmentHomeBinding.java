/*
 * Wraps the fragment_home layout in an object with typed references to its toolbar parts, search
 * field, tab strip, pager and an included search bar. Either inflate overload builds the view tree
 * and passes it to bind; bind can also be called on a tree inflated elsewhere. bind looks up each
 * required child by id in a fixed order and throws, naming the first missing id, before any
 * binding is created.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renletor.bbworld.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edGlobalToolbarSearch;

  @NonNull
  public final ImageView imgHomeToolbarBg;

  @NonNull
  public final SearchBarLayoutBinding lyHomeSearchContainer;

  @NonNull
  public final ConstraintLayout lyHomeToolbar;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TabLayout tbHomeToolbar;

  @NonNull
  public final ViewPager2 vpHome;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edGlobalToolbarSearch, @NonNull ImageView imgHomeToolbarBg,
      @NonNull SearchBarLayoutBinding lyHomeSearchContainer,
      @NonNull ConstraintLayout lyHomeToolbar, @NonNull ConstraintLayout main,
      @NonNull TabLayout tbHomeToolbar, @NonNull ViewPager2 vpHome) {
    this.rootView = rootView;
    this.edGlobalToolbarSearch = edGlobalToolbarSearch;
    this.imgHomeToolbarBg = imgHomeToolbarBg;
    this.lyHomeSearchContainer = lyHomeSearchContainer;
    this.lyHomeToolbar = lyHomeToolbar;
    this.main = main;
    this.tbHomeToolbar = tbHomeToolbar;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved against it, and the
    // returned view stays the layout root that bind expects. If attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ed_global_toolbar_search;
      EditText edGlobalToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (edGlobalToolbarSearch == null) {
        break missingId;
      }

      id = R.id.img_home_toolbar_bg;
      ImageView imgHomeToolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeToolbarBg == null) {
        break missingId;
      }

      id = R.id.ly_home_search_container;
      View lyHomeSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyHomeSearchContainer == null) {
        break missingId;
      }
      // Runs only after the included view passed its null check, and before the remaining lookups.
      SearchBarLayoutBinding binding_lyHomeSearchContainer = SearchBarLayoutBinding.bind(lyHomeSearchContainer);

      id = R.id.ly_home_toolbar;
      ConstraintLayout lyHomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lyHomeToolbar == null) {
        break missingId;
      }

      // The root itself is exposed as main; the cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tb_home_toolbar;
      TabLayout tbHomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbHomeToolbar == null) {
        break missingId;
      }

      id = R.id.vp_home;
      ViewPager2 vpHome = ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, edGlobalToolbarSearch,
          imgHomeToolbarBg, binding_lyHomeSearchContainer, lyHomeToolbar, main, tbHomeToolbar,
          vpHome);
    }
    // Reached only through a break; for example, if vp_home is absent, id still holds R.id.vp_home
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
