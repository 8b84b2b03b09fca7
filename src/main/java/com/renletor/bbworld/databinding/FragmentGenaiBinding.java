/*
 * Holds typed references to the four required children of R.layout.fragment_genai, including a
 * RelativeLayout found as a descendant of the RelativeLayout root. Both inflate methods end in
 * bind, which resolves the ids in order and either builds an instance whose fields are all
 * non-null or throws a NullPointerException naming the first missing view.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renletor.bbworld.R;

public final class FragmentGenaiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton sendButton;

  private FragmentGenaiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout inputLayout, @NonNull EditText messageEditText,
      @NonNull RecyclerView recyclerView, @NonNull ImageButton sendButton) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.messageEditText = messageEditText;
    this.recyclerView = recyclerView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false, so bind gets the
    // inflated root; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_genai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenaiBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // On a break, id is the first absent id in lookup order. If both messageEditText and
    // sendButton are missing, only messageEditText is reported, because the block stops at the
    // first failure.
    missingId: {
      id = R.id.inputLayout;
      RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a RelativeLayout; inputLayout has the same type
      // but is a separate descendant, not the root.
      return new FragmentGenaiBinding((RelativeLayout) rootView, inputLayout, messageEditText,
          recyclerView, sendButton);
    }
    // getResourceName converts the id into package:type/entry text, so the message names the view
    // rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
