/*
 * Intercepts every OkHttp call to attach a bearer token and to turn transport failures into
 * synthetic HTTP responses instead of exceptions. intercept first checks connectivity and, when
 * offline, answers at once with a 503 without touching the network. Otherwise it reads one token
 * from tokenFlow, rebuilds the request with an Authorization header, logs the request and stores
 * its details as logger custom keys, then proceeds. Caught IOExceptions are classified by message
 * and class name and passed to buildNetworkErrorResponse, which picks 504, 499 or 503; only
 * unclassified ones go through handleNetworkError for extra reporting.
 */
package app.welronex.core.network

import android.content.Context
import com.example.logger.SalsaLogger
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * AuthInterceptor - Lightweight network call logger
 *
 * PRIMARY PURPOSES:
 * 1. Log every network request and its final result (success or failure)
 * 2. Check network availability - block immediately if offline
 * 3. Add the auth token to requests
 * 4. Identify the failing server/domain
 *
 * NOTE: We do NOT set timeouts or handle retries here.
 * We catch network failures and convert them to proper HTTP responses
 * (503/504/499) instead of throwing.
 */
class AuthInterceptor(
    private val context: Context,
    private val tokenFlow: Flow<String>
) : Interceptor {
    companion object {
        private const val TAG = "AuthInterceptor"
    }

    /**
     * Runs once per call on OkHttp's calling thread; it returns a Response for every IOException
     * from the chain, but any other exception thrown by proceed or by the token flow propagates to
     * the caller.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // IMMEDIATE network connectivity check - fail fast before doing anything else
        if (!NetworkMonitor.isOnline(context)) {
            // The offline path reads the request only for logging; the returned response is built
            // around chain.request() and the chain is never proceeded, so no later interceptor or
            // server sees the call.
            val request = chain.request()
            val url = request.url
            SalsaLogger.e(TAG, "❌ ═══════════ NO INTERNET CONNECTION ═══════════")
            SalsaLogger.e(TAG, "❌ Request blocked immediately: $url")
            SalsaLogger.e(TAG, "❌ \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
            // Return an offline-specific error response
            return buildOfflineResponse(chain, "No internet connection")
        }

        SalsaLogger.d(TAG, "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        SalsaLogger.d(TAG, "🏁 ENTER → intercept() called")

        // Fetch the current token from the flow
        val token = runBlocking {
            // firstOrNull inside runBlocking blocks this thread until the flow emits once or
            // completes; a flow that completes without emitting yields null, which later means no
            // header. Only whether the token is null is logged, never its value.
            tokenFlow.firstOrNull().also {
                SalsaLogger.d(TAG, "📌 Token fetched from Flow = ${if (it == null) "null" else "<redacted>"}")
            }
        }

        // Build the request
        val originalRequest = chain.request()
        val url = originalRequest.url
        val host = url.host
        val fullUrl = url.toString()

        SalsaLogger.d(TAG, "🔍 ═══════════ REQUEST INFO ═══════════")
        SalsaLogger.d(TAG, "🌐 Host: $host")
        SalsaLogger.d(TAG, "🔗 Full URL: $fullUrl")
        SalsaLogger.d(TAG, "🔐 Scheme: ${url.scheme}")
        SalsaLogger.d(TAG, "🚪 Port: ${url.port}")
        SalsaLogger.d(TAG, "📍 Path: ${url.encodedPath}")
        SalsaLogger.d(TAG, "❓ Query: ${url.query ?: "none"}")
        SalsaLogger.d(TAG, "📋 Method: ${originalRequest.method}")
        SalsaLogger.d(TAG, "🔍 \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Record the request details as logger custom keys
        SalsaLogger.setCustomKey("last_request_host", host)
        // These keys are overwritten on every call, so with concurrent requests they hold
        // whichever request wrote last.
        SalsaLogger.setCustomKey("last_request_url", fullUrl)
        SalsaLogger.setCustomKey("last_request_method", originalRequest.method)

        // newBuilder works on a copy, so the caller's Request object is left untouched and the
        // header goes only onto the copy.
        val newRequest = originalRequest.newBuilder()

        // Add Authorization header if token exists
        if (!token.isNullOrEmpty()) {
            // An empty token is treated like null by isNullOrEmpty, so an empty emission sends the
            // request without Authorization.
            SalsaLogger.d(TAG, "🔑 Adding Authorization Header → Bearer <redacted>")
            SalsaLogger.setCustomKey("auth_token_present", "true")
            // addHeader appends rather than replaces, so an Authorization header already on the
            // original request stays alongside this one.
            newRequest.addHeader("Authorization", "Bearer $token")
        } else {
            SalsaLogger.d(TAG, "⚠️ No token available → Authorization header NOT added")
            SalsaLogger.setCustomKey("auth_token_present", "false")
        }

        val finalRequest = newRequest.build()

        SalsaLogger.d(TAG, "📤 Final Request Headers:")
        // The name comparison ignores case, so an Authorization header in any casing is masked in
        // the log; all other headers print in full.
        finalRequest.headers.forEach { pair ->
            val value = if (pair.first.equals("Authorization", ignoreCase = true)) "<redacted>" else pair.second
            SalsaLogger.d(TAG, "   → ${pair.first}: $value")
        }

        SalsaLogger.d(TAG, "🚀 Proceeding with request to $host...")
        SalsaLogger.d(TAG, "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")

        // Proceed with the request and catch network failures
        val response = try {
            // A response that arrives is returned as it is, whatever its status code, for example
            // a 401 from the server; only transport failures reach the catch blocks.
            chain.proceed(finalRequest).also {
                SalsaLogger.d(TAG, "⬅️ Response received → code=${it.code}")
                SalsaLogger.d(TAG, "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are IOException subclasses, so they
            // must be caught before the generic IOException branch or that branch would take them.
            SalsaLogger.d(TAG, "🌐 DNS resolution failed: $host - ${e.message}")
            buildNetworkErrorResponse(chain, "DNS_RESOLUTION_FAILED", "Unable to resolve host. Check internet connection.")
        } catch (e: SocketTimeoutException) {
            SalsaLogger.d(TAG, "⏱️ Request timed out: $fullUrl")
            buildNetworkErrorResponse(chain, "CONNECTION_TIMEOUT", "Connection timed out. Server may be unreachable or slow.")
        } catch (e: IOException) {
            // Classify the failure from the exception message and type
            val errorMessage = e.message
            val cause = e.cause
            // Branches are tried in order and the first match wins; message checks come before
            // class-name checks and are case-sensitive. For example, the message "Failed to
            // connect to host: timeout" yields CONNECTION_FAILED, not TIMEOUT, because that test
            // comes first. A null message fails every message test and falls through to the
            // class-name tests.
            val exceptionType = when {
                errorMessage?.contains("ETIMEDOUT") == true -> "ETIMEDOUT"
                errorMessage?.contains("EAI_NODATA") == true -> "EAI_NODATA"
                errorMessage?.contains("ECONNREFUSED") == true -> "CONNECTION_REFUSED"
                errorMessage?.contains("ECONNABORTED") == true -> "CONNECTION_ABORTED"
                errorMessage?.contains("ENETUNREACH") == true -> "NETWORK_UNREACHABLE"
                errorMessage?.contains("Canceled") == true -> "CANCELED"
                errorMessage?.contains("CANCEL") == true -> "CANCELED"
                errorMessage?.contains("stream was reset") == true -> "STREAM_RESET"
                errorMessage?.contains("Socket closed") == true -> "SOCKET_CLOSED"
                errorMessage?.contains("connection abort") == true -> "SOCKET_CLOSED"
                errorMessage?.contains("Failed to connect") == true -> "CONNECTION_FAILED"
                errorMessage?.contains("timeout") == true -> "TIMEOUT"
                cause?.javaClass?.simpleName?.contains("Gai") == true -> "GAI_EXCEPTION"
                e.javaClass.simpleName.contains("StreamResetException") -> "STREAM_RESET"
                e.javaClass.simpleName.contains("SocketException") -> "SOCKET_CLOSED"
                e.javaClass.simpleName.contains("ConnectException") -> "CONNECTION_FAILED"
                else -> "IO_EXCEPTION"
            }

            // Collapses the labels into error types buildNetworkErrorResponse understands:
            // timeouts become CONNECTION_TIMEOUT (504), closed sockets, aborts and stream resets
            // become CANCELED (499), and unreachable, refused, DNS and connect failures stay on
            // 503. Every label from the classification has a branch except IO_EXCEPTION, so only
            // that one reaches the else.
            when (exceptionType) {
                "ETIMEDOUT", "TIMEOUT" -> {
                    SalsaLogger.d(TAG, "⏱️ Request timed out: $fullUrl")
                    buildNetworkErrorResponse(chain, "CONNECTION_TIMEOUT", "Connection timed out")
                }
                "CONNECTION_ABORTED", "SOCKET_CLOSED" -> {
                    SalsaLogger.d(TAG, "🔌 Socket closed: $fullUrl")
                    buildNetworkErrorResponse(chain, "CANCELED", "Connection was closed")
                }
                "NETWORK_UNREACHABLE", "CONNECTION_REFUSED" -> {
                    SalsaLogger.d(TAG, "📵 Network unreachable: $host")
                    buildNetworkErrorResponse(chain, exceptionType, "Network is unreachable")
                }
                "GAI_EXCEPTION", "EAI_NODATA" -> {
                    SalsaLogger.d(TAG, "🌐 DNS resolution failed: $host")
                    buildNetworkErrorResponse(chain, "DNS_RESOLUTION_FAILED", "Unable to resolve host")
                }
                "CANCELED" -> {
                    SalsaLogger.d(TAG, "⚠️ Request cancelled: $fullUrl")
                    buildNetworkErrorResponse(chain, exceptionType, "Request was cancelled")
                }
                "CONNECTION_FAILED" -> {
                    SalsaLogger.d(TAG, "❌ Connection failed: $host")
                    buildNetworkErrorResponse(chain, "CONNECTION_FAILED", "Failed to connect to server")
                }
                "STREAM_RESET" -> {
                    SalsaLogger.d(TAG, "🔄 Stream reset: $fullUrl")
                    buildNetworkErrorResponse(chain, "CANCELED", "Request was reset")
                }
                else -> {
                    // Generic handling for other IO exceptions
                    handleNetworkError(chain, e, exceptionType, host, fullUrl, "Network error occurred. Please check your connection.")
                }
            }
        }
        // Either the real server response or a synthetic one, never null.
        return response
    }

    /**
     * Handles network errors with detailed logging and error reporting.
     */
    private fun handleNetworkError(
        chain: Interceptor.Chain,
        exception: IOException,
        errorType: String,
        host: String,
        fullUrl: String,
        friendlyMessage: String
    ): Response {
        // Reached only for IO_EXCEPTION, this is the one path that logs the full exception and its
        // cause and calls recordNetworkError; the other failures write a single debug line.
        SalsaLogger.e(TAG, "❌ ═══════════ NETWORK ERROR [$errorType] ═══════════")
        SalsaLogger.e(TAG, "❌ Error Type: $errorType")
        SalsaLogger.e(TAG, "❌ Host: $host")
        SalsaLogger.e(TAG, "❌ Full URL: $fullUrl")
        SalsaLogger.e(TAG, "❌ Exception: ${exception.javaClass.name}")
        SalsaLogger.e(TAG, "❌ Message: ${exception.message}")
        SalsaLogger.e(TAG, "❌ Cause: ${exception.cause?.let { "${it.javaClass.name}: ${it.message}" } ?: "none"}")
        SalsaLogger.e(TAG, "❌ Friendly: $friendlyMessage")
        SalsaLogger.e(TAG, "❌ \u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        // Record the network error with context
        SalsaLogger.recordNetworkError(
            "AuthInterceptor",
            fullUrl,
            host,
            exception
        )

        // Set custom keys for this failure
        SalsaLogger.setCustomKey("network_error_type", errorType)
        // Epoch milliseconds as a string, overwritten by each later failure on this path.
        SalsaLogger.setCustomKey("network_error_timestamp", System.currentTimeMillis().toString())

        // The friendly text becomes both the status message and the body of the synthetic
        // response, which is a 503 because IO_EXCEPTION matches no other code.
        return buildNetworkErrorResponse(chain, errorType, friendlyMessage)
    }

    /**
     * Builds a proper offline HTTP response.
     */
    private fun buildOfflineResponse(chain: Interceptor.Chain, message: String): Response {
        // OFFLINE falls to the default branch of buildNetworkErrorResponse, so the caller sees a
        // 503 carrying the given message as status message and body.
        SalsaLogger.d(TAG, "🏗 Building offline response with message: $message")
        return buildNetworkErrorResponse(chain, "OFFLINE", message)
    }

    /**
     * Builds a proper HTTP response for network errors.
     */
    private fun buildNetworkErrorResponse(
        chain: Interceptor.Chain,
        errorType: String,
        message: String
    ): Response {
        // Only the errorType string picks the code: CONNECTION_TIMEOUT gives 504, CANCELED gives
        // 499, and any other label, such as OFFLINE, DNS_RESOLUTION_FAILED or IO_EXCEPTION, gives
        // 503.
        val code = when (errorType) {
            "ETIMEDOUT", "CONNECTION_TIMEOUT" -> 504 // Gateway Timeout
            "CANCELED" -> 499 // Client Closed Request
            else -> 503 // Service Unavailable for all connection issues
        }
        // The synthetic response is tied to chain.request(), the request as received without the
        // added Authorization header. OkHttp's builder needs request, protocol, code and message
        // before build, so none of them can be dropped; the body repeats the message as
        // text/plain.
        return Response.Builder()
            .request(chain.request())
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message(message)
            .body("$message".toResponseBody("text/plain".toMediaTypeOrNull()))
            .build()
    }
}
