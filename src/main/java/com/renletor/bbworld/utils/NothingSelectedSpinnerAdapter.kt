/*
 * Shows a wrapped spinner adapter with one extra slot at position 0, which holds a placeholder
 * layout in the closed spinner and an optional separate layout in the dropdown. Every
 * position-based call subtracts EXTRA before it delegates, so wrapped item n appears at position n
 * + 1. Data-set observers, stable ids and emptiness go straight to the wrapped adapter, so its
 * change notifications reach the spinner unchanged.
 */
package com.renletor.bbworld.utils

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter

/**
 * Wraps a [SpinnerAdapter] and puts a "nothing selected" placeholder at position 0,
 * shifting the wrapped adapter's items by [EXTRA].
 */
class NothingSelectedSpinnerAdapter(
    var adapter: SpinnerAdapter,
    var nothingSelectedLayout: Int,
    var nothingSelectedDropdownLayout: Int,
    var context: Context?
) :
    SpinnerAdapter, ListAdapter {
    /**
     * Built once from the constructor's context, so assigning context later does not rebuild it.
     */
    var layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Has no dropdown layout, and the -1 it passes makes dropdown position 0 an empty View.
     */
    constructor(spinnerAdapter: SpinnerAdapter, nothingSelectedLayout: Int, context: Context?) : this(
        spinnerAdapter,
        nothingSelectedLayout,
        -1,
        context,
    )

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0 && getNothingSelectedView(parent) != null) {
            getNothingSelectedView(parent)!!
        } else {
            // The convertView is not passed on, so the wrapped adapter builds a fresh view each
            // time; position 3 here asks it for item 2.
            adapter.getView(position - EXTRA, null, parent)
        }
    }

    private fun getNothingSelectedView(parent: ViewGroup): View? {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            // -1 means no dropdown layout was given, so an empty view is shown
            if (nothingSelectedDropdownLayout == -1) {
                View(context)
            } else {
                getNothingSelectedDropdownView(parent)
            }
        } else {
            adapter.getDropDownView(position - EXTRA, null, parent)
        }
    }

    private fun getNothingSelectedDropdownView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false)
    }

    override fun getCount(): Int {
        val count = adapter.count
        // An empty wrapped adapter gives 0 rather than 1, so the placeholder never shows alone;
        // three items give 4.
        return if (count == 0) 0 else count + EXTRA
    }

    override fun getItem(position: Int): Any? {
        return if (position == 0) null else adapter.getItem(position - EXTRA)
    }

    override fun getItemId(position: Int): Long {
        // Position 0 gets the id -1 (0 - EXTRA) without asking the wrapped adapter.
        return if (position >= EXTRA) adapter.getItemId(position - EXTRA) else (position - EXTRA).toLong()
    }

    override fun hasStableIds(): Boolean {
        return adapter.hasStableIds()
    }

    override fun isEmpty(): Boolean {
        return adapter.isEmpty
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        adapter.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        adapter.unregisterDataSetObserver(observer)
    }

    override fun areAllItemsEnabled(): Boolean {
        // False because position 0 is disabled while the wrapped items are not.
        return false
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }

    companion object {
        protected const val EXTRA = 1
    }
}
