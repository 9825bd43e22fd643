/*
 * Shared callback that takes a Long and a String and ignores both.
 */
package com.mivoza.privatecall.a.ui

internal object NoOpLongStringAction : (Long, String) -> Unit {
    override fun invoke(p1: Long, p2: String) {}
}
