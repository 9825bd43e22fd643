// Stand-in for the Prirador SDK's SIM state history store (SharedPreferences).
package com.prirador.tesseract.sim

import android.content.Context
import com.prirador.tesseract.SimStateEntry
import org.json.JSONArray
import org.json.JSONObject

private const val SIM_STATE_PREFERENCES = "prirador_sim_state"
private const val KEY_SIM_HISTORY = "sim_ejection_history"

/** Appends the entry to the stored history and returns the whole history, oldest first. */
@Synchronized
fun Context.saveSimEjectionStateEntry(entry: SimStateEntry): List<SimStateEntry> {
    val preferences = getSharedPreferences(SIM_STATE_PREFERENCES, Context.MODE_PRIVATE)
    val stored = JSONArray(preferences.getString(KEY_SIM_HISTORY, null) ?: "[]")
    stored.put(JSONObject().put("simState", entry.simState).put("timestamp", entry.timestamp))
    preferences.edit().putString(KEY_SIM_HISTORY, stored.toString()).apply()
    return (0 until stored.length()).map {
        val item = stored.getJSONObject(it)
        SimStateEntry(item.getString("simState"), item.getLong("timestamp"))
    }
}
