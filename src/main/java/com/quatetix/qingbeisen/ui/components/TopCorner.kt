/*
 * Draws white over a full-width canvas except for a bottom strip with rounded top corners, so only
 * two curved white corner pieces remain. The clip path is rebuilt from the canvas size on each
 * draw.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

val defaultHeight = 22.dp
val defaultRadius = 18.dp

@Composable
fun TopCorner(modifier: Modifier = Modifier.height(defaultHeight)) {
    val density = LocalDensity.current
    // A height passed in through the modifier does not change this value, so the strip stays this
    // tall and anchored to the bottom, with white filling the space above it.
    val height = with(density) { defaultHeight.toPx() }
    val radius = with(density) { CornerRadius(defaultRadius.toPx()) }
    // The lambda is rebuilt only when density changes these pixel values, and size is read at draw
    // time.
    val onDraw: DrawScope.() -> Unit = remember(height, radius) {
        {
            val path = Path()
            // At the default 22dp, size.height - height is 0, so only the areas outside the 18dp
            // arcs turn white.
            path.addRoundRect(
                RoundRect(
                    rect = Rect(
                        offset = Offset(0f, size.height - height),
                        size = Size(size.width, height)
                    ),
                    topLeft = radius,
                    topRight = radius,
                    bottomLeft = CornerRadius.Zero,
                    bottomRight = CornerRadius.Zero
                )
            )
            // Paint white everywhere except the rounded strip at the bottom
            clipPath(path, ClipOp.Difference) {
                drawRect(Color.White)
            }
        }
    }
    Canvas(modifier.fillMaxWidth(), onDraw)
}
