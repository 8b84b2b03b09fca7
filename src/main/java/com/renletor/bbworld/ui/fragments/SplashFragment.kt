/*
 * Decides where the app goes first: it asks SplashViewModel for the app version and reacts to the
 * first result by opening the store link or starting a login. It then follows the login outcome to
 * the home or login screen. The two observers are nested, so the login result is only listened to
 * after a version result has arrived. Fragment arguments pass through unchanged, to the login call
 * when they hold accessToken and to home when they hold bitID.
 */
package com.renletor.bbworld.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.FragmentSplashBinding
import com.renletor.bbworld.viewmodels.SplashViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : Fragment() {
    private lateinit var navController: NavController
    private lateinit var binding: FragmentSplashBinding
    private val splashViewModel by viewModel<SplashViewModel>()

    companion object {
        private const val TAG = "SplashFragment"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    var bundle = Bundle()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must already sit inside a navigation host for this lookup, which is why it
        // happens here and not in onCreateView.
        navController = Navigation.findNavController(view)
        splashViewModel.checkAppVersion()
        splashViewModel.appVersion!!.observe(viewLifecycleOwner) {
            // The route is chosen on the first version result only: in a running process that is
            // the last check's, and this fragment's own check posts another.
            splashViewModel.appVersion!!.removeObservers(viewLifecycleOwner)
            if (it!!.required != null) {
                // Only the digits are kept, so a required value such as "0.7.8" becomes 78, which
                // is above 77 and opens the store.
                val version = it.required!!.filter { value -> value.isDigit() }.toInt()
                // A required version above 77 sends the user to the store
                if (version > 77) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_store)))
                    startActivity(browserIntent)
                } else {
                    if (arguments?.getString("accessToken") != null)
                        // The whole arguments bundle, not just the token, is handed to logIn.
                        arguments?.let { data -> splashViewModel.logIn(data) }
                    else
                        splashViewModel.logIn()
                }
            }

            // This runs once, since the version observer removes itself before reaching this line,
            // and it is registered whichever branch ran above.
            splashViewModel.loginState.observe(viewLifecycleOwner) { success ->
                if (success) {
                    Log.d(TAG, "fragment session is valid")
                    // Home receives the splash arguments only when they carry bitID; otherwise it
                    // is opened with none.
                    if (arguments?.getString("bitID") != null)
                        navController.navigate(R.id.action_splashFragment_to_homeFragment, arguments)
                    else
                        navController.navigate(R.id.action_splashFragment_to_homeFragment)
                } else {
                    Log.d(TAG, "fragment session is not valid")
                    navController.navigate(R.id.action_splashFragment_to_loginFragment)
                }
            }
        }

    }

}
