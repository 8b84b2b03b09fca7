/*
 * Holds typed references to the views of the account screen's layout, so callers can reach them
 * without repeated lookups. An instance comes from one of the inflate methods, which inflate
 * R.layout.fragment_account and pass the root to bind, or from calling bind directly on a view
 * that is already inflated. bind looks up each required child by id in a fixed order. If any is
 * absent it throws a NullPointerException naming the first one; otherwise it runs the private
 * constructor, so every public field of a returned instance is non-null. The instance holds no
 * other state and its references never change after construction.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

/**
 * Implements ViewBinding so code written against that interface can call getRoot and receive the
 * ScrollView that owns the whole hierarchy.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * This is the view bind was given, cast to ScrollView, so a layout whose root is another type
   * fails with a ClassCastException before any instance exists.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final VideoView backgroundVideo;

  @NonNull
  public final ImageView cancelNameButton;

  @NonNull
  public final ProgressBar cloudStorageUsedBar;

  @NonNull
  public final TextView cloudStorageUsedLabel;

  @NonNull
  public final TextView cloudStorageUsedText;

  @NonNull
  public final TextView creatorNameErrorText;

  @NonNull
  public final TextView creatorNameLabel;

  @NonNull
  public final EditText creatorNameText;

  @NonNull
  public final TextView currentPlanLabel;

  @NonNull
  public final TextView currentPlanText;

  @NonNull
  public final ImageView editNameButton;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView exportCountLabel;

  @NonNull
  public final TextView exportCountText;

  @NonNull
  public final ConstraintLayout fields;

  /**
   * Guidelines are looked up and checked like any other child, so removing one from the layout
   * makes bind throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline glH0;

  @NonNull
  public final Guideline glV1;

  @NonNull
  public final Guideline glV2;

  /**
   * The dividers are typed as plain View, so any view class carrying these ids satisfies the
   * lookup and no cast can fail for them.
   */
  @NonNull
  public final View horizontalDivider1;

  @NonNull
  public final View horizontalDivider2;

  @NonNull
  public final View horizontalDivider3;

  @NonNull
  public final View horizontalDivider4;

  @NonNull
  public final View horizontalDivider5;

  @NonNull
  public final View horizontalDivider6;

  @NonNull
  public final ConstraintLayout layoutAccountGemsDeal;

  @NonNull
  public final LinearLayout layoutAccountMygems;

  @NonNull
  public final ConstraintLayout layoutSignOut;

  @NonNull
  public final TextView lblAccountGems;

  @NonNull
  public final TextView localStorageUsedLabel;

  @NonNull
  public final TextView localStorageUsedText;

  @NonNull
  public final ImageView logo;

  /**
   * Holds a nested binding built from the included view rather than the view itself, so the
   * include's children are reached through this object.
   */
  @NonNull
  public final GemsBestDealBinding lyBestDeal;

  @NonNull
  public final GemsGoodDealBinding lyGoodDeal;

  @NonNull
  public final GemsMostPopularDealBinding lyMostPopularDeal;

  /**
   * Refers to the same object as rootView: bind takes it straight from its argument instead of
   * searching for it, so it has no missing-id check of its own.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final TextView memberSinceLabel;

  @NonNull
  public final TextView memberSinceText;

  @NonNull
  public final ProgressBar nameLoader;

  @NonNull
  public final TextView resultLabel;

  @NonNull
  public final Button signOutButton;

  @NonNull
  public final ImageView submitNameButton;

  @NonNull
  public final View vwStorageDivider;

  /**
   * Private, so instances only come from bind, which has already checked every argument; the
   * constructor just stores them. Many parameters share a type, so the argument order in bind's
   * call must match this list exactly, because a swap would still compile and bind the wrong
   * views.
   */
  private FragmentAccountBinding(@NonNull ScrollView rootView, @NonNull TextView appVersionText,
      @NonNull VideoView backgroundVideo, @NonNull ImageView cancelNameButton,
      @NonNull ProgressBar cloudStorageUsedBar, @NonNull TextView cloudStorageUsedLabel,
      @NonNull TextView cloudStorageUsedText, @NonNull TextView creatorNameErrorText,
      @NonNull TextView creatorNameLabel, @NonNull EditText creatorNameText,
      @NonNull TextView currentPlanLabel, @NonNull TextView currentPlanText,
      @NonNull ImageView editNameButton, @NonNull TextView emailLabel, @NonNull TextView emailText,
      @NonNull TextView exportCountLabel, @NonNull TextView exportCountText,
      @NonNull ConstraintLayout fields, @NonNull Guideline glH0, @NonNull Guideline glV1,
      @NonNull Guideline glV2, @NonNull View horizontalDivider1, @NonNull View horizontalDivider2,
      @NonNull View horizontalDivider3, @NonNull View horizontalDivider4,
      @NonNull View horizontalDivider5, @NonNull View horizontalDivider6,
      @NonNull ConstraintLayout layoutAccountGemsDeal, @NonNull LinearLayout layoutAccountMygems,
      @NonNull ConstraintLayout layoutSignOut, @NonNull TextView lblAccountGems,
      @NonNull TextView localStorageUsedLabel, @NonNull TextView localStorageUsedText,
      @NonNull ImageView logo, @NonNull GemsBestDealBinding lyBestDeal,
      @NonNull GemsGoodDealBinding lyGoodDeal, @NonNull GemsMostPopularDealBinding lyMostPopularDeal,
      @NonNull ScrollView main, @NonNull TextView memberSinceLabel,
      @NonNull TextView memberSinceText, @NonNull ProgressBar nameLoader,
      @NonNull TextView resultLabel, @NonNull Button signOutButton,
      @NonNull ImageView submitNameButton, @NonNull View vwStorageDivider) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
    this.backgroundVideo = backgroundVideo;
    this.cancelNameButton = cancelNameButton;
    this.cloudStorageUsedBar = cloudStorageUsedBar;
    this.cloudStorageUsedLabel = cloudStorageUsedLabel;
    this.cloudStorageUsedText = cloudStorageUsedText;
    this.creatorNameErrorText = creatorNameErrorText;
    this.creatorNameLabel = creatorNameLabel;
    this.creatorNameText = creatorNameText;
    this.currentPlanLabel = currentPlanLabel;
    this.currentPlanText = currentPlanText;
    this.editNameButton = editNameButton;
    this.emailLabel = emailLabel;
    this.emailText = emailText;
    this.exportCountLabel = exportCountLabel;
    this.exportCountText = exportCountText;
    this.fields = fields;
    this.glH0 = glH0;
    this.glV1 = glV1;
    this.glV2 = glV2;
    this.horizontalDivider1 = horizontalDivider1;
    this.horizontalDivider2 = horizontalDivider2;
    this.horizontalDivider3 = horizontalDivider3;
    this.horizontalDivider4 = horizontalDivider4;
    this.horizontalDivider5 = horizontalDivider5;
    this.horizontalDivider6 = horizontalDivider6;
    this.layoutAccountGemsDeal = layoutAccountGemsDeal;
    this.layoutAccountMygems = layoutAccountMygems;
    this.layoutSignOut = layoutSignOut;
    this.lblAccountGems = lblAccountGems;
    this.localStorageUsedLabel = localStorageUsedLabel;
    this.localStorageUsedText = localStorageUsedText;
    this.logo = logo;
    this.lyBestDeal = lyBestDeal;
    this.lyGoodDeal = lyGoodDeal;
    this.lyMostPopularDeal = lyMostPopularDeal;
    this.main = main;
    this.memberSinceLabel = memberSinceLabel;
    this.memberSinceText = memberSinceText;
    this.nameLoader = nameLoader;
    this.resultLabel = resultLabel;
    this.signOutButton = signOutButton;
    this.submitNameButton = submitNameButton;
    this.vwStorageDivider = vwStorageDivider;
  }

  /**
   * Narrows the interface's View return type to ScrollView, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container, and nothing is attached; the caller must add the returned root to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always with attachToRoot false, so the parent only supplies layout params;
    // the inflater therefore returns the inflated root rather than parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it. The view
    // is added before bind runs, so if bind throws, root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated copy of this layout. Besides the missing-view exception, it
   * throws ClassCastException if the root is not a ScrollView or a found view's class does not
   * match its variable.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming exactly the
    // view that failed, and only the return at the end of the block skips the throw below. For
    // example, if every view up to email_label exists but email_text does not, control leaves the
    // block with id equal to R.id.email_text, and no later view is even searched for.
    missingId: {
      id = R.id.appVersionText;
      // findChildViewById's return type is inferred from this variable, so a view with this id but
      // an unrelated class fails with ClassCastException at this assignment instead of yielding
      // null.
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.background_video;
      VideoView backgroundVideo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo == null) {
        break missingId;
      }

      id = R.id.cancel_name_button;
      ImageView cancelNameButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelNameButton == null) {
        break missingId;
      }

      id = R.id.cloudStorageUsedBar;
      ProgressBar cloudStorageUsedBar = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageUsedBar == null) {
        break missingId;
      }

      id = R.id.cloud_storage_used_label;
      TextView cloudStorageUsedLabel = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageUsedLabel == null) {
        break missingId;
      }

      id = R.id.cloudStorageUsedText;
      TextView cloudStorageUsedText = ViewBindings.findChildViewById(rootView, id);
      if (cloudStorageUsedText == null) {
        break missingId;
      }

      id = R.id.creator_name_error_text;
      TextView creatorNameErrorText = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameErrorText == null) {
        break missingId;
      }

      id = R.id.creator_name_label;
      TextView creatorNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameLabel == null) {
        break missingId;
      }

      id = R.id.creator_name_text;
      EditText creatorNameText = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameText == null) {
        break missingId;
      }

      id = R.id.current_plan_label;
      TextView currentPlanLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanLabel == null) {
        break missingId;
      }

      id = R.id.current_plan_text;
      TextView currentPlanText = ViewBindings.findChildViewById(rootView, id);
      if (currentPlanText == null) {
        break missingId;
      }

      id = R.id.edit_name_button;
      ImageView editNameButton = ViewBindings.findChildViewById(rootView, id);
      if (editNameButton == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.export_count_label;
      TextView exportCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (exportCountLabel == null) {
        break missingId;
      }

      id = R.id.export_count_text;
      TextView exportCountText = ViewBindings.findChildViewById(rootView, id);
      if (exportCountText == null) {
        break missingId;
      }

      id = R.id.fields;
      ConstraintLayout fields = ViewBindings.findChildViewById(rootView, id);
      if (fields == null) {
        break missingId;
      }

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

      id = R.id.horizontalDivider1;
      View horizontalDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider1 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider2;
      View horizontalDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider2 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider3;
      View horizontalDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider3 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider4;
      View horizontalDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider4 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider5;
      View horizontalDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider5 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider6;
      View horizontalDivider6 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider6 == null) {
        break missingId;
      }

      id = R.id.layout_account_gems_deal;
      ConstraintLayout layoutAccountGemsDeal = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountGemsDeal == null) {
        break missingId;
      }

      id = R.id.layout_account_mygems;
      LinearLayout layoutAccountMygems = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountMygems == null) {
        break missingId;
      }

      id = R.id.layout_sign_out;
      ConstraintLayout layoutSignOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignOut == null) {
        break missingId;
      }

      id = R.id.lbl_account_gems;
      TextView lblAccountGems = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountGems == null) {
        break missingId;
      }

      id = R.id.local_storage_used_label;
      TextView localStorageUsedLabel = ViewBindings.findChildViewById(rootView, id);
      if (localStorageUsedLabel == null) {
        break missingId;
      }

      id = R.id.local_storage_used_text;
      TextView localStorageUsedText = ViewBindings.findChildViewById(rootView, id);
      if (localStorageUsedText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The include is found as a plain View and checked only for presence; the views inside it
      // are left to GemsBestDealBinding.bind on the next line.
      id = R.id.ly_best_deal;
      View lyBestDeal = ViewBindings.findChildViewById(rootView, id);
      if (lyBestDeal == null) {
        break missingId;
      }
      // The nested binding is created right after its null check, so any failure inside it
      // surfaces before the remaining views of this layout are looked up.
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

      // Uses the root as main directly. This cast throws ClassCastException, not the missing-view
      // exception, when the layout's root is not a ScrollView, and it is reached only after all
      // the lookups above have succeeded.
      ScrollView main = (ScrollView) rootView;

      id = R.id.member_since_label;
      TextView memberSinceLabel = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceLabel == null) {
        break missingId;
      }

      id = R.id.member_since_text;
      TextView memberSinceText = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceText == null) {
        break missingId;
      }

      id = R.id.name_loader;
      ProgressBar nameLoader = ViewBindings.findChildViewById(rootView, id);
      if (nameLoader == null) {
        break missingId;
      }

      id = R.id.result_label;
      TextView resultLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultLabel == null) {
        break missingId;
      }

      // Typed as Button, so replacing it in the layout with a view that is not a Button fails here
      // with a ClassCastException even though the id is present.
      id = R.id.signOutButton;
      Button signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.submit_name_button;
      ImageView submitNameButton = ViewBindings.findChildViewById(rootView, id);
      if (submitNameButton == null) {
        break missingId;
      }

      // This is the last required lookup; once it succeeds no break can occur and the constructor
      // call below is reached.
      id = R.id.vw_storage_divider;
      View vwStorageDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwStorageDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the three nested bindings in
      // place of the raw include views. rootView is cast again here, which cannot fail because the
      // same cast already succeeded for main.
      return new FragmentAccountBinding((ScrollView) rootView, appVersionText, backgroundVideo,
          cancelNameButton, cloudStorageUsedBar, cloudStorageUsedLabel, cloudStorageUsedText,
          creatorNameErrorText, creatorNameLabel, creatorNameText, currentPlanLabel,
          currentPlanText, editNameButton, emailLabel, emailText, exportCountLabel, exportCountText,
          fields, glH0, glV1, glV2, horizontalDivider1, horizontalDivider2, horizontalDivider3,
          horizontalDivider4, horizontalDivider5, horizontalDivider6, layoutAccountGemsDeal,
          layoutAccountMygems, layoutSignOut, lblAccountGems, localStorageUsedLabel,
          localStorageUsedText, logo, binding_lyBestDeal, binding_lyGoodDeal, binding_lyMostPopularDeal,
          main, memberSinceLabel, memberSinceText, nameLoader, resultLabel, signOutButton,
          submitNameButton, vwStorageDivider);
    }
    // getResourceName turns the numeric id into text of the form package:type/entry, ending in
    // id/email_text for the example above, so the message names the view as it appears in the
    // layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for a layout lacking any required view. The type is NullPointerException even though
    // nothing null is dereferenced, so code that handles this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
