// Stand-in for Firebase Authentication (not served here): the Firebase.auth entry point.
package com.google.firebase.auth

import com.google.firebase.Firebase

val Firebase.auth: FirebaseAuth get() = FirebaseAuth.getInstance()
