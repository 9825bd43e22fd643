package app.welronex

// Hides the guest return sheet
suspend fun MainActivity.emitGuestReturnSheetHidden() {
    // emit suspends, so this must be called from a coroutine.
    _showGuestReturnSheet.emit(false)
}
