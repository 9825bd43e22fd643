package app.welronex.feature.auth.otp.ui

import androidx.constraintlayout.compose.ConstrainScope

/** Pins to the parent's start and centers vertically with a bias toward the top. */
internal object StartAlignedBiasConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        with(constraintScope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // With top and bottom both linked, 0.3 puts 30% of the free space above and 70% below.
            verticalBias = .3f
        }
    }
}
