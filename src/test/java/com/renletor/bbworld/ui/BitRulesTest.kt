/*
 * Exercises the Your Bits rules directly on the app's classes without launching MainActivity: the
 * sort comparators chosen through FilterType, BBWorldDialog's buttons, and the submit and share
 * options OwnedBitViewHolder shows for each sharing state. Views are inflated through a
 * ContextThemeWrapper on Theme_BBWorld, so layouts resolve the app's theme attributes. Koin is
 * stopped after each test.
 */
package com.renletor.bbworld.ui

import android.app.Dialog
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.ListItemOwnedBitBinding
import com.renletor.bbworld.models.database.SharedStatus
import com.renletor.bbworld.models.database.SharedType
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.listeners.BitPositioner
import com.renletor.bbworld.ui.adapters.viewholders.OwnedBitViewHolder
import com.renletor.bbworld.ui.dialogs.BBWorldDialog
import com.renletor.bbworld.ui.fragments.FilterType
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules under Your Bits: how each sort label orders bits, and which bits may be submitted or shared;
 * and the dialogs they ask through.
 */
@RunWith(RobolectricTestRunner::class)
class BitRulesTest {

    @After
    fun endProcess() = AppRun.endProcess()

    @Test
    fun eachSortLabelOrdersByItsKeyAndAnUnknownLabelByNewest() {
        // Each bit leads on a different key, so every order string shows which key a label sorts
        // by. Newest first is b(3), c(2), a(1) = "bca". Name order is Low, Mid, Top = "bac".
        // Largest first is a(30), c(20), b(10) = "acb".
        val bits = listOf(Bit("a", "Mid", createdAt = 1, bytes = 30), Bit("b", "Low", createdAt = 3, bytes = 10),
            Bit("c", "Top", createdAt = 2, bytes = 20))
        // "Rating" is appended as a label the array does not hold, so filterTypeFromString must
        // fall back, and its expected order is "bca", newest first.
        val labels = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.filter_array).toList() + "Rating"
        // with(FilterType) brings bitComparator, declared in FilterType's scope, into reach for
        // the type chosen by the label.
        val orders = labels.map { label ->
            bits.sortedWith(with(FilterType) { FilterType.filterTypeFromString(label).bitComparator() }).joinToString("") { it.id }
        }
        assertEquals(listOf("bca", "acb", "bac", "cab", "acb", "bca", "bca"), orders)
    }

    @Test
    fun aDialogsButtonsAnswerForThatDialogWhenANewerOneShows() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_BBWorld)
        val closing = object : BBWorldDialog.DialogClickListener {
            override fun onYesClicked(dialog: Dialog) = dialog.dismiss()
            override fun onNoClicked(dialog: Dialog) = dialog.dismiss()
        }
        // Both dialogs exist before any click, so a yes on the first must close the first, while
        // the newer second stays showing.
        val first = BBWorldDialog.create(context, "First", null, null, null, null, null, R.string.yes_lbl, R.string.no_lbl, closing)
        val second = BBWorldDialog.create(context, "Second", null, null, null, null, null, R.string.yes_lbl, R.string.no_lbl, closing)
        first.findViewById<View>(R.id.tv_premium_dialog_yes).performClick()
        assertEquals(listOf(false, true), listOf(first.isShowing, second.isShowing))
    }

    @Test
    fun unsubmittedBitsMayBeSubmittedAndPublicApprovedOnesShared() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_BBWorld)
        val item = ListItemOwnedBitBinding.inflate(LayoutInflater.from(context))
        // Picasso is built locally and the listener ignores every call, because only the
        // visibility, text and enabled state of the options are read.
        val holder = OwnedBitViewHolder(Picasso.Builder(context).build(), ignored, item)
        // One holder, bound again and again as the list recycles it.
        val shown = listOf(SharedType.PUBLIC to SharedStatus.APPROVED, SharedType.PUBLIC to SharedStatus.NONE,
            SharedType.PUBLIC to SharedStatus.PENDING, SharedType.PUBLIC to SharedStatus.NONE,
            SharedType.PUBLIC to SharedStatus.DECLINED, SharedType.PRIVATE to SharedStatus.APPROVED,
            SharedType.PRIVATE to SharedStatus.NONE).map { (type, status) ->
            holder.bind(Bit("b", "Bit", sharedType = type, sharedStatus = status))
            // Each bind reduces to one string: "-" when submit is hidden, otherwise its label,
            // with " (off)" when disabled, plus ", Share" when share shows. For example, PUBLIC
            // with PENDING gives "Pending (off)".
            val submit = if (item.optionSubmitBit.visibility != View.VISIBLE) "-"
                else "${item.tvSubmit.text}${if (item.optionSubmitBit.isEnabled) "" else " (off)"}"
            submit + if (item.optionShare.visibility == View.VISIBLE) ", Share" else ""
        }
        // The fourth entry repeats the second right after a PENDING bind, which proves that
        // rebinding restores the Submit label and the enabled state. Private bits never offer
        // Share, even when approved.
        assertEquals(listOf("-, Share", "Submit", "Pending (off)", "Submit", "Rejected (off)", "-", "Submit"), shown)
    }

    /**
     * Every callback is a no-op; onLongClick returns true, reporting the long click as handled.
     */
    private val ignored = object : BitClickListener {
        override fun onClick(bit: Bit, position: BitPositioner) {}
        override fun onLongClick(bit: Bit) = true
        override fun onFavoriteClick(bit: Bit) {}
        override fun onDeleteClick(bit: Bit) {}
        override fun onShareClick(bit: Bit) {}
        override fun onSubmitClick(bit: Bit) {}
    }
}
