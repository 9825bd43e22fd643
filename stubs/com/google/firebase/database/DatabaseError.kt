// Stand-in for Firebase Realtime Database (not served here): why an operation or listener failed.
package com.google.firebase.database

class DatabaseError private constructor(val message: String) {

    fun toException(): DatabaseException = DatabaseException("Database error: $message")

    override fun toString(): String = "DatabaseError: $message"

    internal companion object {
        fun fromException(e: Throwable): DatabaseError = DatabaseError("The transaction handler threw $e")
    }
}
