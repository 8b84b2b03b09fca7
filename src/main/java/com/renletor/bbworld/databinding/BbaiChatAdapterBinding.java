/*
 * Declares the data binding type for the chat adapter layout, exposing its message TextView.
 * Instances come from the data binding library, which builds the concrete subclass for the layout.
 * Each inflate and bind entry point without a component argument forwards to its deprecated
 * counterpart using DataBindingUtil.getDefaultComponent().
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

public abstract class BbaiChatAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageTextView;

  /**
   * The root, the binding component and the count of observed local fields go to ViewDataBinding.
   * Only the message view is kept here.
   */
  protected BbaiChatAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageTextView = messageTextView;
  }

  @NonNull
  public static BbaiChatAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BbaiChatAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<BbaiChatAdapterBinding>inflateInternal(inflater, R.layout.bbai_chat_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static BbaiChatAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BbaiChatAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the result is a detached view with no parent layout params.
    return ViewDataBinding.<BbaiChatAdapterBinding>inflateInternal(inflater, R.layout.bbai_chat_adapter, null, false, component);
  }

  public static BbaiChatAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbaiChatAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind maps an already inflated view to this layout's binding, and the
    // result is cast to this type.
    return (BbaiChatAdapterBinding)bind(component, view, R.layout.bbai_chat_adapter);
  }
}
