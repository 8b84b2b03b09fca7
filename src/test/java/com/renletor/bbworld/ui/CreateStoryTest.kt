/*
 * Drives the Create tab's chat through MainActivity as a signed-in user. createTab opens home and
 * the third tab and waits for the greeting. send types into the message box, clicks send and
 * settles. The chat is read back as the texts visible in its RecyclerView, so replied looks at the
 * last row on screen. Koin is stopped after each test, and the server is read once before the
 * class.
 */
package com.renletor.bbworld.ui

import android.app.NotificationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.tabs.TabLayout
import com.renletor.bbworld.R
import com.renletor.bbworld.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * J21: the Create tab's chat and the story game it hands to Your Bits. The window is a phone's with
 * the keyboard up, so a longer chat scrolls and its rows are reused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h400dp")
class CreateStoryTest {
    private lateinit var activity: MainActivity
    /**
     * These getters look the views up on every read, so they follow whatever the activity shows at
     * that moment.
     */
    private val tabs get() = activity.findViewById<TabLayout>(R.id.tb_home_toolbar)
    private val chat get() = AppRun.visibleTexts(activity.findViewById(R.id.recyclerView))
    private val box get() = activity.findViewById<EditText>(R.id.messageEditText)

    @After
    fun endProcess() = AppRun.endProcess()

    /** The signed-in user's home, on the Create tab once its greeting is typed out. */
    private fun createTab(email: String) {
        AppRun.signedIn(email)
        activity = AppRun.launch().get()
        assertTrue(AppRun.settleOn(activity, AppRun.home))
        // Index 2 is the Create tab, the third of home's tabs.
        tabs.getTabAt(2)!!.select()
        // The greeting is typed out over time, so the chat must hold exactly that one complete
        // line.
        assertTrue(AppRun.settle { chat == listOf(GREETING) })
    }

    /** Types [text] and sends it, then lets the chat answer until [done]. */
    private fun send(text: String, done: () -> Boolean = { true }): Boolean {
        box.setText(text)
        activity.findViewById<View>(R.id.sendButton).performClick()
        // With the default done, settle returns after its first pass, because { true } holds at
        // once.
        return AppRun.settle(done = done)
    }

    private fun replied(text: String) = chat.lastOrNull() == text

    @Test
    fun anIdeaConfirmedInTheChatIsMadeIntoANewBitInYourBits() {
        createTab("maker@example.com")
        val labels = mutableSetOf<String>()
        // Every text the status label takes is collected, since progress messages can replace each
        // other between two checks.
        activity.findViewById<TextView>(R.id.status_label).doAfterTextChanged { labels.add(it.toString()) }
        assertTrue(send("a knight who saves a dragon") { replied(CONFIRM) })
        // Confirming with yes must switch home to tab 0, Your Bits, where the new bit later
        // appears.
        assertTrue(send("yes") { tabs.selectedTabPosition == 0 })

        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == READY })
        assertTrue(labels.containsAll(listOf("Creating chapters...", "Creating background music...")))
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
        // There must be exactly one notification, and its android.text extra must hold the ready
        // text.
        assertEquals(READY, notifications.single().extras.getString("android.text"))
        assertTrue(AppRun.settle { "A Knight Who Saves" in AppRun.visibleTexts(activity.findViewById(R.id.list_yourbits)) })
        // Once the bit is listed, the progress container must no longer be shown.
        assertFalse(activity.findViewById<View>(R.id.progressContainer).isShown)
    }

    @Test
    fun theChatRefusesShortOrBlankIdeasHintsAtYesOrEditAndGoesOnAfterAnEdit() {
        createTab("rules@example.com")
        // A short idea and a blank one each get a toast and no chat reply, so there are two toasts
        // and the chat keeps only the greeting.
        send("cat")
        send("    ")
        assertEquals(2, ShadowToast.shownToastCount())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry but our AI Assistant seems a bit confused."))
        assertEquals(listOf(GREETING), chat)

        assertTrue(send("a ghost in a castle") { replied(CONFIRM) })
        // An answer other than yes or edit gets a hint, while edit puts the last idea back into
        // the box to be changed.
        assertTrue(send("maybe") { replied("The possible answers should be either 'Yes', or 'Edit'.") })
        send("edit")
        assertEquals("a ghost in a castle", box.text.toString())
        assertTrue(send("a ghost in a big castle") { replied(CONFIRM) })
        assertTrue(send("yes") { tabs.selectedTabPosition == 0 })
    }

    companion object {
        /**
         * Texts the app shows, compared exactly.
         */
        const val GREETING = "Hello, I'm GCAI, and I'm here to help you make your story game! What story do you want to tell?"
        const val CONFIRM = "To confirm your story details, type Yes or to make changes, type Edit."
        const val READY = "Your story game is ready. Go to Your Bits to play it."

        @BeforeClass @JvmStatic
        fun startServer() { AppRun.server }
    }
}
