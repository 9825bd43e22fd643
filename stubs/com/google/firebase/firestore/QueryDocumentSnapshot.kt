// Stand-in for Cloud Firestore (not served here): a document in a query result, which always exists.
package com.google.firebase.firestore

class QueryDocumentSnapshot internal constructor(
    firestore: FirebaseFirestore,
    path: String,
    stored: Map<String, Any?>,
) : DocumentSnapshot(firestore, path, stored) {

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}
