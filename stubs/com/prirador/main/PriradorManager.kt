// Stand-in for the Prirador SDK's PriradorManager.
package com.prirador.main

import android.app.Activity

class PriradorManager private constructor() {

    /** A new headless view for each call. */
    fun getPriradorView(activity: Activity): PriradorView = PriradorView()

    companion object {
        private val shared by lazy { PriradorManager() }

        @JvmStatic
        fun getInstance(): PriradorManager = shared
    }
}
