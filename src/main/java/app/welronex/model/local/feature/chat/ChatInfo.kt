/*
 * Bundles a receiver user ID, optional chat ID and message, and call flags so they can be passed
 * as a Parcelable. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together. Each Boolean is sent as an int, 1 for true and 0 for false. The nullable private-call
 * flag takes one or two ints.
 */
package app.welronex.model.local.feature.chat

import android.os.Parcel
import android.os.Parcelable

data class ChatInfo(
    val receiversUserId: Long,
    val isFromMessageRequest: Boolean = false,
    val chatId: String? = null,
    val chatMessage: String? = null,
    val isForPrivateCallRequest: Boolean? = false,
    val isFromPrivateCallAutoDisconnectAfter10Sec: Boolean = false,
    val useReceiverBalance: Boolean = false,
    val isVideoCall: Boolean = true
) : Parcelable {
    /**
     * Each read must mirror writeToParcel step for step, because one mismatched read shifts every
     * field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        // Nullable flag: a presence marker followed by the value
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        parcel.readInt().let { it != 0 },
        parcel.readInt().let { it != 0 },
        parcel.readInt().let { it != 0 }
    )
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<ChatInfo> {
        override fun createFromParcel(parcel: Parcel): ChatInfo {
            return ChatInfo(parcel)
        }

        override fun newArray(size: Int): Array<ChatInfo?> {
            return arrayOfNulls<ChatInfo>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(receiversUserId)
        parcel.writeInt(if (isFromMessageRequest) 1 else 0)
        parcel.writeString(chatId)
        parcel.writeString(chatMessage)
        // Null writes a single 0, true writes 1 then 1, and false writes 1 then 0.
        isForPrivateCallRequest?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isFromPrivateCallAutoDisconnectAfter10Sec) 1 else 0)
        parcel.writeInt(if (useReceiverBalance) 1 else 0)
        parcel.writeInt(if (isVideoCall) 1 else 0)
    }
}
