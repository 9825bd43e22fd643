/*
 * Hands out one RttController and one RttRepository per SDK instance, keyed by instance id and
 * created on first request. Both getters read the map first and lock on the class object only when
 * no entry exists. They check again inside the lock, so concurrent first calls for the same id get
 * the same object.
 */
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.rtt.internal.repository.RttCache
import com.moengage.rtt.internal.repository.RttRepository
import com.moengage.rtt.internal.repository.local.LocalRepositoryImpl
import com.moengage.rtt.internal.repository.remote.ApiManager
import com.moengage.rtt.internal.repository.remote.RemoteRepositoryImpl

internal object RttInstanceProvider {
    private val controllerCache = mutableMapOf<String, RttController>()
    private val repositoryCache = mutableMapOf<String, RttRepository>()

    fun getControllerForInstance(sdkInstance: SdkInstance): RttController {
        val instanceId = sdkInstance.instanceMeta.instanceId
        return controllerCache[instanceId] ?: synchronized(RttInstanceProvider::class.java) {
            controllerCache[instanceId] ?: RttController(sdkInstance).also {
                controllerCache[instanceId] = it
            }
        }
    }

    fun getRepositoryForInstance(context: Context, sdkInstance: SdkInstance): RttRepository {
        // Only the application context reaches the cached repository, which stays in the map for
        // as long as this object lives.
        val appContext = CoreUtils.getApplicationContext(context)
        val instanceId = sdkInstance.instanceMeta.instanceId
        return repositoryCache[instanceId] ?: synchronized(RttInstanceProvider::class.java) {
            // Wiring: the remote side uses an ApiManager built with the core interceptor request
            // handlers, the local side wraps the core data accessor, and each instance gets its
            // own new RttCache.
            repositoryCache[instanceId] ?: RttRepository(
                remoteRepository = RemoteRepositoryImpl(
                    sdkInstance,
                    ApiManager(
                        sdkInstance = sdkInstance,
                        requestHandlers = CoreInternalHelper.getInterceptorRequestHandlers(
                            appContext,
                            sdkInstance,
                        ),
                    ),
                ),
                localRepository = LocalRepositoryImpl(
                    appContext,
                    CoreInternalHelper.getDataAccessor(appContext, sdkInstance),
                    sdkInstance,
                ),
                RttCache(),
                sdkInstance = sdkInstance,
            ).also {
                repositoryCache[instanceId] = it
            }
        }
    }
}
