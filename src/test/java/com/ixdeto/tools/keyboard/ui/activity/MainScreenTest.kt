/*
 * Exercises the main screen: starting it with an optional "key" extra, switching tabs, routing
 * through messages posted to Config.baseHandler, saving the mode and relationship to MMKV, and
 * adding or removing personas. Tests find the UI through Compose semantics nodes (by text,
 * description or actions) or through the views of the latest dialog. They use waitClock to wait
 * until asynchronous work shows on screen. Server state is read back through api calls with the
 * token from login(), so assertions check what the server stored and not only what the screen
 * draws. resetAll runs before each test, so no stored value carries over.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import com.ixdeto.tools.keyboard.ClosedScreens
import org.junit.Rule
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixdeto.tools.keyboard.nodes
import androidx.recyclerview.widget.RecyclerView
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.app
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.common.RelationShip
import com.ixdeto.tools.keyboard.drainStarted
import com.ixdeto.tools.keyboard.nextStarted
import com.ixdeto.tools.keyboard.resetAll
import com.ixdeto.tools.keyboard.screen
import com.ixdeto.tools.keyboard.settle
import com.ixdeto.tools.keyboard.shows
import com.ixdeto.tools.keyboard.startScreen
import com.ixdeto.tools.keyboard.tap
import com.ixdeto.tools.keyboard.ui.dialog.CharacterDialog
import com.ixdeto.tools.keyboard.ui.dialog.WxNoticeDialog
import com.ixdeto.tools.keyboard.ui.service.api
import com.ixdeto.tools.keyboard.ui.service.login
import com.ixdeto.tools.keyboard.waitClock
import com.ql.recovery.config.Config
import com.tencent.mmkv.MMKV
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J6-J13: the main screen, its tabs and the Home / Explore jobs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens(frameDelay = 16)

    @Before
    fun setUp() = resetAll()

    /**
     * The "key" extra is put even when it is null. The value "start" makes the screen open the
     * keyboard setting screen, as tabsRoutesAndBackToExit shows.
     */
    private fun main(key: String? = null) =
        startScreen(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("key", key))

    /**
     * The non-null assertion fails the test at once if the latest dialog has no view with this id.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)!!

    /**
     * Returns the ids of the personas the server holds for this user under modeId=0, in server
     * order, so tests can compare them with listOf(1) or with an empty list.
     */
    private fun liked(token: String) = (api("GET", "func/set/getusersSets?modeId=0", token = token) as JSONArray)
        .let { l -> (0 until l.length()).map { l.getJSONObject(it).getInt("id") } }

    @Test
    fun tabsRoutesAndBackToExit() {
        // With key "start", the keyboard setting screen is queued first. Because the keyboard is
        // not set up, the step screen is queued right after it.
        val activity = main("start")
        assertEquals(KeyBoardSettingActivity::class.java.name, nextStarted().screen)
        // the keyboard is neither enabled nor chosen: the setup screen follows
        assertEquals(KeyboardStepActivity::class.java.name, nextStarted().screen)
        tap("发现人设")
        waitClock { shows("热门") }
        tap("个人中心")
        waitClock { shows("了解我们") }
        // the keyboard's "find" (app on top) brings the Explore tab back without closing the main screen
        Config.baseHandler!!.sendMessage(Message.obtain().apply { what = 65539; data = Bundle().apply { putString("sign", "find") } })
        waitClock { shows("热门") }
        assertFalse(activity.isFinishing)
        // With sign "start", the handler opens the keyboard setting screen, just as the "start"
        // extra does at launch.
        Config.baseHandler!!.sendMessage(Message.obtain().apply { what = 65539; data = Bundle().apply { putString("sign", "start") } })
        assertEquals(KeyBoardSettingActivity::class.java.name, nextStarted().screen)
        // The first back press only shows a toast. A second press right after it starts the home
        // screen instead of finishing quietly.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一下后退键退出程序", ShadowToast.getTextOfLatestToast())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun modeAndRelationshipAreKeptUnderTheKeysReadBack() {
        main()
        // Tapping the current mode label opens a dialog. Its mode and save views are plain Android
        // views, clicked directly.
        tap("恋爱模式")
        dialogView(R.id.mode_work).performClick()
        dialogView(R.id.save).performClick()
        assertEquals(KeyMode.WORK, AppConstants.keyMode)
        // The mode is stored by its enum name under "key_mode".
        assertEquals("WORK", MMKV.defaultMMKV().decodeString("key_mode"))
        waitClock { shows("职场模式") }
        tap("关系")
        val rows = dialogView(R.id.recyclerview) as RecyclerView
        // Gives the RecyclerView time to bind its rows before they are searched by title.
        settle(300)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)!!.text == "团队成员阶段" }.performClick()
        dialogView(R.id.save).performClick()
        assertEquals(RelationShip.TEAMMATE, AppConstants.relationShip)
        // The relationship is stored under a key built from the mode name, here "keyMode_WORK", so
        // each mode keeps its own relationship.
        assertEquals("TEAMMATE", MMKV.defaultMMKV().decodeString("keyMode_WORK"))
        waitClock { shows("团队成员阶段") }
    }

    @Test
    fun addThenRemoveAPersona() {
        val token = login()
        // Clears the user's persona set on the server, so the add below starts from nothing.
        api("PUT", "func/useSupp", """{"set_ids":[]}""", token)
        main()
        tap("发现人设")
        tap("添加")
        // Persona id 1 must reach the server first; the button label changes afterwards.
        waitClock { liked(token) == listOf(1) }
        waitClock { shows("已添加") }
        // the persona's card removes it again
        tap("暖心男友")
        val card = ShadowDialog.getLatestDialog() as CharacterDialog
        assertEquals("已添加", (dialogView(R.id.add_or_remove) as TextView).text)
        dialogView(R.id.add_or_remove).performClick()
        waitClock { liked(token).isEmpty() }
        waitClock { (dialogView(R.id.add_or_remove) as TextView).text == "添加到键盘" }
        // Removing from the card updates the card's own button label and leaves the dialog open.
        assertTrue(card.isShowing)
    }

    @Test
    fun homeGridPersonaRemovedFromItsCard() {
        val token = login()
        // Starts with personas 1 and 2 on the keyboard, so the Home grid shows both.
        api("PUT", "func/useSupp", """{"set_ids":[1,2]}""", token)
        main()
        tap("高冷学霸")
        dialogView(R.id.add_or_remove).performClick()
        waitClock { liked(token) == listOf(1) }
        waitClock { !shows("高冷学霸") }
        // After the removal, the local like list matches the server, holding only id 1.
        assertEquals(listOf(1), AppConstants.likeList.map { it.id })
    }

    @Test
    fun homeTiles() {
        main()
        // Waits for Home's tiles to appear. Anything started during launch is then discarded by
        // drainStarted.
        settle(700)
        drainStarted()
        tap("跳转到微信")
        // This tile shows a notice dialog rather than starting a screen.
        assertTrue(ShadowDialog.getLatestDialog() is WxNoticeDialog)
        tap("跳转到AI键盘")
        assertEquals(KeyboardStepActivity::class.java.name, nextStarted().screen)
        tap("支持多种App使用")
        assertEquals(CourseActivity::class.java.name, nextStarted().screen)
        // the persona market is the Explore tab
        tap("聊天人设市场")
        waitClock { shows("热门") }
    }

    @Test
    fun exploreBarAndBannersOpenLoginThenKeyboardCustomizeAndLabels() {
        main()
        tap("发现人设")
        waitClock { shows("热门") }
        settle(700)
        drainStarted()
        // clickable pictures of the page in view (the pager keeps Home beside it), top down: the bar's
        // "my keyboard", then the two banners
        fun picture(i: Int) = nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") &&
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.positionInRoot.x in 0f..<app.resources.displayMetrics.widthPixels.toFloat()
        }.sortedBy { it.positionInRoot.y }[i].config[SemanticsActions.OnClick].action!!.invoke()
        // Before login, both the bar button and the first banner lead to the login screen.
        picture(0)
        assertEquals(LoginActivity::class.java.name, nextStarted().screen)
        picture(1)
        assertEquals(LoginActivity::class.java.name, nextStarted().screen)
        login()
        // After login, the same pictures route to their own screens; index 2 is the second banner.
        picture(0)
        assertEquals(KeyBoardManagerActivity::class.java.name, nextStarted().screen)
        picture(1)
        assertEquals(CustomizeGuideActivity::class.java.name, nextStarted().screen)
        picture(2)
        assertEquals(LabelCollectionActivity::class.java.name, nextStarted().screen)
    }

    @Test
    fun setupScreenFollowsEvenWhenTheBarsInsetsArrive() {
        // No key extra here, so only the setup nudge should start a screen.
        val activity = main()
        // the system bars' insets arrive before the nudge's 500 ms: the screen's content is laid out anew
        ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 90, 0, 60)).build())
        // Even after the inset-driven relayout, the setup screen is still the first started
        // screen.
        assertEquals(KeyboardStepActivity::class.java.name, nextStarted().screen)
    }

    @Test
    fun categoryPageSwipedIntoViewShowsItsOwnPersonas() {
        main()
        tap("发现人设")
        waitClock { shows("暖心男友") }
        fun SemanticsNode.holds(text: String): Boolean =
            config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.holds(text) }
        // the innermost horizontal pager holding the first category's personas ("热门"), dragged a third of
        // the way on: beside them, the next category's ("甜蜜")
        fun pager() = nodes().last { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null &&
            it.config.getOrNull(SemanticsActions.ScrollBy) != null && it.holds("暖心男友") }
        // Scrolls the pager right by a third of its width, which brings the next category's page
        // into the node tree.
        pager().let { it.config[SemanticsActions.ScrollBy].action!!.invoke(it.size.width / 3f, 0f) }
        // pager() is looked up again on every poll, because the node tree changes after the
        // scroll.
        waitClock { pager().holds("浪漫诗人") }
    }
}
