// Stand-in for MoEngage's SdkInstance and the configuration it carries.
package com.moengage.core.internal.model

import com.moengage.core.internal.executor.TaskHandler
import com.moengage.core.internal.logger.Logger

class SdkInstance(
    val instanceMeta: InstanceMeta,
    val initConfig: InitConfig = InitConfig(),
    val remoteConfig: RemoteConfig = RemoteConfig(),
) {
    val logger: Logger = Logger("MoEngage_${instanceMeta.instanceId}")
    val taskHandler: TaskHandler = TaskHandler(logger)
}

class InstanceMeta(val instanceId: String, val isDefaultInstance: Boolean)

class InitConfig(val rtt: RttInitConfig = RttInitConfig())

class RttInitConfig(private val backgroundSyncEnabled: Boolean = true) {
    fun isBackgroundSyncEnabled(): Boolean = backgroundSyncEnabled
}

class RemoteConfig(
    val isAppEnabled: Boolean = true,
    val moduleStatus: ModuleStatus = ModuleStatus(),
    val rttConfig: RttRemoteConfig = RttRemoteConfig(),
    /** Lower-case device manufacturers for which animated push images are not shown. */
    val gifBlackListedOems: Set<String> = emptySet(),
)

class ModuleStatus(
    val isGeofenceEnabled: Boolean = true,
    private val rttEnabled: Boolean = true,
    val kmmModuleStatus: KmmModuleStatus = KmmModuleStatus(),
) {
    fun isRttEnabled(): Boolean = rttEnabled
}

class KmmModuleStatus(private val conditionEvaluatorEnabled: Boolean = false) {
    fun isConditionEvaluatorEnabled(): Boolean = conditionEvaluatorEnabled
}

/** syncInterval is in milliseconds. */
class RttRemoteConfig(val syncInterval: Long = 15 * 60 * 1000L)

data class PushTokens(val fcmToken: String)

data class SdkStatus(val isEnabled: Boolean)
