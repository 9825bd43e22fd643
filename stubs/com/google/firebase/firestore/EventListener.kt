// Stand-in for Cloud Firestore (not served here): the callback of snapshot listeners.
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
