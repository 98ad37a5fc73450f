/*
 * Three Material3 TextField wrappers that leave the text with the caller. Each one shows the
 * caller's string and passes an edit to onTextChanged only when maxCount is null or the new length
 * is at most maxCount, so the caller must feed the accepted string back in before the field
 * changes. CommonTextField tracks focus to hide its placeholder and, with no suffix given, shows a
 * clear image that sends an empty string through the same callback. PasswordTextField keeps a
 * local visibility flag, toggled by a trailing image, that switches between masked and plain
 * display. SelfTextField places a plain field above a 35dp bar holding the prefix, a length
 * counter and the suffix.
 */
package com.ixdeto.tools.keyboard.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixdeto.tools.keyboard.R

/**
 * 通用文本输入框
 * @param modifier 输入框样式
 * @param inputValue 输入内容
 * @param enabled 是否可编辑
 * @param textStyle 文本样式
 * @param hintTextStyle 提示文本样式
 * @param hintText 提示文
 * @param readOnly 是否只读
 * @param prefix 前缀
 * @param suffix 后缀
 * @param singleLine 是否单行
 * @param maxLines 最大行数
 * @param maxCount 最大输入长度
 * @param keyboardType 键盘类型
 * @param onTextChanged 文本变化回调
 */
@Composable
fun CommonTextField(
    modifier: Modifier = Modifier,
    inputValue: String,
    textStyle: TextStyle = TextStyle.Default,
    hintTextStyle: TextStyle = TextStyle.Default.copy(color = Color(0xFF999999)),
    enabled: Boolean = true,
    hintText: String = "",
    minHeight: Dp = 50.dp,
    readOnly: Boolean = false,
    containerColor: Color = Color.Transparent,
    prefix: @Composable () -> Unit = {},
    suffix: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    maxCount: Int? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    onTextChanged: (String) -> Unit,
) {
    // 获取焦点状态
    var hasFocus by remember { mutableStateOf(false) }
    // 获取屏幕高度
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // 设置焦点请求
    val focusRequester = remember { FocusRequester() }

    // The field holds no text of its own: value is always inputValue, so a rejected edit changes
    // nothing on screen. hasFocus is written by onFocusChanged and read by the placeholder below.
    // heightIn is chained after the caller's modifier and caps the height at half the screen
    // height in dp; for example, an 800dp tall screen gives a 400dp maximum, and multi-line text
    // scrolls inside that limit.
    TextField(
        // 输入内容
        value = inputValue,
        // 限制输入长度
        onValueChange = { newValue ->
            // 如果指定最大输入长度，则进行校验
            if (maxCount != null) {
                // An edit that is too long is dropped whole, not cut down to fit. For example,
                // with maxCount 5 and value "abcd", pasting "xyz" gives "abcdxyz" of length 7, so
                // onTextChanged is not called and the field stays "abcd". String.length counts
                // UTF-16 units, so a character outside the basic plane, such as many emoji, uses
                // two. With maxCount 0, only the empty string is accepted.
                if (newValue.length <= maxCount) {
                    // 如果输入长度小于等于最大输入长度，则允许输入
                    onTextChanged(newValue)
                } else {
                    // 如果输入长度大于最大输入长度，则不允许输入
                }
            } else {
                // 如果没有指定最大输入长度，则允许输入
                onTextChanged(newValue)
            }
        },
        // 输入框样式
        modifier = modifier
            .heightIn(
                min = minHeight,
                max = (screenHeight * 0.5).dp // 设置最大高度
            ).focusRequester(focusRequester)
            .onFocusChanged {
                // 获取焦点状态
                hasFocus = it.hasFocus
            },
        // 是否可编辑
        enabled = enabled,
        // 是否只读
        readOnly = readOnly,
        // 文本样式
        textStyle = textStyle, // 设置输入文本的样式
        // 无标签
        label = null,
        // 提示文本
        placeholder = {
            // 如果输入框处于焦点状态，则不显示提示文本
            if (!hasFocus) {
                // 如果输入框未处于焦点状态，则显示提示文本
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Material3 shows the placeholder only while the text is empty, and this
                    // branch also hides it as soon as the field gains focus, so the hint
                    // disappears on tap rather than on typing. The hint is wrapped in a full-width
                    // Box so that it can follow the input's horizontal alignment instead of always
                    // starting at the left.
                    Text(
                        // 提示文本内容
                        text = hintText,
                        modifier = Modifier
                            // 根据文本对齐方式设置提示文本对齐方式
                            .align(
                                when (textStyle.textAlign) {
                                    // Only Start, Center and End are mapped one to one. Any other
                                    // textAlign, such as Left, Right, Justify or an unspecified
                                    // value, falls to the else branch and is drawn at CenterStart.
                                    TextAlign.Start -> Alignment.CenterStart
                                    TextAlign.Center -> Alignment.Center
                                    TextAlign.End -> Alignment.CenterEnd
                                    else -> Alignment.CenterStart // 默认当作左对齐
                                }
                            ),
                        // 提示文本样式
                        style = hintTextStyle
                    )
                }
            }
        },
        // 无前置图标
        leadingIcon = null,
        // 无后置图标
        trailingIcon = null,
        // 添加前缀
        prefix = { prefix() },
        // 后缀组件
        suffix = {
            // 如果指定后缀组件，则显示后缀组件
            if (suffix != null) {
                // 显示后缀组件
                suffix()
            } else {
                // 如果未指定后缀组件，则默认显示清空图标
                // 输入内容为空时不显示清空图标
                if (inputValue.isNotBlank()) {
                    // The clear image appears only when no suffix is passed and inputValue has at
                    // least one non-space character. For example, "   " hides it, while " a" shows
                    // it. A click calls onTextChanged("") directly, which passes the maxCount
                    // check in any case. Passing any suffix removes this image entirely.
                    Image(
                        // 清空图标
                        painter = painterResource(R.drawable.text_clean),
                        // 清空图标描述
                        contentDescription = "clean",
                        modifier = Modifier
                            .clickable(
                                // 清空输入框
                                onClick = { onTextChanged("") }
                            ),
                    )
                }
            }
        },
        // 无提示文本
        supportingText = null,
        // 无错误提示
        isError = false,
        // 输入转换
        visualTransformation = VisualTransformation.None,
        // 键盘选项
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType
        ),
        // 是否单行
        singleLine = singleLine,
        // 最大行数，单行时为1
        maxLines = if (singleLine) 1 else maxLines,
        // 设置输入框颜色
        colors = TextFieldDefaults.colors(
            // 输入框背景色
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            // 设置输入框光标颜色
            cursorColor = Color(0xFF666666),
            // 隐藏指示线
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            // 标签颜色
            focusedLabelColor = containerColor,
            unfocusedLabelColor = containerColor,
        ),
    )
}

/**
 * 密码输入框
 * @param modifier 输入框样式
 * @param inputText 输入内容
 * @param textStyle 文本样式
 * @param hintText 提示文本
 * @param prefix 前缀
 * @param suffix 后缀
 * @param singleLine 是否单行
 * @param maxLines 最大行数
 * @param maxCount 最大输入长度
 * @param keyboardType 键盘类型
 * @param showIcon 显示密码图标
 * @param hideIcon 隐藏密码图标
 * @param onTextChanged 文本变化回调
 */
@Composable
fun PasswordTextField(
    modifier: Modifier = Modifier,
    inputText: String,
    textStyle: TextStyle = TextStyle.Default,
    hintText: String = "",
    minHeight: Dp = 40.dp,
    containerColor: Color = Color.Transparent,
    prefix: @Composable () -> Unit = {},
    suffix: @Composable () -> Unit = {},
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    maxCount: Int? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    showIcon: Int? = null,
    hideIcon: Int? = null,
    onTextChanged: (String) -> Unit,
) {
    // 获取屏幕高度
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // 是否显示密码
    var passwordVisible by remember { mutableStateOf(false) }

    // passwordVisible starts false, so the text is masked until the toggle is used. The
    // transformation changes only what is drawn: onTextChanged still receives the real characters.
    // Unlike CommonTextField, there is no focus tracking. The placeholder stays visible while the
    // field is empty, and it takes only fontSize and fontWeight from textStyle, with a fixed grey
    // colour.
    TextField(
        // 输入内容
        value = inputText,
        // 限制输入长度
        onValueChange = { newValue ->
            // 如果指定最大输入长度，则进行校验
            if (maxCount != null) {
                // This uses the same whole-edit length rule as CommonTextField. An over-long edit,
                // including a paste, is ignored and the shown value stays the last one the caller
                // supplied.
                if (newValue.length <= maxCount) {
                    // 如果输入长度小于等于最大输入长度，则允许输入
                    onTextChanged(newValue)
                } else {
                    // 如果输入长度大于最大输入长度，则不允许输入
                }
            } else {
                // 如果没有指定最大输入长度，则允许输入
                onTextChanged(newValue)
            }
        },
        // 输入框样式
        modifier = modifier
            .heightIn(
                min = minHeight,
                max = (screenHeight * 0.5).dp // 设置最大高度
            ),
        // 是否只读
        readOnly = false,
        // 文本样式
        textStyle = textStyle,
        // 无标签
        label = null,
        // 提示文本
        placeholder = {
            Text(
                text = hintText,
                color = Color(0xFF999999),
                fontSize = textStyle.fontSize,
                fontWeight = textStyle.fontWeight
            )
        },
        // 无前置图标
        leadingIcon = null,
        // 设置是否显示密码
        trailingIcon = {
            // 如果指定显示密码图标和隐藏密码图标，则显示密码图标和隐藏密码图标
            if (showIcon != null && hideIcon != null) {
                // The toggle appears only when both drawable ids are given. If either one is null,
                // nothing is drawn and the text stays masked, because passwordVisible can then
                // never change. showIcon is drawn while the text is visible and hideIcon while it
                // is masked. Each click flips the flag, and recomposition then switches both the
                // image and the visualTransformation.
                Image(
                    painter = painterResource(
                        // 根据passwordVisible状态设置显示密码图标或隐藏密码图标
                        id = if (passwordVisible) showIcon else hideIcon
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable(
                            // 点击切换密码是否可见
                            onClick = { passwordVisible = !passwordVisible }
                        )
                )
            }
        },
        // 添加前缀
        prefix = { prefix() },
        // 后缀组件
        suffix = { suffix() },
        // 无提示文本
        supportingText = null,
        // 无错误提示
        isError = false,
        // 修改为密码可见性
        visualTransformation = if (passwordVisible)
            VisualTransformation.None
        else
            PasswordVisualTransformation(),
        // 键盘选项
        keyboardOptions = KeyboardOptions(
            // 设置键盘类型
            keyboardType = keyboardType
        ),
        // 是否单行
        singleLine = singleLine,
        // 最大行数，单行时为1
        maxLines = if (singleLine) 1 else maxLines,
        // 设置输入框颜色
        colors = TextFieldDefaults.colors(
            // 输入框背景色
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            // 设置输入框光标颜色
            cursorColor = Color(0xFF666666),
            // 隐藏指示线
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            // 标签颜色
            focusedLabelColor = containerColor,
            unfocusedLabelColor = containerColor,
        ),
    )
}

/**
 * 自定义输入框
 * @param modifier 输入框样式
 * @param inputValue 输入框内容
 * @param textStyle 文字样式
 * @param hintText 提示文字
 * @param prefix 前缀
 * @param suffix 后缀
 * @param maxCount 最大输入长度
 * @param onTextChanged 文本变化回调
 */
@Composable
fun SelfTextField(
    modifier: Modifier = Modifier,
    inputValue: String,
    textStyle: TextStyle = TextStyle.Default,
    hintText: String = "",
    prefix: @Composable () -> Unit = {},
    suffix: @Composable () -> Unit = {},
    maxCount: Int? = null,
    onTextChanged: (String) -> Unit,
) {
    // The caller's modifier goes on this Column, not on the TextField, so size, padding and
    // background apply to the field and the bar below it together.
    Column(
        modifier = modifier
    ) {
        // This field is always multi-line, with no maxLines and no height cap, so it grows with
        // its content inside whatever limits the outer Column imposes. The keyboard options are
        // left at the TextField defaults.
        TextField(
            // 输入框内容
            value = inputValue,
            // 限制输入长度
            onValueChange = { newValue ->
                // 如果指定最大输入长度，则进行校验
                if (maxCount != null) {
                    // This uses the same length rule, and it keeps the counter below at or under
                    // maxCount for text entered here. If the caller passes a longer inputValue,
                    // for example 12 characters with maxCount 10, the counter shows "12/10".
                    // Deleting one character then gives 11, which is still rejected, so only an
                    // edit that brings the text to 10 or fewer is accepted.
                    if (newValue.length <= maxCount) {
                        // 如果输入长度小于等于最大输入长度，则允许输入
                        onTextChanged(newValue)
                    } else {
                        // 如果输入长度大于最大输入长度，则不允许输入
                    }
                } else {
                    // 如果没有指定最大输入长度，则允许输入
                    onTextChanged(newValue)
                }
            },
            // 输入框样式：外层 Column 已应用 modifier
            modifier = Modifier,
            // 是否只读
            readOnly = false,
            // 文字样式
            textStyle = textStyle, // 设置输入文本的样式
            // 无标签
            label = null,
            // 提示文本
            placeholder = {
                Text(
                    text = hintText,
                    color = Color(0xFF999999),
                    fontSize = textStyle.fontSize,
                    fontWeight = textStyle.fontWeight
                )
            },
            // 无前置图标
            leadingIcon = null,
            // 无后置图标
            trailingIcon = null,
            // 输入框内后缀
            suffix = {},
            // 非单行
            singleLine = false,
            // 设置输入框颜色
            colors = TextFieldDefaults.colors(
                // 输入框背景透明
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                // 设置输入框光标颜色
                cursorColor = Color(0xFF666666),
                // 隐藏指示线
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                // 标签颜色
                focusedLabelColor = Color(0xFFE1E2E4),
                unfocusedLabelColor = Color(0xFFE1E2E4),
            ),
        )

        // 底部一行：左侧前缀，右侧字数统计和后缀
        Box(
            modifier = Modifier
                .padding(
                    horizontal = 10.dp
                )
                .fillMaxWidth()
                .height(
                    height = 35.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // 前缀靠左垂直居中
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart),
                contentAlignment = Alignment.TopStart
            ) {
                // The prefix sits at the vertical centre of the start edge of the 35dp bar.
                // TopStart only positions it inside its own wrapper Box, which is sized to the
                // prefix.
                prefix()
            }

            // Inside the outer Box, this Row is placed separately from the prefix box, so the two
            // are not given separate widths. With maxCount set, the Row shows the current length
            // followed by "/max", for example "3/20", then the suffix. When maxCount is null, only
            // the suffix is drawn.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 构建当前输入内容字符长度
                if (maxCount != null) {
                    // 输入内容的字符长度
                    Text(
                        text = "${inputValue.length}",
                        color = Color(0xFF999999),
                        fontSize = 11.sp,
                    )
                    // 分隔符和最大输入长度
                    Text(
                        text = "/$maxCount",
                        color = Color(0xFF999999),
                        fontSize = 11.sp,
                    )
                }
                // 后缀
                suffix()
            }
        }
    }
}
