/*
 * Builds a Compose screen where the user reorders keyboard labels in a draggable grid and saves
 * the new order. KeyBoardManagerContent shows a background image, a title bar whose back action
 * finishes the activity, a banner and a white panel holding the grid and a save button.
 * CreateLabelWidget loads items from the view model into a snapshot list and reports the current
 * order through a callback. That callback fills a remembered list in the parent, which the save
 * action reads when the button is pressed.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ql.recovery.bean.CharacterValue
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.rememberReorderableLazyGridState

class KeyBoardManagerActivity: BaseActivity() {
    /**
     * Constructed directly with the activity, so each activity instance gets its own model, which
     * is handed to the label grid.
     */
    internal var viewModel = MainViewModel()
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        // InitView is composable, so this call runs again on every recomposition of it.
        setStatusBarLight(false, null)
        KeyBoardManagerContent(paddingValues)
    }

    @Composable
    override fun InitData() {

    }

    @Composable
    private fun KeyBoardManagerContent(values: PaddingValues) {
        // LocalActivity can be null; the back action and the grid both dereference it with !!.
        val parentContext = LocalActivity.current
        // A plain ArrayList is not observed by Compose, so filling it never triggers
        // recomposition; it only carries the order from the grid to the save action.
        val list = remember { ArrayList<CharacterValue>() }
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

            // Only the top inset from the scaffold padding is applied; the bottom is left to the
            // save button's own padding.
            Column(
                modifier = Modifier.fillMaxSize().padding(top = values.calculateTopPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //标题
                CreateCommonTitle("", onLeftClick = {
                    parentContext!!.finish()
                })
                //横幅
                CreateBannerWidget()
                // The two-value RoundedCornerShape rounds only the top-start and top-end corners,
                // giving a sheet look over the background.
                Column(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize().background(Color.White, RoundedCornerShape(12.dp, 12.dp)),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Start
                ) {
                    //标签表
                    // list gets the grid's order without the trailing add cell.
                    CreateLabelWidget(viewModel, callBack = LabelOrderUpdater(list))
                    // The weighted spacer takes the remaining height and pushes the save button to
                    // the bottom.
                    Spacer(modifier = Modifier.weight(1f))
                    //保存
                    Button(onClick = SaveLabelOrderAction(list, this@KeyBoardManagerActivity, parentContext), shape = RoundedCornerShape(13.dp), modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 50.dp).fillMaxWidth().height(55.dp).background(Color(0xFF333333), shape = RoundedCornerShape(13.dp)),
                        colors = ButtonColors(
                            disabledContentColor = Color(0xFF333333),
                            disabledContainerColor = Color(0xFF333333),
                            containerColor = Color(0xFF333333),
                            contentColor = Color(0xFF333333),
                        ), content = keyBoardManagerSaveButtonText)
                }
            }
        }
    }
    /**
     * SpaceBetween pushes the two images to opposite edges of the 15dp-padded row.
     */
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
        // The host view is passed to the reorder logic and to the grid builder.
        val view = LocalView.current
        val context = LocalActivity.current
        // The ObjectRef holder stays the same remembered object, so it can serve as a stable
        // effect key while its element list changes.
        val list = remember { Ref.ObjectRef<SnapshotStateList<CharacterValue>>().apply { element = mutableStateListOf() } }

        //拖拽相关
        val lazyGridState = rememberLazyGridState()
        // Built before the reorderable state because that state's move callback forwards each
        // from/to pair to it.
        val reorder = CreateLabelWidgetReorder(list, callBack, view)
        // Wrapping the same lazyGridState that the grid uses keeps drag positions consistent with
        // the grid's scrolling.
        val state = rememberReorderableLazyGridState(lazyGridState) { from, to -> reorder(this, from, to) }
        // Keyed on the remembered holder, so loading starts when the widget enters composition
        // rather than on each recomposition.
        LaunchedEffect(list) {
            LabelItemsLoader(model, list).load()
        }
        // The loaded order is handed on too, so saving without a change keeps it.
        LaunchedEffect(list.element.size) {
            // An empty list is skipped, so the parent list is not overwritten before loading
            // finishes.
            if (list.element.isNotEmpty()) callBack(list.element)
        }
        // Three fixed columns with 10dp gaps, so seven items, for example, take three rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            state = lazyGridState,
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            content = CreateLabelWidgetGrid(list, state, context!!, view, callBack)
        )
    }
}
