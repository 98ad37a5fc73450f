package com.ixdeto.tools.keyboard.ui.activity

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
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
import com.ixdeto.tools.keyboard.ui.components.rememberSwipeBoxControl

class MyCustomizeActivity : BaseActivity() {

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)

        CreateView(paddingValues)
    }

    @Composable
    override fun InitData() {

    }

    @Composable
    private fun CreateView(innerPadding: PaddingValues) {
        val context = LocalActivity.current
        val contentItems = remember { mutableStateListOf<CharacterValue>() }
        // contentItems is the same remembered instance on every recomposition, so this map
        // survives reloads and keeps toggled selections by id.
        val selectedIds = remember(contentItems) { mutableStateMapOf<Int, Boolean>() }
        val swipeBoxControl = rememberSwipeBoxControl()

        // Keyed on the list size, so clearing the list after a delete restarts this effect and
        // reloads it; a load that changes the size also restarts it once more.
        LaunchedEffect(contentItems.size) {
            DataManager.getSelfCharacterList(AppConstants.keyMode.ordinal) {
                contentItems.clear()
                // Throws if the callback delivers a null list.
                contentItems.addAll(it!!)
                // Keep known selection states, seed new items from their own flag
                contentItems.map { entity ->
                    selectedIds[entity.id] ?: run {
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
                                // Emptying the list is what triggers the reload through the
                                // size-keyed effect above.
                                contentItems.clear()
                            } else {
                                ToastUtil.show(context, "删除失败")
                            }
                        }
                    }
                    AppSpacerVertical8()
                }
            }
        }
    }
}
