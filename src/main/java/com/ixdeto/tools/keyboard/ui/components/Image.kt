/*
 * Draws a drawable and a text label next to each other or stacked, with the image on the side
 * named by an ImageDirection value. ImageButton and ImageView build the same four layouts. LEFT
 * and RIGHT use a Row with a horizontal Spacer, and TOP and BOTTOM use a Column with a vertical
 * Spacer. The image comes before the text for LEFT and TOP and after it for RIGHT and BOTTOM.
 * ImageButton also makes the whole container tappable without any press indication, while
 * ImageView passes the caller's modifier through unchanged.
 */
package com.ixdeto.tools.keyboard.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * gap is turned into dp, so the default of 5 gives a 5dp wide Spacer in a Row and a 5dp tall one
 * in a Column. When textStyle is null, each branch falls back to the same inline style (a fixed
 * color, 14sp, medium weight), so changing that default means editing all four branches.
 */
@Composable
fun ImageButton(
    modifier: Modifier = Modifier,
    @DrawableRes imageResource: Int,
    imageDirection: ImageDirection,
    text: String,
    textStyle: TextStyle? = null,
    gap: Int = 5,
    onClick: (() -> Unit)? = null
) {
    when (imageDirection) {
        ImageDirection.LEFT -> {
            // remember is positional, so each branch keeps its own interaction source, and
            // switching imageDirection creates a new one.
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // clickable is chained after the caller's modifier, so anything the caller sets before
            // it, such as padding, lies outside the tap area. With indication set to null there is
            // no ripple or pressed look. If onClick is null, the container still takes the tap but
            // does nothing with it.
            Row(
                modifier = modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick?.invoke() }
                ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // For LEFT the image is placed first, so the Spacer sits between it and the text
                // that follows.
                Image(
                    painter = painterResource(imageResource),
                    contentDescription = ""
                )

                // A gap of 0 puts image and text edge to edge.
                Spacer(modifier = Modifier.width(gap.dp))

                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        // RIGHT mirrors LEFT, with the text first and the image last; the click setup is
        // identical.
        ImageDirection.RIGHT -> {
            val interactionSource = remember {
                MutableInteractionSource()
            }
            Row(
                modifier = modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick?.invoke() }
                ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )

                Spacer(modifier = Modifier.width(gap.dp))

                Image(
                    painter = painterResource(imageResource),
                    contentDescription = ""
                )
            }
        }

        // TOP stacks the image above the text in a Column, and gap becomes a height instead of a
        // width.
        ImageDirection.TOP -> {
            val interactionSource = remember {
                MutableInteractionSource()
            }
            // Arrangement.Top keeps both children at the top if the caller makes the Column taller
            // than they need.
            Column(
                modifier = modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick?.invoke() }
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(imageResource),
                    contentDescription = ""
                )

                Spacer(modifier = Modifier.height(gap.dp))

                Text(
                    text = text,
                     style = textStyle ?: TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }

        }

        // BOTTOM reverses TOP, putting the text above the image.
        ImageDirection.BOTTOM -> {
            val interactionSource = remember {
                MutableInteractionSource()
            }
            Column(
                modifier = modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick?.invoke() }
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )

                Spacer(modifier = Modifier.height(gap.dp))

                Image(
                    painter = painterResource(imageResource),
                    contentDescription = ""
                )
            }
        }
    }
}

/**
 * Builds the same four layouts as ImageButton but attaches no click handling, and its default gap
 * is 8 instead of 5. Its parameters list gap before textStyle, which is the reverse of
 * ImageButton, so positional arguments cannot be swapped between the two.
 */
@Composable
fun ImageView(
    modifier: Modifier = Modifier,
    @DrawableRes imageResource: Int,
    imageDirection: ImageDirection,
    text: String,
    gap: Int = 8,
    textStyle: TextStyle? = null,
) {

    when (imageDirection) {
        ImageDirection.LEFT -> {
            // The modifier is passed on unchanged, so this view only responds to input if the
            // caller adds that to the modifier.
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(imageResource),
                    contentDescription = ""
                )

                Spacer(modifier = Modifier.width(gap.dp))

                // The same fallback style as in ImageButton is repeated here, so a style change
                // has to be made in both functions.
                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        // RIGHT puts the text first and the image after the horizontal Spacer.
        ImageDirection.RIGHT -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )

                Spacer(modifier = Modifier.width(gap.dp))

                Image(
                    painter = painterResource(imageResource),
                    contentDescription = ""
                )
            }
        }

        // TOP centers the image and text horizontally, with a vertical Spacer of gap dp between
        // them.
        ImageDirection.TOP -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(imageResource),
                    contentDescription = ""
                )

                Spacer(modifier = Modifier.height(gap.dp))

                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }

        }

        // BOTTOM puts the text above the image, the reverse of TOP.
        ImageDirection.BOTTOM -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )

                Spacer(modifier = Modifier.height(gap.dp))

                // The image is the last child here, so it sits at the bottom of the Column.
                Image(
                    painter = painterResource(imageResource),
                    contentDescription = ""
                )
            }
        }
    }

}
