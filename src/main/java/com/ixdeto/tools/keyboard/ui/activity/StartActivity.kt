/*
 * Shows a splash screen, then loads the saved session, channel and keyboard-mode values into the
 * static holders in Config and AppConstants before routing to GuideActivity or MainActivity.
 * InitData calls checkPrivacy on first composition. checkPrivacy runs the init steps at once if
 * consent is stored, or after GuideDialog closes if it is not, and then passes the launch Intent
 * to initDataFromOutside. That method takes key and param from the Intent's data Uri and hands
 * them to checkRegister, whose login callback picks the destination. The move to MainActivity is
 * delayed on a main-looper Handler so the splash stays visible.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.config.Config
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.AppUtil
import com.umeng.commonsdk.UMConfigure
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.Gender
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.dialog.GuideDialog

/**
 * 描述 : 启动页面
 */
class StartActivity : BaseActivity() {
    /**
     * Bound to the main looper, so the runnable posted in toMainPage runs on the UI thread
     * whichever thread the data callbacks run on.
     */
    private val handler = Handler(Looper.getMainLooper())

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        SplashContent()
    }

    @Composable
    override fun InitData() {
        // 仅在首次组合时检测隐私协议
        var isFirst by remember { mutableStateOf(true) }
        // The flag is cleared before checkPrivacy is called, so the recomposition that the state
        // change schedules skips the block and the dialog or init steps are not started twice.
        if (isFirst) {
            isFirst = false
            checkPrivacy()
        }
    }

    /**
     * Routes using the data Uri of the newly delivered Intent and skips the consent check and init
     * steps that checkPrivacy performs.
     */
    override fun onNewIntent(intent: android.content.Intent) {
        initDataFromOutside(intent)
        super.onNewIntent(intent)
    }

    @Composable
    private fun SplashContent() {
        Surface(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(id = R.drawable.splash_bg),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
                // The 200 dp bottom padding counts toward the column's size when it is centered,
                // so the icon and title sit about 100 dp above the middle of the screen.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(bottom = 200.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.splash_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .width(110.dp)
                            .height(110.dp)
                            .clip(RoundedCornerShape(8.dp))
                    )
                    Spacer(Modifier.height(20.dp))
                    Text(
                        text = getString(R.string.my_app_name),
                        fontWeight = FontWeight.Bold,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.dou_yin, FontWeight.Bold)),
                    )
                }
            }
        }
    }

    /**
     * 检测隐私协议
     */
    private fun checkPrivacy() {
        // The init steps run in this order: initUserInfo and initChannel come before getConfig and
        // initUM, so Config.CHANNEL_ID is already set when initUM's channel lookup reads it.
        if (storage().decodeBool("service_agree", false)) {
            initUserInfo()
            initChannel()
            initKeyMode()
            getConfig()
            initUM()
            initDataFromOutside(intent)
        } else {
            // The dialog's Boolean gates only initUM. The other init steps and routing run
            // whatever value it passes, and nothing here writes "service_agree".
            GuideDialog(this) {
                initUserInfo()
                initChannel()
                initKeyMode()
                getConfig()
                initDataFromOutside(intent)
                if (it) {
                    initUM()
                }
            }.show()
        }
    }

    /**
     * 跳转引导页面
     */
    fun toGuidePage() {
        // Finishing the splash means pressing back on the guide screen does not return here.
        startActivity(Intent(this, GuideActivity::class.java))
        finish()
    }

    /**
     * 跳转首页
     */
    fun toMainPage(key: String?, param: String?) {
        // Each call posts its own runnable after 1500 ms. If two are queued, the first one calls
        // finish(), so the second sees isFinishing and does nothing, and only one MainActivity is
        // started.
        handler.postDelayed({
            if (!this@StartActivity.isFinishing && !this@StartActivity.isDestroyed) {
                val intent = Intent(this@StartActivity, MainActivity::class.java)
                // Both extras are null when the launch had no Uri or the query lacked these
                // parameters.
                intent.putExtra("key", key)
                intent.putExtra("param", param)
                startActivity(intent)
                finish()
            }
        }, 1500)
    }

    /**
     * 初始化用户信息
     */
    private fun initUserInfo() {
        val userInfo = storage().decodeParcelable("user_info", UserInfo::class.java)
        val token = storage().decodeString("access_token")
        // The token and the saved user info must both be present. If either is missing,
        // CLIENT_TOKEN, USER_ID and USER_NAME keep whatever values they held before.
        if (token != null && userInfo != null) {
            Config.CLIENT_TOKEN = token
            AppConstants.USER_ID = userInfo.id
            AppConstants.USER_NAME = userInfo.nickname
        }
    }

    /**
     * 初始化渠道信息
     */
    private fun initChannel() {
        val id = storage().decodeInt("channel_id", -1)
        // -1 marks "not stored yet". On that launch the channel comes from AppUtil and is saved,
        // so later launches reuse the stored id without calling AppUtil.
        if (id == -1) {
            val channelId = AppUtil.getChannel(this)
            storage().encode("channel_id", channelId)
            Config.CHANNEL_ID = channelId
        } else {
            Config.CHANNEL_ID = id
        }

    }

    /**
     * 初始化键盘状态
     */
    private fun initKeyMode() {
        // The stored name defaults to LOVE. A stored name matching neither LOVE nor WORK leaves
        // AppConstants.keyMode unchanged.
        val keyModeName = storage().decodeString("key_mode", KeyMode.LOVE.name)
        if (keyModeName == KeyMode.LOVE.name) {
            AppConstants.keyMode = KeyMode.LOVE
        } else if (keyModeName == KeyMode.WORK.name) {
            AppConstants.keyMode = KeyMode.WORK
        }
    }

    /**
     * 外部数据唤醒
     */
    private fun initDataFromOutside(intent: Intent?) {
        val uri = intent?.data

        // For example, a Uri ending in ?key=a&param=b gives checkRegister("a", "b"). A query
        // parameter that is absent comes through as null.
        if (uri != null) {
            val key = uri.getQueryParameter("key")
            val param = uri.getQueryParameter("param")
            checkRegister(key, param)
        } else {
            checkRegister(null, null)
        }
    }

    /**
     * 检测是否注册或登录成功过
     */
    private fun checkRegister(key: String?, param: String?) {
        checkLoginAndRegister { userInfo ->
            if (userInfo == null) {
                // When there is no user, any stored "guide_info" string sends the user straight to
                // the main page. Without it, the user goes to the guide page.
                val guideInfo = storage().decodeString("guide_info")
                if (null == guideInfo) {
                    toGuidePage()
                } else {
                    toMainPage(key, param)
                }
            } else {
                // Two requests are issued here. Only getUserInfoExt decides navigation, and
                // getAccountStatus fills the member fields on its own.
                DataManager.getUserInfoExt {
                    if (null == it) {
                        toGuidePage()
                    } else {
                        AppConstants.USER_BIRTHDAY = it.birthday
                        // For example, gender true maps to Gender.MALE and false maps to
                        // Gender.FEMALE.
                        AppConstants.USER_GENDER = if (it.gender) Gender.MALE else Gender.FEMALE
                        toMainPage(key, param)
                    }
                }
                DataManager.getAccountStatus {
                    AppConstants.MEMBER_INFO = it
                    // IS_MEMBER is only ever set to true here. A null status leaves it at its
                    // prior value, while MEMBER_INFO becomes null.
                    if (it != null) {
                        AppConstants.IS_MEMBER = true
                    }
                }
            }
        }
    }

    /**
     * 获取远程配置信息
     */
    private fun getConfig() {
        DataManager.getUIConfig {
            // A null result keeps the uiConfig already held in Config.
            if (it == null) return@getUIConfig
            Config.uiConfig = it
        }
    }

    /**
     * 初始化友盟信息
     */
    private fun initUM() {
        // Exceptions thrown while calling getChannelList are caught and ignored, so a failure
        // there leaves the start flow running without initialising UMConfigure.
        try {
            DataManager.getChannelList { list ->
                if (list.isNullOrEmpty()) {
                    // 没有渠道，使用Config的渠道
                    UMConfigure.init(
                        this,
                        Config.umengKey,
                        Config.getChannelName(Config.CHANNEL_ID),
                        UMConfigure.DEVICE_TYPE_PHONE,
                        ""
                    )
                    UMConfigure.setLogEnabled(false)
                } else {
                    // For example, with CHANNEL_ID 3 and a list entry whose id is 3, that entry's
                    // name is used. Otherwise the name comes from Config.getChannelName.
                    val channel = list.find { it.id == Config.CHANNEL_ID }
                    if (channel == null) {
                        // 找不到渠道，使用Config的渠道
                        UMConfigure.init(
                            this,
                            Config.umengKey,
                            Config.getChannelName(Config.CHANNEL_ID),
                            UMConfigure.DEVICE_TYPE_PHONE,
                            ""
                        )
                        UMConfigure.setLogEnabled(false)
                    } else {
                        UMConfigure.init(
                            this,
                            Config.umengKey,
                            channel.name,
                            UMConfigure.DEVICE_TYPE_PHONE,
                            ""
                        )
                    }
                }
            }
        } catch (_: Exception) {
        }
    }
}
