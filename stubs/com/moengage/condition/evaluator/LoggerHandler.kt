// Stand-in for MoEngage's condition-evaluator logger registry.
package com.moengage.condition.evaluator

import java.util.concurrent.ConcurrentHashMap

interface EvaluatorLogger {
    fun log(logLevel: Int, message: String, throwable: Throwable?)
}

object LoggerHandler {
    private val loggers = ConcurrentHashMap<String, EvaluatorLogger>()

    fun setLogger(instanceId: String, logger: EvaluatorLogger) {
        loggers[instanceId] = logger
    }
}
