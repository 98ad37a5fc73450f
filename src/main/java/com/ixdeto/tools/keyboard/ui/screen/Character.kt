/*
 * Builds a Compose screen that stacks a background image, a scrolling column with a banner row and
 * a tabbed category section, and a fixed title bar drawn last so it stays on top. The title-bar
 * and banner images open LoginActivity while AppConstants.USER_ID is 0, and otherwise open their
 * own activity. The category section reads titles and contents from MainViewModel and asks it to
 * reload whenever AppConstants.keyMode changes. It keeps a tab strip and a HorizontalPager in step
 * through one shared selected index, and keeps a map of per-item selection flags keyed by bean id
 * that every item widget receives.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.bean.CharacterValue
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.ui.activity.CustomizeGuideActivity
import com.ixdeto.tools.keyboard.ui.activity.KeyBoardManagerActivity
import com.ixdeto.tools.keyboard.ui.activity.LabelCollectionActivity
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import com.ixdeto.tools.keyboard.ui.activity.MainViewModel
import com.ixdeto.tools.keyboard.ui.components.click
import com.ixdeto.tools.keyboard.util.AppUtil
import kotlinx.coroutines.launch

/**
 * Box draws its children in order, so the background image sits underneath, the scrolling content
 * sits in the middle, and CreateTopWidget, composed last, is painted over both.
 */
@Composable
fun CharacterPage(viewModel: MainViewModel) {
    val scrollState = rememberScrollState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F6FA)),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.guide_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // The 50dp top padding equals the 50dp height of CreateTopWidget, so the content starts
        // just below the title bar. Only this column scrolls; the title bar is outside it and
        // stays fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 50.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CreateBannerWidget()
            CreateClassificationWidget(viewModel)
            Spacer(modifier = Modifier.height(100.dp))
        }
        // Composed after the column, so scrolled content passes underneath the title bar rather
        // than over it.
        CreateTopWidget()
    }
}

@Composable
private fun CreateTopWidget() {
    val context = LocalActivity.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ren_she_title),
            contentDescription = "",
            modifier = Modifier.align(Alignment.CenterStart)
        )
        Image(
            painter = painterResource(id = R.drawable.ren_she_my_keyboard),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable {
                    // A USER_ID of 0 sends the tap to LoginActivity, and any other value opens
                    // KeyBoardManagerActivity. LocalActivity can be null, and the safe call then
                    // makes the tap do nothing.
                    if (AppConstants.USER_ID == 0) {
                        context?.startActivity(Intent(context, LoginActivity::class.java))
                    } else {
                        context?.startActivity(Intent(context, KeyBoardManagerActivity::class.java))
                    }
                }
        )
    }
}

@Composable
private fun CreateBannerWidget() {
    val context = LocalActivity.current
    val bannerPadding = 15.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = bannerPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both banners have weight 1f, so they split the row evenly after the margins and the gap.
        // For example, on a 360dp screen each banner is (360 - 30 - 15) / 2 = 157.5dp wide.
        Image(
            painter = painterResource(id = R.drawable.ren_she_banner_1),
            contentDescription = "",
            modifier = Modifier
                .weight(1f)
                .click {
                    if (AppConstants.USER_ID == 0) {
                        context?.startActivity(Intent(context, LoginActivity::class.java))
                    } else {
                        context?.startActivity(
                            Intent(context, CustomizeGuideActivity::class.java)
                        )
                    }
                }
        )
        // Reusing bannerPadding makes the gap between the two banners the same as the outer
        // margins.
        Spacer(modifier = Modifier.width(bannerPadding))
        Image(
            painter = painterResource(id = R.drawable.ren_she_banner_2),
            contentDescription = "",
            modifier = Modifier
                .weight(1f)
                .click {
                    if (AppConstants.USER_ID == 0) {
                        context?.startActivity(Intent(context, LoginActivity::class.java))
                    } else {
                        context?.startActivity(
                            Intent(context, LabelCollectionActivity::class.java)
                        )
                    }
                }
        )
    }
}

@Composable
private fun CreateClassificationWidget(model: MainViewModel) {
    val context = LocalActivity.current
    val currentContext = LocalActivity.current

    val tagList = model.titles
    val tagBeanMap = model.contents
    // Holds the beans of the page the pager currently shows; the effect keyed on currentPage
    // refills it.
    val items = remember { mutableStateListOf<CharacterValue>() }
    // The key items is itself remembered, so the map lives as long as this composable does. Flags
    // therefore survive page changes and reloads of the same tab.
    val selectedIds = remember(items) { mutableStateMapOf<Int, Boolean>() }
    // -1 means no tab is chosen yet; it becomes 0 once titles first arrive.
    val selectedTag = remember { mutableIntStateOf(-1) }
    // The lambda reads tagList.size on demand, so the page count follows the titles as they load.
    val pagerState = rememberPagerState { tagList.size }
    val scope = rememberCoroutineScope()

    // Converts to dp the screen width minus 30dp and four 50dp spans. For example, 1080px at
    // density 3 gives (1080 - 90 - 600) / 3 = 130dp.
    AppUtil.px2dp(
        currentContext,
        AppUtil.getScreenWidth(currentContext) -
                AppUtil.dp2px(currentContext, 30f) -
                AppUtil.dp2px(currentContext, 50f) * 4
    )

    // Runs on first composition and again whenever keyMode changes. It sits above the empty check
    // so a load is requested even while no titles exist yet.
    LaunchedEffect(AppConstants.keyMode) {
        model.loadClassification()
    }

    // Everything below indexes tagList, so nothing else is composed until at least one title is
    // present.
    if (tagList.isEmpty()) {
        return
    }

    if (tagList.isNotEmpty() && selectedTag.intValue == -1) {
        selectedTag.intValue = 0
    }

    // A single-row horizontal grid serves as a scrollable tab strip. Its 50dp height includes the
    // 20dp top padding.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(1),
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 15.dp, top = 20.dp, end = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        itemsIndexed(tagList) { index, tag ->
            val isSelectedItem = selectedTag.intValue == index
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .click {
                        // The tab highlights at once, then the pager animates to that page. When
                        // the page settles, the currentPage effect writes the same index again.
                        selectedTag.intValue = index
                        scope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Newlines are stripped so multi-line titles show on one line. The selected tab
                // uses the lighter colour.
                Text(
                    text = tag.replace("\n", ""),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (isSelectedItem) Color(0xFFEDEDED) else Color(0xFFADA0A0)
                )
            }
        }
    }

    // Runs on every page change, whether from a swipe or a tab tap. It moves the tab highlight,
    // refills items, and seeds selectedIds with getOrPut, so only ids not yet in the map take
    // their bean's isSelected. For example, bean id 7 arrives with isSelected false and is stored
    // as 7=false; if an item widget later sets it true, returning to the page keeps true.
    LaunchedEffect(pagerState.currentPage) {
        selectedTag.intValue = pagerState.currentPage
        items.clear()
        // A title with no entry in contents yields an empty page.
        items.addAll(tagBeanMap[tagList[selectedTag.intValue]] ?: emptyList())
        items.map { bean ->
            selectedIds.getOrPut(key = bean.id) { bean.isSelected }
        }
    }

    // Each page reads its own tag's entries, so a page swiped into view shows its own list.
    HorizontalPager(state = pagerState, verticalAlignment = Alignment.Top) { page ->
        val pageItems = tagBeanMap[tagList[page]] ?: emptyList()
        // The page whose title equals this exact literal is shown as a single-column list; every
        // other page is a two-column grid.
        if (tagList[page] == "排行榜") {
            // Lazy lists cannot be measured with unbounded height inside a vertically scrolling
            // parent. heightIn gives both layouts a finite 3000dp ceiling.
            LazyColumn(
                modifier = Modifier.heightIn(
                    max = 3000.dp
                ),
                content = {
                    items(
                        key = { pageItems[it].id },
                        count = pageItems.size
                    ) {
                        val entity = pageItems[it]
                        // Can be null for beans the effect has not seeded yet, because seeding
                        // covers only the current page. An adjacent page drawn during a swipe can
                        // therefore show unseeded ids.
                        val isSelectedKey = selectedIds[entity.id]
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp, vertical = 5.dp)
                        ) {
                            // The list layout passes its row as index with position -1, and the
                            // grid does the reverse. These two values tell the item widget which
                            // layout it is in.
                            CreateClassificationItemWidget(
                                entity = entity,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 15.dp, vertical = 5.dp),
                                index = it,
                                position = -1,
                                isSelectedKey = isSelectedKey,
                                context = context,
                                currentContext = currentContext,
                                tagList = tagList,
                                pageIndex = page,
                                itemStates = selectedIds
                            )
                        }
                    }
                }
            )
        } else {
            // Two fixed columns with 15dp between them and 10dp between rows.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .heightIn(
                        max = 3000.dp
                    )
                    .padding(
                        horizontal = 15.dp,
                        vertical = 15.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                content = {
                    items(
                        key = { pageItems[it].id },
                        count = pageItems.size
                    ) {
                        val entity = pageItems[it]
                        val isSelectedKey = selectedIds[entity.id]
                        // Same widget as in the list, with index -1 and the grid slot passed as
                        // position.
                        CreateClassificationItemWidget(
                            entity = entity,
                            modifier = Modifier.fillMaxWidth(),
                            index = -1,
                            position = it,
                            isSelectedKey = isSelectedKey,
                            context = currentContext,
                            currentContext = context,
                            tagList = tagList,
                            pageIndex = page,
                            itemStates = selectedIds
                        )
                    }
                }
            )
        }
    }
}
