package app.welronex.feature.golive.ui.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Shows one secondary stream window that can be dragged and, on release, snaps to the left or
 * right edge while avoiding the other windows in streamPositions. That map is shared by all
 * windows and keyed by streamId, and each entry holds a window's top-left corner in px.
 */
@Composable
fun DraggableSecondaryStream(
    streamId: String,
    index: Int,
    streamPositions: MutableMap<String, Pair<Float, Float>>,
    content: @Composable () -> Unit,
    isSelected: Boolean = false,
    modifier: Modifier = Modifier
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()
    
    // Dimensões da janela secundária - convertendo de dp para px
    val streamWidthPx = with(density) { 120.dp.toPx() }
    val streamHeightPx = with(density) { 160.dp.toPx() }
    // Distância usada ao reposicionar acima/abaixo de uma janela colidida
    val verticalMarginPx = with(density) { 24.dp.toPx() }
    // Margem horizontal em relação às bordas da tela
    val horizontalMarginPx = with(density) { 16.dp.toPx() }
    
    // Área segura para barras do sistema e controles
    val safeMarginTopPx = with(density) { 60.dp.toPx() }
    val safeMarginBottomPx = with(density) { 100.dp.toPx() }
    
    // Convertendo dimensões da tela para px
    val screenWidthPx = with(density) { screenWidth.toPx() }
    val screenHeightPx = with(density) { screenHeight.toPx() }
    
    // Posição X inicial sempre à direita
    val initialX = screenWidthPx - streamWidthPx - horizontalMarginPx
    
    // Posição Y baseada apenas no índice (streams empilhadas verticalmente)
    // Espaçamento automático entre janelas
    val verticalSpacingPx = with(density) { 16.dp.toPx() }
    // Windows stack down from the top margin by index. At density 2, index 2 gives 120 + 2 * (320
    // + 32) = 824px.
    val initialY = safeMarginTopPx + (index * (streamHeightPx + verticalSpacingPx))
    
    // Estados iniciais garantidos para evitar chamadas repetidas
    val offsetX = remember { Animatable(initialX) }
    // Neither remember has a key, so a later change of index or screen size does not move a window
    // that already exists.
    val offsetY = remember { Animatable(initialY) }
    
    // Atualiza a lista de posições no efeito colateral
    LaunchedEffect(Unit) {
        // Apenas armazenamos a posição inicial, não tentamos validar limites aqui
        streamPositions[streamId] = Pair(offsetX.value, offsetY.value)
    }
    
    // The LaunchedEffect above runs once, so the window is in the map before its first drag and
    // other windows can already collide with it.
    Box(
        modifier = modifier
            .offset {
                IntOffset(
                    offsetX.value.roundToInt(),
                    offsetY.value.roundToInt()
                )
            }
            .pointerInput(streamId) {
                // On release, X goes to the nearer edge. Another window counts as a collision when
                // its X is within one window width of that edge and its Y is within one height
                // plus spacing of the drop point. The first match in map order wins.
                detectDragGestures(
                    onDragEnd = {
                        val currentX = offsetX.value
                        val currentY = offsetY.value
                        
                        // Força X para lado mais próximo
                        val finalX = if (currentX < screenWidthPx / 2) {
                            with(density) { horizontalMarginPx }
                        } else {
                            // On a 360dp screen at density 2 this is 720 - 240 - 32 = 448px.
                            screenWidthPx - streamWidthPx - with(density) { horizontalMarginPx }
                        }
                        
                        // Verifica se houve colisão com outras janelas
                        val collision = streamPositions.entries
                            .firstOrNull { (id, pos) ->
                                id != streamId && 
                                Math.abs(pos.first - finalX) < streamWidthPx && 
                                Math.abs(pos.second - currentY) < streamHeightPx + verticalSpacingPx
                            }
                        
                        coroutineScope.launch {
                            if (collision == null) {
                                // Sem colisão, anima para a posição X final e mantém Y original
                                offsetX.animateTo(finalX, tween(300))
                                // animateTo suspends, so the map keeps the old position until the
                                // slide ends.
                                streamPositions[streamId] = Pair(finalX, currentY)
                            } else {
                                // Com colisão, tenta posicionar abaixo ou acima da janela colidida
                                val collisionY = collision.value.second
                                val belowY = collisionY + streamHeightPx + verticalMarginPx // abaixo da janela colidida
                                val aboveY = collisionY - streamHeightPx - verticalMarginPx // acima da janela colidida
                                
                                // Abaixo: precisa terminar antes da margem segura inferior e estar livre
                                val canPlaceBelow = streamHeightPx + belowY < screenHeightPx - safeMarginBottomPx &&
                                    streamPositions.entries.none { (id, pos) -> id != streamId &&
                                        pos != collision.value && 
                                        Math.abs(pos.first - finalX) < streamWidthPx && 
                                        Math.abs(pos.second - belowY) < streamHeightPx
                                    }
                                
                                // Acima: precisa começar depois da margem segura superior e estar livre
                                val canPlaceAbove = aboveY > safeMarginTopPx &&
                                    streamPositions.entries.none { (id, pos) -> id != streamId &&
                                        pos != collision.value && 
                                        Math.abs(pos.first - finalX) < streamWidthPx && 
                                        Math.abs(pos.second - aboveY) < streamHeightPx
                                    }
                                
                                // Below is tried before above, and both stay at the snapped X.
                                if (canPlaceBelow) {
                                    offsetX.animateTo(finalX)
                                    offsetY.animateTo(belowY)
                                    streamPositions[streamId] = Pair(finalX, belowY)
                                } else if (canPlaceAbove) {
                                    offsetX.animateTo(finalX)
                                    offsetY.animateTo(aboveY)
                                    streamPositions[streamId] = Pair(finalX, aboveY)
                                } else {
                                    // Se não encontrou posição livre, volta para o lado oposto
                                    val alternativeX = if (finalX < screenWidthPx / 2) {
                                        // This fallback is not checked against other windows and
                                        // keeps the drop Y.
                                        screenWidthPx - streamWidthPx - with(density) { horizontalMarginPx }
                                    } else {
                                        with(density) { horizontalMarginPx }
                                    }
                                    
                                    offsetX.animateTo(alternativeX)
                                    offsetY.animateTo(currentY)
                                    streamPositions[streamId] = Pair(alternativeX, currentY)
                                }
                            }
                        }
                    }
                ) { change, dragAmount ->
                    change.consume()
                    
                    // Limitamos movimento X aos lados esquerdo/direito
                    // Limitamos movimento Y dentro da tela
                    val newX = (offsetX.value + dragAmount.x).coerceIn(
                        with(density) { horizontalMarginPx },
                        screenWidthPx - streamWidthPx - with(density) { horizontalMarginPx }
                    )
                    
                    // Respeita a área segura superior e inferior
                    val newY = (offsetY.value + dragAmount.y).coerceIn(
                        safeMarginTopPx,
                        maxOf(safeMarginTopPx, screenHeightPx - streamHeightPx - safeMarginBottomPx)
                    )
                    
                    // snapTo suspends, so each drag event launches its own coroutine.
                    coroutineScope.launch {
                        // Movimento livre enquanto arrasta
                        offsetX.snapTo(newX)
                        offsetY.snapTo(newY)
                    }
                }
            }
    ) {
        SecondaryStreamWindow(
            content = content,
            isWaiting = isSelected
        )
    }
}
