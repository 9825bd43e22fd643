// Stand-in for Cloud Firestore (not served here): one change of a query result since the previous snapshot.
package com.google.firebase.firestore

class DocumentChange internal constructor(
    val type: Type,
    val document: QueryDocumentSnapshot,
) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}
