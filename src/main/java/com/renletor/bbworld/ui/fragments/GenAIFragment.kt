/*
 * Runs a scripted chat in which the user types a story idea, confirms it with Yes or goes back
 * with Edit, and then hands the text to the story game view model to start a background job. The
 * private step field drives the flow: the send button routes text by step, and the adapter's
 * onAnimationCompletion callback moves the step on and opens the keyboard for the next answer. The
 * messages list is shared with ChatAdapter, so each change is followed by a notify call. LiveData
 * observers pass job progress, errors and completion to a parent HomeFragment, and onResume
 * chooses between offering a restore, showing a busy message, or greeting.
 */
package com.renletor.bbworld.ui.fragments

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.FragmentGenaiBinding
import com.renletor.bbworld.models.Message
import com.renletor.bbworld.ui.adapters.ChatAdapter
import com.renletor.bbworld.ui.adapters.UserChatAdapterListener
import com.renletor.bbworld.ui.utils.generalMessage
import com.renletor.bbworld.utils.LocalNotification
import com.renletor.bbworld.utils.MixPanelEvents
import com.renletor.bbworld.utils.MixPanelManager
import com.renletor.bbworld.viewmodels.StoryGameManagerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers itself as the UserChatAdapterListener of its own ChatAdapter, so the adapter calls
 * back into onAnimationCompletion.
 */
class GenAIFragment : Fragment(), UserChatAdapterListener {

    /**
     * Last story text accepted from the user. It prefills the box on Edit, goes into the analytics
     * payload and is the text passed to navigateToYourBits; clear sets it back to null.
     */
    private var userInput: String? = null
    /**
     * Position in the chat flow. Normal path: Initial, UserInput, AIConfirmation, UserResponse,
     * Submission, then back to Initial through clear.
     */
    private var step: CYOAStep = CYOAStep.Initial
    /**
     * The same list instance is given to every ChatAdapter built here, and the adapter reads it
     * directly, so each change needs a notify call or the view goes out of sync.
     */
    private val messages: MutableList<Message> = mutableListOf()
    private lateinit var chatAdapter: ChatAdapter
    /**
     * Set in onCreateView; as a lateinit it throws if read before that.
     */
    internal lateinit var binding: FragmentGenaiBinding

    //Koin
    private val viewModel: StoryGameManagerViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentGenaiBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again each time the view is recreated.
        this.subscribeToStoryGameEvents()

        // initialStep later replaces this adapter with a new one over the same list.
        chatAdapter = ChatAdapter(messages, this)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = chatAdapter

        val sendButton = view.findViewById<ImageButton>(R.id.sendButton)
        val messageEditText = view.findViewById<EditText>(R.id.messageEditText)

        listenEditTextEvents()

        // The box is cleared on every press, but the text is used only in UserInput or
        // UserResponse; in any other step, such as AIConfirmation before the animation callback
        // moves on, it is dropped.
        sendButton.setOnClickListener {
            val text = messageEditText.text.toString()
            messageEditText.text.clear()
            if (step == CYOAStep.UserInput) {
                // After the blank check only length matters: "cats" (4 characters) is accepted,
                // while "cat" is rejected and the help message is shown instead.
                val isTextInputValid =
                    !(text.isNullOrBlank() ||
                            text.length <= 0 || text.length <= 3)

                if (isTextInputValid) {
                    handleUserInput(text)
                } else {
                    generalMessage(
                        "Sorry but our AI Assistant seems a bit confused. Enter your story again with some more details."
                    )
                }
            } else if (step == CYOAStep.UserResponse) {
                handleUserResponse(text)
            }
            // Scroll to the bottom after sending a message
            if (messages.size > 1) {
                // Skipped while the list holds one message or none.
                binding.recyclerView.smoothScrollToPosition(messages.size - 1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends an analytics event on every resume, not only the first.
        MixPanelManager.getInstance().postEvent(MixPanelEvents.genAIEnter, null)
        // A reload request wipes both the job state and the chat, and the flag is reset so this
        // happens once per request.
        if (viewModel.shouldReloadUI()) {
            viewModel.clean()
            clear()
            viewModel.setCleanUI(false)
        }
        // Order matters: the restore prompt appears only when no job is running, a running job
        // blocks a new chat, and only after both checks is the greeting added, and only in
        // Initial, so returning mid-chat keeps the conversation.
        if (!viewModel.isAJobInProgress() && viewModel.canRestoreAGame()) {
            this.showRestoreAlertDialog()
            return
        } else if (viewModel.isAJobInProgress()) {
            generalMessage(
                "The Gamecraft AI is busy creating your previous game, please wait for it to complete before starting a new one."
            )
            return
        }

        if (step == CYOAStep.Initial)
            initialStep()
    }

    override fun onPause() {
        super.onPause()
        MixPanelManager.getInstance().postEvent(MixPanelEvents.genAIExit, null)
        // Leaving during Submission wipes the chat and sets step to Initial, so a later animation
        // callback takes the Initial branch instead of navigating.
        if (step == CYOAStep.Submission)
            clear()
    }

    private fun listenEditTextEvents() {
        // Focus gain and a click both scroll to the last item after 500 ms. With 3 items the
        // target is 2; with 0 items, -1 is raised to 0; with no adapter it is 0.
        binding.messageEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                GlobalScope.launch(Dispatchers.Main) {
                    // Delay for 500 milliseconds on the Main thread (allows keyboard UI to configure)
                    delay(500)
                    // Scroll down the RecyclerView to the bottom
                    binding.recyclerView.smoothScrollToPosition(
                        binding.recyclerView.adapter?.let { (it.itemCount - 1).coerceAtLeast(0) } ?: 0
                    )
                }
            }
        }

        binding.messageEditText.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                // Delay for 500 milliseconds on the Main thread (allows keyboard UI to configure)
                delay(500)
                // Scroll down the RecyclerView to the bottom
                binding.recyclerView.smoothScrollToPosition(
                    binding.recyclerView.adapter?.let { (it.itemCount - 1).coerceAtLeast(0) } ?: 0
                )
            }
        }
    }

    /**
     * Builds a new adapter over the shared list, appends the greeting as an incoming message and
     * moves to UserInput. The list is not emptied here, so earlier messages stay above the
     * greeting.
     */
    internal fun initialStep() {

        chatAdapter = ChatAdapter(messages, this)
        binding.recyclerView.adapter = chatAdapter

        val aiMessage = Message()
        aiMessage.isIncoming = true
        aiMessage.text =
            "Hello, I'm GCAI, and I'm here to help you make your story game! What story do you want to tell?"
        messages.add(aiMessage)
        chatAdapter.notifyItemInserted(messages.size - 1)
        step = CYOAStep.UserInput
    }

    private fun showRestoreAlertDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Restore?")
        builder.setMessage("There is an incomplete Story Game saved, do you wish to complete the process or Cancel it?")

        // Continue restores the saved job through the view model, then switches the parent
        // HomeFragment to its bits view; requireParentFragment throws if there is no parent
        // fragment.
        builder.setPositiveButton("Continue") { dialog, which ->
            this.restore()
            val fragment = this.requireParentFragment()
            if (fragment is HomeFragment) {
                fragment.switchToMyBits()
            }
        }

        // Cancel drops the saved job through clean and then shows the greeting.
        builder.setNegativeButton("Cancel") { dialog, which ->
            GlobalScope.launch(Dispatchers.Main) {
                viewModel.clean()
                initialStep()
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun restore() {
        this.viewModel.restore()
    }

    private fun subscribeToStoryGameEvents() {
        // Any clearUI event resets the chat; its value is ignored.
        this.viewModel.clearUI.observe(viewLifecycleOwner) {
            clear()
        }
        this.viewModel.updateProgress.observe(viewLifecycleOwner) { progress ->
            val fragment = this.requireParentFragment()
            if (fragment is HomeFragment) {
                fragment.updateStoryGameProgress(progress)
            }
        }
        // The error flag is set on the view model before either branch runs.
        this.viewModel.failedWithError.observe(viewLifecycleOwner) { message ->
            this.viewModel.hasError = true
            // The 401 flag is reset first, so a later error takes the plain branch. This path
            // shows the upgrade dialog, reports -2 and cancels the job; any other error shows the
            // message and reports -1 without cancelling.
            if (this.viewModel.gotA401Error) {
                this.viewModel.gotA401Error = false
                this.showUpgradeDialog(message)
                val fragment = this.requireParentFragment()
                (fragment as? HomeFragment)?.updateStoryGameProgress(-2)
                this.viewModel.cancelTheJob()
            } else {
                generalMessage(message)
                val fragment = this.requireParentFragment()
                (fragment as? HomeFragment)?.updateStoryGameProgress(-1)
            }
        }
        // Only a true value notifies and clears the chat, but 999 is reported to the parent for
        // both true and false.
        this.viewModel.completedSuccessfully.observe(viewLifecycleOwner) {
            if (it) {
                this.showNotification()
                this.viewModel.clean()
                clear()
            }
            val fragment = this.requireParentFragment()
            (fragment as? HomeFragment)?.updateStoryGameProgress(999)
        }
    }

    private fun showNotification() {
        generalMessage("Your story game is ready. Go to Your Bits to play it.")
        // Skipped when the fragment has no context. The channel is created before sending, with
        // the same id "storyGameReadyToPlay".
        this.context?.let {
            val notificationManager = LocalNotification()
            notificationManager.createNotificationChannel(
                context = it,
                "storyGameReadyToPlay",
                "Story Games",
                "Story game is ready to play"
            )
            notificationManager.sendLocalNotification(
                context = it,
                "storyGameReadyToPlay",
                "Gamecraft World",
                "Your story game is ready. Go to Your Bits to play it."
            )
        }
    }

    private fun showUpgradeDialog(message: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("")
        builder.setMessage("Thanks for trying out our AI StoryGame Feature!  Subscribers to Gamecraft get all kinds of cool perks, including expanded limits in Gamecraft World! Visit gamecraft.example to learn more today!")

        // Opens the URL from the upgrade_url string resource in a viewing activity; if no app
        // handles it, the exception is logged under TAG and nothing else happens.
        builder.setPositiveButton("Upgrade") { _, _ ->
            val url = getString(R.string.upgrade_url)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                this.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, e.message.toString())
            }
        }

        builder.setNegativeButton("Dismiss") { _, _ ->
            // Handle the negative button click if needed
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Empties the list, so the whole adapter is refreshed rather than single items; step returns
     * to Initial and the stored text is dropped. No greeting is added here; onResume adds it later
     * when step is Initial.
     */
    private fun clear() {
        messages.clear()
        chatAdapter.notifyDataSetChanged()
        step = CYOAStep.Initial
        userInput = null
    }

    /**
     * Adds the text as an outgoing message, stores it in userInput, moves to AIConfirmation and
     * appends the confirmation prompt. The move to UserResponse comes later, from
     * onAnimationCompletion.
     */
    private fun handleUserInput(text: String) {
        // Handle user input, set step and userInput accordingly
        val aiMessage = Message()
        aiMessage.text = text
        aiMessage.isIncoming = false
        messages.add(aiMessage)

        step = CYOAStep.AIConfirmation
        userInput = aiMessage.text

        chatAdapter.notifyItemInserted(messages.size - 1)

        userHasSubmittedInput()
    }

    private fun handleUserResponse(text: String) {
        // Handle user response based on their input
        val aiMessage = Message()
        aiMessage.isIncoming = false

        // The flag is false for blank input or any casing of "yes", and false leads to submission.
        // For example, "YES" or "" submit, "Edit" returns to UserInput, and "maybe" gets the
        // reminder.
        val isUserResponseValid =
            !(text.isNullOrBlank() || text.lowercase() == "yes" || text.length == 0)
        if (!isUserResponseValid) {
            // The chat always shows "Yes" for a confirmation, whatever was typed.
            aiMessage.text = "Yes"
            step = CYOAStep.Submission
            val messageData = hashMapOf<String, String>()
            var userResponse = text
            // Only empty input is logged as "Yes"; blank but non-empty input such as two spaces is
            // logged as typed.
            if (text.isEmpty()) {
                userResponse = "Yes"
            }
            messageData.put(
                "genai_question",
                "Hello, I'm GCAI, and I'm here to help you make your story game! What story do you want to tell?"
            )
            messageData.put("genai_user_response", if (userInput != null) userInput!! else "")
            messageData.put("genai_skipped", userResponse)
            MixPanelManager.getInstance().postEvent(MixPanelEvents.genAIPrompt, messageData)
        } else if (text.lowercase() == "edit") {
            aiMessage.text = "Edit"
            step = CYOAStep.UserInput
            // Puts the stored story back in the box so it can be changed rather than retyped.
            binding.messageEditText.setText(userInput)
            this.showKeyboard()
        } else {
            // Sent as an incoming assistant message, and the step stays UserResponse so the next
            // answer is checked again.
            aiMessage.text = "The possible answers should be either 'Yes', or 'Edit'."
            aiMessage.isIncoming = true
            step = CYOAStep.UserResponse
            this.showKeyboard()
        }

        messages.add(aiMessage)

        chatAdapter.notifyItemInserted(messages.size - 1)

        // Only after a confirmation: the closing assistant message follows the user's "Yes".
        if (step == CYOAStep.Submission)
            this.createFinalResponse()
    }

    private fun userHasSubmittedInput() {
        // Send a predefined response after user input
        val aiMessage = Message()
        aiMessage.isIncoming = true
        aiMessage.text = "To confirm your story details, type Yes or to make changes, type Edit."

        messages.add(aiMessage)
        chatAdapter.notifyItemInserted(messages.size - 1)
    }

    private fun createFinalResponse() {
        // Send a final response
        val aiMessage = Message()
        aiMessage.isIncoming = true
        aiMessage.text =
            "Great! Enjoy playing other games while I create yours in the background. Keep the app open for the process to complete quickly."

        messages.add(aiMessage)
        chatAdapter.notifyItemInserted(messages.size - 1)
    }

    /**
     * Called through the listener interface. It re-enables the text box first. AIConfirmation to
     * UserResponse and Initial to UserInput are the only step changes here; Submission disables
     * input and starts the delayed navigation.
     */
    override fun onAnimationCompletion() {
        binding.messageEditText.isEnabled = true
        // Handle actions when animation completes
        when (step) {
            CYOAStep.Initial -> {
                // Handle initial step
                step = CYOAStep.UserInput
                this.showKeyboard()
            }

            CYOAStep.UserInput -> {
                // Handle user input step
                this.showKeyboard()
            }

            CYOAStep.AIConfirmation -> {
                // Handle AI confirmation step
                step = CYOAStep.UserResponse
                this.showKeyboard()
            }

            CYOAStep.UserResponse -> {
                // Handle user response step
                this.showKeyboard()
            }

            CYOAStep.Submission -> {
                this.hideKeyboard()
                // Handle submission step
                binding.recyclerView.smoothScrollToPosition(messages.size - 1)
                // Navigation happens only when a story text exists. The value is taken before the
                // 2000 ms wait, so a clear() during the wait does not change what is sent. The wait
                // ends with the fragment.
                this.userInput?.let {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Wait 2 seconds on the Main thread before navigating
                        delay(2000)
                        // Navigate the user to the job screen
                        this@GenAIFragment.navigateToYourBits(userInput = it)
                    }
                }
            }
        }
    }

    /**
     * Starts the job with the given text, clears the chat and then switches the parent
     * HomeFragment to its bits view.
     */
    internal fun navigateToYourBits(userInput: String) {
        viewModel.start(userInput)
        clear()
        val fragment = this.requireParentFragment()
        if (fragment is HomeFragment) {
            fragment.switchToMyBits()
        }
    }

    /**
     * Enables the controls and moves focus before asking for the keyboard. With no context, the
     * cast of null fails and the catch logs it, so enabling and focus still happen but no scroll
     * is scheduled.
     */
    private fun showKeyboard() {
        binding.messageEditText.isEnabled = true
        binding.sendButton.isEnabled = true
        binding.messageEditText.requestFocus()
        try {
            val imm =
                this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.messageEditText, InputMethodManager.SHOW_IMPLICIT)
            GlobalScope.launch(Dispatchers.Main) {
                // Delay for 500 milliseconds on the Main thread (allows keyboard UI to configure)
                delay(500)
                // Scroll down the RecyclerView to the bottom
                binding.recyclerView.smoothScrollToPosition(
                    binding.recyclerView.adapter?.let { (it.itemCount - 1).coerceAtLeast(0) } ?: 0
                )
            }
        } catch (e: Exception) {
            Log.d("", e.toString())
        }
    }

    /**
     * Disables both controls before hiding the keyboard, so they stay disabled even if the hide
     * call fails; the 0 passes no extra flags.
     */
    private fun hideKeyboard() {
        binding.messageEditText.isEnabled = false
        binding.sendButton.isEnabled = false
        try {
            val imm =
                this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (e: Exception) {
            Log.d("", e.toString())
        }
    }

    /**
     * TAG labels the log entry in the upgrade dialog, and newInstance creates the fragment with no
     * arguments.
     */
    companion object {
        private const val TAG = "GenAIFragment"
        fun newInstance() = GenAIFragment()
    }
}
