/*
 * Fragment extensions for user feedback and sharing: long toasts for a given message or for two
 * fixed errors, and a share flow. The share flow asks the dynamic links library for a short link
 * to a Bit and offers it through the system share sheet. That request is asynchronous, so the
 * chooser opens only if it succeeds.
 */
package com.renletor.bbworld.ui.utils

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.renletor.bbworld.App
import com.renletor.bbworld.R
import com.renletor.bbworld.models.domain.Bit
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * This toast uses the application context from App.instance, whereas the two error toasts use the
 * fragment's activity.
 */
fun Fragment.generalMessage(message: String) = Toast.makeText(
    App.instance.applicationContext,
     message,
     Toast.LENGTH_LONG
).show()

fun Fragment.genericErrorToast() = Toast.makeText(
    activity, "Something went wrong. Try again later", Toast.LENGTH_LONG
).show()

fun Fragment.downloadErrorToast() = Toast.makeText(
    activity, "Failed to download bit", Toast.LENGTH_LONG
).show()

fun Fragment.generateShareLink(bit: Bit) {
   val dynamicLinksBuilder = FirebaseDynamicLinks
       .getInstance()
       .createDynamicLink()
       .apply {
           // The long link identifies the bit by its id in the path, and the preview card takes
           // its title from the bit's displayName.
           link = Uri.parse("https://bits.games.example/bits/${bit.id}")
           domainUriPrefix = "https://links.app.example/share"
           setAndroidParameters(
               DynamicLink.AndroidParameters
                   .Builder()
                   .build()
           )
           setIosParameters(
               DynamicLink.IosParameters
                   .Builder("com.example.games")
                   .setAppStoreId("YOUR_APP_STORE_ID")
                   .build()
           )
           setSocialMetaTagParameters(
               DynamicLink.SocialMetaTagParameters
                   .Builder()
                   .setTitle("${bit.displayName} on Arcadia Hub")
                   .setDescription("Play, Create and Share")
                   .setImageUrl(Uri.parse("https://assets.games.example/logo_icononly_color.png"))
                   .build()
           )
       }

    var shortLink = ""
    // This function returns before either listener runs, so shortLink only holds the link inside
    // the success listener; on failure the error is only logged and the user sees nothing.
    dynamicLinksBuilder.buildShortDynamicLink()
        .addOnSuccessListener { result -> // Short link created
            shortLink = result.shortLink.toString()
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT,
                "You have to play ${bit.displayName} on Arcadia Hub, it’s amazing! $shortLink"
            )
            // Runs after the request returns: a fragment that is gone by then shares nothing.
            if (isAdded) startActivity(Intent.createChooser(intent, getString(R.string.share_send_to)))

        }
        .addOnFailureListener { result ->
            // Error
            Log.d("", result.toString())
        }
}
