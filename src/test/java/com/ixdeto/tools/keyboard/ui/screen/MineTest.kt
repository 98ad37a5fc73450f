/*
 * Drives the Mine tab of a logged-in user in Robolectric. Each test starts from a reset server and
 * a fresh guest login stored on the device, with the main screen opened on the Mine tab. It then
 * taps labels and checks which screen is launched next, or what MMKV, AppConstants and the test
 * server hold afterwards. Logout and account deletion both go through a confirmation dialog, which
 * confirm() accepts. A failed deletion is provoked by resetting the server's state while the
 * device keeps its stored login.
 */
package com.ixdeto.tools.keyboard.ui.screen

import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.ClosedScreens
import org.junit.Rule
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.drainStarted
import com.ixdeto.tools.keyboard.nextStarted
import com.ixdeto.tools.keyboard.resetAll
import com.ixdeto.tools.keyboard.screen
import com.ixdeto.tools.keyboard.settle
import com.ixdeto.tools.keyboard.shows
import com.ixdeto.tools.keyboard.startScreen
import com.ixdeto.tools.keyboard.tap
import com.ixdeto.tools.keyboard.ui.activity.AboutUsActivity
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import com.ixdeto.tools.keyboard.ui.activity.MainActivity
import com.ixdeto.tools.keyboard.ui.activity.PayActivity
import com.ixdeto.tools.keyboard.ui.service.api
import com.ixdeto.tools.keyboard.ui.service.login
import com.ixdeto.tools.keyboard.waitClock
import com.ql.recovery.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J20, J21, J25-J28: the Mine tab of a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens(frameDelay = 16)

    /**
     * A getter rather than a stored value, so each use asks MMKV for its default instance at that
     * moment.
     */
    private val mk get() = MMKV.defaultMMKV()
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // Order matters: the server is reset before login creates a new guest, and that login is
        // stored before MainActivity starts, so the tab opens for that user.
        resetAll()
        login()
        main = startScreen(MainActivity::class.java)
        tap("个人中心")
        settle(700)
        // Launches made during setup are cleared here, so nextStarted in each test sees only what
        // its own taps start.
        drainStarted()
    }

    /**
     * Clicks the sure button of the most recently shown dialog; this fails with an exception if no
     * dialog was shown or it lacks that view.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.sure)!!.performClick()

    @Test
    fun headerServiceMemberBannerAndSettings() {
        // The header carries the id that login put into AppConstants.USER_ID.
        waitClock { shows("ID：${AppConstants.USER_ID}") }
        tap("在线客服")
        // The service link passes the user's id as the last query parameter.
        assertTrue(nextStarted().data.toString().endsWith("uid=${AppConstants.USER_ID}"))
        tap("开通会员，解锁 10+高级特权")
        assertEquals(PayActivity::class.java.name, nextStarted().screen)
        // These links are only checked for presence, not opened.
        listOf("用户协议", "隐私政策", "注销账户").forEach { waitClock { shows(it) } }
        tap("关于我们")
        assertEquals(AboutUsActivity::class.java.name, nextStarted().screen)
    }

    @Test
    fun logoutClearsTheUser() {
        tap("退出登录")
        confirm()
        // Logout must clear all three places the login lives: the in-memory id, the stored
        // user_info and the stored token.
        assertEquals(0, AppConstants.USER_ID)
        assertNull(mk.decodeParcelable("user_info", UserInfo::class.java))
        assertNull(mk.decodeString("access_token"))
        // Both conditions in one wait, so it holds only once the header has switched to the
        // logged-out state.
        waitClock { shows("登录/注册") && !shows("退出登录") }
        tap("登录/注册")
        assertEquals(LoginActivity::class.java.name, nextStarted().screen)
    }

    @Test
    fun deleteRemovesTheAccountAndEndsTheApp() {
        tap("注销账户")
        confirm()
        // Deletion is asynchronous: first wait for the server to drop the user, then for the local
        // user_info to go.
        waitClock { (api("GET", "__test__/state") as JSONObject).getJSONArray("users").length() == 0 }
        waitClock { mk.decodeParcelable("user_info", UserInfo::class.java) == null }
        // The profile extension that login created with func/useSupp must be removed along with
        // the user.
        assertEquals(0, (api("GET", "__test__/state") as JSONObject).getJSONArray("exts").length())
        // the app's screens are closed before its process ends
        assertTrue(main.isFinishing)
    }

    @Test
    fun failedDeleteKeepsTheAccount() {
        // The server's state is reset under the still-stored login, so the delete request that
        // follows fails.
        api("POST", "__test__/reset")
        tap("注销账户")
        confirm()
        waitClock { ShadowToast.getTextOfLatestToast() == "删除账号失败" }
        // On failure nothing local is cleared: the user record and a positive id remain.
        assertNotNull(mk.decodeParcelable("user_info", UserInfo::class.java))
        assertTrue(AppConstants.USER_ID > 0)
    }
}
