/*
 * Binds the fragment_premium_bits layout, giving typed access to a SwipeRefreshLayout, a
 * RecyclerView, a progress bar, a Lottie animation view, a nested ConstraintLayout and three text
 * views. Both inflate overloads produce the view tree and pass it to bind. bind finds each of the
 * eight required children in a fixed order and builds the binding only when all are present;
 * otherwise it throws, naming the first missing id.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renletor.bbworld.R;

public final class FragmentPremiumBitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LottieAnimationView desktopAnimation;

  @NonNull
  public final ConstraintLayout noBitsLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPremiumBits;

  /**
   * Found by id like the other children; bind does not check how it is nested relative to the
   * RecyclerView.
   */
  @NonNull
  public final SwipeRefreshLayout swPremiumBits;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvPremiumTitle;

  private FragmentPremiumBitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull LottieAnimationView desktopAnimation,
      @NonNull ConstraintLayout noBitsLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvPremiumBits, @NonNull SwipeRefreshLayout swPremiumBits,
      @NonNull TextView titleText, @NonNull TextView tvPremiumTitle) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.desktopAnimation = desktopAnimation;
    this.noBitsLayout = noBitsLayout;
    this.progressBar = progressBar;
    this.rvPremiumBits = rvPremiumBits;
    this.swPremiumBits = swPremiumBits;
    this.titleText = titleText;
    this.tvPremiumTitle = tvPremiumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the returned root is detached and has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which is what bind
    // expects; passing true would return parent instead. Attaching is then done by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_premium_bits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBitsBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the error.
    int id;
    missingId: {
      // The ids mix camelCase and snake_case to match the android:id values in the layout;
      // renaming one there means renaming it here.
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.desktopAnimation;
      LottieAnimationView desktopAnimation = ViewBindings.findChildViewById(rootView, id);
      if (desktopAnimation == null) {
        break missingId;
      }

      id = R.id.no_bits_layout;
      ConstraintLayout noBitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noBitsLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_premium_bits;
      // Each typed assignment also casts, so a view with this id but of another class throws
      // ClassCastException rather than the missing-view error.
      RecyclerView rvPremiumBits = ViewBindings.findChildViewById(rootView, id);
      if (rvPremiumBits == null) {
        break missingId;
      }

      id = R.id.sw_premium_bits;
      SwipeRefreshLayout swPremiumBits = ViewBindings.findChildViewById(rootView, id);
      if (swPremiumBits == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_premium_title;
      TextView tvPremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTitle == null) {
        break missingId;
      }

      // rootView is cast only here, after all eight lookups succeed, so a wrong root type fails
      // last.
      return new FragmentPremiumBitsBinding((ConstraintLayout) rootView, descriptionText,
          desktopAnimation, noBitsLayout, progressBar, rvPremiumBits, swPremiumBits, titleText,
          tvPremiumTitle);
    }
    // id is the last value assigned before the break, for example R.id.progressBar when only that
    // view is absent, so the message names the resource rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
