/*
 * Tells single from double clicks by delay: each click posts onSingleClick to the main looper
 * after the window. A click that lands within the window of the previous click cancels that
 * pending call and fires onDoubleClick instead.
 */
package com.renletor.bbworld.ui.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View

abstract class DoubleClickListener(private val doubleClickQualificationTime: Long = 200) :
    View.OnClickListener {

    private var timestampLastClick: Long = 0

    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { onSingleClick() }

    override fun onClick(v: View) {
        handler.postDelayed(runnable, doubleClickQualificationTime)
        if (SystemClock.elapsedRealtime() - timestampLastClick < doubleClickQualificationTime) {
            // With 200 ms and clicks at 0 and 150 ms, the gap is 150 < 200, so both posts of the
            // shared runnable are removed and only onDoubleClick runs.
            handler.removeCallbacks(runnable)
            onDoubleClick()
        }
        timestampLastClick = SystemClock.elapsedRealtime()
    }

    abstract fun onDoubleClick()
    abstract fun onSingleClick()
}
