/*
 * Lists the dedicated call screen's events: two carry a message string, ShowPaywall carries an Int
 * rate, and two carry no data.
 */
package com.mivoza.privatecall.dedicated.ui

sealed class DedicatedCallEvent {
    object CallInitiated : DedicatedCallEvent()
    data class ShowToast(val message: String) : DedicatedCallEvent()
    data class ShowSnackBar(val message: String) : DedicatedCallEvent()
    data class ShowPaywall(val rate: Int) : DedicatedCallEvent()
    object HideLoading : DedicatedCallEvent()
}
