/*
 * Holds one guide step's title, description, optional target bounds and highlight shape.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.ui.geometry.Rect

data class CoachMarkStep(
    val targetBounds: Rect? = null,
    val title: String,
    val description: String,
    val highlightType: HighlightType = HighlightType.Rectangle
)
