// Stand-in for Cloud Firestore (not served here): a field path, or the document id for ordering.
package com.google.firebase.firestore

class FieldPath private constructor(
    internal val segments: List<String>,
    internal val isDocumentId: Boolean,
) {
    companion object {
        private val DOCUMENT_ID = FieldPath(listOf("__name__"), isDocumentId = true)

        /** Orders or filters by the document's id. */
        @JvmStatic
        fun documentId(): FieldPath = DOCUMENT_ID

        internal fun of(field: String): FieldPath = FieldPath(FirebaseFirestore.fieldPath(field), isDocumentId = false)
    }
}
