// Stand-in for Firebase Realtime Database (not served here): the callback of value listeners.
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
