/*
 * Shows a scrollable list of premium bits and lets the player spend gems to download one.
 * onCreateView inflates the binding, and onViewCreated then attaches the adapter and swipe refresh
 * before calling subscribeUI, which observes the list, the download progress, the empty state and
 * the loading states. Both view models come from Koin and are shared with the hosting activity. A
 * click compares the player's gems with the bit's price. It then either confirms the purchase and
 * starts the download through HomeViewModel, or offers more gems through the parent HomeFragment.
 * The progress bar is set by both homeViewModel.downloadState and premiumBitsViewModel.loadState,
 * so whichever emits last decides whether it shows.
 */
package com.renletor.bbworld.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.FragmentPremiumBitsBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.ui.adapters.PremiumBitsAdapter
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.listeners.BitPositioner
import com.renletor.bbworld.ui.dialogs.BBWorldDialog
import com.renletor.bbworld.ui.dialogs.DialogType
import com.renletor.bbworld.ui.utils.ItemOffsetDecoration
import com.renletor.bbworld.ui.utils.generateShareLink
import com.renletor.bbworld.ui.utils.genericErrorToast
import com.renletor.bbworld.viewmodels.EmptyType
import com.renletor.bbworld.viewmodels.HomeViewModel
import com.renletor.bbworld.viewmodels.PremiumBitsViewModel
import com.renletor.bbworld.viewmodels.WorkCompletableState
import com.renletor.bbworld.viewmodels.WorkState
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PremiumBitsFragment : Fragment(), BitClickListener {

    /**
     * sharedViewModel scopes these to the activity, so other fragments in the same activity see
     * the same player, download state and list.
     */
    private val homeViewModel: HomeViewModel by sharedViewModel()
    private val premiumBitsViewModel: PremiumBitsViewModel by sharedViewModel()
    private lateinit var binding: FragmentPremiumBitsBinding
    private lateinit var premiumBitAdapter: PremiumBitsAdapter

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentPremiumBitsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "View created")
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPremiumBitsBinding.bind(view)

        with(binding.rvPremiumBits) {
            addItemDecoration(ItemOffsetDecoration())
        }

        premiumBitAdapter = PremiumBitsAdapter(Picasso.get(), this)
        binding.rvPremiumBits.adapter = premiumBitAdapter
        binding.swPremiumBits.setOnRefreshListener {
            // The swipe spinner is cleared at once; loading feedback comes from progressBar
            // through loadState instead.
            binding.swPremiumBits.isRefreshing = false
            premiumBitsViewModel.refreshAll()
        }

        // Must run after premiumBitAdapter is assigned, because the observers call it and an unset
        // lateinit would throw.
        subscribeUI()
    }

    private fun subscribeUI() {
        with(premiumBitsViewModel) {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so they never touch an outdated binding.
            downloadProgress.observe(viewLifecycleOwner) { premiumBitAdapter.setProgress(it) }
            // A null emission is ignored, so the adapter keeps showing its previous list.
            premiumBits.observe(viewLifecycleOwner) { list -> if (list != null) premiumBitAdapter.submitList(list) }
            emptyType.observe(viewLifecycleOwner) {
                if (it != null) {
                    when (it) {
                        EmptyType.None -> binding.noBitsLayout.visibility = View.GONE
                        // NoResults shows only the title, with the description and animation
                        // hidden, while NoBits shows all three.
                        EmptyType.NoResults -> noResultsUI()
                        EmptyType.NoBits -> noBitsUI()
                        else -> { /*do nothing*/
                        }
                    }
                }
            }
        }

        with(homeViewModel) {
            downloadState.observe(viewLifecycleOwner) {
                if (it != null) {
                    when (it) {
                        WorkCompletableState.LOADING -> binding.progressBar.visibility = View.VISIBLE
                        else                         -> binding.progressBar.visibility = View.GONE
                    }
                }
            }
        }

        with(premiumBitsViewModel) {
            loadState.observe(viewLifecycleOwner) {
                if (it != null) {
                    when (it) {
                        WorkState.NONE -> binding.progressBar.visibility = View.GONE
                        WorkState.LOADING -> binding.progressBar.visibility = View.VISIBLE
                        // Every ERROR emission shows a toast, so repeated errors show repeated
                        // toasts.
                        WorkState.ERROR -> { binding.progressBar.visibility = View.GONE; this@PremiumBitsFragment.genericErrorToast() }
                    }
                }
            }
        }
    }
    /**
     * INVISIBLE rather than GONE keeps the space of the hidden views, so the title stays where it
     * is in the NoBits layout.
     */
    private fun noResultsUI() {
        binding.noBitsLayout.visibility = View.VISIBLE
        binding.descriptionText.visibility = View.INVISIBLE
        binding.desktopAnimation.visibility = View.INVISIBLE
        binding.titleText.text = binding.root.context.getString(R.string.no_results_title)

    }

    private fun noBitsUI() {
        binding.noBitsLayout.visibility = View.VISIBLE
        binding.descriptionText.visibility = View.VISIBLE
        binding.desktopAnimation.visibility = View.VISIBLE
        binding.titleText.text = binding.root.context.getString(R.string.no_bits_title)
        binding.descriptionText.text = binding.root.context.getString(R.string.no_bits_description)
    }

    companion object {
        private const val TAG = "PremiumBitsFragment"
        /**
         * Takes no arguments, because all data comes from the shared view models.
         */
        fun newInstance() = PremiumBitsFragment()
    }

    /**
     * Nothing happens while the player is still null. Price equal to gems counts as enough: with
     * 10 gems, a 10-gem bit opens the purchase dialog, while a 9-gem player gets the more-gems
     * prompt.
     */
    override fun onClick(bit: Bit, position: BitPositioner) {
        homeViewModel.player.value?.let { player ->
            if(player.gems >= bit.bitPrice) enoughGemsToPlayDialog(bit, position)
            else getMoreGemsDialog()
        }

    }

    private fun getMoreGemsDialog() {
        BBWorldDialog.create(DialogType.ConfirmWithSubTitle(requireContext(), listener = object : BBWorldDialog.DialogClickListener{
            override fun onYesClicked(dialog: Dialog) {
                (parentFragment as HomeFragment).callFABAction()
                dialog.dismiss()
            }

            override fun onNoClicked(dialog: Dialog) { dialog.dismiss() }
        }))
    }

    private fun enoughGemsToPlayDialog(bit: Bit, position: BitPositioner) {
        BBWorldDialog.create(DialogType.ConfirmWithTitle(requireContext(), title = "This Bit costs ${bit.bitPrice} Gems to play.", listener = object : BBWorldDialog.DialogClickListener{
            override fun onYesClicked(dialog: Dialog) {
                // The bit is stored under the app's internal files directory, and position is
                // passed along with the bit to downloadBit.
                homeViewModel.downloadBit(bit, position, requireContext().filesDir.absolutePath)
                    dialog.dismiss()
            }

            override fun onNoClicked(dialog: Dialog) {
                dialog.dismiss()
            }
        }))
    }

    override fun onLongClick(bit: Bit): Boolean {
        Log.d(TAG, "on long click")
        // Returning true consumes the long press, so no normal click follows it.
        return true
    }

    override fun onShareClick(bit: Bit) {
        generateShareLink(bit)
    }

    override fun onSubmitClick(bit: Bit) {
    }

    override fun onDeleteClick(bit: Bit) {
        Log.d(TAG, "on delete click")
    }

    override fun onFavoriteClick(bit: Bit) {
        Log.d(TAG, "on favorite click")
    }
}
