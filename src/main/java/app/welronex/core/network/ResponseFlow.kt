/*
 * Wraps a suspending call as a flow that emits Loading and then the call's Resource, with both
 * running on IO.
 */
package app.welronex.core.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

inline fun <reified T> responseFlow(crossinline call: suspend () -> Resource<T>): Flow<Resource<T>> {
    return flow {
        emit(Resource.Loading)
        emit(call())
    }.flowOn(Dispatchers.IO)
}
