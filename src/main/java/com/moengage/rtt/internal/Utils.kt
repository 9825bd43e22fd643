/*
 * Picks how a real-time trigger condition is evaluated and combines per-instance RTT settings
 * across all SDK instances. evaluateCondition uses the kmm evaluator only when remote config
 * enables it and its class is on the classpath. Otherwise it falls back to the Java evaluator. The
 * other helpers fold over the instance map into one value: the largest sync interval, whether
 * every instance allows background sync, and whether any instance has RTT enabled.
 */
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.condition.evaluator.ConditionEvaluator
import com.moengage.condition.evaluator.LoggerHandler
import com.moengage.core.internal.logger.ConditionEvaluatorLoggerImpl
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.serializers.toJsonObject
import com.moengage.core.internal.utils.CoreUtility
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.evaluator.InvalidFilterException
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.max

private const val TAG = "RTT_4.2.2_Utils"

/**
 * Both exceptions may come from either evaluator path and reach the caller unhandled.
 */
@Throws(InvalidFilterException::class, JSONException::class)
internal fun evaluateCondition(
    sdkInstance: SdkInstance,
    expectedCondition: JSONObject,
    userAttribute: JSONObject
): Boolean {
    val isKmmModuleEnabled = sdkInstance.remoteConfig.moduleStatus.kmmModuleStatus
        .isConditionEvaluatorEnabled()
    // The class path is only checked when the kmm evaluator is enabled remotely
    val isConditionEvaluatorIsOnPath = isKmmModuleEnabled && CoreUtility().verifyClassOnPath(
        "com.moengage.condition.evaluator.ConditionEvaluator"
    )

    return when {
        isKmmModuleEnabled && isConditionEvaluatorIsOnPath -> {
            sdkInstance.logger.log {
                "$TAG evaluateCondition(): loading kmm condition-evaluator"
            }
            // The logger is registered under this instance id before evaluating, so the
            // evaluator's log output goes through this instance's logger.
            LoggerHandler.setLogger(
                sdkInstance.instanceMeta.instanceId,
                ConditionEvaluatorLoggerImpl(sdkInstance)
            )
            // The org.json inputs are converted to serialization JsonObjects, the form the kmm
            // evaluator takes.
            ConditionEvaluator().evaluate(
                expectedCondition.toJsonObject(),
                userAttribute.toJsonObject()
            )
        }

        else -> {
            sdkInstance.logger.log {
                "$TAG evaluateCondition(): loading java condition-evaluator"
            }
            // The fallback evaluator takes the org.json objects directly.
            com.moengage.evaluator.ConditionEvaluator(
                expectedCondition,
                userAttribute
            ).evaluate()
        }
    }
}

internal fun getBackgroundSyncInterval(sdkInstances: Map<String, SdkInstance>): Long {
    // Starts at 0 and keeps the maximum, so an empty map gives 0. For example, intervals 900 and
    // 3600 give 3600.
    return sdkInstances.entries.fold(0L) { syncInterval, (_, instance) ->
        max(syncInterval, instance.remoteConfig.rttConfig.syncInterval)
    }
}

internal fun isBackgroundDataSyncEnabled(sdkInstances: Map<String, SdkInstance>): Boolean {
    // Starts at true and ANDs each instance, so an empty map gives true. One disabled instance
    // makes the result false.
    return sdkInstances.values.fold(true) { isSyncEnabled, sdkInstance ->
        isSyncEnabled && sdkInstance.initConfig.rtt.isBackgroundSyncEnabled()
    }
}

internal fun isFeatureEnabledForAnyInstance(
    context: Context,
    sdkInstances: Map<String, SdkInstance>
): Boolean {
    // The fold starts at false, so an empty map gives false. The fold runs only when the CoreUtils
    // check passes, and needs at least one instance with RTT enabled.
    return CoreUtils.isAnyInstanceEnabled(context, sdkInstances) && sdkInstances.values.fold(
        false
    ) { isEnabled, instance ->
        isEnabled || instance.remoteConfig.moduleStatus.isRttEnabled()
    }
}
