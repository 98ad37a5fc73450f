/*
 * Builds a keyboard test screen in Compose: a title bar, a card of fixed phrases to copy, an
 * optional chat bubble showing reply content, and a text field at the bottom that gets focus
 * automatically so typing can be tried. InitView sets the status bar style and composes
 * KeyboardTestContent, which stacks these parts in a Column inside a root Box. While
 * showCoachMarks is true, CoachMarkLayer is laid over everything. It dims the screen and, when
 * copyButtonBounds holds a Rect, cuts a rounded hole at that area and outlines it. The coach-mark
 * state lives on the activity as snapshot state, so setting it from a click callback or from
 * outside the class recomposes the screen.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle
import com.ixdeto.tools.keyboard.ui.components.click
import kotlinx.coroutines.delay

class KeyboardTestActivity : BaseActivity() {
    /**
     * Bound to the main looper, so the focus request posted below runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts true, so the coach-mark layer is drawn from the first frame; a tap on the layer sets
     * it to false.
     */
    private var showCoachMarks by mutableStateOf(true)

    /**
     * Highlight area for the coach-mark layer, used as pixel coordinates of the layer's canvas.
     * Null means the screen is dimmed with no cut-out and no outline. It is public and a State, so
     * code outside this class can assign it, and any composition that read .value then recomposes.
     */
    val copyButtonBounds = mutableStateOf<Rect?>(null)
    private val button2Bounds = mutableStateOf<Rect?>(null)
    /**
     * Starts at 0; the onNext lambda given to CoachMarkLayer increments it, and its value is
     * passed down as currentStep.
     */
    private var currentStep by mutableIntStateOf(0)

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        KeyboardTestContent(paddingValues)
    }

    @Composable
    override fun InitData() {
        // Keyed on Unit, so it runs once each time InitData enters composition. One second later
        // it sets showCoachMarks to true. Since the flag starts true, this only changes anything
        // if the layer was dismissed within that second.
        LaunchedEffect(Unit) {
            delay(1000)
            showCoachMarks = true
        }
    }

    @Composable
    private fun KeyboardTestContent(paddingValues: PaddingValues) {
        val activity = LocalActivity.current
        val context = LocalContext.current
        val view = LocalView.current
        val focusRequester = remember { FocusRequester() }
        var inputText by remember { mutableStateOf("") }
        // remember keeps one derived state across recompositions. Its value is recomputed only
        // when snapshot state read inside ReplyContentProvider() changes, not on every recomposition.
        val content by remember { derivedStateOf { ReplyContentProvider() } }
        // Focus the input shortly after the screen is first composed
        LaunchedEffect(Unit) {
            // Posted once each time this content enters composition, and run on the main thread
            // 200 ms later. requestFocus needs the focusRequester modifier on the TextField below
            // to be attached, and the delay leaves time for that first composition to finish.
            handler.postDelayed({
                focusRequester.requestFocus()
            }, 200)
        }
        // Children of this Box draw in order, so the coach-mark layer added last covers the whole
        // Column. A tap on the background calls HideKeyboardAction(context, view); the trailing ()
        // invokes the function it returns.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFFF0F1F3))
                .click {
                    HideKeyboardAction(context, view)()
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Only the top inset from paddingValues is applied; the bottom panel below fills the
            // rest of the height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = paddingValues.calculateTopPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title text is empty. FinishActivityAction(activity) returns a function, and
                // the trailing () calls it when the left button is clicked.
                CreateCommonTitle(
                    title = "",
                    color = Color.White,
                    onLeftClick = {
                        FinishActivityAction(activity)()
                    })
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) { CreateCopyContent() }
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // content comes from the derived state above; an empty string leaves out the
                    // chat row entirely.
                    if (content.isNotEmpty()) {
                        CreateChat(content = content)
                    }
                }
                Spacer(modifier = Modifier.height(80.dp))
                // fillMaxHeight takes whatever height the Column has left after the parts above,
                // so the white panel reaches the bottom of the screen.
                Box(
                    modifier = Modifier
                        .background(color = Color.White)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The text is held only in inputText, which is remembered in this composition.
                    // focusRequester lets the delayed request above focus this field, and focus
                    // changes are passed to FocusStateLogger.
                    TextField(
                        value = inputText,
                        onValueChange = { str -> inputText = str },
                        modifier = Modifier
                            .padding(all = 15.dp)
                            .fillMaxWidth()
                            .background(
                                color = Color(0xFFF5F4F4),
                                shape = RoundedCornerShape(10.dp)
                            )
                            .focusRequester(focusRequester)
                            .onFocusChanged(FocusStateLogger),
                        textStyle = TextStyle(
                            color = Color(0xff333333),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        ),
                        placeholder = {
                            Text(text = "请输入内容")
                        },
                        shape = RoundedCornerShape(10.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = Color(0xFFF5F4F4),
                            unfocusedIndicatorColor = Color(0xFFF5F4F4)
                        ),
                    )
                }
            }
            // Placed last so it covers the screen. The click modifier clears showCoachMarks on any
            // tap on the layer, which removes it at the next recomposition. copyButtonBounds.value
            // is read here, so assigning that state redraws the cut-out.
            if (showCoachMarks) {
                CoachMarkLayer(currentStep, copyButtonBounds.value, { currentStep++ }, { showCoachMarks = false },
                    Modifier.click { showCoachMarks = false })
            }
        }
    }

    @Composable
    private fun CreateCopyContent() {
        // The phrases offered for copying; a new list is built on each recomposition of this
        // function.
        val list = arrayListOf("最近在干嘛？", "最近怎么样？", "辛苦了", "待会去干嘛？")
        val manager = LocalClipboardManager.current
        val context = LocalContext.current
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = R.drawable.about_icon),
                contentDescription = "",
                modifier = Modifier
                    .size(40.dp),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The card is 70% of the screen width in dp, not of the Row. For example, a 360 dp
            // wide screen gives 360 × 0.7 = 252 dp.
            Column(
                modifier = Modifier
                    .width((screenWidth * 0.7).dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(9.dp)
                    )
                    .padding(all = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "👏",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        text = "欢迎使用「高情商聊天键盘」",
                        color = Color(0xff999999),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Text(
                    text = "点击复制对话，一键粘贴选择你想要的语气，回复Ta ~",
                    color = Color.Black,
                    fontSize = 13.sp
                )
                // CopyContentItems returns a function that is invoked with this LazyColumn's
                // LazyListScope to add the items. It is given the phrases, this activity, the
                // clipboard manager and the context.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    content = {
                        CopyContentItems(list, this@KeyboardTestActivity, manager, context)(this)
                    }
                )
            }
        }
    }

    @Composable
    private fun CreateChat(content: String) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the bubble all the width left after the spacer and the 43 dp
            // avatar, so long text wraps instead of pushing the avatar out. The square top-end
            // corner is the corner next to the avatar.
            Text(
                text = content,
                modifier = Modifier
                    .weight(weight = 1.0f)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 0.dp,
                            bottomEnd = 10.dp,
                            bottomStart = 10.dp
                        )
                    )
                    .padding(10.dp),
                color = Color(0xff333333),
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.width(10.dp))
            // The padding comes after the size modifiers, so the 10 dp end padding falls inside
            // the 43 dp box and leaves 33 dp by 43 dp for the picture.
            Image(
                painter = painterResource(id = R.drawable.default_avatar),
                contentDescription = "",
                modifier = Modifier
                    .width(43.dp)
                    .height(43.dp)
                    .padding(end = 10.dp)
            )
        }
    }
}

/**
 * Draws a full-screen overlay that dims what lies under it. When bounds is non-null, it also
 * clears a rounded rectangle at bounds and outlines it in white. The caller's modifier comes
 * before fillMaxSize, so a click handler passed in covers the whole overlay.
 */
@Composable
fun CoachMarkLayer(
    currentStep: Int,
    bounds: Rect?,
    onNext: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxSize()) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val canvas = drawContext.canvas
            // The dim and the cut-out share one layer, so the cut-out clears only the dim and the
            // screen under it shows through.
            try {
                // The default Paint composites the layer back at full opacity with normal blending
                // when restore is called.
                canvas.saveLayer(Rect(Offset.Zero, size), Paint())
                drawRect(Color.Black.copy(alpha = 0.7f))
                // Cut the highlighted area out of the dimmed overlay
                if (bounds != null) {
                    // BlendMode.Clear erases the layer's pixels inside the rounded rectangle
                    // whatever the colour, with an 8 dp corner radius, so only the dim is removed
                    // there.
                    drawRoundRect(
                        Color.Transparent,
                        bounds.topLeft,
                        bounds.size,
                        cornerRadius = CornerRadius(8.dp.toPx()),
                        blendMode = BlendMode.Clear
                    )
                }
            } finally {
                // Kept in finally so the saveLayer is matched by a restore even if a draw call
                // throws.
                canvas.restore()
            }
            if (bounds != null) {
                // Drawn after restore, straight onto the canvas, so the Clear cut-out does not
                // erase it. The outline moves 2 dp up and left but keeps bounds.size. For example,
                // at density 2, bounds from (100, 200) to (300, 260) give a stroke rectangle from
                // (96, 196) to (296, 256), 2 dp wide with a 10 dp radius.
                drawRoundRect(
                    Color.White,
                    bounds.topLeft - Offset(2.dp.toPx(), 2.dp.toPx()),
                    bounds.size,
                    cornerRadius = CornerRadius(10.dp.toPx()),
                    style = Stroke(2.dp.toPx())
                )
            }
        }
    }
}
