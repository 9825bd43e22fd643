// Stand-in for the Prirador SDK's SimStateEntry.
package com.prirador.tesseract

data class SimStateEntry(val simState: String, val timestamp: Long)
