package app.welronex.model.remote.privatecallresponse

import com.google.gson.annotations.SerializedName

data class InitiateCallResponse(
    @SerializedName("callId")           val callId: String? = null,
    @SerializedName("callerStreamId")   val callerStreamId: String? = null,
    @SerializedName("receiverId")       val receiverId: Long? = null,
)
