package com.mivoza.privatecall.a.ui

/**
 * A single shared no-op for slots that need a listener but must do nothing.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
