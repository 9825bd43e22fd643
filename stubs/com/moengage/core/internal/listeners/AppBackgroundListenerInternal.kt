// Stand-in for MoEngage's internal app-background listener.
package com.moengage.core.internal.listeners

import android.content.Context

interface AppBackgroundListenerInternal {
    fun onAppBackground(context: Context)
}
