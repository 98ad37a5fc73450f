/*
 * Loops a two-ball animation on one ValueAnimator while a LaunchedEffect waits 1.5 seconds and
 * then routes onward. The animator is created when the AndroidView factory runs, kept in animator
 * and cancelled in onDestroy. toNextPage reads AppConstants.IS_MEMBER to choose which screens to
 * start, then finishes this one.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.animation.ValueAnimator
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.databinding.NewtonCradleLoadingBinding
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import kotlinx.coroutines.delay
import kotlin.math.sin

/**
 * Shown once the guide answers are saved: a Newton's cradle swings for a moment, then the main
 * screen opens with the membership offer (GuidePayActivity) on top of it, unless already a member.
 */
class GuideLoadingActivity : BaseActivity() {
    private var animator: ValueAnimator? = null

    @Composable
    override fun InitView(innerPadding: PaddingValues) {
        setStatusBarLight(false, null)
        // Keyed on Unit, the delay starts once when this composable first enters composition and
        // is not restarted by recomposition.
        LaunchedEffect(Unit) {
            delay(1500)
            toNextPage()
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.drawable.guide_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            AndroidView(factory = { NewtonCradleLoadingBinding.inflate(layoutInflater).also { swing(it) }.root })
        }
    }

    @Composable
    override fun InitData() {
    }

    /**
     * The first ball swings out and back, then the last one, over and over.
     */
    private fun swing(binding: NewtonCradleLoadingBinding) {
        // This is 20dp in pixels, so at density 3 the balls travel 60px.
        val reach = 20 * resources.displayMetrics.density
        // Values 0 to 1 drive the first ball and 1 to 2 the last, so each ball's swing takes 450
        // of the 900ms.
        animator = ValueAnimator.ofFloat(0f, 2f).apply {
            duration = 900
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val v = it.animatedValue as Float
                // v % 1 maps each half to 0..1, and sin(pi * x) rises from 0 to 1 and back. At v =
                // 0.5 the offset is the full reach, and at v = 1.0 it is back to 0.
                val offset = sin(Math.PI * (v % 1f)).toFloat() * reach
                // The first ball moves left and the last moves right, and each rests at 0 while
                // the other swings.
                binding.ballOne.translationX = if (v < 1f) -offset else 0f
                binding.ballFive.translationX = if (v < 1f) 0f else offset
            }
            start()
        }
    }

    private fun toNextPage() {
        // The guide screens are cleared, so back from the main screen does not return to them.
        val main = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (AppConstants.IS_MEMBER) {
            startActivity(main)
        } else {
            // startActivities puts GuidePayActivity on top of the main screen, so leaving the
            // offer returns to the main screen.
            startActivities(arrayOf(main, Intent(this, GuidePayActivity::class.java)))
        }
        finish()
    }

    override fun onDestroy() {
        // Stops the infinite repeat, so update callbacks no longer touch the destroyed views.
        animator?.cancel()
        super.onDestroy()
    }
}
