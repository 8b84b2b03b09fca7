/*
 * Abstract data-binding class for user_chat_adapter that exposes messageTextView. Instances come
 * from ViewDataBinding.inflateInternal or the inherited bind lookup, both keyed by
 * R.layout.user_chat_adapter, and never from this class directly. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(); the deprecated ones take an explicit
 * component.
 */
package com.renletor.bbworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renletor.bbworld.R;

public abstract class UserChatAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageTextView;

  /**
   * Only subclasses construct it; the component, root and _localFieldCount go to ViewDataBinding
   * unchanged.
   */
  protected UserChatAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageTextView = messageTextView;
  }

  @NonNull
  public static UserChatAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default component, so this overload and the deprecated one differ only in
    // where the component comes from.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserChatAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<UserChatAdapterBinding>inflateInternal(inflater, R.layout.user_chat_adapter, parent, attachToParent, component);
  }

  @NonNull
  public static UserChatAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserChatAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root's layout_* attributes are not resolved against a
    // container.
    return ViewDataBinding.<UserChatAdapterBinding>inflateInternal(inflater, R.layout.user_chat_adapter, null, false, component);
  }

  public static UserChatAdapterBinding bind(@NonNull View view) {
    // Supplies the default component, as the parameterless inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserChatAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind with the layout id; the cast assumes the
    // view was inflated from user_chat_adapter.
    return (UserChatAdapterBinding)bind(component, view, R.layout.user_chat_adapter);
  }
}
