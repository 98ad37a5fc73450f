/*
 * Draws a three-step progress bar: a full-width rounded background with a rounded fill one third
 * wide over the current step. setCurrentStep animates animationProgress toward the start of the
 * chosen third, and each animation frame calls invalidate so that onDraw redraws both paths. Size
 * and colors come from XML attributes in init, and the setters can change them later by updating
 * the paints directly.
 */
package com.ixdeto.tools.keyboard.ui.self

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ixdeto.tools.keyboard.R

/**
 *@description 3步骤指示器view
 */
class StepIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Left edge of the fill in pixels for steps 2 and 3. Only setCurrentStep's animator changes
     * it, so it stays 0 until the first call.
     */
    private var animationProgress: Float = 0f

    // 指示器高度
    private var indicatorHeight = 20f

    // 指示器背景色
    private var backgroundColor = Color.LTGRAY

    // 指示器填充色
    private var fillColor = Color.RED

    // 当前步骤
    private var currentStep = 1

    // 动画持续时间
    private val animDuration = 300L

    // 圆角半径
    private val arcRadius = 30f

    // 指示器背景画笔
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        this.color = this@StepIndicator.backgroundColor
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 10f
    }

    // 指示器填充画笔
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        this.color = this@StepIndicator.fillColor
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 10f
    }

    // 指示器背景路径
    private val backPath = Path()

    // 指示器填充路径
    private val fillPath = Path()

    /**
     * Kept so that the next setCurrentStep can cancel an animation that is still running.
     */
    private var stepAnimator: ValueAnimator? = null

    init {
        // 读取自定义布局 attr
        if (attrs != null) {
            // Without attrs the paints keep the defaults they were built with. recycle must come
            // last, because the TypedArray must not be read after it.
            with(context.obtainStyledAttributes(attrs, R.styleable.StepIndicator)) {
                indicatorHeight = getDimension(R.styleable.StepIndicator_indicatorHeight, 20f)
                backgroundColor =
                    getColor(R.styleable.StepIndicator_backgroundColor, Color.LTGRAY)
                fillColor = getColor(R.styleable.StepIndicator_fillColor, Color.RED)
                recycle()
            }
            // The paints were built from the field defaults before init ran, so they must be given
            // the attribute colors here.
            backgroundPaint.color = backgroundColor
            fillPaint.color = fillColor
        }
    }

    fun setIndicatorHeight(height: Float) {
        this.indicatorHeight = height
        // The measured size is derived from indicatorHeight, so layout must run again, not only
        // drawing.
        requestLayout()
        invalidate()
    }

    fun setIndicatorBackgroundColor(color: Int) {
        backgroundColor = color
        backgroundPaint.color = color
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillColor = color
        fillPaint.color = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both dimensions request indicatorHeight. An exact width, as with match_parent, takes the
        // spec's size, but a wrap_content width gives a bar only indicatorHeight wide.
        setMeasuredDimension(
            resolveSize(indicatorHeight.toInt(), widthMeasureSpec),
            resolveSize(indicatorHeight.toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制背景
        drawBackground(canvas)

        // 绘制指示器
        drawIndicator(canvas)
    }

    /**
     * 绘制背景
     */
    private fun drawBackground(canvas: Canvas) {
        backPath.reset()
        // The rect uses indicatorHeight, not measuredHeight, so any extra measured height stays
        // blank below the bar.
        backPath.addRoundRect(
            0f, 0f,
            measuredWidth * 1f, indicatorHeight,
            arcRadius, arcRadius,
            Path.Direction.CW
        )
        canvas.drawPath(backPath, backgroundPaint)
    }

    /**
     * 绘制指示器
     * 这是一个线性以三等分的指示器
     */
    private fun drawIndicator(canvas: Canvas) {
        // 每一段的SIZE
        val itemSize = measuredWidth / 3f

        // 每一段开始的位置
        val startLeftSize = when (currentStep) {
            2 -> itemSize
            3 -> 2 * itemSize
            else -> 0f
        }

        val startLeftX = if (currentStep != 1) {
            // This reduces to animationProgress, so the fill's left edge follows the animation.
            // For example, a width of 300 gives itemSize 100, and moving to step 3 slides the edge
            // from 100 to 200.
            startLeftSize - (startLeftSize - animationProgress)
        } else 0f

        when (currentStep) {
            // Step 1 draws the first third at x 0 and does not read animationProgress.
            1 -> {
                // 这是第一步
                // 填充第一个位置
                fillPath.reset()
                fillPath.addRoundRect(
                    0f, 0f,
                    itemSize, indicatorHeight,
                    arcRadius, arcRadius,
                    Path.Direction.CW
                )
                canvas.drawPath(fillPath, fillPaint)
            }

            2, 3 -> {
                // 这是第2/3步
                fillPath.reset()
                // The fill keeps width itemSize, so at step 3 on a 300px bar it spans 200 to 300.
                fillPath.addRoundRect(
                    startLeftX, 0f,
                    itemSize + animationProgress, indicatorHeight,
                    arcRadius, arcRadius,
                    Path.Direction.CW
                )
                canvas.drawPath(fillPath, fillPaint)
            }
        }
    }

    /**
     * 设置当前步骤
     */
    fun setCurrentStep(step: Int) {
        // Targets use measuredWidth at call time, so before measurement every step targets 0. An
        // out-of-range step keeps the current offset.
        val endValue = when (step) {
            1 -> 0f
            2 -> measuredWidth / 3f
            3 -> (measuredWidth * 2) / 3f
            else -> animationProgress
        }
        // Starting from the current offset lets a step change made mid-animation continue from
        // where the fill is; the earlier animation is cancelled so that only one moves the fill.
        stepAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(animationProgress, endValue)
        stepAnimator = animator
        animator.duration = animDuration
        animator.addUpdateListener {
            animationProgress = it.animatedValue as Float
            invalidate()
        }
        animator.start()
        // Out-of-range steps are clamped for drawing. For example, 0 draws step 1, and 5 draws
        // step 3 at the unchanged offset.
        currentStep = step.coerceIn(1, 3)
    }
}
