/*
 * Covers the settings, profile step, agreement, about and feedback screens on a fixed
 * w411dp-h891dp configuration. ClosedScreens wraps the test, and an empty Compose rule inside it
 * queries the nodes of whichever activity startScreen opens. Each test resets state and logs in.
 * Compose screens are then driven through the rule, and view-based screens through their bindings,
 * with waitFor or settle used to let asynchronous work land. Saved profile values are checked on
 * the server through ext(), and feedback submissions through the test state.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import com.ixdeto.tools.keyboard.ClosedScreens
import com.ixdeto.tools.keyboard.startScreen
import com.ixdeto.tools.keyboard.app
import com.ixdeto.tools.keyboard.closeScreens
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.pickYear
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.Gender
import com.ixdeto.tools.keyboard.common.Step
import com.ixdeto.tools.keyboard.ui.service.api
import com.ixdeto.tools.keyboard.ui.service.login
import com.ixdeto.tools.keyboard.ui.service.resetState
import com.ixdeto.tools.keyboard.ui.service.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsFeedbackTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens()
    /**
     * The empty rule launches nothing itself; it only finds nodes in activities the tests start.
     * Order 1 places it inside ClosedScreens.
     */
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()
    private lateinit var token: String

    @Before
    fun setUp() {
        resetState()
        token = login()
    }

    /**
     * Extras are applied to the intent through a receiver lambda, so callers can write putExtra
     * directly.
     */
    private fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit = {}) = startScreen(cls, Intent(app, cls).apply(extras))

    /**
     * Replaces the shared shows helper here: it polls the Compose rule until a node with exactly
     * this text exists.
     */
    private fun shows(text: String) = waitFor { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The user's record on the server, read with this test's token.
     */
    private fun ext() = api("GET", "func/useSupp", token = token) as JSONObject

    /**
     * Thirty rounds of a 30 ms sleep followed by a main-looper idle, about 900 ms in all. This
     * lets background work post back to the main thread and run.
     */
    private fun settle() = repeat(30) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun settingsShowProfileAndSaveGender() {
        val settings = start(KeyBoardSettingActivity::class.java)
        // Matched as a substring, since only the zodiac suffix of the profile line is fixed.
        waitFor { rule.onAllNodes(hasText("，金牛座", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("性别").performClick()
        // Tapping gender starts the base setting screen with step ONE.
        assertEquals(Step.ONE.name, shadowOf(settings).nextStartedActivity.getStringExtra("step"))
        // Closes the settings screen before the step screen is started by hand with the same
        // extra.
        closeScreens()
        val activity = start(KeyboardBaseSettingActivity::class.java) { putExtra("step", Step.ONE.name) }
        shows("确认")
        // A logged-in user sees no login link.
        assertTrue(rule.onAllNodes(hasText("去登录")).fetchSemanticsNodes().isEmpty())
        // back arrow, male, female, confirm
        rule.onAllNodes(hasClickAction())[2].performClick()
        rule.onNodeWithText("确认").performClick()
        waitFor { activity.isFinishing }
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast())
        // The server stores gender as a boolean, and female is saved as false.
        assertFalse(ext().getBoolean("gender"))
        waitFor { AppConstants.USER_GENDER == Gender.FEMALE }
    }

    @Test
    fun birthdayShownIsSavedUnlessAnotherIsPicked() {
        // Each call closes open screens, opens step TWO and returns once the birthday question
        // shows.
        val step = {
            closeScreens()
            start(KeyboardBaseSettingActivity::class.java) { putExtra("step", Step.TWO.name) }.also { shows("哪天是你的生日呢") }
        }
        // no birthday known: nothing is sent until one is picked
        AppConstants.USER_BIRTHDAY = ""
        var activity = step()
        rule.onNodeWithText("确认").performClick()
        assertEquals("请选择正确的生日", ShadowToast.getTextOfLatestToast())
        // Settling first gives the screen time to finish, so the check below is meaningful.
        settle()
        assertFalse(activity.isFinishing)
        // the wheel opens on the stored birthday, and saving it unturned keeps that date
        api("PUT", "func/useSupp", """{"birthday":"1990-03-04T00:00:00.000Z"}""", token)
        AppConstants.USER_BIRTHDAY = "2000-05-01T00:00:00.000Z"
        activity = step()
        rule.onNodeWithText("确认").performClick()
        waitFor { activity.isFinishing }
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast())
        // The unturned wheel saves the local birthday, not the server's.
        assertEquals("2000-05-01T00:00:00.000Z", ext().getString("birthday"))
        // a picked date is what is saved
        activity = step()
        // Only the year is turned, so only the saved year prefix is checked.
        pickYear(activity, 1999)
        rule.onNodeWithText("确认").performClick()
        waitFor { activity.isFinishing }
        assertTrue(ext().getString("birthday").startsWith("1999-"))
    }

    @Test
    fun loggedOutShowsLoginLink() {
        AppConstants.USER_ID = 0
        val activity = start(KeyboardBaseSettingActivity::class.java) { putExtra("step", Step.ONE.name) }
        shows("去登录")
        rule.onNodeWithText("去登录").performClick()
        // Read from this activity's shadow, not from the shared started-screen queue.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreementAndAbout() {
        val agreement = start(AgreementActivity::class.java) { putExtra("index", 3) }
        settle()
        // index 3 selects the subscription agreement: its title and its asset page.
        assertEquals("订阅协议", agreement.binding.title.text)
        assertEquals("file:///android_asset/subscription.html", shadowOf(agreement.binding.webview).lastLoadedUrl)
        val about = start(AboutUsActivity::class.java)
        settle()
        // The about screen shows the version name.
        assertEquals("1.0", about.findViewById<TextView>(R.id.version)!!.text)
    }

    /** Picks a picture through the system picker the screen starts. */
    private fun pick(activity: FeedbackActivity): File {
        // The picker result returns this file as a file Uri.
        val file = File(activity.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val pics = activity.binding.rvPic
        // The list is measured and laid out by hand, so a view holder exists at position 0 to be
        // clicked.
        pics.measure(0, 0); pics.layout(0, 0, 1000, 300)
        pics.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.icon)!!.performClick()
        // The add icon starts a picker for a result. Answering it with RESULT_OK and the file's
        // Uri simulates the user's choice.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // One picture plus the add slot makes two items.
        assertEquals(2, (pics.adapter as RecyclerView.Adapter<*>).itemCount)
        return file
    }

    @Test
    fun feedbackWithPictureReachesTheServer() {
        val activity = start(FeedbackActivity::class.java)
        settle()
        pick(activity)
        activity.binding.content.setText("键盘偶尔闪退")
        activity.binding.email.setText("a@b.c")
        activity.binding.submit.performClick()
        waitFor { activity.isFinishing }
        val sent = (api("GET", "__test__/state") as JSONObject).getJSONArray("feedback").getJSONObject(0)
        assertEquals("键盘偶尔闪退", sent.getString("description"))
        assertEquals("a@b.c", sent.getString("email"))
        // The picture is uploaded before the feedback is sent, and its stored path under the
        // feedback folder is part of the submission.
        assertTrue(sent.getJSONArray("images").getString(0).contains("/__oss__/feedback/"))
    }

    @Test
    fun failedUploadSendsNothing() {
        val activity = start(FeedbackActivity::class.java)
        settle()
        pick(activity)
        // Deletes the screen's feedback_ copies from the cache, so the submit below finds no file
        // to upload.
        activity.cacheDir.listFiles()!!.filter { it.name.startsWith("feedback_") }.forEach { it.delete() }
        activity.binding.content.setText("图片传不上去")
        activity.binding.submit.performClick()
        settle()
        assertFalse(activity.isFinishing)
        // Nothing reaches the server, and the screen stays open.
        assertEquals(0, (api("GET", "__test__/state") as JSONObject).getJSONArray("feedback").length())
    }
}
