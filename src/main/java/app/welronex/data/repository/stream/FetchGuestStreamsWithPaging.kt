/*
 * Sends a guest stream list request through the repository's Retrofit API, logging the query
 * before the call and the response status after it. The Response is returned as received, so the
 * caller must check isSuccessful and read the body or error body itself.
 */
package app.welronex.data.repository.stream

import app.welronex.model.remote.stream.request.StreamListQuery
import app.welronex.model.remote.stream.response.StreamsResponse

import com.example.logger.SalsaLogger

import retrofit2.Response

suspend fun fetchGuestStreamsWithPaging(
    token: String,
    query: StreamListQuery,
    repository: StreamRepositoryImpl
): Response<StreamsResponse> {

    SalsaLogger.d("GuestAPI", "🌐 Preparing Retrofit call → getGuestStreamsWithPaging()")
    // The token itself is kept out of the log
    SalsaLogger.d("GuestAPI", "🔑 Authorization Header being sent = Bearer ***")
    SalsaLogger.d("GuestAPI", "📩 Query Map = ${query.toMap()}")

    // The Bearer prefix is added here, so the token must be passed without one or it would be sent
    // twice.
    val response = repository.api.getGuestStreamsWithPaging(
        "Bearer $token",
        query.toMap()
    )

    SalsaLogger.d("GuestAPI", "⬅️ RAW Retrofit Response received")
    SalsaLogger.d("GuestAPI", "   → success = ${response.isSuccessful}")
    SalsaLogger.d("GuestAPI", "   → code = ${response.code()}")
    SalsaLogger.d("GuestAPI", "   → message = ${response.message()}")
    SalsaLogger.d("GuestAPI", "   → errorBody present = ${response.errorBody() != null}")

    return response
}
