/*
 * Hosts a three-page pager with a custom bottom tab bar, and sends the launching intent's "key"
 * extra to other screens or to a pager page. The tab index in selectedIndex and the pager's
 * current page are kept in step by two effects. A main-thread handler stored in Config can also
 * change selectedIndex. InitData installs that handler and a back-press callback, then checks
 * after a short delay whether the keyboard is enabled and open.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.config.Config
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.util.AppUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseActivity(){

    /**
     * Created with the activity; it draws the pager content through initViewContent.
     */
    internal var viewModel: MainViewModel = MainViewModel()

    /**
     * Compose-observed tab index. Writing it restarts the effect keyed on it, which scrolls the
     * pager. Pager page changes write it back.
     */
    private var selectedIndex by mutableIntStateOf(0)


    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast because the elapsed time is huge.
     */
    private var mLastClick: Long = 0L


    @Composable
    override fun InitView(paddingValues: PaddingValues){
        val activity = LocalActivity.current
        val coroutineScope = rememberCoroutineScope()

        val pagerState = rememberPagerState(pageCount = { 3 })

        // Remembered and never reassigned, so the effect keyed on it runs when InitView enters
        // composition, not on each recomposition.
        val state = remember { mutableStateOf(true) }

        setStatusBarLight(false,null)

        // Reads the "key" extra once and opens a screen or page for it. A missing extra or an
        // unmatched value does nothing. "my" and "self" open the login screen when nothing is
        // decoded under "user_info".
        LaunchedEffect(state) {
            intent.getStringExtra("key")?.let {
                when(it){
                    "my" -> {
                        if (activity != null){
                            val access = storage().decodeParcelable("user_info", UserInfo::class.java)
                            if (access == null){
                                activity.startActivity(Intent(activity,LoginActivity::class.java))
                            }else {
                                activity.startActivity(Intent(activity,KeyBoardManagerActivity::class.java))
                            }
                        }
                    }
                    "login" -> {
                        activity?.startActivity(Intent(activity,LoginActivity::class.java))
                    }
                    "self" -> {
                        if (activity != null){
                            val access = storage().decodeParcelable("user_info", UserInfo::class.java)
                            if (access == null){
                                activity.startActivity(Intent(activity,LoginActivity::class.java))
                            }else{
                                activity.startActivity(Intent(activity,CustomizeGuideActivity::class.java))
                            }
                        }
                    }
                    "pay" -> {
                        if (activity != null){
                            // Forwards "param" from the launching intent as "product_id". A null
                            // param is passed on as a null extra.
                            val param = activity.intent.getStringExtra("param")
                            val intent = Intent(activity, PayActivity::class.java).apply {
                                putExtra("product_id",param)
                            }
                            activity.startActivity(intent)
                        }
                    }
                    "find" -> {
                        if (activity != null){
                            // animateScrollToPage suspends, so it runs in the remembered scope.
                            // The page change then reaches selectedIndex through the currentPage
                            // effect.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(1)
                            }
                        }
                    }
                    // Sent by the keyboard when the birthday or gender is not set yet.
                    "start" -> {
                        activity?.startActivity(Intent(activity, KeyBoardSettingActivity::class.java))
                    }
                }
            }
        }



        // The inequality check stops a loop. When the user swipes, the currentPage effect has
        // already set selectedIndex to that page, so no scroll follows. If the handler sets 1
        // while on page 0, scrollToPage(1) jumps there without animation.
        LaunchedEffect(selectedIndex){
            // 将分页滚动到当前选中项
            if (selectedIndex != pagerState.currentPage){
                pagerState.scrollToPage(selectedIndex)
            }
        }

        LaunchedEffect(pagerState.currentPage) {
            selectedIndex = pagerState.currentPage
        }

        Surface(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Passes the pager state, this activity and the scope to the view model, which draws
            // the content.
            viewModel.initViewContent(pagerState, this, coroutineScope = coroutineScope)
        }
    }


    @Composable
    override fun InitData() {
        initHandler()
        onBackPressedListener()

        // Waits 500 ms and then runs the keyboard check once when InitData enters composition.
        LaunchedEffect(Unit) {
            delay(500)
            checkKeyboardStatus()
        }
    }

    /**
     * Stores both flags globally and opens the setup steps if either one is false. For example, a
     * keyboard that is enabled but not the current input method gives ADD true and OPEN false, so
     * the setup screen opens.
     */
    private fun checkKeyboardStatus(){
        AppConstants.KEYBOARD_ADD = AppUtil.isInputMethodEnabled(this)
        AppConstants.KEYBOARD_OPEN = AppUtil.isInputMethodOpen(this)
        if (!AppConstants.KEYBOARD_ADD || !AppConstants.KEYBOARD_OPEN){
            val intent = Intent(this@MainActivity, KeyboardStepActivity::class.java)
            startActivity(intent)
        }
    }


    /**
     * The highlight follows pagerState, not selectedIndex. Taps only report an index through
     * onChanged, and the caller decides how to move the pager.
     */
    @Composable
    internal fun CreateSelectEffect(pagerState: PagerState, onChanged: (Int) -> Unit) {
        val labels = listOf("首页", "发现人设", "个人中心") // 标签列表
        val icons = listOf(R.drawable.home_outlined, R.drawable.find_outlined, R.drawable.mine_outlined)

        // 使用 derivedStateOf 来获取当前选中项
        val selectedItem by remember {
            // derivedStateOf recomposes readers only when the mapped index changes. Any page past
            // 1 maps to 2.
            derivedStateOf {
                when (pagerState.currentPage) {
                    0 -> 0  // 首页
                    1 -> 1  // 发现人设
                    else -> 2 // 个人中心
                }
            }
        }

        // 底部导航栏自定义实现
        val selectItemFilled = listOf(R.drawable.home_filled, R.drawable.find_filled, R.drawable.mine_filled)
        // The 90 dp box aligns the 75 dp white strip to the bottom. This leaves 15 dp above it
        // transparent, while the grid spans the full 90 dp.
        Box(
            modifier = Modifier.fillMaxWidth().height(90.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // 导航背景填充
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(75.dp)
                    .background(Color.White)
            )

            // 导航栏主体内容
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp), // 导航栏高度
                verticalArrangement = Arrangement.Bottom,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                item {
                    // 首页
                    BottomTabItem(
                        iconFilled = selectItemFilled[0],
                        iconOutlined = icons[0],
                        label = labels[0],
                        isSelected = selectedItem == 0,
                        onClick = { onChanged(0) } // 点击时传递索引
                    )
                }

                item {
                    // 发现人设
                    BottomTabItem(
                        iconFilled = selectItemFilled[1],
                        iconOutlined = icons[1],
                        label = labels[1],
                        isSelected = selectedItem == 1,
                        onClick = { onChanged(1) } // 点击时传递索引
                    )
                }

                item() {
                    // 个人中心
                    BottomTabItem(
                        iconFilled = selectItemFilled[2],
                        iconOutlined = icons[2],
                        label = labels[2],
                        isSelected = selectedItem == 2,
                        onClick = { onChanged(2) } // 点击时传递索引
                    )
                }
            }
        }
    }

    /**
     * Replaces the global Config.mainHandler with one on the main looper. Any message whose what
     * equals 65537 sets selectedIndex to 1, and the selectedIndex effect then scrolls the pager.
     */
    private fun initHandler(){
        val mainLooper = Looper.getMainLooper()
        Config.mainHandler = object : Handler(mainLooper){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 65537){
                    selectedIndex = 1
                }
            }
        }
    }

    /**
     * Two presses within 2000 ms open the home screen instead of finishing the activity. With
     * presses at t and t+1500, the second goes home. With presses at t and t+2500, the toast shows
     * again and the timestamp is reset.
     */
    private fun onBackPressedListener(){
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if ((System.currentTimeMillis() - mLastClick) < 2000) {
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addCategory(Intent.CATEGORY_HOME)
                    startActivity(intent)
                } else {
                    Toast.makeText(this@MainActivity, "再按一下后退键退出程序", Toast.LENGTH_SHORT).show()
                    mLastClick = System.currentTimeMillis()
                }
            }
        })
    }

}
