// Stand-in for Firebase Realtime Database (not served here): read-modify-write of a location.
package com.google.firebase.database

class Transaction private constructor() {

    interface Handler {
        /** Returns [success] with the new data or [abort]. */
        fun doTransaction(currentData: MutableData): Result

        fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?)
    }

    class Result internal constructor(internal val success: Boolean, internal val data: MutableData?)

    companion object {
        @JvmStatic
        fun success(resultData: MutableData): Result = Result(true, resultData)

        @JvmStatic
        fun abort(): Result = Result(false, null)
    }
}
