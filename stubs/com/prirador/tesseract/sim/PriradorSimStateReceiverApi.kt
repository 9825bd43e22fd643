// Stand-in for the Prirador SDK's SIM state listener registry.
package com.prirador.tesseract.sim

import com.prirador.tesseract.SimStateEntry
import java.util.concurrent.CopyOnWriteArrayList

object PriradorSimStateReceiverApi {
    /** Each listener gets the whole SIM state history after every change. */
    val simStateChangeListeners = CopyOnWriteArrayList<(List<SimStateEntry>) -> Unit>()
}
