// Stand-in for the Kotlin extensions of Firebase Dynamic Links
// (com.google.firebase.dynamiclinks.ktx), an outside service that is gone. A plain stand-in.
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
