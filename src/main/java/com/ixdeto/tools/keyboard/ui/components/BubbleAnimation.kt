/*
 * Two composables that pop a bubble image into view and then bob it up and down without end. Each
 * keeps a scale and a vertical-offset Animatable, which a single LaunchedEffect coroutine drives
 * in sequence, and a graphicsLayer reads their values so only drawing changes, not layout.
 * BubbleAnimation puts a white title over the image and wraps to its content, while
 * SelfBubbleAnimation shows the image alone at the size the caller's modifier gives.
 */
package com.ixdeto.tools.keyboard.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

@Composable
fun BubbleAnimation(
    modifier: Modifier,
    rsId: Int,
    title: String,
    duration: Int,
) {
    // Scale starts at 0 so the bubble stays invisible until the grow-in runs; translateY is an
    // offset in pixels.
    val scale = remember { Animatable(0f) }
    val translateY = remember { Animatable(0f) }

    val density = LocalDensity.current
    // The 20dp float height is turned into pixels once, using the density at first composition.
    val floatHeightPx = remember { with(density) { 20.dp.toPx() } }

    // Keyed on Unit, the effect starts once on entering composition and is cancelled on leaving,
    // and that cancellation is the only thing that ends the loop below. The steps run in order: a
    // 500 ms grow, then a first float leg, then endless swings.
    LaunchedEffect(Unit) {
        scale.animateTo(
            1f,
            animationSpec = tween(500, easing = FastOutSlowInEasing)
        )
        // This first leg starts at 0, so it covers half the distance of later legs in the same
        // time. At density 2, 20dp is 40px, so the legs are 0→40, then 40→-40 and -40→40, each
        // lasting duration ms.
        translateY.animateTo(
            floatHeightPx, // 🔥 飘动幅度
            animationSpec = tween(duration, easing = LinearEasing)
        )
        while (true) {
            translateY.animateTo(
                -floatHeightPx,
                animationSpec = tween(duration, easing = LinearEasing)
            )

            translateY.animateTo(
                floatHeightPx,
                animationSpec = tween(duration, easing = LinearEasing)
            )
        }
    }

    Box(
        modifier = modifier
            .wrapContentSize()
            .graphicsLayer {
                // With clip off, the scaled and shifted content is not cut at the layer's bounds.
                clip = false
                scaleX = scale.value
                scaleY = scale.value
                // A positive translationY moves the bubble down and a negative one moves it up.
                translationY = translateY.value
            },
        contentAlignment = Alignment.Center
    ) {
        // ✅ 气泡图片
        Image(
            painter = painterResource(rsId),
            contentDescription = "漂浮气泡",
            modifier = Modifier
                .matchParentSize()
                .aspectRatio(1f),
            contentScale = ContentScale.Fit
        )
        // ✅ 居中文字 (叠加在图片之上)
        Text(
            text = title,
            modifier = Modifier
                .padding(8.dp) // 给文字一点内边距，防止贴边
                .zIndex(1f),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
fun SelfBubbleAnimation(
    modifier: Modifier,
    rsId: Int,
    duration: Int
) {
    val scale = remember { Animatable(0f) }
    val translateY = remember { Animatable(0f) }

    val density = LocalDensity.current
    val floatHeightPx = remember { with(density) { 20.dp.toPx() } }

    LaunchedEffect(Unit) {
        scale.animateTo(
            1f,
            animationSpec = tween(500, easing = FastOutSlowInEasing)
        )
        translateY.animateTo(
            floatHeightPx, // 🔥 飘动幅度
            animationSpec = tween(duration, easing = LinearEasing)
        )
        while (true) {
            translateY.animateTo(
                -floatHeightPx,
                animationSpec = tween(duration, easing = LinearEasing)
            )

            translateY.animateTo(
                floatHeightPx,
                animationSpec = tween(duration, easing = LinearEasing)
            )
        }
    }

    // Without wrapContentSize, the Box takes its size from the caller's modifier, and
    // matchParentSize makes the image fill it.
    Box(
        modifier = modifier.graphicsLayer {
            clip = false
            scaleX = scale.value
            scaleY = scale.value
            translationY = translateY.value
        },
        contentAlignment = Alignment.Center
    ) {
        // ✅ 气泡图片
        Image(
            painter = painterResource(rsId),
            contentDescription = "漂浮气泡",
            modifier = Modifier
                .matchParentSize()
                .aspectRatio(1f),
            contentScale = ContentScale.Fit

        )
    }
}
