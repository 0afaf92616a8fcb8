// Stand-in for the Firebase KTX entry point; the services hang off it as extension vals (Firebase.auth, ...).
package com.google.firebase.ktx

object Firebase
