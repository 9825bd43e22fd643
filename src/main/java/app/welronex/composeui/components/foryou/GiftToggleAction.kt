package app.welronex.composeui.components.foryou

import androidx.compose.runtime.MutableState
import app.welronex.model.local.feature.gift.GiftEntity

internal class GiftToggleAction(
    private val onGiftSelected: (GiftEntity) -> Unit,
    private val selectedState: MutableState<GiftEntity?>
) : (GiftEntity) -> Unit {
    /**
     * Selections are compared by id, so a different instance with the same id still counts as a
     * repeat tap and clears the selection.
     */
    override fun invoke(enabled: GiftEntity) {
        // Tapping the already selected gift clears the selection; only a new selection is reported
        selectedState.value = if (selectedState.value?.id == enabled.id) null else enabled
        selectedState.value?.let { onGiftSelected(it) }
    }
}
