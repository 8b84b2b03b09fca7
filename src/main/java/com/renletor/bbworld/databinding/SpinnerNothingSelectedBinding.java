/*
 * Binds the spinner_nothing_selected layout, whose single TextView root is exposed both through
 * getRoot and as text1. It follows the same path as the selected-item binding: inflate creates the
 * view, bind casts it, and no ids are searched.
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

public final class SpinnerNothingSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Points to the same object as rootView.
   */
  @NonNull
  public final TextView text1;

  private SpinnerNothingSelectedBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerNothingSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerNothingSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_nothing_selected, parent, false);
    // When attachToParent is true, parent must be non-null; inflating detached first means the
    // view is added only once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerNothingSelectedBinding bind(@NonNull View rootView) {
    // Null is refused with a named exception before the casts, because casting null would succeed
    // silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView text1 = (TextView) rootView;

    return new SpinnerNothingSelectedBinding((TextView) rootView, text1);
  }
}
