/*
 * Sets the shared sheet flag to true, and repeated calls leave it true, so this action never
 * closes the sheet.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.MutableState

internal class ShowCoinListAction(
    private val showCoinListBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCoinListBottomSheet.value = true
    }
}
