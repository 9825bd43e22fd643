/*
 * Hands a constraint-layout Measurer to semantics as its designInfoProvider; the file-level
 * suppression lets it reach that internal library property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components.bottomsheets

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoProviderSetter(private val measurer: Measurer) :
    Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Each invocation overwrites the property with the same measurer.
        semantics.designInfoProvider = measurer
    }
}
