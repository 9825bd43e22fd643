/*
 * Holds a list of StreamData records with the WelroNexMeta that comes with them, which Gson reads
 * from the "data" and "meta" keys.
 */
package app.welronex.model.remote.stream.response

import app.welronex.model.remote.common.WelroNexMeta
import com.google.gson.annotations.SerializedName

data class StreamsWrapper(
    @SerializedName("data")
    val data: List<StreamData>,
    @SerializedName("meta")
    val meta: WelroNexMeta,
) {
    companion object {
        fun empty(): StreamsWrapper {
            return StreamsWrapper(
                data = emptyList(),
                meta = WelroNexMeta(0, 0, 0, false),
            )
        }
    }
}
