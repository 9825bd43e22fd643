/*
 * Constraint block for a ConstraintLayout child that follows the referenced element after a margin
 * and stays vertically centred in the parent.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CountryDisplayConstraints(val countryDisplayRef: ConstrainedLayoutReference, val margin: Dp) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    // The start follows the reference's end, so this element shifts whenever the reference changes
    // width.
    constrainAs.start.linkTo(countryDisplayRef.end, margin = margin)
    constrainAs.end.linkTo(constrainAs.parent.end)
    constrainAs.top.linkTo(constrainAs.parent.top)
    constrainAs.bottom.linkTo(constrainAs.parent.bottom)
  }
}
