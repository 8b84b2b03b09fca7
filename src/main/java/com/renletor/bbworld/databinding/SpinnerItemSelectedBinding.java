/*
 * Binds the spinner_item_selected layout, whose root is itself a TextView, so that single view is
 * exposed both through getRoot and as text1. inflate creates the view and passes it to bind, which
 * only casts; there are no child lookups that can fail.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renletor.bbworld.R;

public final class SpinnerItemSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same reference as rootView, exposed under the name text1.
   */
  @NonNull
  public final TextView text1;

  private SpinnerItemSelectedBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_selected, parent, false);
    // The view was inflated detached, so it is added here exactly once; parent must be non-null on
    // this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemSelectedBinding bind(@NonNull View rootView) {
    // Refuses null up front, since the casts below would accept null and store it in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new SpinnerItemSelectedBinding((TextView) rootView, text1);
  }
}
