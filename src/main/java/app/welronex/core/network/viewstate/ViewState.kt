/*
 * Extensions that turn an ApiResult into an Async state and transform a Success value while
 * passing other states through unchanged.
 */
package app.welronex.core.network.viewstate

import app.welronex.core.network.ApiResult

// ============================================
// EXTENSION FUNCTIONS
// ============================================

/**
 * Convert ApiResult to Async
 */
fun <T> ApiResult<T>.toAsync(): Async<T> {
    // Any ApiResult case other than Success or Error becomes a Fail with a null throwable.
    return when (this) {
        is ApiResult.Success -> Success(data)
        is ApiResult.Error -> Fail(exception)
        else -> Fail()
    }
}

/**
 * Map Async value
 */
fun <T, U> Async<T>.map(block: (T) -> U): Async<U> {
    return when (this) {
        is Success -> Success(block(value))
        is Uninitialized -> Uninitialized
        is Loading -> Loading
        is Fail -> @Suppress("UNCHECKED_CAST") (this as Async<U>)
    }
}
