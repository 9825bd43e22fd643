/*
 * Always returns null whatever it is passed, for use where no key is given.
 */
package com.mivoza.privatecall.dedicated.ui

internal object NoItemKey : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}
