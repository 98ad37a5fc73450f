package com.ixdeto.tools.keyboard.ui.components

/**
 *移动的方向
 */
enum class ImageDirection {
    /**
     * 向左移动
     */
    LEFT,

    /**
     * 向右移动
     */
    RIGHT,

    /**
     * 向上移动
     */
    TOP,

    /**
     * 向下移动
     */
    BOTTOM
}
