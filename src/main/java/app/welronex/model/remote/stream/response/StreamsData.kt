/*
 * Pairs the streams wrapper with a user-profiles wrapper, which Gson fills from the "streams" and
 * "userProfiles" keys of one JSON object.
 */
package app.welronex.model.remote.stream.response

import com.google.gson.annotations.SerializedName

data class StreamsData(
    @SerializedName("streams")
    val streams: StreamsWrapper,
    @SerializedName("userProfiles")
    val userProfiles: UserProfilesWrapper,
) {
    companion object {
        /**
         * Builds a placeholder by delegating to each wrapper's own empty().
         */
        fun empty(): StreamsData {
            return StreamsData(
                streams = StreamsWrapper.empty(),
                userProfiles = UserProfilesWrapper.empty(),
            )
        }
    }
}
