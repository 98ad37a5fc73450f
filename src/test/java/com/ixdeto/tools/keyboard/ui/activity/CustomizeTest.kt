/*
 * Screen tests for the persona wizard, the user's persona list, label proposals and the keyboard
 * manager, run against the API helpers from ui.service. Each test logs in first and drives the
 * Compose UI through the compose rule. It then reads the result from toasts or from the server,
 * through the __test__/state endpoint or the user's set list. Failure-path tests swap the stored
 * token for a rejected one just before the step under test.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import com.ixdeto.tools.keyboard.ClosedScreens
import com.ixdeto.tools.keyboard.startScreen
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.ui.dialog.LabelModeDialog
import com.ixdeto.tools.keyboard.ui.service.api
import com.ixdeto.tools.keyboard.ui.service.login
import com.ixdeto.tools.keyboard.ui.service.resetState
import com.ixdeto.tools.keyboard.ui.service.waitFor
import com.ql.recovery.config.Config as AppConfig
import com.tencent.mmkv.MMKV
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CustomizeTest {
    /**
     * ClosedScreens at order 0 wraps the compose rule at order 1, as ClosedScreens requires.
     */
    @get:Rule(order = 0)
    val closed = ClosedScreens()
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()
    /**
     * Token of the user logged in by setUp, used for direct API reads and writes.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        resetState()
        token = login()
        // Cleared so that no uiConfig from an earlier test carries over.
        AppConfig.uiConfig = null
    }

    private fun <T : Activity> start(cls: Class<T>) = startScreen(cls)

    /**
     * Waits, through waitFor, until any node carries exactly this text.
     */
    private fun shows(text: String) = waitFor { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * About 900 ms in total: 30 rounds of a 30 ms real sleep followed by running all due
     * main-looper messages, so background answers are handled.
     */
    private fun settle() = repeat(30) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }

    /** The server refuses every call from now on (checks and loads): the session is no longer valid. */
    private fun expireSession() = MMKV.defaultMMKV().encode("access_token", "Bearer expired")

    /**
     * Reads the server's whole test-side state.
     */
    private fun state() = api("GET", "__test__/state") as JSONObject

    /**
     * Ids of the user's sets in mode 0, in the order the server lists them.
     */
    private fun liked(): List<Int> {
        val list = api("GET", "func/set/getusersSets?modeId=0", token = token) as JSONArray
        return (0 until list.length()).map { list.getJSONObject(it).getInt("id") }
    }

    @Test
    fun guideOpensItsOwnPage() {
        val activity = start(CustomizeGuideActivity::class.java)
        shows("开始定制")
        // The guide page must not also show the label-collection entry.
        assertTrue(rule.onAllNodes(hasText("标签征集")).fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("我的定制人设").performClick()
        // The tap starts MyCustomizeActivity, and nextStartedActivity takes that intent off the
        // queue.
        assertEquals(MyCustomizeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun wizardCreatesAndAddsAPersona() {
        val activity = start(CustomizeActivity::class.java)
        shows("约会邀约")
        rule.onNodeWithText("约会邀约").performClick()
        rule.onNodeWithText("下一步").performClick()
        shows("温柔")
        rule.onNodeWithText("下一步").performClick()
        // Tapping next with no trait chosen keeps the wizard on the trait step and shows this
        // toast.
        assertEquals("请选择人设特质", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("温柔").performClick()
        rule.onNodeWithText("下一步").performClick()
        shows("请为这个聊天人设取一个名字")
        rule.onNode(hasSetTextAction()).performTextInput("小甜")
        rule.onNodeWithText("下一步").performClick()
        shows("添加到恋爱键盘")
        // Re-rolls before adding; the avatar check below only requires a generated avatar path.
        rule.onNodeWithText("换一换").performClick()
        rule.onNodeWithText("添加到恋爱键盘").performClick()
        // The screen finishes once the set has been added.
        waitFor { activity.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        val created = state().getJSONArray("created_sets").getJSONObject(0)
        assertEquals("小甜", created.getString("name"))
        assertEquals("约会邀约", created.getString("scene_name"))
        // One trait was chosen, so exactly one tag is stored.
        assertEquals(1, created.getJSONArray("tags").length())
        assertTrue(created.getString("img").contains("/__img__/avatar_"))
        // The new set also appears in the user's liked list.
        assertTrue(liked().contains(created.getInt("id")))
    }

    @Test
    fun customSceneAndRefusedName() {
        start(CustomizeActivity::class.java)
        shows("约会邀约")
        // The scene is typed in rather than picked from the list.
        rule.onAllNodesWithContentDescription("自定义场景")[0].performClick()
        rule.onNode(hasSetTextAction()).performTextInput("毕业季")
        rule.onNodeWithText("下一步").performClick()
        shows("温柔")
        rule.onNodeWithText("温柔").performClick()
        rule.onNodeWithText("下一步").performClick()
        shows("请为这个聊天人设取一个名字")
        rule.onNode(hasSetTextAction()).performTextInput("小甜")
        // The token goes bad after the name is typed but before it is submitted, so only the
        // naming step meets the refusal.
        expireSession()
        rule.onNodeWithText("下一步").performClick()
        settle()
        // The wizard never reaches its last step when naming fails.
        assertTrue(rule.onAllNodes(hasText("添加到恋爱键盘")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun myPersonasDeleteThenReload() {
        // Created directly through the API so the list has a row to delete; the call answers the
        // new id.
        val id = api("POST", "func/set", """{"name":"阿甜","scene_name":"日常聊天","tags":[1],"mode":0,"img":""}""", token) as Int
        start(MyCustomizeActivity::class.java)
        shows("阿甜")
        // Swiping the row left brings out its 删除 button.
        rule.onNodeWithText("阿甜").performTouchInput { swipeLeft() }
        rule.onNodeWithText("删除").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" }
        waitFor { rule.onAllNodes(hasText("阿甜")).fetchSemanticsNodes().isEmpty() }
        // The set is gone on the server too.
        assertEquals(0, state().getJSONArray("created_sets").length())
        assertTrue(id > 0)
    }

    @Test
    fun myPersonasFailedLoadShowsEmptyList() {
        // The token goes bad before the screen opens, so its list load fails.
        expireSession()
        val activity = start(MyCustomizeActivity::class.java)
        shows("我的定制人设")
        settle()
        // A failed load leaves the screen open with no rows, and therefore no 删除 button.
        assertTrue(!activity.isFinishing && rule.onAllNodes(hasText("删除")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun proposeALabel() {
        val activity = start(LabelCollectionActivity::class.java)
        shows("标签征集")
        // The text fields in order: 0 is the label name, 1 is the mode field that opens
        // LabelModeDialog, and 2 is the description.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("毒舌")
        rule.onNodeWithText("提交").performClick()
        // Submitting with the description empty is refused with a toast.
        assertEquals("标签描述不能为空", ShadowToast.getTextOfLatestToast())
        rule.onAllNodes(hasSetTextAction())[2].performTextInput("说话一针见血")
        rule.onAllNodes(hasSetTextAction())[1].performClick()
        (ShadowDialog.getLatestDialog() as LabelModeDialog).apply {
            // mode_work is stored as mode 1, and the field then shows 职场模式.
            findViewById<View>(R.id.mode_work)!!.performClick()
            findViewById<View>(R.id.save)!!.performClick()
        }
        shows("职场模式")
        rule.onNodeWithText("提交").performClick()
        waitFor { activity.isFinishing }
        assertEquals("创建标签成功", ShadowToast.getTextOfLatestToast())
        val wish = state().getJSONArray("wishes").getJSONObject(0)
        // Name and description are sent joined by a comma.
        assertEquals("毒舌,说话一针见血", wish.getString("name"))
        assertEquals(1, wish.getInt("mode"))
    }

    @Test
    fun proposedLabelRefused() {
        val activity = start(LabelCollectionActivity::class.java)
        shows("标签征集")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("毒舌")
        rule.onAllNodes(hasSetTextAction())[2].performTextInput("x")
        rule.onAllNodes(hasSetTextAction())[1].performClick()
        (ShadowDialog.getLatestDialog() as LabelModeDialog).findViewById<View>(R.id.save)!!.performClick()
        // The token goes bad after the form is filled, so only the submit step meets the refusal.
        expireSession()
        rule.onNodeWithText("提交").performClick()
        settle()
        assertFalse(activity.isFinishing)
        // Nothing reached the server's wishes.
        assertEquals(0, state().getJSONArray("wishes").length())
    }

    @Test
    fun keyboardManagerSavesTheNewOrder() {
        // Liked ids before editing, in saved order.
        val before = liked()
        val activity = start(KeyBoardManagerActivity::class.java)
        shows("暖心男友")
        // the title's back arrow, then each cell's delete icon
        rule.onAllNodes(hasClickAction() and hasContentDescription(""), useUnmergedTree = true)[1].performClick()
        waitFor { rule.onAllNodes(hasText("暖心男友")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("保存设置").performClick()
        waitFor { activity.isFinishing }
        // Removing the first set keeps the others in order, so the saved list is the old one
        // without its head.
        assertEquals(before.drop(1), liked())
    }

}
