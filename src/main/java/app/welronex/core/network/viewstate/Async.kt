package app.welronex.core.network.viewstate

/**
 * Async represents the state of loading data
 */
sealed class Async<out T>{
    
    /**
     * Only Success overrides this; every other state yields null.
     */
    @Suppress("RedundantNullableReturnType")
    open operator fun invoke(): T? = null
}
