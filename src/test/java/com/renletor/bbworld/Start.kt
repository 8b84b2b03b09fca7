package com.renletor.bbworld

import android.graphics.Bitmap
import android.graphics.Canvas
import com.renletor.bbworld.ui.AppRun
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the stand-in server, then the app as Android starts it (App from the manifest, then
 * MainActivity) until the screen settles; prints the screen's visible texts and writes its
 * screenshot to target/screen.png. Not a test (surefire's default names leave it out); run it with
 * mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {

    @Test
    fun start() {
        val activity = AppRun.launch().get()
        // First waits until the destination is no longer the splash screen; the fixed two-second
        // settle then gives the next screen time to load.
        AppRun.settle { AppRun.destination(activity) != AppRun.splash }
        AppRun.settle(2_000)

        val root = activity.window.decorView
        val screen = activity.navHostFragment.navController.currentDestination?.label
        println("Screen: $screen")
        AppRun.visibleTexts(root).forEach { println("  $it") }

        // The bitmap matches the decor view's size; NATIVE graphics mode lets draw render real
        // pixels into it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
        AppRun.endProcess()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }
}
