package app.welronex.jobs.chat

import app.welronex.data.repository.firebase.utils.FirestoreUtils
import org.junit.Assert.assertEquals
import org.junit.Test

/** Both users of a conversation name it by the same id, whichever of them starts it. */
class ChatIdRuleTest {
    @Test
    fun bothUsersShareOneChatId() {
        assertEquals("3_7", FirestoreUtils.generateChatId(7, 3))
        assertEquals(FirestoreUtils.generateChatId(1002, 1010), FirestoreUtils.generateChatId(1010, 1002))
    }
}
