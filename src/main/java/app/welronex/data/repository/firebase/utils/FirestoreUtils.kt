/*
 * Gives a pair the same chat id in either order, so (7, 3) and (3, 7) both yield "3_7".
 */
package app.welronex.data.repository.firebase.utils

object FirestoreUtils {
    fun generateChatId(userId1: Long, userId2: Long): String {
        val sortedIds = listOf(userId1, userId2).sorted()
        return "${sortedIds[0]}_${sortedIds[1]}"
    }
}
