/*
 * Shows the user's owned bits in a scrolling list, with a progress panel for a story game job and
 * empty-state messages, all driven by two shared view models. onCreateView inflates the layout,
 * and onViewCreated then wires the adapter, pull-to-refresh and the cancel and retry buttons
 * before subscribeUI attaches the LiveData observers. Integer codes from storyGameProgress go to
 * handleProgress, which toggles the panel and maps each step to a percentage and a label.
 * emptyType picks one of three empty layouts. Adapter callbacks send downloads to HomeViewModel
 * and delete, favorite and submit actions to YourBitsViewModel.
 */
package com.renletor.bbworld.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.FragmentYourBitsBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.ui.adapters.OwnedBitAdapter
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.listeners.BitPositioner
import com.renletor.bbworld.ui.utils.ItemOffsetDecoration
import com.renletor.bbworld.ui.utils.generateShareLink
import com.renletor.bbworld.ui.utils.genericErrorToast
import com.renletor.bbworld.viewmodels.EmptyType
import com.renletor.bbworld.viewmodels.HomeViewModel
import com.renletor.bbworld.viewmodels.WorkCompletableState
import com.renletor.bbworld.viewmodels.WorkState
import com.renletor.bbworld.viewmodels.YourBitsViewModel
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class YourBitsFragment : Fragment(), BitClickListener {

    /**
     * Assigned in onCreateView and assigned again in onViewCreated; every later access assumes
     * onViewCreated has already run.
     */
    private lateinit var binding: FragmentYourBitsBinding
    private lateinit var bitAdapter: OwnedBitAdapter

    /**
     * Koin's sharedViewModel scopes both view models to the host activity, so any other fragment
     * in that activity that asks for them gets the same instances and the same LiveData.
     */
    private val homeViewModel: HomeViewModel by sharedViewModel()
    private val yourBitsViewModel: YourBitsViewModel by sharedViewModel()

    companion object {
        private const val TAG = "YourBitsFragment"
        fun newInstance(): YourBitsFragment = YourBitsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentYourBitsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "View created")
        super.onViewCreated(view, savedInstanceState)

        // Binds a fresh binding object to the view tree that onCreateView returned; the rest of
        // setup and every observer use this instance.
        binding = FragmentYourBitsBinding.bind(view)

        binding.listYourbits.addItemDecoration(ItemOffsetDecoration())

        bitAdapter = OwnedBitAdapter(Picasso.get(), this, OwnedBitAdapter.UsedClassType.OWN_BITS)
        binding.listYourbits.apply {
            adapter = bitAdapter
        }

        // The swipe spinner is cleared at once; loading is then shown through progressBar, which
        // the loadState observer controls.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            yourBitsViewModel.refreshAll()
        }

        // The progress panel stays hidden until the first storyGameProgress emission makes
        // handleProgress show it.
        binding.progressContainer.visibility = View.GONE
        binding.buttonsContainer.visibility = View.GONE

        // Runs only after bitAdapter is assigned, because the observers call into the adapter, and
        // a lateinit read before assignment throws.
        subscribeUI()

        // Cancel hides the panel right away instead of waiting for a progress code that hides it.
        binding.cancelButton.setOnClickListener {
            homeViewModel.handleStoryGameCancel()
            binding.progressContainer.visibility = View.GONE
            binding.buttonsContainer.visibility = View.GONE
        }

        // Hides the error buttons and shows interim text; the next progress emission rewrites both
        // the label and the visibility.
        binding.retryButton.setOnClickListener {
            homeViewModel.handleStoryGameRetry()
            binding.cancelButton.visibility = View.GONE
            binding.retryButton.visibility = View.GONE
            binding.statusLabel.text = "Retrying..."
        }

        // Ensure progress bar is set to a defined maximum
        binding.storyGameProgress.max = 100
    }



    private fun subscribeUI() {

        yourBitsViewModel.storyGameProgress.observe(viewLifecycleOwner, Observer {
            handleProgress(it)
        })

        yourBitsViewModel.downloadProgress.observe(viewLifecycleOwner) { data ->
            bitAdapter.setProgress(data)
        }

        // submitList runs its callback after the diff is applied, so the jump to the top sees the
        // new items, and clearing the flag makes it a one-time scroll.
        yourBitsViewModel.filteredBits.observe(viewLifecycleOwner, { result -> // Use the filteredBits LiveData
            result?.let {
                bitAdapter.submitList(it) {
                    if (yourBitsViewModel.shouldScrollToTop) {
                        binding.listYourbits.scrollToPosition(0)
                        yourBitsViewModel.shouldScrollToTop = false // Reset the flag
                    }
                }
                // Setting null dispatches again to this observer, which the let skips, so each
                // list is submitted once and is not replayed when the view is recreated.
                yourBitsViewModel.filteredBits.value = null // Reset filteredBits to prevent re-triggering
            }
        })

        yourBitsViewModel.emptyType.observe(viewLifecycleOwner, { result ->
            result?.let {
                when (it) {
                    EmptyType.None -> {
                        binding.layoutYourbitsNoBits.visibility = View.GONE
                    }

                    EmptyType.NoBits -> {
                        noBitsUI()
                    }

                    EmptyType.NoResults -> {
                        noResultsUI()
                    }

                    EmptyType.NoFavorites -> {
                        noFavoritesUI()
                    }
                }
            }
        })

        // This observer and the loadState observer both write progressBar, so the state emitted
        // last decides whether the bar is visible.
        homeViewModel.downloadState.observe(viewLifecycleOwner, { result ->
            result?.let {
                when (it) {
                    WorkCompletableState.LOADING -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
        })

        yourBitsViewModel.loadState.observe(viewLifecycleOwner, { result ->
            result?.let {
                when (it) {
                    WorkState.LOADING -> {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    WorkState.ERROR -> {
                        binding.progressBar.visibility = View.GONE
                        genericErrorToast()
                    }
                    WorkState.NONE -> {
                        binding.progressBar.visibility = View.GONE
                        bitAdapter.notifyDataSetChanged()
                        // Scrolls only when at least two items exist: itemCount 1 gives 0 and no
                        // scroll, itemCount 5 gives 4 and a scroll, and a null adapter falls back
                        // to 0.
                        if ((binding.listYourbits.adapter?.itemCount?.minus(1) ?: 0) > 0) {
                            binding.listYourbits.smoothScrollToPosition(0)
                        }
                    }
                }
            }
        })
    }

    /**
     * Each call first shows the panel and hides the empty-state views and buttons, then the
     * special codes override that: 999 reloads the list and hides the panel, -1 shows the error
     * text with both buttons, and -2 or 0 hide the panel.
     */
    private fun handleProgress(progress: Int) {
        binding.progressContainer.visibility = View.VISIBLE
        binding.buttonsContainer.visibility = View.VISIBLE

        binding.layoutYourbitsNoBits.visibility = View.GONE
        binding.lblYourbitsDescription.visibility = View.GONE
        binding.lblYourbitsTitle.visibility = View.GONE
        binding.learnMore.visibility = View.GONE
        binding.cancelButton.visibility = View.GONE
        binding.retryButton.visibility = View.GONE

        if (progress == 999) {
            yourBitsViewModel.refreshAll()
            binding.progressContainer.visibility = View.GONE
            binding.buttonsContainer.visibility = View.GONE
        }

        if (progress == -1) {
            binding.statusLabel.text = "An error has occurred."
            binding.cancelButton.visibility = View.VISIBLE
            binding.retryButton.visibility = View.VISIBLE
        }

        if (progress == -2) {
            binding.progressContainer.visibility = View.GONE
            binding.buttonsContainer.visibility = View.GONE
        }

        if (progress == 0) {
            binding.progressContainer.visibility = View.GONE
            binding.buttonsContainer.visibility = View.GONE
        }

        // Thirteen steps are scaled to the bar's maximum of 100 and truncated: step 6 gives 46,
        // step 12 gives 92, and -1 gives -7.
        val total = 13.0
        val percentage = ((progress.toFloat() / total) * 100.0).toInt()
        binding.storyGameProgress.progress = percentage

        // Update the status label based on progress
        when (progress) {
            // Codes without a branch, such as -1, -2 or 999, keep the label they already had,
            // which is how the error text set for -1 stays visible.
            0 -> binding.statusLabel.text = "Initializing..."
            1 -> binding.statusLabel.text = "Setting up your project..."
            in 2..3 -> binding.statusLabel.text = "Writing your game story..."
            4 -> binding.statusLabel.text = "Creating title screen..."
            5 -> binding.statusLabel.text = "Creating victory screen..."
            6 -> binding.statusLabel.text = "Creating defeat screen..."
            7 -> binding.statusLabel.text = "Creating chapters..."
            8 -> binding.statusLabel.text = "Generating icons..."
            in 9..10 -> binding.statusLabel.text = "Creating background music..."
            11 -> binding.statusLabel.text = "Finalizing..."
            12 -> binding.statusLabel.text = "Completed."
        }
    }

    /**
     * The only empty state that shows the learn-more link; the other two never set its visibility,
     * so it keeps whatever an earlier state left.
     */
    private fun noBitsUI() {
        binding.layoutYourbitsNoBits.visibility = View.VISIBLE
        binding.lblYourbitsDescription.visibility = View.VISIBLE
        binding.lblYourbitsTitle.visibility = View.VISIBLE

        binding.lblYourbitsTitle.text = binding.root.context.getString(R.string.no_bits_title)
        binding.lblYourbitsDescription.text = binding.root.context.getString(R.string.no_bits_description)

        binding.learnMore.visibility = View.VISIBLE
        // Replaces any earlier listener, so repeated NoBits emissions do not stack handlers.
        binding.learnMore.setOnClickListener {
            goToDownloadBuildbox()
        }
    }

    private fun noFavoritesUI() {
        binding.layoutYourbitsNoBits.visibility = View.VISIBLE
        binding.lblYourbitsDescription.visibility = View.VISIBLE
        binding.lblYourbitsTitle.visibility = View.VISIBLE

        binding.lblYourbitsTitle.text = binding.root.context.getString(R.string.no_favs_title)
        binding.lblYourbitsDescription.text = binding.root.context.getString(R.string.no_favs_description)
    }

    /**
     * INVISIBLE keeps the description's space in the layout. Title visibility is not set here, so
     * if handleProgress hid the title earlier, it stays hidden.
     */
    private fun noResultsUI() {
        binding.layoutYourbitsNoBits.visibility = View.VISIBLE
        binding.lblYourbitsDescription.visibility = View.INVISIBLE

        binding.lblYourbitsTitle.text = binding.root.context.getString(R.string.no_results_title)
    }


    /**
     * The app's private files directory is passed as the place the download is written to.
     */
    override fun onClick(bit: Bit, position: BitPositioner) {
        Log.d(TAG, "on click")
        homeViewModel.downloadBit(bit, position, requireContext().filesDir.absolutePath)
    }

    /**
     * Returning true consumes the long press, so no further click handling follows it.
     */
    override fun onLongClick(bit: Bit): Boolean {
        Log.d(TAG, "on long click")
        return true
    }

    override fun onDeleteClick(bit: Bit) {
        Log.d(TAG, "on delete click")
        yourBitsViewModel.deleteBit(bit)
    }

    override fun onFavoriteClick(bit: Bit) {
        Log.d(TAG, "on favorite click")
        yourBitsViewModel.favoriteBit(bit)
    }

    override fun onShareClick(bit: Bit) {
        generateShareLink(bit)
    }

    override fun onSubmitClick(bit: Bit) {
        yourBitsViewModel.submitBit(bit)
    }

    /**
     * Opens the URL from string resources in any app that handles ACTION_VIEW; when none exists,
     * the exception is only logged and the user sees nothing.
     */
    private fun goToDownloadBuildbox() {

        val url = getString(R.string.no_bit_url)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(url))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, e.message.toString())
        }
    }

}
