/*
 * Reusable Compose buttons: each takes display text and a tap callback, then paints its own shape,
 * fill and label styling from parameters, with no state of its own. The three fixed-style buttons
 * are full-width boxes whose tap goes through click. The layered button stacks a dark backing
 * under a coloured face inside a clickable wrapper. The two configurable buttons wrap a Material3
 * Button and paint their gradient or solid fill inside it, choosing a text-only or image-plus-text
 * layout.
 */
package com.ixdeto.tools.keyboard.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * No modifier is accepted, so every instance is full width and 55dp tall. Brush.linearGradient
 * with no offsets runs diagonally from the box's top-left to its bottom-right corner.
 */
@Composable
fun CommonBtn( text: String,  onTap: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().height(55.dp).background(
            brush = Brush.linearGradient(
                listOf(
                    Color(0xFFD90EF8),Color(0xFFFF797B)
                )
            ), shape = RoundedCornerShape(11.dp)
        ).click(onTap),
        contentAlignment = Alignment.Center
    ) {
        // The white label sits centred on the gradient because the Box uses contentAlignment
        // Center.
        Text(text = text, color = Color.White,   fontWeight = FontWeight.Medium, fontSize = 15.sp)
    }
}
/**
 * @Description: 二级按钮
 */
@Composable
fun SecondLevelBtn( modifier: Modifier = Modifier, title : String,subTitle :String, onTap: () -> Unit) {

    // Only this outer Box fills the width and receives the click. The caller's modifier goes to
    // the two inner layers instead, so sizes passed in shape the layers but not the tap area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onTap),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first, so it lies underneath. Padding comes before background, so the black fill
        // starts 3dp below the top. Because the face is inset 3dp at its end, black can show past
        // the face's end edge, shifted down.
        Box(
            modifier = modifier
                .padding(top = 3.dp)
                .fillMaxWidth()
                .background(
                    color = Color.Black,
                    shape = RoundedCornerShape(11.dp),
                ),
        )
        // The 1dp border is applied after the background, so the outline is drawn over the fill's
        // rounded edge with the same 11dp shape.
        Box(
            modifier = modifier
                .padding(end = 3.dp)
                .fillMaxWidth()
                .background(
                    color = Color(0xFF5DD9F8),
                    shape = RoundedCornerShape(11.dp),
                )
                .border(
                    width = 1.dp,
                    color = Color.Black,
                    shape = RoundedCornerShape(11.dp),
                ),

            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = title, color = Color(0xFF333333),  fontWeight = FontWeight.Medium, fontSize = 18.sp)
                Spacer(modifier = Modifier
                    .height(3.dp))
                // The 3dp spacer keeps the smaller grey subtitle just below the title.
                Text(text = subTitle, color = Color(0xFF666666),  fontWeight = FontWeight.Normal, fontSize = 12.sp)
            }

        }
    }
}

@Composable
fun CommonCancelBtn( modifier: Modifier = Modifier, text: String,  onTap: () -> Unit) {
    // The caller's modifier comes first, so a size it sets wins. For example,
    // Modifier.height(40.dp) yields a 40dp button because the later height(50.dp) is held to the
    // outer constraint.
    Box(
        modifier = modifier.fillMaxWidth().height(50.dp).background(
            color = Color.White,
            shape = RoundedCornerShape(9.dp)
        ).border(width = 1.dp, color = Color(0xFF333333), shape = RoundedCornerShape(9.dp)).click(onTap),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color(0xFF333333),  fontWeight = FontWeight.Medium, fontSize = 16.sp)
    }
}

@Composable
fun CommonSureBtn( modifier: Modifier = Modifier, text: String,  onTap: () -> Unit) {
    // As with the cancel button, a caller-set height overrides the 50dp default. This one has a
    // solid fill and no border.
    Box(
        modifier = modifier.fillMaxWidth().height(50.dp).background(
            color = Color(0xFF5DD9F8),
            shape = RoundedCornerShape(9.dp)
        ).click(onTap),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color.Black,   fontWeight = FontWeight.Medium, fontSize = 16.sp)
    }
}

/**
 * Content padding is zero and the content fills the whole button, so the passed gradient covers
 * the Button's own container colour inside its rounded shape.
 */
@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    text: String,
    gradient: Brush, // 添加渐变属性
    corner: Dp = 12.dp,
    color: Color = Color.White,
    textSize: TextUnit = 16.sp,
    borderStroke: BorderStroke = BorderStroke(width = 0.dp, color = Color.White),
    image: Painter? = null,
    onClick: () -> Unit = {},
) {
    // 按钮
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(corner),
        colors = ButtonDefaults.buttonColors(
            contentColor = Color.Transparent,
        ),
        border = borderStroke,
        contentPadding = PaddingValues(0.dp, 0.dp),
    ) {
        // With no image, only the centred label is shown. With an image, a Row centres the image,
        // a 5dp gap and the label as one group.
        if (image == null) {
            // 纯文本按钮
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(gradient), // 传入的渐变
                contentAlignment = Alignment.Center
            ) {
                // The colour is passed explicitly. Without it the label would take the Transparent
                // contentColor set on the Button and be invisible.
                Text(
                    text = text, modifier = Modifier.align(Alignment.Center), color = color,
                    fontSize = textSize
                )
            }
        } else {
            // 图片文字按钮
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(gradient), // 传入的渐变
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 图片
                Image(image, contentDescription = "")
                // The gap is fixed, so a wide image pushes the label outward symmetrically rather
                // than shrinking it.
                Spacer(modifier = Modifier.width(5.dp))
                // 文字
                Text(text = text, color = color, fontSize = textSize)
            }
        }
    }
}

/**
 * Same structure as GradientButton but with a solid bgColor instead of a Brush. Changes to layout
 * or padding need making in both.
 */
@Composable
fun CommonButton(
    modifier: Modifier = Modifier,
    text: String,
    bgColor: Color,
    corner: Dp = 12.dp,
    color: Color = Color.White,
    textSize: TextUnit = 16.sp,
    borderStroke: BorderStroke = BorderStroke(width = 0.dp, color = Color.White),
    image: Painter? = null,
    onClick: () -> Unit = {},
) {
    // 按钮
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(corner),
        colors = ButtonDefaults.buttonColors(
            contentColor = Color.Transparent,
        ),
        border = borderStroke,
        contentPadding = PaddingValues(0.dp, 0.dp),
    ) {
        // Same branch as the gradient version: text alone when image is null, otherwise image, gap
        // and text in a centred Row.
        if (image == null) {
            // 纯文本按钮
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(bgColor), // 传入的背景色
                contentAlignment = Alignment.Center
            ) {
                // The explicit colour here also keeps the label visible despite the Button's
                // Transparent contentColor.
                Text(
                    text = text, modifier = Modifier.align(Alignment.Center), color = color,
                    fontSize = textSize
                )
            }
        } else {
            // 图片文字按钮
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(bgColor), // 传入的背景色
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 图片
                Image(image, contentDescription = "")
                // Same 5dp gap as the gradient button, so the two variants line up when placed
                // side by side.
                Spacer(modifier = Modifier.width(5.dp))
                // 文字
                Text(text = text, color = color, fontSize = textSize)
            }
        }
    }
}
