/*
 * Collects presence-update results, ignoring every emitted Resource and only logging the online
 * flag fixed at construction.
 */
package com.mivoza.privatecall.a.ui

import app.welronex.core.network.Resource
import com.example.logger.SalsaLogger
import kotlinx.coroutines.flow.FlowCollector

class PresenceStatusCollector(private val isOnline: Boolean) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        SalsaLogger.d("PrivateVideoCallVM", "Updated presence: isOnline=$isOnline")
    }
}
