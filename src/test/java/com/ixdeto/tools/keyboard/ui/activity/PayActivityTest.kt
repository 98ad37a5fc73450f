/*
 * Tests the payment screens against a test server. Each test logs in and opens a pay screen.
 * Paying means ticking the agreement, tapping a pay button and confirming the terms and rules
 * dialogs before the payment call. PayTask.answer decides what that call returns: it is reset to
 * cancelled before every test and replaced where a test needs a paid or an unconfirmed result.
 * Outcomes are checked on both sides: the app's toasts, AppConstants flags and finishing activity,
 * and the orders and vip record the server reports.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import com.ixdeto.tools.keyboard.ClosedScreens
import org.junit.Rule
import com.ixdeto.tools.keyboard.buildScreen
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alipay.sdk.app.PayTask
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.app
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.drainStarted
import com.ixdeto.tools.keyboard.nextStarted
import com.ixdeto.tools.keyboard.nodes
import com.ixdeto.tools.keyboard.resetAll
import com.ixdeto.tools.keyboard.screen
import com.ixdeto.tools.keyboard.shows
import com.ixdeto.tools.keyboard.tap
import com.ixdeto.tools.keyboard.ui.dialog.PayRuleDialog
import com.ixdeto.tools.keyboard.ui.dialog.TermsDialog
import com.ixdeto.tools.keyboard.ui.dialog.WaitingDialog
import com.ixdeto.tools.keyboard.ui.service.api
import com.ixdeto.tools.keyboard.ui.service.login
import com.ixdeto.tools.keyboard.waitClock
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens(frameDelay = 16)

    /**
     * Set in setUp by login and reused to query the server as this user.
     */
    private lateinit var token: String
    private var screen: ActivityController<*>? = null

    @Before
    fun setUp() {
        resetAll()
        token = login()
        // Cancelled is the default answer, so no test pays unless it replaces this.
        PayTask.answer = PayTask.CANCELLED
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun <T : Activity> start(cls: Class<T>, productId: String? = null): T {
        // product_id is put only when one is given; otherwise the intent carries no extra.
        val controller = buildScreen(cls, Intent(app, cls).apply { productId?.let { putExtra("product_id", it) } })
        screen = controller.setup()
        // Waits until the product list shows the weekly card label before returning the activity.
        waitClock { shows("周卡会员") }
        return controller.get()
    }

    /**
     * The agreement checkbox is the first node with a toggle state. It is tapped through its click
     * action.
     */
    private fun tickAgreement() = nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /** Ticks the agreement, pays, confirms the terms and the rules. */
    private fun payThroughDialogs(button: String) {
        tickAgreement()
        tap(button)
        (ShadowDialog.getLatestDialog() as TermsDialog).requireViewById<View>(R.id.do_task).performClick()
        (ShadowDialog.getLatestDialog() as PayRuleDialog).requireViewById<View>(R.id.tv_task).performClick()
    }

    /**
     * Reads the orders the test server has recorded; tests read index 0 as the order just created.
     */
    private fun orders() = (api("GET", "__test__/state") as JSONObject).getJSONArray("orders")

    @Test
    fun paidOrderMakesAMember() {
        // Takes the out_trade_no value from the order string and marks that order paid on the
        // server. It then answers the app with resultStatus "9000".
        PayTask.answer = { info ->
            api("POST", "__test__/pay?order_no=" + Regex("out_trade_no=([^&]+)").find(info)!!.groupValues[1])
            mapOf("resultStatus" to "9000")
        }
        val activity = start(PayActivity::class.java)
        // Tapping before the agreement is ticked only shows the consent toast. The helper below
        // then ticks it and goes through the dialogs.
        tap("免费试用")
        assertEquals("请先阅读并勾选隐私协议", ShadowToast.getTextOfLatestToast())
        payThroughDialogs("免费试用")
        waitClock { ShadowToast.getTextOfLatestToast() == "支付成功" }
        assertTrue(AppConstants.IS_MEMBER)
        assertTrue(activity.isFinishing)
        assertTrue(orders().getJSONObject(0).getBoolean("paid"))
        assertTrue(api("GET", "user/vip", token = token) is JSONObject)
    }

    @Test
    fun loggedOutPayOpensLoginAndOrdersNothing() {
        start(PayActivity::class.java)
        // Clearing USER_ID after the screen is up makes the pay tap find no logged-in user.
        AppConstants.USER_ID = 0
        tickAgreement()
        drainStarted()
        tap("免费试用")
        assertEquals(LoginActivity::class.java.name, nextStarted().screen)
        // No order is created when the tap is routed to login.
        assertEquals(0, orders().length())
    }

    @Test
    fun cancelledPaymentLeavesTheUserUnpaid() {
        start(PayActivity::class.java)
        payThroughDialogs("免费试用")
        waitClock { ShadowToast.getTextOfLatestToast() == "用户中途取消" }
        assertFalse(AppConstants.IS_MEMBER)
        // The order is created before the payment call, so a cancel still leaves exactly one
        // unpaid order.
        assertEquals(1, orders().length())
        assertFalse(orders().getJSONObject(0).getBoolean("paid"))
    }

    @Test
    fun unconfirmedPaymentTimesOut() {
        // Reports "9000" without marking the order paid on the server, so the app's wait for the
        // result never sees it paid.
        PayTask.answer = { mapOf("resultStatus" to "9000") }
        start(PayActivity::class.java)
        payThroughDialogs("免费试用")
        waitClock { (ShadowDialog.getLatestDialog() as? WaitingDialog)?.isShowing == true }
        // Advances the main looper 16 seconds in one step, so the waiting dialog's wait runs out
        // without real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals("支付查询结果超时，请稍后查看结果", ShadowToast.getTextOfLatestToast())
        assertFalse(AppConstants.IS_MEMBER)
        assertFalse(orders().getJSONObject(0).getBoolean("paid"))
    }

    @Test
    fun productFromTheKeyboardStartsItsPayment() {
        // With product_id set, the screen opens the terms dialog itself, without a button tap.
        start(PayActivity::class.java, productId = "3")
        (ShadowDialog.getLatestDialog() as TermsDialog).requireViewById<View>(R.id.do_task).performClick()
        val rules = ShadowDialog.getLatestDialog() as PayRuleDialog
        // The expected date is now plus 360 days of 86,400,000 ms each, formatted yyyy-MM-dd with
        // the CHINA locale.
        val renewal = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() + 360 * 86400000L))
        assertEquals(renewal, rules.requireViewById<TextView>(R.id.tv_date_three).text.toString())   // yearly renews in a year
    }

    @Test
    fun guidePayListsProductsAndChecksLoginAndAgreement() {
        start(GuidePayActivity::class.java)
        tap("立即解锁")
        assertEquals("请先阅读并勾选隐私协议", ShadowToast.getTextOfLatestToast())
        // Picks the yearly product, whose rules text must end with the first-year suffix.
        tap("年卡会员")
        tickAgreement()
        tap("立即解锁")
        (ShadowDialog.getLatestDialog() as TermsDialog).requireViewById<View>(R.id.do_task).performClick()
        assertTrue((ShadowDialog.getLatestDialog() as PayRuleDialog).requireViewById<TextView>(R.id.tv_first_des).text.endsWith("/首年"))
        // Logging out after the dialogs checks that the login route still applies on a later tap.
        AppConstants.USER_ID = 0
        drainStarted()
        tap("立即解锁")
        assertEquals(LoginActivity::class.java.name, nextStarted().screen)
    }
}
