/*
 * A shared no-op callback for any slot that needs a () -> Unit but should do nothing.
 */
package com.mivoza.privatecall.a.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
