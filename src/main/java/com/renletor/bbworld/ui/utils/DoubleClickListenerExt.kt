/*
 * Lets a view take two lambdas instead of a DoubleClickListener subclass, using the default 200 ms
 * window; JvmName fixes the Java-visible class as DoubleClickListenerKt.
 */
@file:JvmName("DoubleClickListenerKt")

package com.renletor.bbworld.ui.utils

import android.view.View

inline fun View.setOnDoubleClickListener(crossinline onDoubleClick: () -> Unit, crossinline onSingleClick: () -> Unit) {
    this.setOnClickListener(object : DoubleClickListener() {
        override fun onDoubleClick() {
            onDoubleClick.invoke()
        }

        override fun onSingleClick() {
            onSingleClick.invoke()
        }
    })
}
