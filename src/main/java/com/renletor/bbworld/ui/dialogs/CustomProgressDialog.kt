/*
 * Wraps a themed Dialog that shows a tinted indeterminate spinner with a title, a short label and
 * a percentage. The constructor builds and wires the views once. start sets the label and shows
 * the dialog. setPercent updates the text while it is up. stop dismisses it and clears the
 * percentage, so a later start shows no stale value.
 */
package com.renletor.bbworld.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.renletor.bbworld.R

class CustomProgressDialog(context: Context) {

    private var dialog: CustomDialog
    private var progressBar: ProgressBar
    private var cvBg: CardView
    private var tvBit: TextView
    private var tvPercent: TextView
    private var tvTitle: TextView

    init {
        // The context must be an Activity; any other Context fails this cast.
        val inflater = (context as Activity).layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_progress_bar, null)

        tvTitle = dialogLayout.findViewById<TextView>(R.id.tv_dialog_title)
        tvPercent = dialogLayout.findViewById<TextView>(R.id.tv_dialog_percent)
        tvBit = dialogLayout.findViewById<TextView>(R.id.tv_dialog_bit)
        cvBg = dialogLayout.findViewById<CardView>(R.id.cv_dialog_bg)
        progressBar = dialogLayout.findViewById<ProgressBar>(R.id.pb_dialog)
        cvBg.setCardBackgroundColor(Color.parseColor("#70000000"))

        val progressBarGrd = progressBar.indeterminateDrawable
        setColorFilter(
            progressBarGrd, ResourcesCompat.getColor(
                context.resources,
                R.color.orange_dialog,
                null
            )
        )
        tvTitle.setTextColor(Color.WHITE)
        dialog = CustomDialog(context)
        dialog.setContentView(dialogLayout)
    }

    fun start(bit: String = "") {
        tvBit.text = bit
        dialog.show()
    }

    fun stop() {
        dialog.dismiss()
        tvPercent.text = ""
    }

    fun setPercent(percent: Int) {
        // Values outside 1..100, including 0, are ignored and leave the previous text; 42 shows as
        // "42%".
        if (percent in 1..100)
            tvPercent.text = "$percent%"
    }

    private fun setColorFilter(drawable: Drawable, color: Int) {
        // BlendModeColorFilter exists from API 29. Older devices use the PorterDuff overload with
        // the same SRC_ATOP mode, which tints the pixels while keeping their alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(BlendModeColorFilter(color, BlendMode.SRC_ATOP))
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }


    class CustomDialog(context: Context) : Dialog(context, R.style.custom_dialog_theme) {
        init {
            window?.decorView?.rootView?.setBackgroundResource(R.color.dialog_background)
            // Returning consumed insets marks the system window insets as handled, so they are not
            // applied further down the view tree.
            window?.decorView?.setOnApplyWindowInsetsListener { _, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
    }
}
