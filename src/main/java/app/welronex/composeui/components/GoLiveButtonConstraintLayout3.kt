/*
 * Forces the constraint layout to measure again: the toggle invalidates any measure policy that
 * read the Boolean, and knownDirty marks the constraint set as changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.welronex.composeui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class GoLiveButtonConstraintLayout3(
	private val `$remeasureRequesterState`: MutableState<Boolean>,
	private val `$constraintSet`: ConstraintSetForInlineDsl,
) : Function0<Unit> {
	override operator fun invoke() {
		// Перемикання стану змушує макет виміряти себе повторно
		`$remeasureRequesterState`.value = !`$remeasureRequesterState`.value
		`$constraintSet`.knownDirty = true
	}
}
