// Stand-in for Cloud Firestore (not served here): how set() treats an existing document.
package com.google.firebase.firestore

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        private val MERGE = SetOptions(merge = true)

        /** set() merges the given fields (nested maps too) into the document instead of replacing it. */
        @JvmStatic
        fun merge(): SetOptions = MERGE
    }
}
