/*
 * Builds and shows a non-cancelable dialog from one shared layout and fills in only the parts
 * whose arguments are non-null. Every overload ends in the ten-argument create. That method
 * inflates the layout, sets texts, images and click handlers, shows the dialog and then sizes its
 * window. Each call overwrites the object's builder and dialog fields, so after it returns they
 * refer to the newest dialog.
 */
package com.renletor.bbworld.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.renletor.bbworld.R

object BBWorldDialog {

    private lateinit var dialogBuilder: AlertDialog.Builder
    /**
     * Holds the most recently created dialog; creating a new one does not dismiss an earlier one.
     */
    private lateinit var dialog: AlertDialog

    // Text arguments may be either a string resource id (Int) or a String.
    fun create(
        context: Context?,
        title: Any?,
        subTitle: Any?,
        body: Any?,
        subBody: Any?,
        icRes: Int?,
        bgRes: Int?,
        positiveLbl: Any?,
        negativeLbl: Any?,
        listener: DialogClickListener?
    ): Dialog {

        dialogBuilder = AlertDialog.Builder(context, R.style.AppDialogTheme)
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.general_dialog_layout, null, false)
        dialogBuilder.setView(rootView)
        // Back presses and outside touches do not close the dialog, so closing it is left to the
        // listener, which receives the dialog.
        dialogBuilder.setCancelable(false)
        val tvDialogTitle = rootView.findViewById<TextView>(R.id.tv_dialog_title)
        val tvSubTitle = rootView.findViewById<TextView>(R.id.tv_dialog_subTitle)
        val tvBody = rootView.findViewById<TextView>(R.id.tv_dialog_body)
        val tvSubBody = rootView.findViewById<TextView>(R.id.tv_dialog_subBody)
        val btnOk = rootView.findViewById<TextView>(R.id.tv_premium_dialog_yes)
        val tvCancel = rootView.findViewById<TextView>(R.id.tv_premium_dialog_no)
        val ivCenterIc = rootView.findViewById<ImageView>(R.id.img_dialog_center_ic)
        val ivBg = rootView.findViewById<ImageView>(R.id.img_dialog_bg)

        // A part is shown only when its argument is non-null; views for null arguments keep the
        // layout's visibility. An Int is read as a string resource id, and anything else must be a
        // String for the cast to succeed.
        title?.let {
            tvDialogTitle.visibility = View.VISIBLE
            tvDialogTitle.text = if (it is Int) context?.getString(it) else it as String
        }

        subTitle?.let {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = if (it is Int) context?.getString(it) else it as String
        }

        body?.let {
            tvBody.visibility = View.VISIBLE
            tvBody.text = if (it is Int) context?.getString(it) else it as String
        }

        subBody?.let {
            tvSubBody.visibility = View.VISIBLE
            tvSubBody.text = if (it is Int) context?.getString(it) else it as String
        }

        positiveLbl?.let {
            btnOk.visibility = View.VISIBLE
            btnOk.text = if (it is Int) context?.getString(it) else it as String
        }

        negativeLbl?.let {
            tvCancel.visibility = View.VISIBLE
            tvCancel.text = if (it is Int) context?.getString(it) else it as String
        }

        // Icon and background take drawable resource ids directly.
        icRes?.let {
            ivCenterIc.visibility = View.VISIBLE
            ivCenterIc.setImageResource(it)
        }

        bgRes?.let {
            ivBg.visibility = View.VISIBLE
            ivBg.setImageResource(it)
        }

        // Each button hands its listener the dialog it belongs to, even after a newer one is created.
        val created = dialogBuilder.create()
        // Handlers are attached only when a listener is given.
        listener?.let {
            btnOk.setOnClickListener { listener.onYesClicked(created) }
            tvCancel.setOnClickListener { listener.onNoClicked(created) }
        }
        dialog = created
        dialog.show()
        val displayMetrics = context?.resources?.displayMetrics
        // Width is 90 percent of the screen width, truncated, so a 1080-pixel-wide display gives
        // 972 pixels; the height wraps the content.
        val dialogWindowWidth = (displayMetrics?.widthPixels!! * 0.9).toInt()
        dialog.window?.setLayout(dialogWindowWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    /**
     * Unpacks a DialogType into the full create and drops the returned Dialog.
     */
    fun create(
        dialog: DialogType
    ) {
        create(
            dialog.context,
            dialog.title,
            dialog.subTitle,
            dialog.body,
            dialog.subBody,
            dialog.icRes,
            dialog.bgRes,
            dialog.positiveLbl,
            dialog.negativeLbl,
            dialog.listener
        )
    }

    /**
     * The short overloads chain downward. create(context) passes a null title, and each step adds
     * a null for the next argument. The last one fills in title, body and icon and leaves
     * everything else null.
     */
    fun create(context: Context?, title: Int?) {
        create(context, title, null)
    }

    fun create(context: Context?, title: Int?, body: Int?) {
        create(context, title, body, null)
    }

    fun create(context: Context?, title: Int?, body: Int?, imageRes: Int?) {
        create(context, title, null, body, null, imageRes, null, null, null, null)
    }

    fun create(context: Context?) {
        create(context, null)
    }

    interface DialogClickListener {
        fun onYesClicked(dialog: Dialog)
        fun onNoClicked(dialog: Dialog)
    }
}
