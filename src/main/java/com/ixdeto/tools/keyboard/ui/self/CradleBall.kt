/*
 * Draws one ball of the Newton's-cradle loading animation as a filled, anti-aliased circle. Its
 * colour is read once, at construction, from cradle_ball_color and is white when unset.
 */
package com.ixdeto.tools.keyboard.ui.self

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ixdeto.tools.keyboard.R

/**
 *@description 牛顿摆加载动画中的一个小球：按 cradle_ball_color 画一个实心圆
 */
class CradleBall(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    // 小球画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CradleBall)
        paint.color = typedArray.getColor(R.styleable.CradleBall_cradle_ball_color, Color.WHITE)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The shorter side sets the radius, so a non-square view still gets a whole circle centred
        // in it; e.g. 40×60 px gives radius 20 at (20, 30).
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
