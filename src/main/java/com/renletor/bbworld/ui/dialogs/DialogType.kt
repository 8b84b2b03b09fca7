/*
 * Defines a closed set of dialog presets for a sealed base type. Each preset sets default resource
 * ids for the dialog's text, icon and background. Text fields are typed Any?, so a caller can pass
 * other values in place of the resource ids. Presets are data classes, so copy() can swap single
 * fields and keep the other defaults.
 */
package com.renletor.bbworld.ui.dialogs

import android.content.Context
import com.renletor.bbworld.R

/**
 * Base properties are open and default to null. Any property a subclass does not override stays
 * null.
 */
sealed class DialogType {
    open var context: Context? = null
    open var title: Any? = null
    open var subTitle: Any? = null
    open var body: Any? = null
    open var subBody: Any? = null
    open var icRes: Int? = null
    open var bgRes: Int? = null
    open var positiveLbl: Any? = null
    open var negativeLbl: Any? = null
    /**
     * Every preset defaults the listener to null, so callers supply it.
     */
    open var listener: BBWorldDialog.DialogClickListener? = null

    /**
     * Congratulations is the only preset that overrides all ten properties, including subBody and
     * bgRes.
     */
    data class Congratulations(
            override var context: Context? = null,
            override var title: Any? = R.string.premium_bits_congratulations_lbl,
            override var subTitle: Any? = R.string.premium_bits_congratulations_subTitle_lbl,
            override var body: Any? = R.string.premium_bits_congratulations_body,
            override var subBody: Any? = R.string.premium_bits_congratulations_subBody_lbl,
            override var icRes: Int? = R.drawable.gem_cluster_ic,
            override var bgRes: Int? = R.drawable.congrats_bg,
            override var positiveLbl: Any? = R.string.get_gems_lbl,
            override var negativeLbl: Any? = R.string.no_thanks_lbl,
            override var listener: BBWorldDialog.DialogClickListener? = null
    ) : DialogType()

    /**
     * ConfirmWithTitle leaves subTitle, subBody and bgRes null from the base class.
     */
    data class ConfirmWithTitle(
            override var context: Context? = null,
            override var title: Any? = R.string.premium_bits_lbl,
            override var body: Any? = R.string.premium_bits_congratulations_body,
            override var icRes: Int? = R.drawable.gem_cluster_ic,
            override var positiveLbl: Any? = R.string.dialog_play_now_lbl,
            override var negativeLbl: Any? = R.string.no_thanks_lbl,
            override var listener: BBWorldDialog.DialogClickListener? = null
    ) : DialogType()

    /**
     * ConfirmWithSubTitle adds a subTitle but still leaves subBody and bgRes null.
     */
    data class ConfirmWithSubTitle(
            override var context: Context? = null,
            override var title: Any? = R.string.premium_bits_lbl,
            override var subTitle: Any? = R.string.premium_bits_not_enough_bits,
            override var body: Any? = R.string.premium_bits_not_enough_bits_body,
            override var icRes: Int? = R.drawable.gem_cluster_ic,
            override var positiveLbl: Any? = R.string.get_gems_lbl,
            override var negativeLbl: Any? = R.string.no_thanks_lbl,
            override var listener: BBWorldDialog.DialogClickListener? = null
    ) : DialogType()
}
