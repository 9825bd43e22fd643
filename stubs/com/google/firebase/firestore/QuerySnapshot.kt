// Stand-in for Cloud Firestore (not served here): the result of a query over the in-memory store.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(
    val documents: List<DocumentSnapshot>,
    val documentChanges: List<DocumentChange>,
) {
    val isEmpty: Boolean get() = documents.isEmpty()
}
