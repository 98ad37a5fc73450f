package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.bean.CharacterValue
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyGridState

class KeyBoardManagerActivity: BaseActivity() {
    private var viewModel = MainViewModel()
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        Greeting(paddingValues)
    }

    @Composable
    override fun InitData() {

    }

    @Composable
    private fun Greeting(values: PaddingValues) {
        val parentContext = LocalActivity.current
        val list = ArrayList<CharacterValue>()
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            //背景
            Image(
                painter = painterResource(id = R.drawable.guide_bg),
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
                contentDescription = ""
            )

            Column(
                modifier = Modifier.fillMaxSize().padding(top = values.calculateTopPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //标题
                CreateCommonTitle("", titleBackAction = {
                    parentContext!!.finish()
                })
                //横幅
                CreateBannerWidget()
                Column(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize().background(Color.White, RoundedCornerShape(12.dp, 12.dp)),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Start
                ) {
                    //标签表
                    CreateLabelWidget(viewModel, callBack = {
                        list.clear()
                        list.addAll(it)
                    })
                    // The weighted spacer takes the remaining height and pushes the scan button to
                    // the bottom.
                    Spacer(modifier = Modifier.weight(1f))
                    //扫描
                    Button(onClick = {
                        if (list.first().action) {
                            val mu = MainUiActivity::class.java
                            val intent = Intent(this@KeyBoardManagerActivity, mu)
                            this@KeyBoardManagerActivity.startActivity(intent)
                        } else {
                            // chooseBinNum is reset to 0 before UpdateActivity is opened.
                            SharedHByteUtils.getInstance().chooseBinNum = 0
                            val mainUI = UpdateActivity::class.java
                            val intent = Intent(this@KeyBoardManagerActivity, mainUI)
                            intent.putExtra("title", list.first().title)
                            parentContext!!.startActivity(intent)
                        }
                    }, shape = RoundedCornerShape(13.dp), modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 50.dp).fillMaxWidth().height(55.dp).background(Color(0xFF333333), shape = RoundedCornerShape(13.dp)),
                        colors = ButtonColors(
                            disabledContentColor = Color(0xFF333333),
                            disabledContainerColor = Color(0xFF333333),
                            containerColor = Color(0xFF333333),
                            contentColor = Color(0xFF333333),
                        )  ) {
                        // The button's content color is the same as its container, so the text
                        // sets its own white color.
                        Text(
                            text = stringResource(R.string.start_scan),style = TextStyle(
                                fontSize = 17.sp,
                                color = Color(0xFFFFFFFF),
                                textAlign = TextAlign.Center,
                            )
                        )
                    }
                }
            }
        }
    }
    @Composable
    private fun CreateBannerWidget() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
        ) {
            Image(
                painter = painterResource(id = R.drawable.keyboard_left),
                contentDescription = ""
            )
            Image(
                painter = painterResource(id = R.drawable.keyboard_logo),
                contentDescription = ""
            )
        }
    }

    @Composable
    private fun CreateLabelWidget(model: MainViewModel, callBack: (value: List<CharacterValue>) -> Unit) {
        val view = LocalView.current
        val context = LocalActivity.current
        var list = remember { mutableStateListOf<CharacterValue>() }

        //拖拽相关
        val lazyGridState = rememberLazyGridState()
        val state = rememberReorderableLazyGridState(lazyGridState) { from, to ->
            //移动
            list.add(to.index, list.removeAt(from.index))
            // Each move is reported so that the screen's list keeps the same order. Its first
            // element decides where the scan button goes.
            callBack.invoke(list)
            view.performHapticFeedback(android.view.HapticFeedbackConstants.CLOCK_TICK)
        }
        // This is keyed on the remembered list instance, so it runs when the widget enters
        // composition. It copies the labels only when labelLD already holds a value. Later changes
        // to labelLD are not picked up here.
        LaunchedEffect(list) {
            model.labelLD.value?.let {
                list.clear()
                list.addAll(it)
            }
        }
        // The labels are laid out in three fixed columns.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            state = lazyGridState,
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.fillMaxWidth().padding(15.dp),
        ) {
            // Each item's sort value is its key, and the ReorderableItem below uses the same key.
            // Sort values must be unique in the list, because the lazy grid does not accept
            // duplicate keys.
            items(list.size, key = { list[it].sort }) { index ->
                ReorderableItem(state,
                    key = list[index].sort,
                    modifier = Modifier.animateItem(),
                    enabled = true,
                ) {
                    val interactionSource = remember { MutableInteractionSource() }
                    Button( onClick = {
                        if (list.first().action) return@Button
                        if (list[index].connectState == UPAll) {
                            // The list is still reported here, so the screen's order stays current
                            // even when the label cannot be changed.
                            callBack.invoke(list)
                            view.snackBar("Unable_to_change_label")
                            return@Button
                        }
                        list.forEach {
                            if (it.isSelect) {
                                it.isSelect = false
                            }
                        }
                        list[index].isSelect = true
                        SharedHByteUtils.getInstance().wjzjLabel = list[index].label
                        callBack.invoke(list)
                    }, modifier = Modifier.fillMaxWidth().height(175.dp).background(if (list[index].isSelect) Color(0xFFD0E6FF) else Color(0xFFF3F5F7), shape = RoundedCornerShape(35.dp)).draggableHandle(
                        onDragStarted = {

                        },
                        onDragStopped = {
                            if (list.first().action) return@draggableHandle
                            if (list[index].connectState == UPAll) {
                                // Dropping an item follows the same rules as tapping it. While the
                                // first label's action is set, nothing happens. A label in the
                                // UPAll state cannot be chosen; the list is still reported and a
                                // notice is shown.
                                callBack.invoke(list)
                                view.snackBar("Unable_to_change_label")
                                return@draggableHandle
                            }
                            list.forEach {
                                if (it.isSelect) {
                                    it.isSelect = false
                                }
                            }
                            list[index].isSelect = true
                            SharedHByteUtils.getInstance().wjzjLabel = list[index].label
                            callBack.invoke(list)
                        }),
                            colors = ButtonColors(
                                    disabledContentColor = if (list[index].isSelect) Color(0xFFD0E6FF) else Color(0xFFF3F5F7),
                                    disabledContainerColor = if (list[index].isSelect) Color(0xFFD0E6FF) else Color(0xFFF3F5F7),
                                    containerColor = if (list[index].isSelect) Color(0xFFD0E6FF) else Color(0xFFF3F5F7),
                                    contentColor = if (list[index].isSelect) Color(0xFFD0E6FF) else Color(0xFFF3F5F7),
                            ),
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(35.dp),enabled = true,
                        interactionSource = interactionSource,) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                                horizontalAlignment = Alignment.CenterHorizontally,) {
                                // A selected label shows its selected drawable, and other labels
                                // show their normal one.
                                Image(painter = painterResource(id = if (list[index].isSelect) list[index].selectLabelDrawable else list[index].labelDrawable),
                                    contentDescription = "")

                                Text(text = list[index].title, style = TextStyle(fontSize = 17.sp, color = Color(0xFF474747), textAlign = TextAlign.Center))
                            }
                            // The connect state is drawn for every label, whether or not it is
                            // selected.
                            CreateDevicesConnectState(list[index].connectState)
                        }
                }
            }
        }
    }
}
