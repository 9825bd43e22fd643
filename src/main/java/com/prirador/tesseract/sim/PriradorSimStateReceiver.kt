/*
 * Reacts to SIM state change broadcasts by recording the new state with a timestamp, then pushes
 * the returned history to every listener in PriradorSimStateReceiverApi.
 */
package com.prirador.tesseract.sim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.prirador.tesseract.SimStateEntry

class PriradorSimStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action?.equals("android.intent.action.SIM_STATE_CHANGED") == true) {  //broadcast to receive sim eject event
            val extras = intent.extras
            if (extras != null && context != null) {
                // toString turns a missing ss extra into the text "null" instead of failing.
                val simState = extras.getString("ss").toString()
                // Listeners get whatever saveSimEjectionStateEntry returns, not just the new
                // entry.
                val simHistory = context.saveSimEjectionStateEntry(SimStateEntry(simState, System.currentTimeMillis())) // merge the sim with history
                PriradorSimStateReceiverApi.simStateChangeListeners.forEach {  // sending sim with history to all listener
                    it.invoke(simHistory)
                }

                Log.d("TESSERACT", "Sim state receiver called with state: $simState at ${System.currentTimeMillis()}")
            }

        }
    }
}
