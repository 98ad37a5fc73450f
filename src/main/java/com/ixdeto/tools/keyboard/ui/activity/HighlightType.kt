/*
 * Shapes a highlighted area can take, either a rectangle or a circle.
 */
package com.ixdeto.tools.keyboard.ui.activity

/**
 * 高亮区域的形状
 */
enum class HighlightType {
    Rectangle,
    Circle
}
