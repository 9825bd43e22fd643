/*
 * Selection callback that passes on the chosen country and then sets the shared expanded flag to
 * false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import app.welronex.model.local.feature.auth.CountryEntity

class CountrySelectHandler(val onCountrySelected: (CountryEntity) -> Unit, val expanded: MutableState<Boolean>) : (CountryEntity) -> Unit {
  override fun invoke(country: CountryEntity) {
    onCountrySelected(country)
    expanded.value = false
  }
}
