/*
 * Runs the Explore screen: a two-column grid that chains a category row, an "Explore All" title
 * and a paged feed of global bits, plus a second grid for search results that takes the feed's
 * place while the view model's search flag is true. The adapters belong to the fragment, and each
 * new view attaches them again, while all data comes from the activity-scoped view models. Tapping
 * a bit either starts a free download behind a progress dialog or, for a priced bit, checks the
 * player's gems first and asks for confirmation. MainActivity.openFlag acts as a shared gate: a
 * click clears it, and the dialog buttons set it again.
 */
package com.renletor.bbworld.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.ExperimentalPagingApi
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.renletor.bbworld.databinding.FragmentExploreBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitType
import com.renletor.bbworld.models.domain.Category
import com.renletor.bbworld.ui.activities.MainActivity
import com.renletor.bbworld.ui.adapters.CategoryAdapter
import com.renletor.bbworld.ui.adapters.GlobalBitAdapter
import com.renletor.bbworld.ui.adapters.OwnedBitAdapter
import com.renletor.bbworld.ui.adapters.TitleAdapter
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.listeners.BitPositioner
import com.renletor.bbworld.ui.dialogs.BBWorldDialog
import com.renletor.bbworld.ui.dialogs.CustomProgressDialog
import com.renletor.bbworld.ui.dialogs.DialogType
import com.renletor.bbworld.ui.utils.AdapterItemViewTypes
import com.renletor.bbworld.ui.utils.ItemOffsetDecoration
import com.renletor.bbworld.ui.utils.SpaceItemDecoration
import com.renletor.bbworld.ui.utils.generateShareLink
import com.renletor.bbworld.ui.utils.genericErrorToast
import com.renletor.bbworld.viewmodels.ExploreViewModel
import com.renletor.bbworld.viewmodels.HomeViewModel
import com.renletor.bbworld.viewmodels.WorkState
import com.renletor.bbworld.viewmodels.events.EventObserver
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ExploreFragment : Fragment(), BitClickListener {

    private lateinit var binding: FragmentExploreBinding
    /**
     * Lazy, because requireContext() throws before the fragment is attached. One dialog serves
     * every download this fragment starts.
     */
    private val progressDialog: CustomProgressDialog by lazy {
        CustomProgressDialog(requireContext())
    }

    /**
     * sharedViewModel scopes both view models to the host activity, so their LiveData keep values
     * when this view is destroyed and rebuilt.
     */
    private val homeViewModel by sharedViewModel<HomeViewModel>()
    private val exploreViewModel by sharedViewModel<ExploreViewModel>()

    /**
     * Created with the fragment, not the view, so loaded items and paging state outlast view
     * recreation.
     */
    private val categoryAdapter = CategoryAdapter(this)
    internal val globalAllBitAdapter = GlobalBitAdapter(Picasso.get(), this)
    private val searchBitAdapter = OwnedBitAdapter(Picasso.get(), this, OwnedBitAdapter.UsedClassType.SEARCH_BITS)

    companion object {
        private const val TAG = "ExploreFragment"
        fun newInstance(): ExploreFragment {
            return ExploreFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExploreBinding.inflate(inflater, container, false)
        return binding.root
    }

    @ExperimentalPagingApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeExploreFeed()
        initializeSearchList()

        exploreViewModel.scrollToTopEvent.observe(viewLifecycleOwner, EventObserver {
            binding.exploreFeedRecyclerView.smoothScrollToPosition(0)
        })

        // A null value is skipped, so visibility stays as laid out until the flag is first set.
        // True hides the whole refreshable feed and shows the search grid.
        exploreViewModel.showSearchGameResult.observe(viewLifecycleOwner) {
            it ?: return@observe
            if (it) {
                binding.swipeRefreshLayout.isVisible = false
                binding.rcExploreSearch.isVisible = true
            } else {
                binding.swipeRefreshLayout.isVisible = true
                binding.rcExploreSearch.isVisible = false
            }
        }
        exploreViewModel.searchBitsResult.observe(viewLifecycleOwner) {
            it ?: return@observe
            searchBitAdapter.submitList(it)
            // Clearing the value after use stops a rebuilt view's observer from submitting the
            // same results again. The null this posts is caught by the check above.
            exploreViewModel.searchBitsResult.value = null
        }
        // Every progress update moves the dialog. Only CATEGORY bits go to the category row; every
        // other type goes to the paged feed. The search adapter never receives progress.
        exploreViewModel.downloadProgress.observe(viewLifecycleOwner) { info ->
            progressDialog.setPercent(info.progress)
            when (info.bit.bitType) {
                BitType.CATEGORY -> {
                    categoryAdapter.setProgress(info)
                }
                else -> globalAllBitAdapter.setProgress(info)
            }
        }

        // NONE marks a finished load. It hides the bar and asks the view model to scroll, which
        // comes back through scrollToTopEvent above.
        exploreViewModel.loadState.observe(viewLifecycleOwner) {
            it ?: return@observe
            when (it) {
                WorkState.NONE -> {
                    binding.progressBar.visibility = View.GONE
                    exploreViewModel.scrollToTop()
                }
                WorkState.ERROR -> {
                    binding.progressBar.visibility = View.GONE
                    genericErrorToast()
                }
                WorkState.LOADING -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is stopped at once. The paged feed reloads through its own
            // adapter, and everything else reloads through refreshAll().
            binding.swipeRefreshLayout.isRefreshing = false
            globalAllBitAdapter.refresh()
            exploreViewModel.refreshAll()
        }
        // Any emitted value, true or false, closes the progress dialog.
        exploreViewModel.isDownloadCompleted.observe(viewLifecycleOwner) {
            progressDialog.stop()
        }
    }

    private fun initializeSearchList() {
        // No span lookup is set, so every search item takes one of the two columns.
        val manager = GridLayoutManager(requireContext(), 2)
        manager.orientation = GridLayoutManager.VERTICAL
        binding.rcExploreSearch.addItemDecoration(ItemOffsetDecoration())
        binding.rcExploreSearch.adapter = searchBitAdapter
        binding.rcExploreSearch.layoutManager = manager
    }

    @ExperimentalPagingApi
    private fun initializeExploreFeed() {
        val listTitle = listOf("Explore All")
        val titleAdapter = TitleAdapter()

        titleAdapter.submitList(listTitle)
        val config = ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .build()

        // The order is categories, then the title, then the paged bits. With isolateViewTypes
        // false, ConcatAdapter passes each child's own view type through unchanged. The span
        // lookup below depends on that to map a type to its width; with isolation on,
        // ConcatAdapter would hand out remapped types instead.
        val concatAdapter = ConcatAdapter(config,
            categoryAdapter,
            titleAdapter,
            globalAllBitAdapter)

        val manager = GridLayoutManager(requireContext(), 2)
        manager.orientation = GridLayoutManager.VERTICAL
        // For example, a title row whose type maps to span 2 fills the full width, and a bit
        // mapped to span 1 takes half.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return AdapterItemViewTypes.getSpanSize(concatAdapter.getItemViewType(position))
            }
        }
        binding.exploreFeedRecyclerView.adapter = concatAdapter
        binding.exploreFeedRecyclerView.layoutManager = manager
        binding.exploreFeedRecyclerView.addItemDecoration(SpaceItemDecoration(50))

        exploreViewModel.categories.observe(viewLifecycleOwner) {
            it ?: return@observe
            // A copy: the LiveData hands its same list again to the next view's observer.
            val categories = it.toMutableList()
            // With [A, B, C, D] the result is [C, A, B, D]. Lists of fewer than three items are
            // shown in their given order.
            if (categories.size >= 3) {
                // Move the third category to the front of the list
                val category = categories[2]
                categories.removeAt(2)
                categories.add(0, category)
            }
            categoryAdapter.submitList(categories)
        }
        // One collector a view: it ends with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            exploreViewModel.fetchGlobalBits().collectLatest {
                globalAllBitAdapter.submitData(it)
            }
        }
    }

    override fun onClick(bit: Bit, position: BitPositioner) {
        Log.d(TAG, "on click")
        // The gate stays false while a dialog is open, so repeated taps do nothing. If no player
        // is loaded yet, the gate is reopened so a later tap can try again.
        if (MainActivity.openFlag) {
            MainActivity.openFlag = false

            // A price of 0 means free. Otherwise, a price of 5 with 3 gems leads to the
            // get-more-gems dialog, and 5 gems or more leads to the confirm dialog.
            if (bit.bitPrice != 0) {
                homeViewModel.player.value?.let {
                    if (it.gems >= bit.bitPrice) {
                        enoughGemsToPlayDialog(bit, position)
                    } else {
                        getMoreGemsDialog()
                    }
                } ?: run { MainActivity.openFlag = true }
            } else {
                // The download lands in the app's internal files directory, and
                // isDownloadCompleted closes this dialog.
                progressDialog.start(bit.displayName)
                val downloadFolder = requireContext().filesDir.absolutePath
                homeViewModel.downloadBit(bit, position, downloadFolder)
            }
        }
    }

    private fun getMoreGemsDialog() {
        BBWorldDialog.create(
            dialog = DialogType.ConfirmWithSubTitle(
                context = requireContext(),
                listener = object : BBWorldDialog.DialogClickListener {

                    // The cast requires this fragment to be hosted as a child of HomeFragment; any
                    // other parent throws.
                    override fun onYesClicked(dialog: Dialog) {
                        (parentFragment as HomeFragment).callFABAction()
                        dialog.dismiss()
                        MainActivity.openFlag = true
                    }

                    override fun onNoClicked(dialog: Dialog) {
                        dialog.dismiss()
                        MainActivity.openFlag = true
                    }
                }
            )
        )
    }

    private fun enoughGemsToPlayDialog(bit: Bit, position: BitPositioner) {
        BBWorldDialog.create(
            dialog = DialogType.ConfirmWithTitle(
                context = requireContext(),
                title = "This Bit costs ${bit.bitPrice} Gems to play.",
                listener = object : BBWorldDialog.DialogClickListener {
                    // Confirming downloads into the same internal folder as the free path. The
                    // gate is reopened whichever button is pressed.
                    override fun onYesClicked(dialog: Dialog) {
                        val downloadFolder = requireContext().filesDir.absolutePath
                        homeViewModel.downloadBit(bit, position, downloadFolder)
                        dialog.dismiss()
                        MainActivity.openFlag = true
                    }

                    override fun onNoClicked(dialog: Dialog) {
                        dialog.dismiss()
                        MainActivity.openFlag = true
                    }
                }
            )
        )
    }

    /**
     * Returning true consumes the long press, so no default long-click handling follows.
     */
    override fun onLongClick(bit: Bit): Boolean {
        Log.d(TAG, "on long click")
        return true
    }

    override fun onDeleteClick(bit: Bit) {
        Log.d(TAG, "on delete click")
    }

    override fun onSubmitClick(bit: Bit) {
        // Nothing to do here
    }

    override fun onFavoriteClick(bit: Bit) {
        Log.d(TAG, "on favorite click")
    }

    override fun onShareClick(bit: Bit) {
        // Builds a share link for the tapped bit.
        generateShareLink(bit)
    }
}
