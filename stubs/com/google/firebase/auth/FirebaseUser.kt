// Stand-in for Firebase Authentication (not served here): an account of the in-memory auth.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    val email: String?,
    val isAnonymous: Boolean,
    val displayName: String? = null,
) {
    /** Deletes the account and signs it out. */
    fun delete(): Task<Void> = auth.delete(this)

    /** An opaque, non-secret token "fbtoken-<uid>" from which a backend stand-in can read the uid. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        if (auth.exists(this)) Tasks.forResult(GetTokenResult("fbtoken-$uid"))
        else Tasks.forException(FirebaseException("There is no account for this user; it may have been deleted."))
}
