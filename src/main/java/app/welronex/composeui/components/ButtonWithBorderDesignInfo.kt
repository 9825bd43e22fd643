package app.welronex.composeui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

private class ButtonWithBorderDesignInfo(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Attaches the measurer to semantics as this layout's design-info provider.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
