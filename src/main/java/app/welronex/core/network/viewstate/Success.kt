package app.welronex.core.network.viewstate

/**
 * Success - Data fetch successful
 */
data class Success<T>(val value: T) : Async<T>() {
    
    /**
     * Narrows the return from T? to T, so invoke() yields the stored value.
     */
    override operator fun invoke(): T = value
}
