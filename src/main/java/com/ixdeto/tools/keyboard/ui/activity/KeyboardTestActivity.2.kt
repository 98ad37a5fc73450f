package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * With null bounds only the dim overlay is drawn and nothing is highlighted.
 */
@Composable
fun CoachMarkLayer(
    currentStep: Int,
    bounds: Rect?,
    onNext: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxSize()) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Dims the whole screen first, so everything drawn afterwards sits on this dark base.
            drawRect(Color.Black.copy(alpha = 0.7f))
            if (bounds != null) {
                val canvas = drawContext.canvas
                val r = Rect(Offset.Zero, size)
                val paint = Paint().apply { blendMode = BlendMode.Clear }
                // Cut the highlighted area out of the dimmed overlay
                try {
                    canvas.saveLayer(r, paint)
                    drawRoundRect(
                        Color.Transparent,
                        bounds.topLeft,
                        bounds.size,
                        cornerRadius = CornerRadius(8.dp.toPx())
                    )
                } finally {
                    // Restoring in finally keeps saveLayer and restore paired even if drawing
                    // throws, so the canvas save stack stays balanced.
                    canvas.restore()
                }
                // Drawn after restore so the white outline is not part of the clearing layer. It
                // is shifted 2dp up and left.
                drawRoundRect(
                    Color.White,
                    bounds.topLeft - Offset(2.dp.toPx(), 2.dp.toPx()),
                    bounds.size,
                    cornerRadius = CornerRadius(10.dp.toPx()),
                    style = Stroke(2.dp.toPx())
                )
            }
        }
    }
}
