/*
 * Shows a login web page in a WebView and steers its navigations. Some URLs leave the app through
 * startIntent as ACTION_VIEW intents, and an app-scheme login URL is handed to the view model.
 * When the view model reports didLogIn, the fragment navigates to home. onCreateView builds the
 * binding and the WebView client. onViewCreated then wires the observer and NavController, loads
 * the first page and installs back handling, so the binding must exist before it runs.
 */
package com.renletor.bbworld.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.FragmentLoginBinding
import com.renletor.bbworld.utils.startIntent
import com.renletor.bbworld.viewmodels.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment() {
    companion object {
        private const val TAG = "LoginFragment"
        fun newInstance() = LoginFragment()
    }

    private val viewModel: LoginViewModel by viewModel()
    private lateinit var binding: FragmentLoginBinding
    private lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentLoginBinding.inflate(layoutInflater, container, false)
        binding.webView.settings.javaScriptEnabled = true

        val webViewClient = object: WebViewClient() {
            // Returns the startIntent result or true when a rule matches. It returns null when
            // nothing matches, so the caller falls back to the default WebViewClient handling.
            private fun handleURL(url: String?): Boolean? {
                if (url != null) {
                    // This check comes first, so a URL starting with the redirect target opens in
                    // the browser unchanged even if it also ends with one of the paths below.
                    if (url.startsWith(viewModel.loginRedirectTarget)) {
                        Log.d(TAG, "Client login launching browser")
                        val intent: Intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse(url)
                        }
                        // context!! throws if a navigation arrives after the fragment has
                        // detached.
                        return startIntent(context!!, intent)
                    } else if (url.endsWith("/clientAwaitingGoogleLogin")) {
                        Log.d(TAG, "Intercepted Google login")
                        val intent: Intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            // The browser opens a provider-specific path under baseLoginUrl, not
                            // the intercepted URL.
                            data = Uri.parse("${viewModel.baseLoginUrl}/clientGoogleLogin")
                        }
                        return startIntent(context!!, intent)
                    } else if (url.endsWith("/clientAwaitingFacebookLogin")) {
                        Log.d(TAG, "Intercepted Facebook login")
                        val intent: Intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse("${viewModel.baseLoginUrl}/clientFacebookLogin")
                        }
                        return startIntent(context!!, intent)
                    } else if (url.endsWith("/clientAwaitingAppleLogin")) {
                        Log.d(TAG, "Intercepted Apple login")
                        val intent: Intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse("${viewModel.baseLoginUrl}/clientAppleLogin")
                        }
                        return startIntent(context!!, intent)
                    } else if (url.startsWith("bbworld://login")) {
                        Log.d(TAG, "Intercepted Buildbox login")
                        // Returning true stops the WebView from trying to load the custom-scheme
                        // URL itself.
                        viewModel.logIn(Uri.parse(url))
                        return true
                    }
                }
                return null
            }
            // This is the older String overload; newer platforms call the WebResourceRequest one.
            // Both route through handleURL, so they apply the same rules.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleURL(url) ?: super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                Log.d(TAG, "Url is ${request.url}")
                return handleURL(url) ?: super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(TAG,"onPageFinished for url $url")
                super.onPageFinished(view, url)
            }

        }

        binding.webView.webViewClient = webViewClient
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda uses navController, which is assigned two lines below. It must be set before
        // the first emission arrives.
        viewModel.didLogIn.observe(viewLifecycleOwner){
            Log.d(TAG,"Did log in")
            navController.navigate(R.id.action_loginFragment_to_homeFragment)
        }
        this.navController = Navigation.findNavController(view)

        binding.webView.loadUrl("${viewModel.baseLoginUrl}/login?bbworld-login=1")

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            // Back first walks the WebView history and leaves the fragment only when no earlier
            // page remains.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                // Let the activity handle the back press
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }
    }
}
