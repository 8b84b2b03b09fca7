/*
 * Runs a bit inside a Cocos2d-x GL surface, picking a native runtime by the navigation argument's
 * runtime name and adding play and like metrics, back handling and immersive mode around it.
 * onCreate routes by the incoming URI. Share links go through Firebase Dynamic Links, URIs that
 * carry bitID get no setup here, and anything else sets up Backtrace reporting and then
 * configureRuntimeEnv. Every deep-link path, whether at creation or later through onNewIntent,
 * ends in initMainActivityWithBitParams, which passes the bit ID and name to MainActivity and
 * finishes this activity. Quitting calls shutDown before finish, and onDestroy raises
 * MainActivity.openFlag.
 */
package com.renletor.bbworld.ui.activities

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.pm.ActivityInfo
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.navigation.navArgs
import backtraceio.library.BacktraceClient
import backtraceio.library.models.json.BacktraceReport
import com.renletor.aobanalyticsreporting.AOBAnalyticsReporting
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.ActivityRuntimeBinding
import com.renletor.bbworld.models.domain.BitType
import com.renletor.bbworld.ui.dialogs.BBWorldDialog
import com.renletor.bbworld.ui.dialogs.DialogType
import com.renletor.bbworld.utils.BacktraceManager
import com.renletor.bbworld.utils.toCompactString
import com.renletor.bbworld.viewmodels.AccountViewModel
import com.renletor.bbworld.viewmodels.RuntimeViewModel
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.secrethq.utils.PTServicesBridge
import org.solvalio.player.BB3RuntimeActivity
import org.solvalio.player.BBClassicRuntimeActivity
import org.solvalio.player.BBRuntimeInterface
import org.cocos2dx.lib.Cocos2dxActivity
import org.cocos2dx.lib.Cocos2dxGLSurfaceView
import org.koin.androidx.viewmodel.ext.android.viewModel

class RuntimeActivity : Cocos2dxActivity(), ComponentCallbacks2 {
    /**
     * Stays false until configureRuntimeEnv copies the runtime's reported orientation into it.
     */
    var isLandscaped: Boolean = false
    private lateinit var binding: ActivityRuntimeBinding
    /**
     * Assigned only on the branch that inflates the layout, so reading it on any other path throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bbdocVersion: String
    private lateinit var backtraceClient: BacktraceClient
    private val runtimeViewModel by viewModel<RuntimeViewModel>()
    private val accountViewModel by viewModel<AccountViewModel>()
    /**
     * Read from the intent extras on first access, so the first use inside onCreate's try is where
     * a missing or malformed argument set fails.
     */
    private val args: RuntimeActivityArgs by navArgs()

    companion object {
        private const val TAG = "RuntimeActivity"

    }

    /**
     * Only "BB3" and "BBClassic" select a jniCaller; any other value leaves jniCaller unassigned.
     */
    lateinit var bbRuntime: String
    private lateinit var jniCaller: BBRuntimeInterface


    //On trim memory is called to remove Bits a user has not opened in a long time
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only TRIM_MEMORY_RUNNING_CRITICAL evicts least-recently-used bits; every other level,
        // background levels included, just logs.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                accountViewModel.removeLruBits()
            }
            else -> {
                Log.v(TAG, "We are not in critical memory situation")
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With no data the cast value prints as "null", so this check is false rather than
        // throwing; it matches bitID anywhere in the URI text.
        if ((intent.data as Uri?).toString().contains("bitID")) {
            // Posted to this thread's looper, so after 100 ms MainActivity is started and this
            // activity finished, and only then is the engine shut down.
            Handler().postDelayed({
                handleOnNewIntentData(intent)
                shutDown()
            }, 100)
        }
    }

    //Restarts the MainActivity with the bit given in the intent's deep link
    private fun handleOnNewIntentData(intent: Intent?) {
        var uri = intent?.data
        // The !! throws when bitID is missing, because the caller only checked that the whole URI
        // text contains "bitID". A missing bitName is empty.
        val bitID = uri!!.getQueryParameter("bitID")
        val bitName = uri.getQueryParameter("bitName")
        initMainActivityWithBitParams(bitID!!, bitName.orEmpty())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The share-link test runs first, so a share link that also contains bitID still takes the
        // dynamic-link path.
        if (intent?.data.toString()
                .contains("https://links.app.example/share/")
        ) {
            handleFirebaseDynamicLinks(intent)
        } else {
            if (!intent?.data.toString().contains("bitID")) {
                try {
                    if (args != null) {
                        //First initialize Backtrace(error reporting client) in order to send error reports to their system
                        // Backtrace must be set up before the inner try, because its catch sends
                        // the failure through backtraceClient.
                        backtraceClient = BacktraceManager.init(args.bitName, applicationContext)
                        try {
                            //Add the error reports kept in local storage
                            BacktraceManager.addLocalStorageErrorReport(
                                filesDir.absolutePath,
                                applicationContext
                            )

                            configureRuntimeEnv()
                        } catch (except: Exception) {
                            backtraceClient.send(BacktraceReport(except))
                        }
                    } else {
                        restartApp()
                    }
                } catch (e: Exception) {
                    Log.d("", "args are nil")
                    restartApp()
                }


            }
        }

    }

    private fun restartApp() {
        val newIntent = Intent(applicationContext, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so MainActivity starts as the
        // only one.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(newIntent)
        finish()
    }

    private fun configureRuntimeEnv() {
        PTServicesBridge.initBridge(this, null)
        var bitPath = args.bitDataLocation
        // Removes a single trailing slash: "/data/bit/" becomes "/data/bit", and "/data/bit//"
        // keeps one slash.
        if (bitPath.endsWith("/")) {
            bitPath = bitPath.substring(0, bitPath.length - 1)
        }
        bbRuntime = args.runtime
        Log.v(TAG, "activity created with path " + bitPath)
        // An unmatched runtime name makes the setDataPath call below throw, and onCreate's inner
        // catch sends that to Backtrace.
        when (bbRuntime) {
            "BB3" -> {
                jniCaller = BB3RuntimeActivity()
            }
            "BBClassic" -> {
                jniCaller = BBClassicRuntimeActivity()
            }
        }

        jniCaller.setDataPath(bitPath)
        isLandscaped = jniCaller.isLandscapeOriented()
        // Switch to landscape first when the bit is landscape oriented.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && isLandscaped) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            binding = ActivityRuntimeBinding.inflate(layoutInflater)
            setContentView(binding.root)
            initializeCocos(binding.mainFrame, bbRuntime)
            // A null version from the runtime is stored as an empty string before it is logged and
            // reported.
            bbdocVersion = jniCaller.getBBDOCVersion() ?: ""
            Log.v(
                TAG,
                "Starting bit " + args.bitId + " (" + args.bitName + ") with version " + bbdocVersion
            )
            AOBAnalyticsReporting.bitStarted(
                bbdocVersion,
                args.bitId,
                args.bitName
            )
            // The observer follows this activity's lifecycle, and each emission rebinds the like
            // listener so toggleLike always gets the latest metrics snapshot.
            runtimeViewModel.bitMetrics.observe(this) { metrics ->
                binding.playsText.text = metrics.playCount.toCompactString()
                binding.likesText.text = metrics.likeCount.toCompactString()
                val likeDrawable =
                    if (metrics.isLiked) R.drawable.liked else R.drawable.unliked
                binding.likesButton.setImageResource(likeDrawable)
                binding.likesButton.setOnClickListener {
                    runtimeViewModel.toggleLike(metrics)
                }
            }
            binding.lyRuntimeBack.setOnClickListener { onBackPressed() }

            // BitType.get returns null for an unknown type string; then no metrics are fetched and
            // the counters keep their layout values.
            val bitType = BitType.get(args.bitType)
            if (bitType != null) {
                runtimeViewModel.fetchMetrics(args.bitId, bitType)
            } else {
                Log.e(TAG, "Could not handle bit type ${args.bitType}")
            }
        }
    }

    override fun onBackPressed() {
        // Reported before the confirmation decision, so it is sent even when the dialog opens and
        // the user stays.
        AOBAnalyticsReporting.bitStopped()
        try {
            if (args != null) {
                // A premium type or any price above zero asks for confirmation; a non-premium bit
                // with price 0 quits at once.
                if (BitType.get(args.bitType) == BitType.PREMIUM || args.bitPrice > 0) {
                    showBackConfirmDialog()
                    return
                }
            }
            quit()
        } catch (e: Exception) {
            Log.d("", e.toString())
            quit()
        }
    }

    private fun showBackConfirmDialog() {
        val dialog =
            DialogType.ConfirmWithTitle(
                this,
                R.string.premium_bits_leave_confirm_title,
                R.string.premium_bits_leave_confirm_body,
                R.drawable.bbworld_game_play_ic,
                R.string.no_lbl,
                R.string.yes_lbl,
                object : BBWorldDialog.DialogClickListener {
                    // This button only closes the dialog and keeps the bit running.
                    override fun onYesClicked(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onNoClicked(dialog: Dialog) {
                        // This button leaves the bit: quit shuts the engine down and finishes
                        // before the dialog is dismissed.
                        quit()
                        dialog.dismiss()
                    }
                }
            )
        BBWorldDialog.create(dialog)
    }

    private fun quit() {
        // The engine is shut down before finish so it stops ahead of activity teardown.
        shutDown()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set after every destroy, including restarts and deep-link handoffs, not only user quits.
        MainActivity.openFlag = true
    }


    // JNI - MethodCaller Interface
    override fun onNativeInit() {
    }

    override fun onCreateView(): Cocos2dxGLSurfaceView? {
        val glSurfaceView = Cocos2dxGLSurfaceView(this)
        // RGBA8888 with a 24-bit depth buffer and no stencil buffer.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 24, 0)
        return glSurfaceView
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //Hide the virtual buttons whenever the window gets focus.
        if (hasFocus) {
            hideVirtualButton()
        }
    }

    private fun hideVirtualButton() {
        // The LAYOUT flags lay content out behind the system bars, and IMMERSIVE_STICKY lets a
        // swipe show them briefly before they hide again.
        this.window
            .decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     *  Handle an incoming dynamic link
     */
    private fun handleFirebaseDynamicLinks(intent: Intent) {
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    // Get deep link from result (may be null if no link is found)
                    val deepLink: Uri? = pendingDynamicLinkData.link

                    // Prefers the bitID query parameter, else the last path segment: a link ending
                    // in "/abc123" with no bitID yields "abc123", and a link with no path segment
                    // yields "null".
                    val bitId = if (deepLink != null) {
                        if (deepLink.getQueryParameter("bitID") != null) {
                            deepLink.getQueryParameter("bitID")!!
                        } else {
                            deepLink.lastPathSegment.toString()
                        }
                    } else {
                        ""
                    }
                    // A missing bitName becomes an empty string, matching handleOnNewIntentData.
                    val bitName = if (deepLink?.getQueryParameter("bitName") != null) {
                        deepLink.getQueryParameter("bitName")!!
                    } else {
                        ""
                    }

                    initMainActivityWithBitParams(bitId, bitName)
                }
            }
            .addOnFailureListener(this) { e -> Log.e(MainActivity.TAG, e.message.toString()) }
    }

    /**
     * Start the MainActivity with the bit parameters
     */
    private fun initMainActivityWithBitParams(bitID: String, bitName: String) {
        val params = Bundle()
        params.putString("bitID", bitID)
        params.putString("bitName", bitName)
        val mainIntent =
            Intent(this, MainActivity::class.java).putExtras(params)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(mainIntent)
        finish()
    }
}
