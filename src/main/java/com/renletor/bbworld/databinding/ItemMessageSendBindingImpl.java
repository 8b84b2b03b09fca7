/*
 * Copies a Message's text into the single TextView of the sent-message item. setMessage or
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings later takes and clears the
 * bits under the lock, and if either bit is set it writes message.getText() into the view. No
 * observable fields are tracked, so a later change inside the same Message reaches the screen only
 * when setMessage is called again.
 */
package com.renletor.bbworld.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renletor.bbworld.models.Message;

public class ItemMessageSendBindingImpl extends ItemMessageSendBinding {

  /**
   * Both are null because this layout has no included layouts and no extra ID-only views to map.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final ConstraintLayout boundView0;
  @NonNull
  private final TextView boundView1;

  public ItemMessageSendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills two slots: index 0 is the root layout and index 1 the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemMessageSendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.boundView0 = (ConstraintLayout) bindings[0];
    this.boundView0.setTag(null);
    this.boundView1 = (TextView) bindings[1];
    this.boundView1.setTag(null);
    setRootTag(root);
    // This sets bit 0x2, so the first pass writes the text even before any message is set; that
    // first pass gives the view null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pending pass. For example, flags are 0x1 right after setMessage.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // ID 1 is message, the same ID used in notifyPropertyChanged(1). Any other ID returns false.
    if (1 == variableId) {
      setMessage((Message) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMessage(@Nullable Message Message) {
    this.mMessage = Message;
    synchronized(this) {
      // OR keeps an earlier invalidate bit, for example 0x2 | 0x1 = 0x3, so neither reason is lost
      // before the next pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // It returns false because the local field count is 0, so nothing is ever observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and resetting together under the lock means a setMessage during this pass sets a
    // fresh bit and asks for another rebind.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String messageText = null;
    Message message = mMessage;

    // The mask 0x3 covers the message bit and the invalidate bit. A null message leaves
    // messageText null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (message != null) {
          // read message.text
          messageText = message.getText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.boundView1, messageText);
    }
  }
  /**
   * Every bit starts set, but the constructor's invalidateAll replaces the value with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): invalidate all
        flag mapping end*/
}
