/*
 * Checks the consent dialog and the route the start screen picks from what MMKV holds:
 * service_agree, guide_info, access_token and user_info. Each test seeds MMKV, builds and sets up
 * the start screen, then reads the first intent it started. resetAll runs before each test, so no
 * stored value leaks between tests.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import com.ixdeto.tools.keyboard.ClosedScreens
import org.junit.Rule
import com.ixdeto.tools.keyboard.buildScreen
import android.net.Uri
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.app
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.nextStarted
import com.ixdeto.tools.keyboard.resetAll
import com.ixdeto.tools.keyboard.screen
import com.ixdeto.tools.keyboard.ui.dialog.GuideDialog
import com.ixdeto.tools.keyboard.ui.service.api
import com.ixdeto.tools.keyboard.ui.service.login
import com.ql.recovery.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J1, J2, C1: consent, then the route StartActivity takes. */
@RunWith(RobolectricTestRunner::class)
class StartRouteTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens()

    /**
     * A getter, so every use fetches the default instance again, including after MMKV.initialize
     * is called a second time.
     */
    private val mk get() = MMKV.defaultMMKV()

    @Before
    fun setUp() = resetAll()

    private fun start(intent: Intent = Intent(app, StartActivity::class.java)) =
        buildScreen(StartActivity::class.java, intent).setup().get()

    /**
     * The right view agrees and the left refuses. Either way, the dialog must close.
     */
    private fun answerConsent(agree: Boolean) {
        val dialog = ShadowDialog.getLatestDialog() as GuideDialog
        dialog.findViewById<android.view.View>(if (agree) R.id.tv_right else R.id.tv_left)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun newUserAgreesAndGetsTheGuide() {
        // Seeded before launch, so the assertion below shows the start screen loading it into
        // AppConstants.
        mk.encode("key_mode", KeyMode.WORK.name)
        start()
        answerConsent(true)
        assertTrue(mk.decodeBool("service_agree", false))
        assertEquals(GuideActivity::class.java.name, nextStarted().screen)
        // the mode chosen on Home is read back at launch
        assertEquals(KeyMode.WORK, AppConstants.keyMode)
        // after a restart the stored consent is read back: no second dialog
        MMKV.initialize(app)
        start()
        assertEquals(GuideActivity::class.java.name, nextStarted().screen)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun refusedConsentIsStoredAndStillEntersTheApp() {
        // With guide_info stored, a refusal leads straight to the main screen instead of the
        // guide.
        mk.encode("guide_info", "{}")
        start()
        answerConsent(false)
        assertFalse(mk.decodeBool("service_agree", true))
        assertEquals(MainActivity::class.java.name, nextStarted().screen)
    }

    @Test
    fun userWithProfileGoesToMainWithTheDeepLink() {
        mk.encode("service_agree", true)
        login()
        // The link's key and param query values become the main screen's extras.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("keyboard://app/link?key=pay&param=2"))
        start(link)
        val main = nextStarted()
        assertEquals(MainActivity::class.java.name, main.screen)
        assertEquals("pay", main.getStringExtra("key"))
        assertEquals("2", main.getStringExtra("param"))
    }

    @Test
    fun userWhoseProfileFailsGoesToTheGuide() {
        mk.encode("service_agree", true)
        // The guest token is stored with a Bearer prefix next to a user_info for user 1. The test
        // expects the profile load to fail, so the route falls back to the guide.
        val token = (api("POST", "auth/login/guest", """{"device_id":"h5-x"}""") as JSONObject).getString("access_token")
        mk.encode("access_token", "Bearer $token")
        mk.encode("user_info", UserInfo(1, 1, "", "u", false, null))
        start()
        assertEquals(GuideActivity::class.java.name, nextStarted().screen)
    }
}
