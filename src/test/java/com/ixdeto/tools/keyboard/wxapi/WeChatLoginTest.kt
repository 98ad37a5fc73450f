/*
 * Tests WeChat login from the login screen through WXEntryActivity to the stored user. Tapping the
 * WeChat button after ticking the agreement creates Config.api and sends the request. answer()
 * then plays WeChat's part: it turns a SendAuth.Resp into the intent the SDK's MMessageActV2.send
 * launches for this package, and starts WXEntryActivity with it. Outcomes are read from toasts,
 * MMKV, AppConstants.USER_ID and the test server's state. Config.api is a shared field that only
 * the button creates, so answer() creates it when a test skips the button.
 */
package com.ixdeto.tools.keyboard.wxapi

import android.content.pm.PackageInfo
import com.ixdeto.tools.keyboard.ClosedScreens
import org.junit.Rule
import com.ixdeto.tools.keyboard.buildScreen
import com.ixdeto.tools.keyboard.screen
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.app
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.drainStarted
import com.ixdeto.tools.keyboard.nextStarted
import com.ixdeto.tools.keyboard.nodes
import com.ixdeto.tools.keyboard.tap
import com.ixdeto.tools.keyboard.resetAll
import com.ixdeto.tools.keyboard.settle
import com.ixdeto.tools.keyboard.startScreen
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import com.ixdeto.tools.keyboard.ui.activity.MainActivity
import com.ixdeto.tools.keyboard.ui.activity.StartActivity
import com.ixdeto.tools.keyboard.ui.service.api
import com.ixdeto.tools.keyboard.waitClock
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.config.Config
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J4: WeChat login. WeChat's answer is the intent its SDK builds for WXEntryActivity. */
@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens()

    private val mk get() = MMKV.defaultMMKV()

    @Before
    fun setUp() = resetAll()

    /** Delivers WeChat's answer to the login request, as WeChat does, and returns the entry screen. */
    private fun answer(errCode: Int, code: String = "wx-code-1"): WXEntryActivity {
        // In the success test the button tap has already created it; the error-code tests never
        // tap, so it is made here.
        if (Config.api == null) Config.api = WXAPIFactory.createWXAPI(app, Config.WX_APP_ID, false)
        val resp = SendAuth.Resp().apply { this.errCode = errCode; this.code = code; state = "wechat_login" }
        drainStarted()   // the request sent to WeChat
        val extras = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = extras })
        // nextStarted() is the intent that MMessageActV2.send launched; setup() takes the entry
        // screen through onCreate to onResume, where it handles the answer.
        return buildScreen(WXEntryActivity::class.java, nextStarted()).setup().get()
    }

    /** Ticks the agreement checkbox. */
    private fun agree() = nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun loginStoresTheUserAndSendsTheGuideAnswers() {
        // These guide answers are expected to reach the server's profile once login succeeds, as
        // checked at 466.
        mk.encode("guide_info", """{"gender":false,"birthday":"2000-05-01T04:00:00.000Z","ids":[3,4]}""")
        // Installing a package under Config.WX_PACK_NAME makes WeChat appear installed;
        // weChatMissing leaves it out.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = Config.WX_PACK_NAME })
        val login = startScreen(LoginActivity::class.java)
        tap("微信授权登录")
        // Without the ticked agreement the tap only shows a toast.
        assertEquals("请阅读并勾选服务条款和隐私政策", ShadowToast.getTextOfLatestToast())
        agree()
        tap("微信授权登录")
        assertTrue(Config.api != null)

        answer(BaseResp.ErrCode.ERR_OK)
        // A successful login finishes the login screen.
        waitClock { login.isFinishing }
        assertTrue(mk.decodeString("access_token")!!.startsWith("Bearer "))
        // The stored user record and the in-memory id must agree.
        assertEquals(AppConstants.USER_ID, mk.decodeParcelable("user_info", UserInfo::class.java)!!.id)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // The guide answers are uploaded asynchronously, so the test waits until the server holds
        // exactly one profile.
        waitClock { (api("GET", "__test__/state") as JSONObject).getJSONArray("exts").length() == 1 }
        val ext = (api("GET", "__test__/state") as JSONObject).getJSONArray("exts").getJSONObject(0)
        assertEquals("2000-05-01T04:00:00.000Z", ext.getString("birthday"))
        assertEquals(false, ext.getBoolean("gender"))
        assertEquals("[3,4]", ext.getJSONArray("set_ids").toString())
        // after a restart the stored login and token open the main screen
        MMKV.initialize(app)
        mk.encode("service_agree", true)
        // Cleared so that the next launch read is the start screen's.
        drainStarted()
        buildScreen(StartActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextStarted().screen)
    }

    @Test
    fun weChatMissing() {
        startScreen(LoginActivity::class.java)
        agree()
        tap("微信授权登录")
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast())
        // With WeChat absent, no API object is created and no request is sent.
        assertNull(Config.api)
    }

    @Test
    fun cancelledOrDeniedAnswerShowsWhyAndLogsNobodyIn() {
        for ((code, text) in listOf(BaseResp.ErrCode.ERR_USER_CANCEL to R.string.errcode_cancel,
            BaseResp.ErrCode.ERR_AUTH_DENIED to R.string.errcode_deny)) {
            // For both answers the entry screen finishes itself at once and shows the matching
            // message.
            assertTrue(answer(code).isFinishing)
            assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast())
        }
        settle()
        assertNull(mk.decodeString("access_token"))
    }

    @Test
    fun loginAnswerWithAnErrorCodeStoresNothing() {
        // An OK answer with an empty authorization code must log nobody in.
        answer(BaseResp.ErrCode.ERR_OK, code = "")
        settle()
        assertNull(mk.decodeString("access_token"))
        assertEquals(0, AppConstants.USER_ID)
    }
}
