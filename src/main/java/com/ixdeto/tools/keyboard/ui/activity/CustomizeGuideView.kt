/*
 * Lays out the customization guide screen inside a host that supplies insets through values. A
 * full-size box paints a light background and a width-filling image. A column on top stacks a
 * title bar whose action finishes the activity, then two images, then two actions near the bottom.
 * The dark pill starts CustomizeActivity and the ImageButton starts MyCustomizeActivity. All
 * navigation goes through the activity read from LocalActivity, and no state is kept, so every
 * recomposition rebuilds the same tree.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle
import com.ixdeto.tools.keyboard.ui.components.ImageButton
import com.ixdeto.tools.keyboard.ui.components.ImageDirection
import com.ixdeto.tools.keyboard.ui.components.click

/**
 * Only values.calculateTopPadding() is used; bottom and side insets are not applied, so the space
 * under the buttons comes solely from the fixed 50dp spacer at the end.
 */
@Composable
internal fun CreateView(values: PaddingValues) {
    // LocalActivity.current can be null when no Activity hosts this composition. Every action
    // below uses ?. so back and both buttons then do nothing.
    val activity: Activity? = LocalActivity.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFFF5F5F9))
    ) {
        // The background image is drawn before the Column and gets no inset padding, so it sits
        // under the content and extends behind the status bar.
        Image(
            painter = painterResource(R.drawable.guide_bg),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // fillMaxSize gives the column a bounded height for the weighted spacer to divide, and the
        // top padding moves the title bar below the top inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = values.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box {
                // The title is an empty string. The trailing lambda finishes the activity,
                // returning to whatever screen started it.
                CreateCommonTitle(title = "") {
                    activity?.finish()
                }
            }
            // wrapContentSize keeps the image at its intrinsic size; the align here repeats the
            // column's own horizontal centering.
            Image(
                painter = painterResource(R.drawable.customize_top),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally)
            )
            // A fixed 30dp gap between the two images, which does not shrink the way the weighted
            // spacer does.
            Spacer(modifier = Modifier.height(30.dp))
            Image(
                painter = painterResource(R.drawable.customize_main),
                contentDescription = ""
            )
            // The weighted spacer takes the leftover height and pins the buttons to the bottom. If
            // the content above is taller than the screen, it shrinks to zero.
            Spacer(modifier = Modifier.weight(1f))
            // Modifier order sets the geometry. First comes a 15dp outer margin, then the dark
            // background over the full remaining width and 55dp height, then 10dp inner padding
            // that keeps the text and arrow off the rounded ends. The 51dp corner radius exceeds
            // half of 55dp, so the corners are limited to half the height and the ends come out as
            // full semicircles.
            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .height(55.dp)
                    .background(
                        color = Color(0xFF212121),
                        shape = RoundedCornerShape(51.dp)
                    )
                    .padding(horizontal = 10.dp)
                    .align(Alignment.CenterHorizontally)
                    .click {
                        // This activity is not finished, so back returns to this guide.
                        activity?.startActivity(
                            Intent(
                                activity,
                                CustomizeActivity::class.java
                            )
                        )
                    }) {
                // The text centers across the whole pill while the icon sits at the end, so long
                // text can overlap the arrow.
                Text(
                    text = "开始定制",
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // contentDescription is an empty string, not null, so the icon carries an empty
                // accessibility label rather than being marked decorative.
                Icon(
                    imageVector = Icons.Filled.ArrowForward,
                    contentDescription = "",
                    modifier = Modifier
                        .size(26.dp)
                        .align(Alignment.CenterEnd),
                    tint = Color.White
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The icon is placed left of the text. Its lambda starts MyCustomizeActivity, again
            // without finishing this screen.
            ImageButton(
                imageResource = R.drawable.ic_dzrs,
                imageDirection = ImageDirection.LEFT,
                text = "我的定制人设",
                textStyle = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            ) {
                activity?.startActivity(
                    Intent(
                        activity,
                        MyCustomizeActivity::class.java
                    )
                )
            }
            Spacer(modifier = Modifier.height(50.dp))

        }
    }
}
