/*
 * Runs the gem store screen, which offers three gem bundles for purchase at their store prices and
 * a rewarded video that grants gems. Shared view models drive it: HomeViewModel supplies the game
 * settings and player data, IAPViewModel runs purchases and sends each purchase message on for
 * receipt validation, and AdsViewModel runs the rewarded video. When a purchase or a video reward
 * succeeds, the fragment asks HomeViewModel to reload game and player data, and the new values
 * reach the screen through the observers. The reward amount and the player's gem total are kept in
 * fields so the congratulations dialog can show them.
 */
package com.renletor.bbworld.ui.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.NavController
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.CustomDialogNoGemsBinding
import com.renletor.bbworld.databinding.FragmentMyGemsBinding
import com.renletor.bbworld.models.domain.Game
import com.renletor.bbworld.ui.dialogs.BBWorldDialog
import com.renletor.bbworld.ui.dialogs.DialogType
import com.renletor.bbworld.viewmodels.AdsViewModel
import com.renletor.bbworld.viewmodels.HomeViewModel
import com.renletor.bbworld.viewmodels.IAPViewModel
import com.renletor.bbworld.viewmodels.WorkCompletableState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Date

class MyGemsFragment : Fragment() {
    private lateinit var binding: FragmentMyGemsBinding
    private lateinit var navController: NavController
    /**
     * Koin's sharedViewModel scopes these to the activity, so their state outlives this fragment;
     * every observer below uses viewLifecycleOwner and stops when the view is destroyed.
     */
    private val iapViewModel: IAPViewModel by sharedViewModel()
    private val homeViewModel: HomeViewModel by sharedViewModel()
    private val adsViewModel: AdsViewModel by sharedViewModel()
    /**
     * Reward amount from the latest non-null game; it stays zero until a game arrives.
     */
    private var rewardedGems: Int = 0
    /**
     * The congratulations dialog adds rewardedGems to this, so 40 gems held and a reward of 10
     * show as 50.
     */
    private var totalGemsPlayer: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        binding = FragmentMyGemsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        binding.imgMyGemsRewards.setOnClickListener {
            // Only starts the video; the outcome arrives later through adsState, adsStateError and
            // videoRewardState.
            adsViewModel.initRewardedVideo()
        }
        // Prices are read once, when the view is created, from the SKU details the IAP view model
        // holds at that moment.
        setPricesText()
        homeViewModel.game.observe(viewLifecycleOwner, { game ->
            this@MyGemsFragment.onGameChanged(game)
        })

        homeViewModel.player.observe(viewLifecycleOwner, { player ->
            totalGemsPlayer = player?.gems!!
        })
        // The dialog opens straight after the reload is requested, so its total uses the gem count
        // cached before that reload.
        adsViewModel.videoRewardState.observe(viewLifecycleOwner, { state ->
            if (state != null)
                when (state) {
                    WorkCompletableState.SUCCESS -> {
                        homeViewModel.getGamePlayerCall()
                        showCongratulationsDialog()
                    }
                    else -> {
                    }
                }
        })
        // Each button buys the same product id whose price setPricesText shows on that card: large
        // for the best deal, medium for the most popular and small for the good deal.
        binding.lyBestDeal.btGemsDeal.setOnClickListener {
            iapViewModel.buySku(requireActivity(), "com.renletor.bbworld.gemsbundlelarge")
        }
        binding.lyMostPopularDeal.btGemsDeal.setOnClickListener {
            iapViewModel.buySku(requireActivity(), "com.renletor.bbworld.gemsbundlemedium")
        }
        binding.lyGoodDeal.btGemsDeal.setOnClickListener {
            iapViewModel.buySku(requireActivity(), "com.renletor.bbworld.gemsbundlesmall")
        }

        binding.imgMyGemsClose.setOnClickListener {
            navController.navigate(R.id.action_myGemsFragment_to_homeFragment)
        }
        // Back goes through the same action as the close button, and the callback is removed with
        // the view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navController.navigate(R.id.action_myGemsFragment_to_homeFragment)
        }

        // Receipt validation is only requested here; player data is refreshed only when
        // purchaseState later reports SUCCESS.
        iapViewModel.getMessages().observe(viewLifecycleOwner, { iAPRequest ->
            iapViewModel.sendReceiptValidator(iAPRequest)
        })
        iapViewModel.purchaseState.observe(viewLifecycleOwner, { state ->
            if (state == WorkCompletableState.SUCCESS) {
                homeViewModel.getGamePlayerCall()
            }
        })
        adsViewModel.adsStateError.observe(viewLifecycleOwner, {
            onAdsStateError(it)
        })
        adsViewModel.adsState.observe(viewLifecycleOwner, {
            onAdsState(it)
        })
    }

    /**
     * A null game is ignored, so the labels and rewardedGems keep their previous values.
     */
    private fun onGameChanged(game: Game?) {
        if (game != null) {
            binding.tvMyGemsEarnValue.text = game.videoRewardAmount.toString()
            rewardedGems = game.videoRewardAmount
            binding.lyGoodDeal.tvGemsDealValue.text = game.smallGems.toString()
            binding.lyMostPopularDeal.tvGemsDealValue.text = game.mediumGems.toString()
            binding.lyBestDeal.tvGemsDealValue.text = game.largeGems.toString()
        }
    }

    private fun onAdsStateError(it: Boolean?) {
        if (it == true) {
            openCustomDialogNoGems()
        }
    }

    /**
     * An empty state string does nothing; any other string is passed on with the current time in
     * milliseconds, as text.
     */
    private fun onAdsState(it: String) {
        if (it.isNotEmpty()) {
            adsViewModel.rewardedVideoCall(it, "notahash", Date().time.toString())
        }
    }

    private fun setPricesText() {
        binding.lyGoodDeal.tvGemsDealPrice.text = resources.getString(
            R.string.gems_price_lbl,
            iapViewModel.getSkuDetails("com.renletor.bbworld.gemsbundlesmall").price
        )
        binding.lyMostPopularDeal.tvGemsDealPrice.text = resources.getString(
            R.string.gems_price_lbl,
            iapViewModel.getSkuDetails("com.renletor.bbworld.gemsbundlemedium").price
        )
        binding.lyBestDeal.tvGemsDealPrice.text = resources.getString(
            R.string.gems_price_lbl,
            iapViewModel.getSkuDetails("com.renletor.bbworld.gemsbundlelarge").price
        )
    }

    private fun showCongratulationsDialog() {

        BBWorldDialog.create(
            DialogType.Congratulations(
                requireContext(),
                null,
                resources.getString(
                    R.string.earned_gems_lbl,
                    "${rewardedGems}"
                ),
                resources.getString(
                    R.string.have_gems_lbl,
                    "${totalGemsPlayer+rewardedGems}"
                ),
                null,
                null,
                null,
                R.string.get_gems_lbl,
                R.string.no_thanks_lbl,
                object : BBWorldDialog.DialogClickListener {
                    override fun onYesClicked(dialog: Dialog) {
                        // Performs the rewards image's click, so "yes" starts another rewarded
                        // video before the dialog closes.
                        binding.imgMyGemsRewards.callOnClick()
                        dialog.dismiss()
                    }

                    override fun onNoClicked(dialog: Dialog) {
                        dialog.dismiss()
                    }
                }
            )
        )
    }
    /**
     * The local binding hides the fragment's binding inside this method, and the transparent
     * window background means only the inflated layout is drawn.
     */
    private fun openCustomDialogNoGems(){
        val dialog = Dialog(requireContext())
        val binding = CustomDialogNoGemsBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.buttonOk.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

}
