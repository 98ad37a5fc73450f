/*
 * Runs a four-step flow for creating a chat character: the user picks or types a scene, picks up
 * to three trait labels, names the character, then sees a summary with a randomly chosen picture.
 * CreateView holds the values shared across steps and the current step. Each step widget keeps its
 * own input state and reports its value upward through a callback. The single bottom button checks
 * the current step's value, sends scene and name through DataManager.chatCheck, and only then
 * advances. On the last step it calls createCharacter and then updateUsersSets, and it closes the
 * activity only after both succeed.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ql.recovery.bean.LabelValue
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.Step
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle
import com.ixdeto.tools.keyboard.ui.components.GradientButton
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ql.recovery.bean.SceneValue
import com.ql.recovery.bean.UserInfoExt
import com.ql.recovery.config.Config
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.ui.components.CommonTextField

/**
 * Activity that hosts the creation flow; all of its screen content is built by CreateView.
 */
class CustomizeActivity : BaseActivity() {
    /**
     * Entry point that BaseActivity composes with the scaffold padding; the top padding is applied
     * in CreateView so content clears the status bar area.
     */
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        CreateView(paddingValues)
    }

    /**
     * Empty on purpose: each step widget loads what it needs in its own LaunchedEffect when it
     * first appears.
     */
    @Composable
    override fun InitData() {

    }

    @Composable
    private fun CreateView(paddingValues: PaddingValues) {
        val context = LocalContext.current
        val activity = LocalActivity.current
        // These values live for the whole flow because they are remembered here rather than in the
        // step widgets. The step widgets' own state is dropped once their step is left, and the
        // step only ever moves forward.
        var sceneName by remember { mutableStateOf("") }
        var characterName by remember { mutableStateOf("") }
        // Holds the labels picked in step two in pick order; only their ids are sent in step four.
        val selectLabelList = remember { mutableStateListOf<LabelValue>() }
        var step by remember { mutableStateOf(Step.ONE) }
        // Image URL chosen by the summary widget; it stays empty until that widget reports a pick,
        // and whatever it holds when the final button is tapped is what gets submitted.
        var img by remember { mutableStateOf("") }
        // The background image is drawn first at full width, and the Column below is laid over it.
        Box(modifier = Modifier.background(Color(0xFFE5F0F9))) {
            Image(
                painter = painterResource(id = R.drawable.guide_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = paddingValues.calculateTopPadding())) {
                Box() {
                    // The title has no text; its left action closes the activity and discards all
                    // unsaved input.
                    CreateCommonTitle(
                        "", onLeftClick = { activity?.finish() }
                    )
                }
                // Step four replaces the padded step column with the summary card, which handles
                // its own padding. The summary reads the values collected in the earlier steps.
                if (step == Step.FOUR) {
                    CreateSelfSceneSuccessWidget(characterName,sceneName,selectLabelList, {
                        img = it
                    })
                } else {
                    // Steps one to three share this padded column, and exactly one step widget is
                    // shown at a time.
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)) {
                        Spacer(Modifier.height(10.dp))
                        when (step) {
                            Step.ONE -> {
                                CreateSceneWidget(
                                    {
                                        // Receives either a tapped scene title or every keystroke
                                        // of the custom scene text, so it always holds the latest
                                        // value from whichever input was used last.
                                        sceneName = it
                                    },
                                )
                            }

                            Step.TWO -> {
                                CreateBindLabelWidget(
                                    {
                                        // The child sends its whole current pick list after each
                                        // add or delete, so clearing and copying keeps this list
                                        // an exact mirror. For example, deleting the middle of
                                        // three picks sends a two-item list, which replaces all
                                        // three items here.
                                        selectLabelList.clear()
                                        selectLabelList.addAll(it)
                                    },
                                )
                            }

                            Step.THREE -> {
                                CreateNameWidget(
                                    {
                                        // Only names of six characters or fewer reach here,
                                        // because CreateNameWidget drops longer input before
                                        // calling back.
                                        characterName = it
                                    },
                                )
                            }

                            else -> {}
                        }
                    }
                }
                // Takes the leftover height in the column so the button sits at the bottom, below
                // whichever step content is shown.
                Spacer(Modifier
                    .weight(1f))
                // Every step before the summary shows the "next" label; the summary shows the
                // add-to-keyboard label, matching the final branch of the click handler.
                val value = if (step != Step.FOUR) "下一步" else "添加到恋爱键盘"
                GradientButton(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(start = 15.dp, bottom = 40.dp, end = 15.dp)
                        .height(55.dp), value, Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFD90EF8),
                            Color(0xFFFF797B)
                        )
                    ), 15.dp, onClick = {
                        if (step == Step.ONE) {
                            // A name of only spaces counts as blank, so it is rejected here
                            // without a network call.
                            if (sceneName.isBlank()){
                                ToastUtil.show(activity,"请选择应用场景或自定义场景名称")
                                return@GradientButton
                            }
                            // The scene name must pass chatCheck before step two. On failure the
                            // step stays where it is and the message is shown.
                            DataManager.chatCheck(
                                sceneName,
                                success = {
                                    step = Step.TWO
                                },
                                failure = { _, msg ->
                                    ToastUtil.show(activity, msg)
                                }
                            )
                        } else if (step == Step.TWO) {
                            // One label is enough to continue; the child widget allows at most
                            // three, so one to three labels pass this check.
                            if (selectLabelList.isEmpty()){
                                ToastUtil.show(activity,"请选择人设特质")
                                return@GradientButton
                            }

                            // Labels come from the server list, so they are not run through
                            // chatCheck.
                            step = Step.THREE
                        } else if (step == Step.THREE) {
                            // Typed names are checked for blankness here and then sent through
                            // chatCheck, the same way as the scene name in step one.
                            if (characterName.isBlank()){
                                ToastUtil.show(activity,"请输入人设名字")
                                return@GradientButton
                            }
                            // Only a passing check moves the flow to the summary. On failure the
                            // name stays as typed and the server message is shown.
                            DataManager.chatCheck(
                                characterName,
                                success = {
                                    step = Step.FOUR
                                },
                                failure = { _, msg ->
                                    ToastUtil.show(activity, msg)
                                })
                        } else if (step == Step.FOUR) {
                            // Sends the key mode's ordinal, the name, the scene, the picked
                            // labels' ids in pick order, and the current image URL. For example,
                            // picks with ids 7, 2 and 9 send [7, 2, 9].
                            DataManager.createCharacter(AppConstants.keyMode.ordinal,characterName,sceneName,selectLabelList.map { it.id },img){
                                // A result of -1 is the failure case; any other value is passed on
                                // as the single element of the list sent to updateUsersSets.
                                if (it == -1){
                                    ToastUtil.show(activity,"添加失败")
                                }else{
                                    // Inside this callback, it refers to the updateUsersSets
                                    // result and not to the createCharacter value from the outer
                                    // callback.
                                    DataManager.updateUsersSets(1, listOf(it)){

                                        // A null result is reported as a network failure, and the
                                        // activity stays open so the user can tap again.
                                        if (it == null) {
                                            ToastUtil.showShort(activity, "请求失败，请检查网络")
                                        }else{
                                            ToastUtil.show(activity,"添加成功")
                                            // The activity is closed only when both calls have
                                            // succeeded.
                                            activity?.finish()
                                        }
                                    }

                                }

                            }
                        }
                    })
            }
        }
    }
}

// 选择应用场景，自定义模式下显示场景输入框
@Composable
fun CreateSceneWidget(onSceneChanged: (String) -> Unit) {
    // Scene options for the grid. They are filled once from the cached Config.uiConfig or, if that
    // is null, from a getUIConfig fetch.
    val sceneList = remember { mutableStateListOf<SceneValue>() }
    // Decides which of two views this widget shows: the preset grid or the custom scene input.
    val createSelfSceneWidget = remember { mutableStateOf(false) }
    // A value of -1 means no preset is picked yet, so no cell is highlighted until the first tap.
    val selectIndex = remember { mutableIntStateOf(-1) }

    // Keyed on Unit, so this runs only on first composition and the list is not refilled on
    // recomposition.
    LaunchedEffect(Unit) {
        if (Config.uiConfig != null) {
            val list = Config.uiConfig!!.mode.scene.love
            sceneList.addAll(list)
        } else {
            // If the fetch returns null, the grid shows only the custom-scene cell.
            DataManager.getUIConfig { config ->
                config?.let { sceneList.addAll(it.mode.scene.love) }
            }
        }
    }

    if (createSelfSceneWidget.value) {
        // The custom input gets the same callback, so typed text reaches the parent through the
        // same path as a tapped preset.
        CreateSelfSceneWidget(onSceneChanged)
    } else {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "选择使用该人设的应用场景",
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "点击添加应用场景",
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.height(10.dp))
            val spacing = 20.dp

            // Three columns, with the custom-scene cell first and the presets after it.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.heightIn(max = 1000.dp),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 5.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(spacing),
            ) {
                // The first cell switches to the custom-scene input.
                item {
                    // The click handler is built by SelfModeEnableAction around the flag that
                    // chooses between the grid and the custom input.
                    Image(
                        painter = painterResource(id = R.drawable.scene_self),
                        contentDescription = "自定义场景",
                        modifier = Modifier.fillMaxWidth().height(40.dp).clickable(onClick = SelfModeEnableAction(createSelfSceneWidget)),
                        contentScale = ContentScale.FillBounds
                    )
                }
                // The index here counts only the scene items, starting at 0, so the custom-scene
                // cell before them does not shift it and it lines up with both sceneList and
                // selectIndex.
                items(sceneList.size) { index ->
                    val scene = sceneList[index]
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .background(
                                if (selectIndex.intValue == index) Color(0xFF715CFF) else Color.White,
                                RoundedCornerShape(8.dp)
                            )
                            .clickable {
                                // Storing the tapped position makes only that cell purple with
                                // white text; tapping another cell moves the highlight there.
                                selectIndex.intValue = index
                                // Only the title goes up, so the parent sees a scene as a plain
                                // string, just like typed custom text.
                                onSceneChanged(scene.title)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = scene.title,
                            color = if (selectIndex.intValue == index) Color.White else Color.Black,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

// 自定义应用场景输入
@Composable
private fun CreateSelfSceneWidget(onSceneChanged: (String) -> Unit) {
    // Local copy of the typed text; it feeds the field's displayed value, so the field shows what
    // was last accepted.
    val sceneContent = remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "自定义使用该人设的应用场景",
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "点击添加应用场景",
            color = Color(0xFF666666),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        Spacer(modifier = Modifier.height(10.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(Color.White, RoundedCornerShape(13.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Each change updates both the local value and the parent. Clearing the field
            // therefore sets the parent's scene name to empty, and the step-one blank check then
            // rejects it.
            CommonTextField(
                Modifier
                    .wrapContentSize()
                    .background(Color.White, RoundedCornerShape(10.dp))
                    .align(Alignment.Center),
                sceneContent.value,
                TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                ),
                TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                ),
                hintText = "请输入您的自定义场景",
                minHeight = 100.dp,
                readOnly = false,
                singleLine = true,
                maxCount = 12,
                onTextChanged = { str ->
                    sceneContent.value = str
                    onSceneChanged(str)
                }
            )

            // Drawn after the field, so the tag image and its caption sit on top of the field at
            // the box's top-left corner.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.input_tag),
                    contentDescription = ""
                )

                Text(
                    text = "自定义场景",
                    modifier = Modifier.padding(bottom = 3.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}

// 人设名字输入，最多 6 个字符
@Composable
fun CreateNameWidget(onNameChanged: (String) -> Unit) {
    // Holds the displayed name; because the field's value comes from here, rejected input never
    // shows.
    val characterName = remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "请为这个聊天人设取一个名字",
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(10.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(Color.White, RoundedCornerShape(13.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Controlled field: the text shown is characterName.value, which changes only through
            // the filter in onTextChanged below.
            CommonTextField(
                Modifier
                    .wrapContentSize()
                    .background(Color.White, RoundedCornerShape(10.dp))
                    .align(Alignment.Center),
                characterName.value,
                TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                ),
                TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                ),
                hintText = "请输入你想要的名字",
                minHeight = 100.dp,
                readOnly = false,
                singleLine = true,
                maxCount = 12,
                onTextChanged = {
                    if (it.length <= 6) {
                        // Reached only for input of six UTF-16 characters or fewer. For example,
                        // typing a seventh character into "abcdef" gives a seven-character string,
                        // which is dropped, so the field keeps showing "abcdef" and the parent is
                        // not called.
                        characterName.value = it
                        onNameChanged(it)
                    }
                }
            )

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.input_tag),
                    contentDescription = ""
                )

                Text(
                    text = "人设名字",
                    modifier = Modifier.padding(bottom = 3.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}

// 选择人设特质标签
@Composable
fun CreateBindLabelWidget(onLabelSelected: (List<LabelValue>) -> Unit) {
    // The activity is needed so the label result can be handed to the UI thread; if it is null,
    // the loaded labels are dropped.
    val context = LocalActivity.current
    // The label list to choose from, filled once by the fetch below; the picks keep positions into
    // this list.
    val labels = remember { mutableStateListOf<LabelValue>() }
    // The picks in order. selectList holds the picked labels and selectIndex holds their grid
    // positions, and every add or delete touches both at the same position, so they always have
    // equal size and matching order, between zero and three.
    val selectList = remember { mutableStateListOf<LabelValue>() }
    val selectIndex = remember { mutableStateListOf<Int>() }

    LaunchedEffect(Unit) {
        // The fetched list is handled on the UI thread, by the callback BindLabelLoadedCallback
        // builds around the labels state.
        DataManager.getLabels(1, 50, 0) { list ->
            context?.runOnUiThread { BindLabelLoadedCallback(context, labels)(list) }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "选择该人设的三个特质",
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(
                Font(
                    resId = R.font.ding_talk,
                    weight = FontWeight.Bold
                )
            )
        )

        Spacer(modifier = Modifier.height(10.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // 第一个标签位置
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Slot one is filled whenever there is at least one pick. Each slot shows a
                // gradient box with the label name and a delete icon when filled, and a
                // placeholder image when empty.
                if (selectIndex.size != 0) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .padding(top = 5.dp, end = 5.dp)
                            .background(
                                Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFFD90EF8),
                                        Color(0xFFFF797B)
                                    )
                                ),
                                shape = RoundedCornerShape(8.dp)
                            )
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.scene_label_default),
                        contentDescription = "",
                        modifier = Modifier.padding(top = 5.dp, end = 5.dp)
                    )
                }

                if (selectIndex.size > 0) {
                    // The name is read through the stored grid position, so labels must still hold
                    // that position, which it does because it is filled only once.
                    Text(
                        text = labels[selectIndex.first()].name,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                if (selectIndex.size > 0) {
                    Image(
                        painter = painterResource(id = R.drawable.scene_label_delete),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clickable {
                                // Deleting the first pick shifts the later picks left. For
                                // example, picks at grid positions [4, 1, 7] become [1, 7], and
                                // the second slot's label moves into the first slot.
                                selectIndex.removeAt(0)
                                selectList.removeAt(0)
                                // The full updated list is sent each time, which is what the
                                // parent's clear-and-copy relies on.
                                onLabelSelected(selectList)
                            }
                    )
                }
            }

            Spacer(modifier = Modifier.width(20.dp))

            // 第二个标签位置
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Slot two stays a placeholder until there are two picks.
                if (selectIndex.size < 2) {
                    Image(
                        painter = painterResource(id = R.drawable.scene_label_default),
                        contentDescription = "",
                        modifier = Modifier.padding(top = 5.dp, end = 5.dp)
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .padding(top = 5.dp, end = 5.dp)
                            .background(
                                Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFFD90EF8),
                                        Color(0xFFFF797B)
                                    )
                                ),
                                shape = RoundedCornerShape(8.dp)
                            )
                    )
                }

                if (selectIndex.size > 1) {
                    Text(
                        text = labels[selectIndex[1]].name,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                if (selectIndex.size > 1) {
                    Image(
                        painter = painterResource(id = R.drawable.scene_label_delete),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clickable {
                                // Removes the second pick from both lists at once; a third pick,
                                // if any, moves into slot two.
                                selectIndex.removeAt(1)
                                selectList.removeAt(1)
                                onLabelSelected(selectList)
                            }
                    )
                }
            }

            Spacer(modifier = Modifier.width(20.dp))

            // 第三个标签位置
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Slot three is filled only when all three picks are made, which is also the most
                // the grid allows.
                if (selectIndex.size < 3) {
                    Image(
                        painter = painterResource(id = R.drawable.scene_label_default),
                        contentDescription = "",
                        modifier = Modifier.padding(top = 5.dp, end = 5.dp)
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .padding(top = 5.dp, end = 5.dp)
                            .background(
                                Brush.linearGradient(
                                    colors = listOf(
                                        Color(0xFFD90EF8),
                                        Color(0xFFFF797B)
                                    )
                                ),
                                shape = RoundedCornerShape(8.dp)
                            )
                    )
                }

                if (selectIndex.size > 2) {
                    Text(
                        text = labels[selectIndex[2]].name,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                if (selectIndex.size > 2) {
                    Image(
                        painter = painterResource(id = R.drawable.scene_label_delete),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clickable {
                                // Removing the last slot leaves the first two picks in place.
                                selectIndex.removeAt(2)
                                selectList.removeAt(2)
                                onLabelSelected(selectList)
                            }
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        Text(
            text = "为你推荐",
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(10.dp))

        // 推荐标签列表
        LazyVerticalGrid(columns = GridCells.Fixed(3)) {
            items(labels.size) { index ->
                val label = labels[index]
                Box(
                    modifier = Modifier
                        .padding(5.dp)
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .clickable {
                            // A label that is already picked, or a fourth pick, is ignored, so the
                            // same label never appears in two slots. The check is by grid position,
                            // not by label value.
                            if (!selectIndex.contains(index) && selectIndex.size < 3) {
                                // The index and the label are appended together, keeping the two
                                // pick lists in step.
                                selectIndex.add(index)
                                selectList.add(label)
                                onLabelSelected(selectList)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = label.name,
                        color = Color.Black,
                        fontSize = 13.sp
                    )
                }
            }
        }
    }
}

@Composable
fun CreateSelfSceneSuccessWidget(
    characterName: String,
    sceneName: String,
    labelList: List<LabelValue>,
    onImageChanged: (String) -> Unit
) {
    // Filled from the default MMKV store under "user_info_ext"; it stays null if nothing is stored
    // there, and the gender and age rows then show a dash.
    var userInfo by remember { mutableStateOf<UserInfoExt?>(null) }
    // Candidate picture URLs from the UI config; the chosen one is kept both as an index, used for
    // display, and as a URL, reported to the parent.
    var iconList = remember { mutableStateListOf<String>() }
    var selectIconIndex = remember { mutableIntStateOf(-1) }
    var selectIconUrl = remember { mutableStateOf("") }
    var uiConfig = Config.uiConfig

    // The key is the config value read when this widget first composes.
    LaunchedEffect(uiConfig) {
        val mmkv = MMKV.defaultMMKV()
        userInfo = mmkv.decodeParcelable("user_info_ext", UserInfoExt::class.java)

        if (Config.uiConfig != null) {
            val list = Config.uiConfig!!.mode.setImgs
            iconList.addAll(list)
            // Picks a uniform random index in [0, size). For example, with 4 URLs it picks 0, 1, 2
            // or 3. The chosen URL is reported at once, so the parent's img is filled without any
            // tap.
            val index: Int = (0 until iconList.size).random()
            selectIconIndex.intValue = index
            selectIconUrl.value = iconList[index]
            onImageChanged(selectIconUrl.value)
        } else {
            // Same pick as above, made once the fetched config arrives; a null config leaves the
            // list empty, so no picture shows and the parent's img stays empty.
            DataManager.getUIConfig { config ->
                config?.let {
                    iconList.addAll(it.mode.setImgs)
                    val index: Int = (0 until iconList.size).random()
                    selectIconIndex.intValue = index
                    selectIconUrl.value = iconList[index]
                    onImageChanged(selectIconUrl.value)
                }
            }
        }
    }

    // The card and the picture column share this box. The picture column is aligned to the
    // top-right corner, so it is drawn over the card's right side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(30.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)
                .background(Color.White, RoundedCornerShape(10.dp))
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "聊天人设名称",
                color = Color(0xFF999999),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = characterName,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // This tall gap pushes the detail rows down so they start below the picture laid over
            // the card's top-right corner.
            Spacer(modifier = Modifier.height(100.dp))
            // 性别行
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "性别",
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                // A true gender shows one label and false shows the other; with no stored user
                // info the row shows a dash.
                Text(
                    text = if (userInfo != null) if (userInfo!!.gender) "男" else "女" else "-",
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFEAE9EC))
            )
            // 年龄行
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "年龄",
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                Text(
                    text = if (userInfo != null) {
                        // The stored birthday string is turned into a timestamp. A result of 0
                        // shows a dash; any other value shows the age and the zodiac sign joined
                        // by a full-width comma.
                        val birthdayTimestamp = DataManager.getTimestampByDate(userInfo!!.birthday)
                        if (birthdayTimestamp != 0L) {
                            "${DataManager.getAgeFromTimestamp(birthdayTimestamp)}，${
                                DataManager.getZodiacSign(
                                    birthdayTimestamp
                                )
                            }"
                        } else {
                            "-"
                        }
                    } else {
                        "-"
                    },
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFEAE9EC))
            )
            // 场景行
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "应用场景",
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                // Shows whichever scene string step one passed, whether a preset title or typed
                // text.
                Text(
                    text = sceneName,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFEAE9EC))
            )
            // 特质行
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    text = "特质",
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The labels are shown in pick order in a fixed-height row that scrolls sideways
                // if they do not fit.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    items(labelList.size) { index ->
                        Box(
                            modifier = Modifier
                                .height(30.dp)
                                .background(
                                    Brush.linearGradient(
                                        colors = listOf(
                                            Color(0xFFD90EF8),
                                            Color(0xFFFF797B)
                                        )
                                    ),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(horizontal = 10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = labelList[index].name,
                                color = Color.White,
                                fontSize = 13.sp
                            )
                        }
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color(0xFFEAE9EC))
                )
            }
        }
        // 图片部分
        Column(
            modifier = Modifier
                .width(150.dp)
                .padding(end = 15.dp)
                .align(Alignment.TopEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Nothing is drawn until the list has URLs and an index has been chosen, so the -1
            // starting value never reaches iconList.
            if (iconList.isNotEmpty() && selectIconIndex.intValue != -1) {
                var iconUrl = iconList[selectIconIndex.intValue]
                // The image is shown square at the column's width, cropped to fill, with a white
                // border and rounded corners.
                AsyncImage(
                    model = iconUrl,
                    contentDescription = "",
                    modifier = Modifier
                        .width(146.dp)
                        .aspectRatio(1f)
                        .border(
                            border = BorderStroke(4.dp, Color.White),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            // Picks again uniformly from the whole list, so the same picture can come up twice in
            // a row. Each pick is reported to the parent, so the last picture shown is the one
            // submitted.
            Button(onClick = {
                if (iconList.isNotEmpty()) {
                    // This pick runs only when the list is not empty.
                    val index: Int = (0 until iconList.size).random()
                    selectIconIndex.intValue = index
                    selectIconUrl.value = iconList[index]
                    onImageChanged(selectIconUrl.value)
                }
            }, modifier = Modifier
                .width(146.dp)
                .align(alignment = Alignment.CenterHorizontally)
                .height(35.dp),
                shape = (RoundedCornerShape(10.dp)),
                colors = ButtonColors(
                    containerColor = Color(0xFF715CFF),
                    contentColor = Color.White,
                    disabledContainerColor = Color.Gray,
                    disabledContentColor = Color.White
                )
            ) {
                Text(
                    text = "换一换",
                    style = TextStyle(fontSize = 14.sp)
                )
                Spacer(modifier = Modifier.width(16.dp))
                Image(
                    painter = painterResource(id = R.drawable.refresh),
                    contentDescription = "",
                    modifier = Modifier.size(15.dp)
                )
            }
        }
    }
}
