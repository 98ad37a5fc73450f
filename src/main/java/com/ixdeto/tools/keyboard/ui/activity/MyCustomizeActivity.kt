/*
 * Shows the user's custom personas for the current keyboard mode as a scrolling list of swipeable
 * rows inside a Compose-based activity. CreateView owns two pieces of state: the loaded
 * CharacterValue list, and a map from persona id to whether that persona is added, which outlives
 * reloads. A LaunchedEffect keyed on the list size fetches the list from DataManager, so any
 * change in size triggers a fresh load. Each row reads its added flag from the map and passes the
 * map to the card opened on tap. Each row also offers a delete action, and a successful delete
 * empties the list to force that reload.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle
import com.ixdeto.tools.keyboard.ui.components.SwipeBox
import com.ixdeto.tools.keyboard.ui.components.SwipeBoxControl
import com.ixdeto.tools.keyboard.ui.components.rememberSwipeBoxControl
import com.ixdeto.tools.keyboard.ui.screen.CharacterItemClick
import kotlin.jvm.internal.Ref

/**
 * Activity whose whole screen content is built by CreateView.
 */
class MyCustomizeActivity : BaseActivity() {

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)

        CreateView(paddingValues)
    }

    /**
     * Nothing is loaded here; the list is fetched by the effect in CreateView.
     */
    @Composable
    override fun InitData() {

    }

    @Composable
    private fun CreateView(innerPadding: PaddingValues) {
        val context = LocalActivity.current
        // Filled only by the DataManager callback below, and its size is also the effect key.
        val contentItems = remember { mutableStateListOf<CharacterValue>() }
        // Keyed on a list that is itself remembered, so the map is created once and keeps its
        // entries across reloads, including those of deleted ids.
        val selectedIds = remember(contentItems) { mutableStateMapOf<Int, Boolean>() }
        // This one control instance is passed to every row.
        val swipeBoxControl = rememberSwipeBoxControl()

        // Runs on first composition and again whenever the size read at composition changes; for
        // example, a delete that clears 5 items down to 0 relaunches this and reloads the list.
        LaunchedEffect(contentItems.size) {
            // The ordinal of AppConstants.keyMode is passed to choose which persona list is
            // fetched.
            DataManager.getSelfCharacterList(AppConstants.keyMode.ordinal) {
                contentItems.clear()
                // A failed load delivers null and leaves the list empty.
                contentItems.addAll(it.orEmpty())
                // Keep known selection states, seed new items from their own flag
                contentItems.map { entity ->
                    selectedIds[entity.id] ?: run {
                        // Example: a new id 7 whose entity is flagged selected gets true, but if 7
                        // already maps to false from an earlier tap, that false is returned and
                        // kept instead.
                        val isSelect = entity.isSelected
                        selectedIds[entity.id] = isSelect
                        isSelect
                    }
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFFF5F5F9))
                .padding(top = innerPadding.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CreateCommonTitle(title = "我的定制人设") {
                // LocalActivity can be null, in which case the back action does nothing.
                context?.finish()
            }
            LazyColumn(modifier = Modifier.heightIn(max = 3000.dp)) {
                // Persona ids serve as item keys, so they must be unique within the list or
                // LazyColumn fails.
                itemsIndexed(
                    items = contentItems,
                    key = { _, item -> item.id }
                ) { index, characterItem ->
                    CharacterItem(
                        item = characterItem,
                        isSelect = selectedIds[characterItem.id] ?: false,
                        index = index,
                        selectedIds = selectedIds,
                        control = swipeBoxControl,
                        context
                    ) {
                        swipeBoxControl.center()
                        DataManager.deleteCharacter(characterItem.id) {
                            if (it) {
                                ToastUtil.show(context, "删除成功")
                                // Emptying the list changes its size and so restarts the loading
                                // effect, which refetches the remaining personas; selectedIds is
                                // left as it is.
                                contentItems.clear()
                            } else {
                                ToastUtil.show(context, "删除失败")
                            }
                        }
                    }
                    // Placed after every row, the last one included.
                    AppSpacerVertical8()
                }
            }
        }
    }
}

/**
 * One custom persona: swiping left shows 删除, and a tap opens the persona card (add to or remove
 * from the keyboard), whose result is kept in selectedIds.
 */
@Composable
fun CharacterItem(
    item: CharacterValue,
    isSelect: Boolean,
    index: Int,
    selectedIds: SnapshotStateMap<Int, Boolean>,
    control: SwipeBoxControl,
    context: Activity?,
    onDelete: () -> Unit
) {
    // The single end action is 80 dp wide, matching the 80 dp row height.
    SwipeBox(
        actionWidth = 80.dp,
        actionHeight = null,
        modifier = Modifier.padding(horizontal = 15.dp).clip(RoundedCornerShape(10.dp)),
        control = control,
        endAction = listOf<@Composable BoxScope.() -> Unit>({
            Box(
                modifier = Modifier.fillMaxWidth().height(80.dp).background(Color(0xFFFF5B5B)).clickable(onClick = onDelete),
                contentAlignment = Alignment.Center
            ) { Text("删除", color = Color.White, fontSize = 14.sp) }
        })
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(80.dp).background(Color.White)
                .clickable(onClick = CharacterItemClick(context, context, item, Ref.BooleanRef().apply { element = isSelect }, selectedIds))
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = item.img,
                contentDescription = "",
                modifier = Modifier.size(50.dp).clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) lets the text column take the space left after the image and the optional
            // badge.
            Column(modifier = Modifier.weight(1f)) {
                Text(item.name, color = Color(0xFF333333), fontSize = 15.sp)
                // A null description shows as empty text, cut to one line.
                Text(item.description ?: "", color = Color(0xFF999999), fontSize = 12.sp, maxLines = 1)
            }
            // isSelect is read from selectedIds by the caller, so this badge follows changes the
            // card makes to that map.
            if (isSelect) Text("已添加", color = Color(0xFF715CFF), fontSize = 12.sp)
        }
    }
}

/**
 * Fixed 8 dp vertical gap, used after each persona row.
 */
@Composable
fun AppSpacerVertical8() {
    Spacer(modifier = Modifier.height(8.dp))
}
