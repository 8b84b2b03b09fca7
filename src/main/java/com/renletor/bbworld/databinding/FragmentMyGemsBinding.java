/*
 * Binds the fragment_my_gems layout: three guidelines, three images, five text views, three
 * container layouts, and three included deal layouts, each wrapped in its own child binding.
 * inflate creates the tree and passes it to bind, which resolves all seventeen children in a fixed
 * order and stops at the first one that is absent. The child bindings for the best, good and most
 * popular deals are created in that order, each right after its included root is found.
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

public final class FragmentMyGemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glH0;

  @NonNull
  public final Guideline glV1;

  @NonNull
  public final Guideline glV2;

  @NonNull
  public final ImageView imgMyGemsClose;

  @NonNull
  public final ImageView imgMyGemsCurvedWhite;

  @NonNull
  public final ImageView imgMyGemsRewards;

  @NonNull
  public final ConstraintLayout layoutMyGemsDeal;

  /**
   * Holds a child binding, not a View; the included layout's views are reached through its fields.
   */
  @NonNull
  public final GemsBestDealBinding lyBestDeal;

  @NonNull
  public final GemsGoodDealBinding lyGoodDeal;

  @NonNull
  public final GemsMostPopularDealBinding lyMostPopularDeal;

  @NonNull
  public final ConstraintLayout lyMyGemsRewards;

  @NonNull
  public final ConstraintLayout lyMyGemsTopView;

  @NonNull
  public final TextView tvMyGemsDesc;

  @NonNull
  public final TextView tvMyGemsEarnTitle;

  @NonNull
  public final TextView tvMyGemsEarnValue;

  @NonNull
  public final TextView tvMyGemsPurchaseTitle;

  @NonNull
  public final TextView tvMyGemsTitle;

  /**
   * Private so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private FragmentMyGemsBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glH0,
      @NonNull Guideline glV1, @NonNull Guideline glV2, @NonNull ImageView imgMyGemsClose,
      @NonNull ImageView imgMyGemsCurvedWhite, @NonNull ImageView imgMyGemsRewards,
      @NonNull ConstraintLayout layoutMyGemsDeal, @NonNull GemsBestDealBinding lyBestDeal,
      @NonNull GemsGoodDealBinding lyGoodDeal,
      @NonNull GemsMostPopularDealBinding lyMostPopularDeal,
      @NonNull ConstraintLayout lyMyGemsRewards, @NonNull ConstraintLayout lyMyGemsTopView,
      @NonNull TextView tvMyGemsDesc, @NonNull TextView tvMyGemsEarnTitle,
      @NonNull TextView tvMyGemsEarnValue, @NonNull TextView tvMyGemsPurchaseTitle,
      @NonNull TextView tvMyGemsTitle) {
    this.rootView = rootView;
    this.glH0 = glH0;
    this.glV1 = glV1;
    this.glV2 = glV2;
    this.imgMyGemsClose = imgMyGemsClose;
    this.imgMyGemsCurvedWhite = imgMyGemsCurvedWhite;
    this.imgMyGemsRewards = imgMyGemsRewards;
    this.layoutMyGemsDeal = layoutMyGemsDeal;
    this.lyBestDeal = lyBestDeal;
    this.lyGoodDeal = lyGoodDeal;
    this.lyMostPopularDeal = lyMostPopularDeal;
    this.lyMyGemsRewards = lyMyGemsRewards;
    this.lyMyGemsTopView = lyMyGemsTopView;
    this.tvMyGemsDesc = tvMyGemsDesc;
    this.tvMyGemsEarnTitle = tvMyGemsEarnTitle;
    this.tvMyGemsEarnValue = tvMyGemsEarnValue;
    this.tvMyGemsPurchaseTitle = tvMyGemsPurchaseTitle;
    this.tvMyGemsTitle = tvMyGemsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyGemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind runs on the layout's own root, not on parent; when
    // attachToParent is true, the root is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_my_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyGemsBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the error.
    int id;
    // Every break leaves this labeled block and falls through to the error below; the only normal
    // exit is the return at its end.
    missingId: {
      // Lookups run in this order, so if several ids are missing, the error names gl_h0 before any
      // later one.
      id = R.id.gl_h0;
      Guideline glH0 = ViewBindings.findChildViewById(rootView, id);
      if (glH0 == null) {
        break missingId;
      }

      id = R.id.gl_v1;
      Guideline glV1 = ViewBindings.findChildViewById(rootView, id);
      if (glV1 == null) {
        break missingId;
      }

      id = R.id.gl_v2;
      Guideline glV2 = ViewBindings.findChildViewById(rootView, id);
      if (glV2 == null) {
        break missingId;
      }

      id = R.id.img_my_gems_close;
      ImageView imgMyGemsClose = ViewBindings.findChildViewById(rootView, id);
      if (imgMyGemsClose == null) {
        break missingId;
      }

      id = R.id.img_my_gems_curved_white;
      ImageView imgMyGemsCurvedWhite = ViewBindings.findChildViewById(rootView, id);
      if (imgMyGemsCurvedWhite == null) {
        break missingId;
      }

      id = R.id.img_my_gems_rewards;
      ImageView imgMyGemsRewards = ViewBindings.findChildViewById(rootView, id);
      if (imgMyGemsRewards == null) {
        break missingId;
      }

      id = R.id.layout_my_gems_deal;
      ConstraintLayout layoutMyGemsDeal = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyGemsDeal == null) {
        break missingId;
      }

      id = R.id.ly_best_deal;
      // Included layouts are fetched as a plain View, since only their root is needed to build the
      // child binding.
      View lyBestDeal = ViewBindings.findChildViewById(rootView, id);
      if (lyBestDeal == null) {
        break missingId;
      }
      // The same find, check, then wrap pattern repeats below for the good and most popular deals.
      GemsBestDealBinding binding_lyBestDeal = GemsBestDealBinding.bind(lyBestDeal);

      id = R.id.ly_good_deal;
      View lyGoodDeal = ViewBindings.findChildViewById(rootView, id);
      if (lyGoodDeal == null) {
        break missingId;
      }
      GemsGoodDealBinding binding_lyGoodDeal = GemsGoodDealBinding.bind(lyGoodDeal);

      id = R.id.ly_most_popular_deal;
      View lyMostPopularDeal = ViewBindings.findChildViewById(rootView, id);
      if (lyMostPopularDeal == null) {
        break missingId;
      }
      GemsMostPopularDealBinding binding_lyMostPopularDeal = GemsMostPopularDealBinding.bind(lyMostPopularDeal);

      id = R.id.ly_my_gems_rewards;
      ConstraintLayout lyMyGemsRewards = ViewBindings.findChildViewById(rootView, id);
      if (lyMyGemsRewards == null) {
        break missingId;
      }

      id = R.id.ly_my_gems_top_view;
      ConstraintLayout lyMyGemsTopView = ViewBindings.findChildViewById(rootView, id);
      if (lyMyGemsTopView == null) {
        break missingId;
      }

      id = R.id.tv_my_gems_desc;
      TextView tvMyGemsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGemsDesc == null) {
        break missingId;
      }

      id = R.id.tv_my_gems_earn_title;
      TextView tvMyGemsEarnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGemsEarnTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_gems_earn_value;
      TextView tvMyGemsEarnValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGemsEarnValue == null) {
        break missingId;
      }

      id = R.id.tv_my_gems_purchase_title;
      TextView tvMyGemsPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGemsPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_gems_title;
      TextView tvMyGemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyGemsTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // passes every lookup and then throws ClassCastException here.
      return new FragmentMyGemsBinding((ConstraintLayout) rootView, glH0, glV1, glV2,
          imgMyGemsClose, imgMyGemsCurvedWhite, imgMyGemsRewards, layoutMyGemsDeal,
          binding_lyBestDeal, binding_lyGoodDeal, binding_lyMostPopularDeal, lyMyGemsRewards,
          lyMyGemsTopView, tvMyGemsDesc, tvMyGemsEarnTitle, tvMyGemsEarnValue,
          tvMyGemsPurchaseTitle, tvMyGemsTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in tv_my_gems_title if that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
