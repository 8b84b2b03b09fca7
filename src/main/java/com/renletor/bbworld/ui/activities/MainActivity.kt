/*
 * Hosts the app's navigation. On create it logs a launch event, sets up crash reporting, registers
 * the Firebase instance token through AccountViewModel, and loads the nav graph, passing the bit
 * ID and name extras to it when a bit ID is present. At critical memory it calls removeLruBits on
 * the view model. A tap that ends outside the focused text field clears that field's focus and
 * hides the keyboard.
 */
package com.renletor.bbworld.ui.activities

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import backtraceio.library.BacktraceClient
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.ActivityMainBinding
import com.renletor.bbworld.utils.BacktraceManager
import com.renletor.bbworld.utils.MixPanelEvents
import com.renletor.bbworld.utils.MixPanelManager
import com.renletor.bbworld.utils.displayInCutouts
import com.renletor.bbworld.utils.hideKeyboard
import com.renletor.bbworld.utils.showSystemBars
import com.renletor.bbworld.viewmodels.AccountViewModel
import com.google.firebase.iid.FirebaseInstanceId
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.content.ComponentCallbacks2

class MainActivity : AppCompatActivity(), ComponentCallbacks2 {
    private var backtraceClient: BacktraceClient? = null

    lateinit var navHostFragment: NavHostFragment
    private lateinit var binding: ActivityMainBinding

    private val viewModel by viewModel<AccountViewModel>()

    /**
     * Reused on every touch check so that no Rect is allocated per event; it is filled with the
     * focused field's visible bounds.
     */
    private val viewRect = Rect()

    companion object {
        val TAG: String = this.javaClass.name
        var openFlag = true
        const val BIT_ID: String = "bitID"
        const val BIT_NAME: String = "bitName"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MixPanelManager.getInstance().setContext(this)
        MixPanelManager.getInstance().postEvent(MixPanelEvents.AppLaunched, null)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A Backtrace setup failure is only logged, so the activity still starts and
        // backtraceClient stays null.
        try {
            backtraceClient = BacktraceManager.init(applicationContext)
        } catch (ex: Exception) {
            Log.d("", ex.stackTraceToString())
        }

        displayInCutouts(this)
        showSystemBars(this)

        // Passing this activity scopes the listener, so it is removed when the activity stops.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(this) { instanceResult ->
            val newToken = instanceResult.token
            viewModel.registerFirebaseToken(newToken)
            Log.e("newToken", newToken)
        }

        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        intent.extras?.let {
           // Only extras that hold a bit ID are given to the graph as start arguments; otherwise
           // the graph starts without them.
           if (it.get(BIT_ID) != null) {
                it.putString(BIT_ID, it.getString(BIT_ID))
                it.putString(BIT_NAME, it.getString(BIT_NAME))
                NavHostFragment.findNavController(navHostFragment).setGraph(R.xml.nav_graph, it)
                // The early return keeps the setGraph call below from replacing the graph that
                // carries the extras.
                return
            }
        }

        NavHostFragment.findNavController(navHostFragment).setGraph(R.xml.nav_graph)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Any other trim level is only logged.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            viewModel.removeLruBits()
        else
            Log.v(TAG, "We are not in critical memory situation")
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Focus handling runs only when a touch lifts; every other action passes straight through.
        return if (ev?.action == MotionEvent.ACTION_UP) {
            val v = currentFocus
            // getGlobalVisibleRect returns false for a field that isn't visible, and then the
            // touch passes on unchanged.
            if (v is EditText &&
                v.getGlobalVisibleRect(viewRect) &&
                !viewRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {

                // The event is dispatched first, so the touched view can take focus before the
                // field's focus is cleared.
                val ret = super.dispatchTouchEvent(ev)
                if (v.hasFocus()) {
                    v.clearFocus()
                }
                // Tapping from one text field to another leaves the keyboard open, because focus
                // has landed on another EditText.
                if (currentFocus !is EditText)
                    hideKeyboard(this)

                ret
            } else
                super.dispatchTouchEvent(ev)
        } else
            super.dispatchTouchEvent(ev)
    }
}
