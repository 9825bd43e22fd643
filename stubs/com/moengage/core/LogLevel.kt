// Stand-in for MoEngage's log level constants (com.moengage.core.LogLevel).
package com.moengage.core

object LogLevel {
    const val ERROR = 1
}
