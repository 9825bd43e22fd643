// Stand-in for Firebase Realtime Database (not served here): placeholders the database fills in when writing.
package com.google.firebase.database

object ServerValue {
    /** Written as the current time in milliseconds. */
    @JvmField
    val TIMESTAMP: Map<String, String> = mapOf(".sv" to "timestamp")
}
