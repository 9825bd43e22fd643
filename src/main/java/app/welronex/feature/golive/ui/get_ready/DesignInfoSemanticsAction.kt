/*
 * Returns a semantics block that stores the measurer as the node's designInfoProvider, which
 * exposes its layout information through semantics.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.feature.golive.ui.get_ready

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private fun designInfoSemantics(measurer: Measurer): (SemanticsPropertyReceiver) -> Unit = {
    it.designInfoProvider = measurer
}
