/*
 * Builds the home screen as one vertically scrolling Compose column: a header for the current key
 * mode, two banner cards, a grid of the user's personas and two help cards. The header is chosen
 * from AppConstants.keyMode. Its mode button and relationship chip open dialogs whose callbacks
 * write the chosen mode and relationship back into AppConstants, and into the default MMKV store
 * under "key_mode" and "keyMode_<mode name>". Widgets read shared state from AppConstants directly
 * instead of receiving it as parameters. Many taps start other activities through the
 * composition's Activity, and the persona-market tap posts to Config.mainHandler.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.config.Config
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.common.RelationShip
import com.ixdeto.tools.keyboard.manager.AppDataManager
import com.ixdeto.tools.keyboard.ui.activity.CourseActivity
import com.ixdeto.tools.keyboard.ui.activity.CustomizeGuideActivity
import com.ixdeto.tools.keyboard.ui.activity.KeyBoardManagerActivity
import com.ixdeto.tools.keyboard.ui.activity.KeyboardStepActivity
import com.ixdeto.tools.keyboard.ui.activity.KeyboardTestActivity
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import com.ixdeto.tools.keyboard.ui.activity.MainViewModel
import com.ixdeto.tools.keyboard.ui.activity.PayActivity
import com.ixdeto.tools.keyboard.ui.components.BubbleAnimation
import com.ixdeto.tools.keyboard.ui.components.LoadImage
import com.ixdeto.tools.keyboard.ui.components.click
import com.ixdeto.tools.keyboard.ui.dialog.ChangeModeDialog
import com.ixdeto.tools.keyboard.ui.dialog.CharacterDialog
import com.ixdeto.tools.keyboard.ui.dialog.RelationShipDialog
import com.ixdeto.tools.keyboard.ui.dialog.WxNoticeDialog
import com.ixdeto.tools.keyboard.util.AppUtil

/**
 * Entry composable for the home tab. The header comes first, and the banner, persona grid and help
 * cards follow below it. A 100 dp blank spacer closes the scroll. The view model is only handed on
 * to the header, which asks it to load the persona list.
 */
@Composable
fun HomePage(viewModel: MainViewModel) {
    // Remembered so the scroll position survives recomposition, for example when a mode switch
    // swaps the header.
    val scrollState = rememberScrollState()
    // remember keeps the derived state across recompositions, and it re-evaluates only when
    // snapshot state read inside it changes. The header therefore follows a mode switch on its own
    // only if AppConstants.keyMode is backed by Compose state.
    val keyMode = remember {
        derivedStateOf {
            AppConstants.keyMode
        }
    }
    // verticalScroll gives this column's children unbounded height, which is why the persona grid
    // further down caps its own height.
    Column(
        modifier = Modifier.fillMaxSize()
            .background(Color(0xFFF4F4F7))
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only one header is in composition at a time. Switching modes disposes one header and
        // composes the other, so the new one's LaunchedEffect runs again and the persona list is
        // requested anew.
        when (keyMode.value) {
            KeyMode.LOVE -> LoveMode(model = viewModel)
            KeyMode.WORK -> WorkMode(model = viewModel)
        }
        CreateBannerWidget()
        CreateMyKeyWidget()
        CreateQuestionWidget()
        Spacer(modifier = Modifier.height(100.dp))
    }
}

/**
 * Header for LOVE mode: a cropped background picture with up to four persona-name bubbles over it,
 * the mode button at the top, and the relationship chip plus two shortcut images pinned to the
 * bottom.
 */
@Composable
private fun LoveMode(model: MainViewModel) {
    // The alignment, margin and duration lists are indexed together by bubble position, so each
    // must hold at least four entries to match the index < 4 cap below. Alignment alternates
    // between the left and right top corners.
    val bubbleAlignment = arrayListOf(
        Alignment.TopStart,
        Alignment.TopEnd,
        Alignment.TopStart,
        Alignment.TopEnd
    )
    // Top offsets grow down the picture: bubble 0 sits 120 dp from the top on the left, bubble 1
    // at 150 dp on the right, then 220 dp left and 300 dp right. Neighbours on opposite sides
    // therefore never share a row.
    val bubbleAlignmentMargin = arrayListOf(
        PaddingValues(start = 20.dp, top = 120.dp),
        PaddingValues(end = 20.dp, top = 150.dp),
        PaddingValues(start = 20.dp, top = 220.dp),
        PaddingValues(end = 20.dp, top = 300.dp)
    )
    // Each bubble floats 200 ms slower than the previous one: 1000, 1200, 1400, 1600.
    val bubbleDelay = arrayListOf(
        1000,
        1200,
        1400,
        1600
    )
    // This header takes its bubbles from AppConstants.likeList, while WorkMode reads
    // model.likeList instead.
    val likeList = AppConstants.likeList
    // Keyed on Unit, so the load runs once each time this header enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.getMyCharacterList()
    }
    // wrapContentHeight lets the background picture decide the box height; the bubbles and widgets
    // are then laid over it.
    Box(
        modifier = Modifier.wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Full width with Crop scaling, so the picture keeps its aspect ratio and its scaled
        // height becomes the header height.
        Image(
            painter = painterResource(id = R.drawable.home_love_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // Only the first four personas get bubbles. With six entries, indexes 4 and 5 are skipped;
        // with two, only the top left and top right positions are used.
        likeList.forEachIndexed { index, character ->
            if (index < 4) {
                BubbleAnimation(
                    modifier = Modifier
                        .align(bubbleAlignment[index])
                        .padding(bubbleAlignmentMargin[index]),
                    rsId = R.drawable.bubble_big,
                    title = character.name,
                    duration = bubbleDelay[index]
                )
            }
        }

        // Drawn after the picture and bubbles, so it sits above them in the box's drawing order.
        CreateTopWidget()
        // Aligned to the bottom of the picture, so the chip and the shortcut row overlap the lower
        // part of the header.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter).padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CreateRelationShipWidget()
            CreateWechatWidget()
        }
    }
}

/**
 * Same layout as LoveMode, using the WORK background and slightly different bubble offsets, with
 * its bubbles taken from the view model's likeList.
 */
@Composable
private fun WorkMode(model: MainViewModel) {
    val likeList = model.likeList
    val bubbleAlignment = arrayListOf(
        Alignment.TopStart,
        Alignment.TopEnd,
        Alignment.TopStart,
        Alignment.TopEnd
    )
    // Work-mode offsets are 100, 150, 220 and 280 dp from the top, starting and ending higher than
    // the LOVE layout.
    val bubbleAlignmentMargin = arrayListOf(
        PaddingValues(start = 20.dp, top = 100.dp),
        PaddingValues(end = 20.dp, top = 150.dp),
        PaddingValues(start = 20.dp, top = 220.dp),
        PaddingValues(end = 20.dp, top = 280.dp)
    )
    // Durations per bubble index, identical to the LOVE header's.
    val bubbleDelay = arrayListOf(
        1000,
        1200,
        1400,
        1600
    )
    // Same one-time load as in LoveMode, run each time the WORK header enters composition.
    LaunchedEffect(Unit) {
        model.getMyCharacterList()
    }
    Box(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.home_work_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // These bubbles change with model.likeList only if that list is observable Compose state.
        likeList.forEachIndexed { index, character ->
            if (index < 4) {
                BubbleAnimation(
                    modifier = Modifier
                        .align(bubbleAlignment[index])
                        .padding(bubbleAlignmentMargin[index]),
                    rsId = R.drawable.bubble_big,
                    title = character.name,
                    duration = bubbleDelay[index]
                )
            }
        }

        CreateTopWidget()
        Column(
            modifier = Modifier.align(Alignment.BottomCenter).padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CreateRelationShipWidget()
            CreateWechatWidget()
        }
    }
}

/**
 * Top bar shared by both headers; it holds only the key-mode button, padded 40 dp above and below.
 */
@Composable
private fun CreateTopWidget() {
    val isSubscribe = remember {
        derivedStateOf {
            AppConstants.IS_MEMBER
        }
    }
    Row(
        modifier = Modifier.padding(vertical = 40.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CreateKeyModeButton()

    }
}

/**
 * Chip showing the relationship chosen for the current mode. Tapping it opens RelationShipDialog,
 * and the choice is stored per mode in MMKV, then copied into AppConstants.relationShip, which
 * this chip and its effect read.
 */
@Composable
private fun CreateRelationShipWidget() {
    val activity = LocalActivity.current
    // defaultMMKV returns the default MMKV instance, so this chip and the mode button read and
    // write the same keys.
    val mmkv = MMKV.defaultMMKV()
    // When this derived value changes, the chip text recomposes and the restore effect below
    // restarts.
    val relationShip = remember {
        derivedStateOf {
            AppConstants.relationShip
        }
    }
    // Decides which per-mode key a dialog choice is saved under and which gradient the label pill
    // uses.
    val keyMode = remember {
        derivedStateOf {
            AppConstants.keyMode
        }
    }
    // Restore the relationship saved for the current key mode
    LaunchedEffect(relationShip.value) {
        // The effect runs on first composition and again whenever the relationship changes. It
        // always looks up the key for the current mode, for example keyMode_LOVE while in LOVE
        // mode. When nothing has been saved for that mode, the relationship is left unchanged.
        val value = mmkv.decodeString("keyMode_${AppConstants.keyMode.name}")
        if (value != null) {
            // valueOf throws IllegalArgumentException for any string that is not a RelationShip
            // name, so only enum names may be stored under these keys.
            AppConstants.relationShip = RelationShip.valueOf(value)
        }

    }
    // The whole chip is the tap target, with the default ripple. The dialog is built on an
    // Activity, so a tap does nothing when LocalActivity is null.
    Row(
        modifier = Modifier.height(32.dp)
            .background(Color(0xA3FFFFFF), RoundedCornerShape(28.dp))
            .clickable {
                if (activity != null) {
                    // The dialog receives the current mode and relationship; its callback's choice
                    // is stored with mmkv.encode and later parsed back with valueOf.
                    val relationShipDialog = RelationShipDialog(
                        activity,
                        keyMode.value,
                        relationShip.value
                    ) { relationShip ->
                        // Here relationShip is the dialog's choice (a RelationShip name), shadowing
                        // the outer state. It is saved under keyMode_<mode>, the key read back
                        // above and on a mode change, then made current.
                        when (keyMode.value) {
                            // Each mode writes its own key, so a LOVE choice never overwrites the
                            // WORK one. A later mode switch restores whichever value was saved for
                            // the mode switched to.
                            KeyMode.LOVE -> mmkv.encode("keyMode_${KeyMode.LOVE.name}", relationShip)
                            KeyMode.WORK -> mmkv.encode("keyMode_${KeyMode.WORK.name}", relationShip)
                        }
                        // The read uses AppConstants.keyMode rather than the dialog's value and
                        // parses the stored name into a RelationShip. When that mode matches
                        // keyMode.value, this yields the choice just saved.
                        val value = mmkv.decodeString("keyMode_${AppConstants.keyMode.name}")
                        if (value != null) {
                            AppConstants.relationShip = RelationShip.valueOf(value)
                        }
                    }
                    relationShipDialog.show()
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label pill uses one gradient in LOVE mode and another for any other mode, so its
        // colour follows the mode shown by the top button.
        Box(
            modifier = Modifier.height(32.dp)
                .background(
                    brush = if (keyMode.value == KeyMode.LOVE) {
                        Brush.linearGradient(listOf(Color(0xFFD90EF8), Color(0xFFFF797B)))
                    } else {
                        Brush.linearGradient(listOf(Color(0xFF35C1FD), Color(0xFF82DBFD)))
                    },
                    shape = RoundedCornerShape(28.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.width(50.dp).align(Alignment.Center),
                text = "关系",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
        // The enum name is mapped to display text by AppDataManager.getRelationNameByType; the
        // chip shows whatever that returns.
        Text(
            modifier = Modifier.padding(start = 5.dp, end = 5.dp),
            text = AppDataManager.getRelationNameByType(relationShip.value.name),
            color = Color(0xFF666666),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = Color(0xFF666666)
        )
    }
}

/**
 * Pill showing the current mode's star icon and name; a tap opens ChangeModeDialog. The chosen
 * mode is written to AppConstants and MMKV, and the relationship saved for that mode is loaded at
 * the same time.
 */
@Composable
private fun CreateKeyModeButton() {
    val activity = LocalActivity.current
    val mmkv = MMKV.defaultMMKV()
    val keyMode = remember {
        derivedStateOf {
            AppConstants.keyMode
        }
    }
    // padding comes before background, so the 15 dp horizontal padding is clear margin outside the
    // white rounded pill, not space inside it.
    Row(
        modifier = Modifier.height(32.dp).padding(horizontal = 15.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(28.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // Taps are ignored when no Activity is available, since the dialog is built on
                // one.
                if (activity != null) {
                    val changeModeDialog =
                        ChangeModeDialog(activity, keyMode.value) {
                            // Set first, because the decode below builds its key from
                            // AppConstants.keyMode and must look up the new mode's relationship.
                            AppConstants.keyMode = it
                            // The mode is persisted under "key_mode" as its enum name, the key read
                            // at launch.
                            mmkv.encode("key_mode", it.name)
                            // If the new mode has nothing saved yet, AppConstants.relationShip
                            // keeps the previous mode's value. For example, moving from LOVE to a
                            // never-used WORK leaves the LOVE relationship on the chip.
                            val value = mmkv.decodeString("keyMode_${AppConstants.keyMode.name}")
                            if (value != null) {
                                AppConstants.relationShip = RelationShip.valueOf(value)
                            }
                        }
                    changeModeDialog.show()
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and label both follow keyMode: LOVE gets its own star and label, and any other mode
        // gets the work ones.
        Image(
            painter = painterResource(if (keyMode.value == KeyMode.LOVE) R.drawable.love_mode_star else R.drawable.work_mode_star),
            contentDescription = "",
            modifier = Modifier.width(39.dp)
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = if (keyMode.value == KeyMode.LOVE) "恋爱模式" else "职场模式",
            color = Color(0xFF000000),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.width(5.dp))
        // Trailing icon after the label, with 5 dp of space on each side.
        Image(
            painter = painterResource(R.drawable.key_mode_trans),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.width(5.dp))
    }
}

/**
 * Row of two shortcut images under the relationship chip. The width left after the 10 dp spacer is
 * split 32 to 68 percent by weight, and each image's height follows from its aspect ratio.
 */
@Composable
private fun CreateWechatWidget() {
    val activity = LocalActivity.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Worked numbers: in a 330 dp row, 320 dp remain after the spacer. The left image gets
        // about 102 dp of width and, at ratio 1.945, about 53 dp of height. The right image gets
        // about 218 dp and, at ratio 3.382, about 64 dp.
        Image(
            painter = painterResource(id = R.drawable.home_wechat),
            contentDescription = "跳转到微信",
            modifier = Modifier.aspectRatio(1.9454546f).weight(0.32f)
                .clickable {
                    if (activity == null) return@clickable
                    // When checkPackageInfo reports the package named by Config.WX_PACK_NAME as
                    // absent, a notice dialog is shown and nothing is launched.
                    if (!AppUtil.checkPackageInfo(activity, Config.WX_PACK_NAME)) {
                        val wxNoticeDialog = WxNoticeDialog(activity)
                        wxNoticeDialog.show()
                    } else {
                        val intent = Intent()
                        intent.setAction(Intent.ACTION_VIEW)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setData(Uri.parse("weixin://"))
                        activity.startActivity(intent)
                    }
                },
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(10.dp))
        Image(
            painter = painterResource(id = R.drawable.home_ai_keyboard),
            contentDescription = "跳转到AI键盘",
            modifier = Modifier.aspectRatio(3.3823528f).weight(0.68f).click {
                activity?.let {
                    // KeyboardTestActivity opens only when isInputMethodEnabled and
                    // isInputMethodOpen are both true. If either is false, for example enabled but
                    // not open, KeyboardStepActivity opens instead.
                    val inputMethodEnabled = AppUtil.isInputMethodEnabled(it)
                    val inputMethodOpen = AppUtil.isInputMethodOpen(it)
                    if (inputMethodEnabled && inputMethodOpen) {
                        it.startActivity(Intent(it, KeyboardTestActivity::class.java))
                    } else {
                        it.startActivity(Intent(it, KeyboardStepActivity::class.java))
                    }
                }
            },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Two equal cards side by side, each 118 dp tall with weight 1f. The left one switches to the
 * persona market; the right one opens the customization guide, or the login screen when USER_ID is
 * 0.
 */
@Composable
private fun CreateBannerWidget() {
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.height(118.dp).weight(1f).click {
                     toMarketTab()
                },
                contentAlignment = Alignment.TopStart
            ) {
                // FillBounds stretches the picture to the card's exact size instead of keeping its
                // aspect ratio, and the text column is laid over it.
                Image(
                    painter = painterResource(R.drawable.home_market),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier.padding(start = 15.dp, top = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "聊天人设市场",
                        color = Color(0xFF000000),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(
                            Font(R.font.dou_yin)
                        )
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = "添加更多人设",
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            Box(
                modifier = Modifier.height(118.dp).weight(1f).click {
                    // USER_ID 0 counts as no user, so the login screen opens in place of the
                    // guide. Nothing is passed back to this card afterwards.
                    if (AppConstants.USER_ID == 0) {
                        val intent = Intent(context, LoginActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, CustomizeGuideActivity::class.java)
                        context.startActivity(intent)
                    }
                },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(R.drawable.home_diy),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier.padding(start = 15.dp, top = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "定制专属人设",
                        color = Color(0xFF000000),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(
                            Font(R.font.dou_yin)
                        )
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = "为自己量身打造",
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}

/**
 * Card with a header row and a three-column grid of the personas in AppConstants.likeList. Tapping
 * a tile opens CharacterDialog, whose result adds that persona to, or removes it from, the same
 * list.
 */
@Composable
private fun CreateMyKeyWidget() {
    val activity = LocalActivity.current
    // remember keeps the object AppConstants.likeList returned on first composition, and the
    // dialog callback below mutates that object. A later reassignment of the property is not seen
    // here, and the grid redraws on a change only if the list is Compose snapshot state.
    val likeList = remember {
        AppConstants.likeList
    }
    // heightIn(max = 500.dp) gives the lazy grid a bounded height inside the vertically scrolling
    // home column; with an unbounded height it could not be measured. Padding before the
    // background makes a 10 dp outer margin, and padding after it makes 15 dp of inner space.
    Column(
        modifier = Modifier.fillMaxWidth().heightIn(max = 500.dp)
            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(13.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "我的键盘",
                color = Color(0xFF000000),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // Both the row and its text are clickable. A tap on the text is consumed by the text's
            // own handler, while the row's handler catches taps on the arrow icon.
            Row(
                modifier = Modifier.align(Alignment.CenterEnd).clickable {
                    // The same login check as the label's own tap.
                    if (AppConstants.USER_ID == 0) {
                        if (activity != null) {
                            toLoginPage(activity)
                        }
                    } else {
                        // Users with a non-zero USER_ID go straight to the keyboard manager.
                        toKeyBoardManagerActivity(activity)
                    }
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.clickable {
                        if (AppConstants.USER_ID == 0) {
                            if (activity != null) {
                                toLoginPage(activity)
                            }
                        } else {
                            toKeyBoardManagerActivity(activity)
                        }
                    },
                    text = "标签管理",
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFF999999)
                )
            }
        }
        // userScrollEnabled = false leaves drag gestures to the outer home scroll, so the grid
        // never scrolls on its own and shows what fits within the card's height cap.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(top = 10.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            userScrollEnabled = false
        ) {
            // Items are identified by position, so after an add or remove each tile shows whatever
            // persona now sits at its index.
            items(likeList.size) {
                val character = likeList[it]
                // Tile height follows width at 139 to 99; for example, a 90 dp column gives a tile
                // about 126 dp tall.
                Box(
                    modifier = Modifier.aspectRatio(99f / 139f)
                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            if (activity != null) {
                                // The detail card adds or removes the persona; the grid follows.
                                CharacterDialog(activity, character) {
                                    if (it) likeList.add(character) else likeList.remove(character)
                                }.show()
                            }
                        }
                ) {
                    // checked selects the background: my_key_bg when it is false, my_key_no_bg
                    // when it is true.
                    Image(
                        painter = painterResource(if (!character.checked) R.drawable.my_key_bg else R.drawable.my_key_no_bg),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    Column(
                        modifier = Modifier.fillMaxSize().padding(start = 10.dp, top = 7.dp, end = 5.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The circle background comes before clip, so it is drawn behind the
                        // avatar and shows wherever the loaded image leaves gaps.
                        LoadImage(
                            url = character.avatarUrl,
                            modifier = Modifier.size(22.dp).background(Color(0xFFD8D6EE), CircleShape)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop
                        )
                        // The name is capped at two lines and ends with an ellipsis when longer.
                        Text(
                            text = character.name,
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(0xFF000000),
                            fontSize = 12.sp,
                            lineHeight = 15.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // weight(1f) gives the description all the height left in the tile. Having
                        // no maxLines, it is cut off with an ellipsis at the tile's bottom edge.
                        Text(
                            text = character.describe,
                            modifier = Modifier.fillMaxWidth().weight(1f),
                            color = Color(0xFF727E99),
                            fontSize = 8.sp,
                            lineHeight = 10.sp,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }
}

/**
 * The persona market is the Explore tab: the main screen's handler switches to it.
 */
private fun toMarketTab() {
    // Safe call: when Config.mainHandler is null, the tap does nothing.
    Config.mainHandler?.sendEmptyMessage(65537)
}

/**
 * Plain start of LoginActivity with no extras and no result, used by the persona card's header
 * when USER_ID is 0.
 */
private fun toLoginPage(activity: Activity) {
    val intent = Intent(activity, LoginActivity::class.java)
    activity.startActivity(intent)
}

/**
 * Fixed-height card of two help tiles. The left tile asks AppUtil to switch input method using the
 * current View; the right tile opens CourseActivity.
 */
@Composable
private fun CreateQuestionWidget() {
    val view = LocalView.current
    val activity = LocalActivity.current
    // height(220.dp) comes before both paddings, so the 15 dp vertical margin and the 15 dp inner
    // padding come out of those 220 dp. That leaves 160 dp for the title, the spacer and the 118
    // dp tiles.
    Column(
        modifier = Modifier.fillMaxWidth().height(220.dp).padding(horizontal = 16.dp, vertical = 15.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(13.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "常见问题",
            color = Color(0xFF000000),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.height(118.dp).weight(1f).click {
                    // Only the Activity's presence is checked here; switchInputMethod receives the
                    // LocalView, not the Activity.
                    activity?.let {
                        AppUtil.switchInputMethod(view)
                    }
                },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(R.drawable.home_question_1),
                    contentDescription = "切换输入法",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier.padding(start = 10.dp, top = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "切换输入法",
                        color = Color(0xFF000000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = "选择高情商聊天键盘",
                        color = Color(0xFF999999),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            Box(
                modifier = Modifier.height(118.dp).weight(1f).click {
                    activity?.let {
                        val intent = Intent(it, CourseActivity::class.java)
                        it.startActivity(intent)
                    }
                },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(R.drawable.home_question_2),
                    contentDescription = "支持多种APP",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                Column(
                    modifier = Modifier.padding(start = 10.dp, top = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "支持多种App使用",
                        color = Color(0xFF000000),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = "能聊天的地方都可以使用",
                        color = Color(0xFF999999),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
}

/**
 * Public pill holding a single member image; a tap opens PayActivity when an Activity is
 * available.
 */
@Composable
fun CreateMemberButton() {
    val activity = LocalActivity.current
    // Because padding comes before background, the white rounded pill covers only the image and
    // the 32 dp height, and the 15 dp horizontal padding stays clear margin outside it.
    Row(
        modifier = Modifier.wrapContentSize().height(32.dp).padding(horizontal = 15.dp)
            .background(Color(0xFFFFFFFF), RoundedCornerShape(28.dp))
            .clickable {
                activity?.let {
                    it.startActivity(Intent(it, PayActivity::class.java))
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.member_king),
            contentDescription = ""
        )
    }

}

/**
 * Opens the keyboard manager; it is reached from the label-management row when USER_ID is not 0.
 */
private fun toKeyBoardManagerActivity(activity: Activity?) {
    val intent = Intent(activity, KeyBoardManagerActivity::class.java)
    activity?.startActivity(intent)
}
