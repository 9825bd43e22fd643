/*
 * Shared, stateless callback that does nothing when invoked.
 */
package com.mivoza.privatecall.a.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
