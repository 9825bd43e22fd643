/*
 * Dismiss callback that only sets the shared expanded flag to false.
 */
package unnamed

import androidx.compose.runtime.MutableState

class DismissExpandedHandler(val expanded: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    expanded.value = false
  }
}
