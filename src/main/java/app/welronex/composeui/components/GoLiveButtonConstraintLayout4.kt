/*
 * Semantics block that publishes the Measurer as the node's designInfoProvider, so anything
 * reading semantics can query the layout's design information through it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class GoLiveButtonConstraintLayout4(`$measurer`: Measurer) :
	Function1<SemanticsPropertyReceiver, Unit> {
	private val `$measurer` = `$measurer`
	override operator fun invoke(`$this$null`: SemanticsPropertyReceiver) {
		`$this$null`.designInfoProvider = `$measurer`
	}
}
