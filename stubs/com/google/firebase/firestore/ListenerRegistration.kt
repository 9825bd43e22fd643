// Stand-in for Cloud Firestore (not served here): a snapshot listener that can be removed.
package com.google.firebase.firestore

interface ListenerRegistration {
    /** Stops the listener; no callback runs after this. */
    fun remove()
}
