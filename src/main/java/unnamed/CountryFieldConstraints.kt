/*
 * Constraint block that pins an element to the parent's start and centres it vertically within the
 * parent.
 */
package unnamed

import androidx.constraintlayout.compose.ConstrainScope

object CountryFieldConstraints : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.start.linkTo(constrainAs.parent.start)
    constrainAs.top.linkTo(constrainAs.parent.top)
    constrainAs.bottom.linkTo(constrainAs.parent.bottom)
  }
}
