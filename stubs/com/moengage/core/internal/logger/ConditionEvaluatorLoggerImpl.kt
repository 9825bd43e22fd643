// Stand-in for MoEngage's bridge from the condition evaluator's logger to an SDK instance's logger.
package com.moengage.core.internal.logger

import com.moengage.condition.evaluator.EvaluatorLogger
import com.moengage.core.internal.model.SdkInstance

class ConditionEvaluatorLoggerImpl(private val sdkInstance: SdkInstance) : EvaluatorLogger {
    override fun log(logLevel: Int, message: String, throwable: Throwable?) {
        sdkInstance.logger.log(logLevel, throwable) { message }
    }
}
