/*
 * Singleton constraint that pins an element to the parent's top-start corner with no margins.
 */
package app.welronex.feature.golive.ui.component

import androidx.constraintlayout.compose.ConstrainScope

internal object JoinRequestTopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(ref.parent.top)
        ref.start.linkTo(ref.parent.start)
    }
}
