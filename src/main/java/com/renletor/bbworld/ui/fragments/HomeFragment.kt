/*
 * Runs the home screen: a tab pager with search, filter and favorite controls, wired to five view
 * models that Koin shares from the host activity. Once a login token is observed, any deeplink
 * arguments trigger one bit download, and an empty token sends the user to login. The download
 * state drives the progress dialog and a single navigation to the runtime screen, while per-bit
 * progress is routed to the tab view model matching the bit's type. Story game events become
 * integer progress codes forwarded to yourBitsViewModel. Toolbar search, the filter spinner and
 * the favorite button act only when the pager shows the tab they belong to.
 */
package com.renletor.bbworld.ui.fragments

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.FragmentHomeBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitType
import com.renletor.bbworld.ui.activities.MainActivity
import com.renletor.bbworld.ui.adapters.MainTabAdapter
import com.renletor.bbworld.ui.dialogs.CustomProgressDialog
import com.renletor.bbworld.ui.utils.downloadErrorToast
import com.renletor.bbworld.ui.utils.generalMessage
import com.renletor.bbworld.utils.MixPanelEvents
import com.renletor.bbworld.utils.MixPanelManager
import com.renletor.bbworld.utils.NothingSelectedSpinnerAdapter
import com.renletor.bbworld.viewmodels.ExploreViewModel
import com.renletor.bbworld.viewmodels.HomeViewModel
import com.renletor.bbworld.viewmodels.MainTabs
import com.renletor.bbworld.viewmodels.PremiumBitsViewModel
import com.renletor.bbworld.viewmodels.StoryGameManagerViewModel
import com.renletor.bbworld.viewmodels.WorkCompletableState
import com.renletor.bbworld.viewmodels.YourBitsViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.net.URLDecoder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeFragment : Fragment(), AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onCreateView; navController below is assigned in onViewCreated, so calling
     * callFABAction before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentHomeBinding
    private lateinit var navController: NavController

    /**
     * Public, unlike the other view models, so code holding this fragment can reach the shared
     * home state.
     */
    val homeViewModel by sharedViewModel<HomeViewModel>()
    private val yourBitsViewModel by sharedViewModel<YourBitsViewModel>()
    private val premiumBitsViewModel by sharedViewModel<PremiumBitsViewModel>()
    private val exploreViewModel by sharedViewModel<ExploreViewModel>()
    private val storyGameViewModel by sharedViewModel<StoryGameManagerViewModel>()


    /**
     * Stays true for the life of this fragment instance, so a token re-emitted when the view is
     * rebuilt does not start the deeplink download again.
     */
    private var usedDeeplink = false

    /**
     * Lazy because requireContext only works once the fragment is attached; the dialog is built on
     * first start, setPercent or stop.
     */
    private val progressDialog: CustomProgressDialog by lazy {
        CustomProgressDialog(requireContext())
    }

    /**
     * Blocks a second navigation if SUCCESS is delivered again. It is set just before navigating
     * and cleared in onViewCreated and onPause, so a fresh view or a resumed screen can navigate
     * once more.
     */
    private var isNavigating = false
    /**
     * bitName and bitID are both nullable; a deeplink download starts only when both are present.
     */
    private val args: HomeFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        isNavigating = false

        // LiveData replays its latest value to each new view, so this branch runs once per view
        // creation as well as on every token change.
        homeViewModel.tokenSet.observe(viewLifecycleOwner) {
            if (it.accessToken.isNullOrEmpty()) {
                Log.d(TAG, "Token is null/empty - returning to login screen")
                navController.navigate(R.id.action_homeFragment_to_loginFragment)
                // The story game job is cancelled on logout so it does not keep running for a
                // signed-out user.
                storyGameViewModel.cancelTheJob()

            } else {
                if (args.bitName != null && args.bitID != null && !usedDeeplink) {
                    // The non-null assertions hold because both arguments were checked on the line
                    // above; args is a delegated property, so Kotlin cannot smart-cast it.
                    val bitToDownload = Bit(args.bitID!!, args.bitName!!)
                    showProgressDialog()
                    // The app's private files directory is passed as the download's parent
                    // directory.
                    val parentDir: String = requireContext().filesDir.absolutePath
                    homeViewModel.downloadBit(bitToDownload, null, parentDir)
                    usedDeeplink = true

                }
            }
        }

        setUpTabs()

        // Both info requests are issued again each time the view is created, for example after
        // returning from the runtime screen.
        homeViewModel.getGameInfoCall()
        homeViewModel.getGamePlayerCall()

        // Retry and restore are handled the same way: the job is restored and the ordinal of its
        // current step is sent as progress.
        homeViewModel.retryStoryGame.observe(viewLifecycleOwner) {
            storyGameViewModel.restore()
            updateStoryGameProgress(this.storyGameViewModel.currentStep.ordinal)
        }

        homeViewModel.cancelStoryGame.observe(viewLifecycleOwner) {
            storyGameViewModel.cancelTheJob()
            updateStoryGameProgress(0)
        }

        homeViewModel.restoreStoryGame.observe(viewLifecycleOwner) {
            storyGameViewModel.restore()
            updateStoryGameProgress(this.storyGameViewModel.currentStep.ordinal)
        }

        // NONE and LOADING change nothing here; only SUCCESS and ERROR close the progress dialog.
        homeViewModel.downloadState.observe(viewLifecycleOwner) {
            when (it) {
                WorkCompletableState.NONE -> {}
                WorkCompletableState.LOADING -> {}
                WorkCompletableState.SUCCESS -> {
                    progressDialog.stop()
                    exploreViewModel.setDownloadCompleted(true)
                    if (!isNavigating) {
                        // When no bit and location pair is stored, SUCCESS only closes the dialog
                        // and marks the download done, with no navigation.
                        homeViewModel.downloadBitAndLocation?.let { model ->
                            Log.d(TAG, "attempt to navigate to ")
                            // The arguments are the bit id, display name, download location (the
                            // pair's second value), the bit type's ordinal, price and runtime.
                            val action = HomeFragmentDirections.actionHomeFragmentToRuntimeActivity(
                                model.first.id,
                                model.first.displayName,
                                model.second,
                                model.first.bitType.ordinal,
                                model.first.bitPrice,
                                model.first.runtime
                            )
                            // Reset
                            homeViewModel.downloadBitAndLocation = null
                            // Clearing the pair and the state before navigating means that when
                            // this view is rebuilt and the observer receives the latest value
                            // again, it gets NONE instead of a stale SUCCESS.
                            homeViewModel.downloadState.value = WorkCompletableState.NONE

                            // Bits that are not OWNED report a play through the view model; owned
                            // bits post a MixPanel playBit event tagged as "My Bit".
                            if (model.first.bitType != BitType.OWNED) {
                                homeViewModel.reportPlayForBit(model.first.id)
                            } else {
                                MixPanelManager.getInstance().postEvent(MixPanelEvents.playBit, hashMapOf(
                                            "bit_id" to model.first.id,
                                     "Type" to "My Bit"))
                            }

                            homeViewModel.updateBitPlayTime(model.first.id)

                            // Set before navigate so a SUCCESS delivered during the transition is
                            // ignored.
                            isNavigating = true
                            navController.navigate(action)
                        }
                    }
                }
                WorkCompletableState.ERROR -> {
                    // The error path clears the dialog and reports the download as not completed
                    // to the explore view model before showing the toast.
                    MainActivity.openFlag = true
                    progressDialog.stop()
                    exploreViewModel.setDownloadCompleted(false)
                    downloadErrorToast()
                }
            }
        }

        // Each progress item goes to one list owner by bit type: OWNED to your bits, PREMIUM to
        // premium, and any other type to explore.
        homeViewModel.downloadProgressList.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it.bit.bitType) {
                    BitType.OWNED -> {
                        yourBitsViewModel.updateDownloadProgress(it)
                    }
                    BitType.PREMIUM -> {
                        premiumBitsViewModel.updateDownloadProgress(it)
                    }
                    else -> {
                        exploreViewModel.updateDownloadProgress(it)
                    }
                }
            }
        }

        // The overall download percentage feeds the single progress dialog opened for deeplink
        // downloads.
        homeViewModel.downloadProgressGlobal.observe(viewLifecycleOwner) {
            progressDialog.setPercent(it)
        }

        yourBitsViewModel.showFavoriteBits.observe(viewLifecycleOwner) {
            // context can be null once the fragment is detached, in which case the icon is left
            // unchanged.
            context?.apply {
                val drawable = AppCompatResources.getDrawable(this, if (it) R.drawable.star_filterselected else R.drawable.star_default)
                binding.lyHomeSearchContainer.imgHomeToolbarFav.setImageDrawable(drawable)
            }
        }

        binding.lyHomeSearchContainer.edHomeToolbarSearch.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Typing reaches yourBitsViewModel only while YourBits is the current page; on any
            // other page the text is ignored.
            override fun afterTextChanged(text: Editable?) {
                text?.let {
                    val tabType = MainTabs.get(binding.vpHome.currentItem)
                    if (tabType == MainTabs.YourBits) yourBitsViewModel.search(text.toString())
                }
            }
        })

        binding.edGlobalToolbarSearch.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Searches explore games only while Explore is the current page.
            override fun afterTextChanged(text: Editable?) {
                text?.let {
                    val tabType = MainTabs.get(binding.vpHome.currentItem)
                    if (tabType == MainTabs.Explore) exploreViewModel.searchGame(text.toString())
                }
            }
        })

        val adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.filter_array,
            R.layout.spinner_item_selected
        )
        // The resource adapter is wrapped in NothingSelectedSpinnerAdapter, given a separate
        // layout for its nothing-selected view.
        binding.lyHomeSearchContainer.spHomeToolbar.adapter = NothingSelectedSpinnerAdapter(
            adapter,
            R.layout.spinner_nothing_selected,
            requireContext()
        )
        binding.lyHomeSearchContainer.spHomeToolbar.onItemSelectedListener = this
        // Acts only on the YourBits page: it toggles favorites, then resets the spinner to
        // position 0 and, if a filter is set, selects the filter's value plus one. For example, a
        // filter whose value is 2 selects position 3.
        binding.lyHomeSearchContainer.imgHomeToolbarFav.setOnClickListener {
            it?.let {
                val tabType = MainTabs.get(binding.vpHome.currentItem)
                if (tabType == MainTabs.YourBits) {
                    yourBitsViewModel.toggleOnlyFavorites()
                    binding.lyHomeSearchContainer.spHomeToolbar.setSelection(0)
                    yourBitsViewModel.filterType.value?.let {
                        binding.lyHomeSearchContainer.spHomeToolbar.setSelection(it.value + 1)
                    }
                }
            }
        }

        // Each new filter type swaps the filter icon in the toolbar.
        yourBitsViewModel.filterType.observe(viewLifecycleOwner) {
            it?.let {
                setFilterDrawable(it)
            }
        }

        subscribeToStoryGameEvents()
    }

    private fun subscribeToStoryGameEvents() {
        // Every progress value from the story game is passed straight to yourBitsViewModel.
        storyGameViewModel.updateProgress.observe(viewLifecycleOwner) { progress ->
            updateStoryGameProgress(progress)
        }
        storyGameViewModel.failedWithError.observe(viewLifecycleOwner) { message ->
            storyGameViewModel.hasError = true
            // The 401 flag is consumed here, so a later error is treated as a plain error unless
            // the view model sets the flag again.
            if (storyGameViewModel.gotA401Error) {
                storyGameViewModel.gotA401Error = false
                showUpgradeDialog(message)
                // Error paths send -2 after a 401 (with the upgrade dialog and job cancellation)
                // and -1 for any other error with a message.
                updateStoryGameProgress(-2)
                storyGameViewModel.cancelTheJob()
            } else {
                generalMessage(message)
                updateStoryGameProgress(-1)
            }
        }
        // Success clears the job and its UI state, then sends 999 as the progress code.
        storyGameViewModel.completedSuccessfully.observe(viewLifecycleOwner) {
            generalMessage("Your game is ready. Pull down to refresh to reload all your bits.")
            storyGameViewModel.clean()
            storyGameViewModel.cleanUI()
            updateStoryGameProgress(999)
        }
    }

    private fun showUpgradeDialog(message: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            activity
        )
        builder.setTitle("")
        builder.setMessage("Thanks for trying out our AI StoryGame Feature!  Subscribers to Buildbox get all kinds of cool perks, including expanded limits in Buildbox World! Visit Buildbox.com to learn more today!")

        // Set the positive button (Upgrade)
        builder.setPositiveButton("Upgrade") { dialog, which ->
            // Handle "Upgrade" click
            val myUrl = getString(R.string.upgrade_url)
            // The upgrade URL opens in whatever app handles ACTION_VIEW; if none exists, the
            // ActivityNotFoundException is only logged and nothing else happens.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(myUrl)
            try {
                this.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, e.message.toString())
            }
        }

        // Set the negative button (Dismiss)
        builder.setNegativeButton("Dismiss") { dialog, which ->
        }

        // Create and show the AlertDialog
        val dialog: AlertDialog = builder.create()
        // The dismiss button has no handler of its own; the dialog just closes.
        dialog.show()
    }

    private fun showProgressDialog() {
        // bitName arrives URL-encoded and is decoded only for display; a malformed one shows as it
        // came. The non-null assertion holds because this is called only after both deeplink args
        // were checked.
        val name = runCatching { URLDecoder.decode(args.bitName!!, "utf-8") }.getOrDefault(args.bitName!!)
        progressDialog.start(name)
    }

    /**
     * Selects the YourBits page by its enum ordinal, which assumes MainTabs order matches the
     * pager's page order.
     */
    fun switchToMyBits() {
        binding.vpHome.setCurrentItem(MainTabs.YourBits.ordinal)
    }

    /**
     * Every story game progress code from this fragment goes through here to yourBitsViewModel,
     * including 0, -1, -2 and 999.
     */
    fun updateStoryGameProgress(step: Int) {
        yourBitsViewModel.updateStoryGameProgress(step)
    }

    override fun onResume() {
        super.onResume()
        // If returned from Gems fragment, return to previous tab
        homeViewModel.fragmentBeforeEarnGems.value?.let {
            // fragmentBeforeEarnGems holds the last page selected, because onPageSelected writes
            // it. The switch is posted with a 10 ms delay so it runs after onResume returns, not
            // inside it.
            binding.vpHome.postDelayed({
                binding.vpHome.setCurrentItem(it.ordinal)
            }, 10)
        }
    }

    /**
     * On detach the explore search flag is cleared and the your-bits search is reset to an empty
     * query, so the next attach starts unfiltered.
     */
    override fun onDetach() {
        super.onDetach()
        exploreViewModel.updateSearchValue(false)
        yourBitsViewModel.search("")
    }

    fun callFABAction() {
        navController.navigate(R.id.action_homeFragment_to_myGemsFragment)
    }

    private fun setUpTabs() {
        // The adapter is built with an empty callback.
        val adapter = MainTabAdapter(this) {
        }

        binding.tbHomeToolbar.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Tapping the Explore tab while it is already selected scrolls the explore list to the
            // top; reselecting any other tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val tabType = MainTabs.get(it.position)
                    if (tabType == MainTabs.Explore) exploreViewModel.scrollToTop()
                }
            }
        })

        binding.vpHome.adapter = adapter
        // Keeps up to two pages on each side of the current page alive, so tab view models and
        // lists are not rebuilt on every switch.
        binding.vpHome.offscreenPageLimit = 2
        // Swiping is disabled, so pages change only through tab taps or setCurrentItem calls.
        binding.vpHome.isUserInputEnabled = false
        binding.vpHome.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Recorded on every page change so onResume can restore this page after a return
                // from the gems screen.
                homeViewModel.fragmentBeforeEarnGems.value = MainTabs.get(position)

                // Each tab shows at most one search control: YourBits shows the local search
                // container, Explore shows the global field, and Account, Create and Premium show
                // neither.
                when (MainTabs.get(position)) {
                    MainTabs.YourBits -> {
                        binding.edGlobalToolbarSearch.visibility = View.GONE
                        binding.lyHomeSearchContainer.lyHomeSearch.visibility = View.VISIBLE
                    }
                    MainTabs.Explore -> {
                        binding.edGlobalToolbarSearch.visibility = View.VISIBLE
                        binding.lyHomeSearchContainer.lyHomeSearch.visibility = View.GONE
                    }
                    MainTabs.Account, MainTabs.Premium -> {
                        binding.lyHomeSearchContainer.lyHomeSearch.visibility = View.GONE
                        binding.edGlobalToolbarSearch.visibility = View.GONE
                    }
                    MainTabs.Create -> {
                        binding.lyHomeSearchContainer.lyHomeSearch.visibility = View.GONE
                        binding.edGlobalToolbarSearch.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        })

        // The mediator links tabs to pages and labels each tab with the adapter's title for that
        // position.
        TabLayoutMediator(binding.tbHomeToolbar, binding.vpHome) { tab, position ->
            tab.text = adapter.getTitle(position)
        }.attach()
    }

    private fun setFilterDrawable(filterType: FilterType) {
        // The filter icon resource comes from FilterType's mapping for the given type.
        val res = ResourcesCompat.getDrawable(resources, FilterType.imageResourceForFilterType(filterType), null)
        binding.lyHomeSearchContainer.imgHomeToolbarFilter.setImageDrawable(res)
    }

    override fun onPause() {
        // Cleared before super.onPause so a SUCCESS delivered after the user returns can navigate
        // again.
        isNavigating = false
        super.onPause()
    }

    // Spinner
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The selected item's text is parsed into a FilterType, and sorting is applied only while
        // the YourBits page is current.
        parent?.getItemAtPosition(position).let { item ->
            val filterType = FilterType.filterTypeFromString(item.toString())
            val tabType = MainTabs.get(binding.vpHome.currentItem)
            if (tabType == MainTabs.YourBits) yourBitsViewModel.sort(filterType)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    companion object {
        private const val TAG = "HomeFragment"
    }
}
