/*
 * Lists Firestore collection and subcollection names for streams, calls, invites and private chats
 * as string constants.
 */
package app.welronex.data.firebase

object FirestoreCollections {
    const val LIVE_STREAMS = "liveStreams"
    const val LIVE_STREAMS_CHAT = "liveStreamChats"
    /**
     * Three constants hold messages, so only the parent document path separates those
     * subcollections.
     */
    const val LIVE_STREAMS_MESSAGES = "messages"
    const val STREAM_GROUPS = "streamGroups"
    const val PRIVATE_CALL_CHAT = "privateCallChats"
    const val PRIVATE_CALL_MESSAGES = "messages"
    const val INVITE_REQUEST = "inviteRequests"
    const val INVITE_REQUEST_RECEIVED = "inviteReceived"
    const val COLLECTION_PRIVATE_CHAT = "privateChats"
    const val PRIVATE_CHAT_MESSAGES = "messages"
    const val PRIVATE_CHAT_INBOX_CHATS = "chats"
    const val COLLECTION_PRIVATE_CHAT_INBOX = "inbox"
}
