/*
 * Callback that closes the coin list bottom sheet by setting its shared flag to false.
 */
package com.mivoza.privatecall.a.ui

import androidx.compose.runtime.MutableState

internal class HideCoinListBottomSheet(
    private val showCoinListBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCoinListBottomSheet.value = false
    }
}
