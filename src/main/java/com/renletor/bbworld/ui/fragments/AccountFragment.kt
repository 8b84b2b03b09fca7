/*
 * Builds the account screen, which shows account details, the creator name editor, storage use,
 * the gem balance and the gem bundle purchase buttons. onViewCreated wires observers on three view
 * models; the account view model drives name editing through SubmitState, and the observer maps
 * each state onto one of three private helpers that set button and loader visibility. A purchase
 * starts at a bundle button with buySku, then each IAPRequest message is passed on to
 * sendReceiptValidator, and a SUCCESS purchase state reloads the game and player from the home
 * view model. The binding must be inflated in onCreateView before onViewCreated touches it.
 */
package com.renletor.bbworld.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.FragmentAccountBinding
import com.renletor.bbworld.models.domain.Game
import com.renletor.bbworld.models.network.requests.IAPRequest
import com.renletor.bbworld.utils.bytesToMegabytes
import com.renletor.bbworld.utils.hideKeyboard
import com.renletor.bbworld.utils.size
import com.renletor.bbworld.viewmodels.AccountViewModel
import com.renletor.bbworld.viewmodels.HomeViewModel
import com.renletor.bbworld.viewmodels.IAPViewModel
import com.renletor.bbworld.viewmodels.SubmitState
import com.renletor.bbworld.viewmodels.WorkCompletableState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountFragment : Fragment() {

    companion object {
        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    private lateinit var binding: FragmentAccountBinding
    private val viewModel: AccountViewModel by viewModel()
    /**
     * Koin's sharedViewModel takes these from the hosting activity's scope, so other fragments of
     * that activity see the same player, game and purchase state.
     */
    private val homeViewModel: HomeViewModel by sharedViewModel()
    private val iapViewModel: IAPViewModel by sharedViewModel()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every later use of binding depends on this assignment having run first.
        binding = FragmentAccountBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.account.observe(viewLifecycleOwner) { account ->
            binding?.let { binding ->
                binding.emailText.text = account?.email ?: ""
                binding.memberSinceText.text = account?.memberSince ?: ""
                binding.currentPlanText.text = account?.currentPlan ?: ""
                binding.exportCountText.text = account?.exportCount ?: ""

                // With no account the bar falls back to 0 and the texts to empty strings.
                binding.cloudStorageUsedBar.progress = account?.percentCloudStorageUsed ?: 0
                binding.cloudStorageUsedText.text = account?.cloudStorageUsed ?: ""
            }
        }

        // The error text is visible only for a null or empty name, so both null and "" show it.
        viewModel.getCreatorName().observe(viewLifecycleOwner) { creatorName ->
            binding?.let { binding ->
                binding.creatorNameErrorText.visibility =
                    if (creatorName.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
                binding.creatorNameText.setText(creatorName ?: "")
            }
        }

        viewModel.getSubmitMessage().observe(viewLifecycleOwner) { message ->
            binding?.let { binding ->
                binding.resultLabel.text = message ?: ""
            }
        }

        // Success and Failure both leave edit mode and differ only in the result label colour; the
        // label's text comes from the submit message observer above.
        viewModel.getSubmitState().observe(viewLifecycleOwner) { state ->
            when (state) {
                SubmitState.None -> endEditMode()
                SubmitState.Editing -> startEditMode()
                SubmitState.Loading -> loadingMode()
                SubmitState.Success -> {
                    endEditMode()
                    setResultLabelColor(R.color.green)
                }
                SubmitState.Failure -> {
                    endEditMode()
                    setResultLabelColor(R.color.red)
                }
            }
        }

        // The current field text is sent first; clearFocus then fires the focus listener with
        // hasFocus false if the field still holds focus, so cancelCreatorName runs right after
        // updateCreatorName.
        binding.submitNameButton.setOnClickListener {
            viewModel.updateCreatorName(binding.creatorNameText.text.toString())
            binding.creatorNameText.clearFocus()
            activity?.let { hideKeyboard(it) }
        }

        // Cancel only drops focus; the focus listener below then calls cancelCreatorName.
        binding.cancelNameButton.setOnClickListener {
            binding.creatorNameText.clearFocus()
            activity?.let { hideKeyboard(it) }
        }

        // Gaining focus starts editing with the text already in the field; losing focus for any
        // reason cancels.
        binding.creatorNameText.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                viewModel.editCreatorName(binding.creatorNameText.text.toString())
            }
            else
            {
                viewModel.cancelCreatorName()
            }
        }

        // Each new localStorageUsed value makes the app's files directory be measured again, and
        // its size in megabytes is passed to checkCacheSize.
        viewModel.localStorageUsed.observe(viewLifecycleOwner) { localStorageUsed ->
            binding?.let { binding ->
                binding.localStorageUsedText.text = "$localStorageUsed MB"

                val cacheDir = requireContext().filesDir
                val cacheSize = bytesToMegabytes(cacheDir.size())

                viewModel.checkCacheSize(cacheSize)
            }
        }

        binding.signOutButton.setOnClickListener {
            viewModel.signOut()
        }
        // A null player or null gems shows as the text "null", because toString is called on the
        // nullable result.
        homeViewModel.player.observe(viewLifecycleOwner) { player ->
            binding.lblAccountGems.text = player?.gems.toString()
        }

        setPricesText()

        // Best deal buys the large bundle, most popular the medium one and good deal the small
        // one; these ids must match the ones used in setPricesText.
        binding.lyBestDeal.btGemsDeal.setOnClickListener {
            iapViewModel.buySku(
                requireActivity(),
                "com.renletor.bbworld.gemsbundlelarge"
            )
        }
        binding.lyMostPopularDeal.btGemsDeal.setOnClickListener {
            iapViewModel.buySku(
                requireActivity(),
                "com.renletor.bbworld.gemsbundlemedium"
            )
        }
        binding.lyGoodDeal.btGemsDeal.setOnClickListener {
            iapViewModel.buySku(
                requireActivity(),
                "com.renletor.bbworld.gemsbundlesmall"
            )
        }

        // The gem counts use the same pairing of layouts to bundle sizes as the buy buttons, and a
        // null game shows "null".
        homeViewModel.game.observe(viewLifecycleOwner, Observer { game: Game? ->
            binding.lyGoodDeal.tvGemsDealValue.text = game?.smallGems.toString()
            binding.lyMostPopularDeal.tvGemsDealValue.text = game?.mediumGems.toString()
            binding.lyBestDeal.tvGemsDealValue.text = game?.largeGems.toString()
        })

        // Every IAPRequest the IAP view model emits is handed back to it for receipt validation.
        iapViewModel.getMessages().observe(viewLifecycleOwner, Observer { request: IAPRequest ->
            iapViewModel.sendReceiptValidator(request)
        })
        // Only SUCCESS triggers a reload, which in turn updates the gem balance through the player
        // observer.
        iapViewModel.purchaseState.observe(viewLifecycleOwner, Observer { completableState: WorkCompletableState? ->
            if(completableState == WorkCompletableState.SUCCESS) {
                homeViewModel.getGamePlayerCall()
            }
        })
    }

    /**
     * Runs whenever the fragment's menu visibility changes. The submission is refreshed only when
     * the fragment becomes hidden, not when it is shown, and not before the pager has added it
     * (its view model can't be reached then).
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if(!menuVisible && isAdded) {
            viewModel.refreshSubmission()
        }
    }

    /**
     * Editing shows the enabled submit and cancel buttons and hides the edit button, the loader
     * and the empty-name error.
     */
    private fun startEditMode() {
        binding?.let { binding ->
            binding.editNameButton.visibility = View.INVISIBLE
            binding.nameLoader.visibility = View.INVISIBLE

            binding.submitNameButton.visibility = View.VISIBLE
            binding.submitNameButton.isEnabled = true

            binding.cancelNameButton.visibility = View.VISIBLE
            binding.cancelNameButton.isEnabled = true

            binding.creatorNameErrorText.visibility = View.INVISIBLE
        }
    }

    /**
     * While a submission runs only the loader shows, and both buttons are disabled so a second
     * submit or a cancel can't start.
     */
    private fun loadingMode() {
        binding?.let { binding ->
            binding.editNameButton.visibility = View.INVISIBLE
            binding.nameLoader.visibility = View.VISIBLE

            binding.submitNameButton.visibility = View.INVISIBLE
            binding.submitNameButton.isEnabled = false

            binding.cancelNameButton.visibility = View.INVISIBLE
            binding.cancelNameButton.isEnabled = false
        }
    }

    /**
     * The idle layout shows only the edit button; the error text is left as the name observer set
     * it.
     */
    private fun endEditMode() {
        binding?.let { binding ->
            binding.editNameButton.visibility = View.VISIBLE
            binding.nameLoader.visibility = View.INVISIBLE

            binding.submitNameButton.visibility = View.INVISIBLE
            binding.submitNameButton.isEnabled = false

            binding.cancelNameButton.visibility = View.INVISIBLE
            binding.cancelNameButton.isEnabled = false
        }
    }

    /**
     * res is a colour resource id; nothing happens while the fragment has no context.
     */
    private fun setResultLabelColor(res: Int) {
        context?.let { binding.resultLabel.setTextColor(ContextCompat.getColor(it, res)) }
    }

    /**
     * Prices are read once, when the view is created, and each is placed into the gems_price_lbl
     * string; this class doesn't read them again later.
     */
    private fun setPricesText() {
        // Gets the available products information
        val skuGemsSmall = iapViewModel.getSkuDetails("com.renletor.bbworld.gemsbundlesmall")
        binding.lyGoodDeal.tvGemsDealPrice.text =
            resources.getString(R.string.gems_price_lbl, skuGemsSmall.price)

        val skuGemsMedium = iapViewModel.getSkuDetails("com.renletor.bbworld.gemsbundlemedium")
        binding.lyMostPopularDeal.tvGemsDealPrice.text =
            resources.getString(R.string.gems_price_lbl, skuGemsMedium.price)

        val skuGemsBigger = iapViewModel.getSkuDetails("com.renletor.bbworld.gemsbundlelarge")
        binding.lyBestDeal.tvGemsDealPrice.text =
            resources.getString(R.string.gems_price_lbl, skuGemsBigger.price)
    }
}
