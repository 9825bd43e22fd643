// Stand-in for MoEngage's CoreUtility.
package com.moengage.core.internal.utils

class CoreUtility {
    fun verifyClassOnPath(className: String): Boolean =
        try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
}
