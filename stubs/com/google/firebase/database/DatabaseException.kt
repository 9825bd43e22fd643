// Stand-in for Firebase Realtime Database (not served here): the exception of a rejected path, value or conversion.
package com.google.firebase.database

class DatabaseException internal constructor(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
