/*
 * Helpers for activities and views: Picasso loading with a placeholder, hiding the soft keyboard,
 * drawing into cutouts, showing the system bars and starting an intent that may have no handler.
 * None keeps state; each works on the activity or context passed in.
 */
package com.renletor.bbworld.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.squareup.picasso.Picasso

/**
 * Loads [imageUrl] into [imageView], showing [placeholderRes] while it loads, when it fails and
 * when there is no URL. The request is tagged with the item's context ([rootView]).
 */
fun Picasso.setImage(rootView: View, imageView: ImageView, imageUrl: String, placeholderRes: Int) {
    if (imageUrl.isBlank()) {
        // Cancelling first keeps an earlier request for a recycled ImageView from replacing the
        // placeholder when it completes.
        cancelRequest(imageView)
        imageView.setImageResource(placeholderRes)
        return
    }
    load(imageUrl)
        .placeholder(placeholderRes)
        .error(placeholderRes)
        .tag(rootView.context)
        .into(imageView)
}

fun hideKeyboard(activity: Activity) {
    // The decor view stands in when nothing has focus, since any view of the window gives the same
    // window token.
    val view = activity.currentFocus ?: activity.window.decorView
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Lets the app draw into the display cutout area along the short edges.
 */
fun displayInCutouts(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // The attributes are assigned back because changes to the params object take effect only
        // through that setter.
        activity.window.attributes = activity.window.attributes.apply {
            layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}

fun showSystemBars(activity: Activity) {
    WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        .show(WindowInsetsCompat.Type.systemBars())
}

/**
 * Starts [intent]; false when no app on the device can handle it.
 */
fun startIntent(context: Context, intent: Intent): Boolean {
    return try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
