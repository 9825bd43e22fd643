/*
 * Draws the body of the coin bottom sheet as a full-size transparent Box holding a full-size
 * rectangular Surface filled with lightBlack. Inside the Surface,
 * CoinListBottomSheetSurfaceContent receives every constructor value unchanged. All inputs are
 * fixed when the object is built, so invoke only lays out the container. The list, its loading
 * state, selection and dismissal are left to the inner composable, along with the sheet state and
 * coroutine scope.
 */
package app.welronex.composeui.components.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.welronex.model.local.feature.coin.CoinBundleEntity
import kotlinx.coroutines.CoroutineScope

/**
 * selectedCoinDelegate is a MutableState the caller owns, so any write the inner content makes to
 * it is seen by the caller and recomposes its readers.
 */
class CoinListBottomSheetContent(
    private val lightBlack: Color,
    private val coinAmount: Int?,
    private val isLoading: Boolean,
    private val coinList: List<CoinBundleEntity>,
    private val onCoinSelect: (CoinBundleEntity) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val coinBonusId: Int,
    private val coinBonusPercentage: Int,
    private val selectedCoinDelegate: MutableState<CoinBundleEntity?>,
) {

    @Composable
    operator fun invoke(commonBottomSheetScope: BoxScope) {
        // Because the outer Box is transparent, the Surface alone sets the visible colour, and
        // both fill whatever space the caller gives.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RectangleShape,
                color = lightBlack,
                tonalElevation = 8.dp
            ) {
                CoinListBottomSheetSurfaceContent(
                    coinAmount = coinAmount,
                    isLoading = isLoading,
                    coinList = coinList,
                    onCoinSelect = onCoinSelect,
                    selectedCoinDelegate = selectedCoinDelegate,
                    scope = scope,
                    sheetState = sheetState,
                    onDismiss = onDismiss,
                    coinBonusId = coinBonusId,
                    coinBonusPercentage = coinBonusPercentage
                )
            }
        }
    }


}
