/*
 * Gives one object holding a typed, non-null reference to each of fourteen child views of the
 * fragment_your_bits layout, plus its root, so callers avoid repeated lookups. Both inflate
 * overloads create the layout and funnel into bind, and bind can also be called alone on a root
 * inflated elsewhere. bind resolves the ids in a fixed order and builds the instance only once
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first id it could
 * not find. All fields are final and set once by the private constructor, so a binding keeps
 * pointing at the same views for its whole life.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

public final class FragmentYourBitsBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed through getRoot with its ConstraintLayout
   * type, which bind enforces with a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView imgYourbitsBblogo;

  @NonNull
  public final ConstraintLayout layoutYourbitsNoBits;

  @NonNull
  public final TextView lblYourbitsDescription;

  @NonNull
  public final TextView lblYourbitsTitle;

  @NonNull
  public final Button learnMore;

  @NonNull
  public final RecyclerView listYourbits;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final ProgressBar storyGameProgress;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null
   * before calling it.
   */
  private FragmentYourBitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull Button cancelButton,
      @NonNull ImageView imgYourbitsBblogo, @NonNull ConstraintLayout layoutYourbitsNoBits,
      @NonNull TextView lblYourbitsDescription, @NonNull TextView lblYourbitsTitle,
      @NonNull Button learnMore, @NonNull RecyclerView listYourbits, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressContainer, @NonNull Button retryButton,
      @NonNull TextView statusLabel, @NonNull ProgressBar storyGameProgress,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.cancelButton = cancelButton;
    this.imgYourbitsBblogo = imgYourbitsBblogo;
    this.layoutYourbitsNoBits = layoutYourbitsNoBits;
    this.lblYourbitsDescription = lblYourbitsDescription;
    this.lblYourbitsTitle = lblYourbitsTitle;
    this.learnMore = learnMore;
    this.listYourbits = listYourbits;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.retryButton = retryButton;
    this.statusLabel = statusLabel;
    this.storyGameProgress = storyGameProgress;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add getRoot() to
   * a container itself.
   */
  @NonNull
  public static FragmentYourBitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because the attach step calls
   * parent.addView without a check.
   */
  @NonNull
  public static FragmentYourBitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching: parent only supplies layout params to the inflater, and
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_your_bits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root already added to parent stays attached.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException after
   * all lookups succeed.
   */
  @NonNull
  public static FragmentYourBitsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception with
    // id still set to the failed lookup. Example: if list_yourbits is absent, the seven earlier
    // lookups succeed, id equals R.id.list_yourbits at the break, and the message names that
    // resource.
    missingId: {
      id = R.id.buttons_container;
      // A view that exists under this id but has another class makes the assignment throw
      // ClassCastException instead of taking the missing-view path.
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.img_yourbits_bblogo;
      ImageView imgYourbitsBblogo = ViewBindings.findChildViewById(rootView, id);
      if (imgYourbitsBblogo == null) {
        break missingId;
      }

      id = R.id.layout_yourbits_no_bits;
      ConstraintLayout layoutYourbitsNoBits = ViewBindings.findChildViewById(rootView, id);
      if (layoutYourbitsNoBits == null) {
        break missingId;
      }

      id = R.id.lbl_yourbits_description;
      TextView lblYourbitsDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblYourbitsDescription == null) {
        break missingId;
      }

      id = R.id.lbl_yourbits_title;
      TextView lblYourbitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblYourbitsTitle == null) {
        break missingId;
      }

      id = R.id.learn_more;
      Button learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.list_yourbits;
      RecyclerView listYourbits = ViewBindings.findChildViewById(rootView, id);
      if (listYourbits == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.storyGameProgress;
      ProgressBar storyGameProgress = ViewBindings.findChildViewById(rootView, id);
      if (storyGameProgress == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what backs the NonNull
      // marks on the fields.
      return new FragmentYourBitsBinding((ConstraintLayout) rootView, buttonsContainer,
          cancelButton, imgYourbitsBblogo, layoutYourbitsNoBits, lblYourbitsDescription,
          lblYourbitsTitle, learnMore, listYourbits, progressBar, progressContainer, retryButton,
          statusLabel, storyGameProgress, swipeRefreshLayout);
    }
    // Turns the numeric id into its resource name; only the first missing view in lookup order is
    // reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
