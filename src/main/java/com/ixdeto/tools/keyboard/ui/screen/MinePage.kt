/*
 * Builds the profile tab as one vertically scrolling column laid over a background image. The
 * column holds an account header, a membership banner, two service cards, the keyboard settings
 * entry and a list of further settings. AppConstants.USER_ID is the login signal, with 0 meaning
 * logged out, and most entries send a logged-out user to LoginActivity instead of their own
 * screen. CreateMemberWidget writes the loaded membership into AppConstants.MEMBER_INFO and
 * IS_MEMBER, which the banner then reads. CreateOtherSettingWidget loads viewModel.settings again
 * each time the user id seen by Compose changes.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.ui.text.font.Font
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.ui.activity.FeedbackActivity
import com.ixdeto.tools.keyboard.ui.activity.KeyBoardSettingActivity
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import com.ixdeto.tools.keyboard.ui.activity.MainViewModel
import com.ixdeto.tools.keyboard.ui.activity.PayActivity
import com.ixdeto.tools.keyboard.ui.components.click
import com.ixdeto.tools.keyboard.util.AppUtil

/**
 * Stacks the sections in screen order, and only the two sections that load data receive the
 * MainViewModel.
 */
@Composable
fun MinePage(viewModel: MainViewModel){
    // rememberScrollState keeps the scroll position across recompositions of this page.
    val scrollState = rememberScrollState()
    // The Box scrolls as a whole, so the background image moves with the content rather than
    // staying fixed.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color(0xfff5f6fa))
        .verticalScroll(scrollState)
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // Background image
        Image(
            painter = painterResource(id = R.drawable.guide_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // The column draws over the image because it comes later in the Box, and the 50dp top
        // padding keeps the header clear of the screen top.
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(start = 15.dp, top = 50.dp, end = 15.dp)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CreateAvatarWidget()
            CreateMemberWidget(viewModel)
            CreateCustomerWidget()
            CreateBaseSettingWidget()
            CreateOtherSettingWidget(viewModel)
            // Leaves 100dp of extra scroll room below the last section.
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}

/**
 * Shows the default avatar with the user name above the id, and each text changes to a prompt when
 * the user is logged out.
 */
@Composable
private fun CreateAvatarWidget() {
    // derivedStateOf recomputes only when Compose state read inside it changes, so these pick up
    // new AppConstants values only if those fields are backed by Compose state.
    val userId by remember { derivedStateOf { AppConstants.USER_ID } }
    val userName by remember { derivedStateOf { AppConstants.USER_NAME } }
    // Fixed 70dp height, and both the avatar and the name/id pair are centred within it.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        ) {
        // LocalActivity can be null outside an activity, and the safe calls then make the login
        // tap do nothing.
        val activity = LocalActivity.current
        // The chain stacks name above id and centres the pair vertically in the 70dp height. The
        // matching bottom/top links keep the two texts touching.
        val (avatar,name,id) = createRefs()
        createVerticalChain(name, id)
        Image(
            modifier = Modifier.wrapContentSize()
                .constrainAs(avatar){
                    start.linkTo(parent.start)
                    // Linking both top and bottom to the parent centres the avatar vertically in
                    // the 70dp layout.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            painter = painterResource(id= R.drawable.default_avatar),
            contentDescription = ""
        )
        // A blank name shows the login/register prompt instead of an empty label.
        Text(
            modifier = Modifier
                .constrainAs(name){
                    // Both texts start at the avatar's end, so they share one left edge.
                    start.linkTo(avatar.end)
                    bottom.linkTo(id.top)
                }
                .padding(start = 10.dp)
                .clickable {
                    // This reads AppConstants.USER_ID at tap time, not the remembered value. Once
                    // a user is logged in, tapping the name does nothing.
                    if(AppConstants.USER_ID == 0){
                        activity?.startActivity(Intent(activity, LoginActivity::class.java))
                    }
                },
            text = if(userName.isBlank()) "登录/注册" else userName,
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium
        )
        // An id of 0 shows a promotional line in place of "ID：n".
        Text(
            modifier = Modifier
                .constrainAs(id){
                    start.linkTo(avatar.end)
                    top.linkTo(name.bottom)
                }
                .padding(start = 10.dp),
            text = if(userId == 0) "享受更多权益" else "ID：${userId}",
            color = Color(0xff999999),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}


/**
 * Loads membership once for a logged-in user, then shows over the banner image either the buy
 * prompt or the expiry date.
 */
@Composable
private fun CreateMemberWidget(viewModel: MainViewModel) {
    // When LocalActivity is null the banner tap does nothing.
    val activity = LocalActivity.current
    val memberInfo by remember { derivedStateOf { AppConstants.MEMBER_INFO } }
    val isSubscribe by remember { derivedStateOf { AppConstants.IS_MEMBER } }
    // userId only gates the load in the effect below, and the branch further down checks
    // AppConstants.USER_ID directly.
    val userId by remember { derivedStateOf { AppConstants.USER_ID } }
    // Keyed on Unit, so this runs once when the widget enters composition, using the userId seen
    // at that moment. A later login does not rerun it while the widget stays composed.
    LaunchedEffect(Unit){
        if(userId != 0){
            // The callback stores the result in AppConstants, from which memberInfo and
            // isSubscribe derive.
            viewModel.loadMemberInfo{ status ->
                AppConstants.MEMBER_INFO = status
                // Membership is defined only by a non-null status, so a null result also clears
                // IS_MEMBER.
                AppConstants.IS_MEMBER = status != null
            }
        }else{
            // When logged out, member state is cleared so an earlier session's membership is not
            // shown.
            AppConstants.MEMBER_INFO = null
            AppConstants.IS_MEMBER = false
        }
    }
    // The whole banner, image and text together, is one tap target.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                // Members tapping the banner get no action, and only non-members are sent to
                // payment.
                if(isSubscribe) return@clickable
                activity?.startActivity(Intent(activity,PayActivity::class.java))
            },
        ) {
        // The 698:291 ratio is about 2.4 wide to 1 high. At 360dp of width the banner is about
        // 150dp tall, and the text column is centred in that height.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(698f/291f),
            painter = painterResource(id= R.drawable.mine_member_bg),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )
        // The else branch only runs when memberInfo is non-null, and the !! below relies on that.
        if(AppConstants.USER_ID == 0 || memberInfo == null){
            Column (
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterStart)
                    .padding(start = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // Uses the bundled dou_yin font for this headline only.
                Text(
                    text = "开通会员，解锁 10+高级特权", 
                    modifier = Modifier
                        .padding(top = 5.dp),
                    color = Color.White, 
                    fontSize = 16.sp, 
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.dou_yin))
                )
                Spacer(modifier = Modifier.height(10.dp))
                Image(
                    modifier = Modifier,
                    painter = painterResource(R.drawable.mine_member_benefit),
                    contentDescription = ""
                )
            }
        }else {
            // Replaces the buy prompt with a title image and the formatted expiry date.
            Column (
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                Image(
                    modifier = Modifier.wrapContentSize(),
                    painter = painterResource(R.drawable.member_open_title),
                    contentDescription = ""
                )
                // The "yyyy/MM/dd" pattern gives a four-digit year, then two-digit month and day,
                // separated by slashes.
                Text(
                    text = "到期时间： ${ AppUtil.timeStamp2Date(memberInfo!!.expires_date,"yyyy/MM/dd") }", 
                    modifier = Modifier
                        .padding(top = 5.dp),
                    color = Color.White, 
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Two equal cards for customer service and feedback. Both require a login, and otherwise each
 * starts its own screen.
 */
@Composable
private fun CreateCustomerWidget(){
    val activity = LocalActivity.current
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        verticalAlignment = Alignment.Top
    ){
        // Both boxes use weight(1f), so they split the row equally after the 20dp spacer. On a
        // 360dp screen: 360 - 30 padding - 20 gap = 310, so each box is 155dp.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .height(124.dp)
                .click {
                    // A user id of 0 means logged out. Both cards send that user to login and stop
                    // there.
                    if(AppConstants.USER_ID == 0){
                        val intent = Intent(activity, LoginActivity::class.java)
                        activity?.startActivity(intent)
                        return@click
                    }
                    // The user name is passed through Uri.encode so spaces, '&' or non-ASCII
                    // characters cannot break the query. The uid is an Int and is inserted as is.
                    val url = "https://support.example/customer/index?source=高情商聊天键盘&platform=Android&name=${Uri.encode(AppConstants.USER_NAME)}&uid=${AppConstants.USER_ID}"
                    AppUtil.openLink(activity, url)
                }
        ){
            // FillBounds stretches the card image to the full 124dp height and the computed width,
            // ignoring the image's own aspect ratio.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(R.drawable.mine_customer),
                contentDescription = "",
                contentScale = ContentScale.FillBounds
            )
            // Drawn after the image, so the text sits on top of it, inset 15dp from the top-left
            // corner.
            Column(modifier = Modifier
                .padding(start = 15.dp, top = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title and arrow are centred on each other in one row, so the 22dp icon lines up
                // with the 16sp text.
                Row(verticalAlignment = Alignment.CenterVertically){
                    Text(
                        text = "在线客服",
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Unlike the AutoMirrored arrow in the settings row, this arrow keeps the same
                    // direction in right-to-left layouts.
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowRight,
                        contentDescription = "",
                        modifier = Modifier.size(22.dp),
                        tint = Color.Black
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                // The hours are fixed text and are not loaded from anywhere.
                Text(
                    text = "在线时间：9:30-18:30",
                    color = Color(0xff999999),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
        // Sits between the two weighted boxes, and its fixed 20dp is taken from the row before the
        // rest is split.
        Spacer(modifier = Modifier.width(20.dp))
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .height(124.dp)
                .click {
                    if(AppConstants.USER_ID == 0){
                        val intent = Intent(activity, LoginActivity::class.java)
                        activity?.startActivity(intent)
                        return@click
                    }
                    // Opens the feedback form, which only logged-in users reach from here.
                    val intent = Intent(activity, FeedbackActivity::class.java)
                    activity?.startActivity(intent)
                }
        ){
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(R.drawable.mine_feedback),
                contentDescription = "",
                contentScale = ContentScale.FillBounds
            )
            Column(modifier = Modifier
                .padding(start = 15.dp, top = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically){
                    Text(
                        text = "意见反馈",
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowRight,
                        contentDescription = "",
                        modifier = Modifier.size(22.dp),
                        tint = Color.Black
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = "在线时间：24小时支持",
                    color = Color(0xff999999),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

/**
 * A single tappable card leading to KeyBoardSettingActivity, gated on login like the cards above.
 */
@Composable
private fun CreateBaseSettingWidget() {
    val activity = LocalActivity.current
    // A section header followed by one card, with 20dp of top padding separating it from the
    // service cards.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Text(
            text = "基础设置",
            color = Color.Black,
            fontSize = 14.sp
        )
        // Padding comes before background and clickable, so the 10dp gap sits outside the white
        // card and cannot be clicked. The 64dp height includes that gap, leaving a 54dp card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(top = 10.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .clickable {
                    if(AppConstants.USER_ID == 0){
                        val intent = Intent(activity, LoginActivity::class.java)
                        activity?.startActivity(intent)
                        return@clickable
                    }
                    val intent = Intent(activity, KeyBoardSettingActivity::class.java)
                    activity?.startActivity(intent)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 10dp spacers at both ends inset the icon and the arrow from the card's rounded
            // edges.
            Spacer(modifier = Modifier.width(10.dp))
            Image(
                painter = painterResource(R.drawable.mine_base_keyboard),
                contentDescription = ""
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = "键盘基础设置",
                color = Color.Black,
                fontSize = 14.sp
            )
            // The weighted spacer takes all leftover width, which pushes the arrow to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            // AutoMirrored flips the arrow to point left in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = "",
                modifier = Modifier.size(25.dp),
                tint = Color(0xff666666)
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
    }
}

/**
 * Reads viewModel.settings through derivedStateOf, so the list redraws when that state changes,
 * and reloads the settings whenever the user id changes.
 */
@Composable
private fun CreateOtherSettingWidget(viewModel: MainViewModel) {
    val activity = LocalActivity.current
    // items updates only if viewModel.settings is Compose state. A new list then changes
    // items.size and the rows built below.
    val items by remember { derivedStateOf { viewModel.settings } }
    val userId by remember { derivedStateOf { AppConstants.USER_ID } }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Text(
            text = "了解我们",
            color = Color.Black,
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Keyed on userId, so settings load on first entry and load again whenever the user id
        // changes, such as after login or logout.
        LaunchedEffect(userId) {
            viewModel.loadSettings()
        }

        // The parent Box scrolls vertically, so this LazyColumn gets no height limit from above.
        // The 500dp cap gives it a bounded height, which a LazyColumn needs inside a
        // verticalScroll parent. Past 500dp of rows, the list scrolls inside the page.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 500.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            contentPadding = PaddingValues(0.dp)
        ) {
            // Rows are built by index from the current settings list, and each row is rendered by
            // OtherSettingItem with the activity for navigation.
            items(items.size) { index: Int ->
                OtherSettingItem(activity, rememberUpdatedState(items))(this, index)
            }
        }
    }

}
