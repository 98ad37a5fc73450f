/*
 * Holds the shared helpers other tests import and tests the keyboard input method service. The
 * helpers are api (raw calls to the test server), login (a guest login stored as the app stores
 * it), waitFor (a polling wait), appOnTop (faking the foreground state) and resetState. open()
 * builds a plain activity with an EditText and the keyboard's input view. It then hands the
 * field's InputConnection to the service by reflection and starts input, so text the keyboard
 * commits lands in the EditText. Tests click keyboard views by id and check the field, the
 * keyboard's own toast view, the pager's labels and the links the keyboard starts. The keyboard
 * reads its state from AppConstants fields and MMKV, which resetState and login set before open.
 */
package com.ixdeto.tools.keyboard.ui.service

import android.app.Activity
import com.ixdeto.tools.keyboard.ClosedScreens
import org.junit.Rule
import com.ixdeto.tools.keyboard.buildScreen
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.inputmethodservice.InputMethodService
import android.os.Looper
import android.os.Process
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.idle
import com.ixdeto.tools.keyboard.texts
import com.ixdeto.tools.keyboard.waitClock
import com.ixdeto.tools.keyboard.ui.activity.KeyboardTestActivity
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.bean.UserInfoExt
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** A call of the test's own to the API stand-in; returns the "data" of its answer. */
internal fun api(method: String, path: String, body: String? = null, token: String? = null): Any? {
    val c = URL((System.getProperty("api.base.url") ?: "http://localhost:8765/") + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    // The raw token is sent with the Bearer prefix added here; no header is sent when token is
    // null.
    token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
    if (body != null) {
        // doOutput must be set before the output stream is opened; the body is written as UTF-8,
        // the default of toByteArray.
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    // HttpURLConnection throws on reading inputStream when the status is 400 or more, so refused
    // calls end the test with an exception. A missing "data" gives null; otherwise callers get a
    // JSONObject or a bare value, such as the new set id used at 270.
    return JSONObject(c.inputStream.bufferedReader().readText()).opt("data")
}

/** Guest login with a server profile, stored as the app stores it (token, user_info, user_info_ext, USER_ID). */
internal fun login(): String {
    // nanoTime makes each device id, and so each guest, new on every call.
    val token = (api("POST", "auth/login/guest", """{"device_id":"h7-${System.nanoTime()}"}""") as JSONObject).getString("access_token")
    val id = (api("GET", "user", token = token) as JSONObject).getInt("id")
    val mk = MMKV.defaultMMKV()
    // Stored with the "Bearer " prefix, the same "type token" form DataManagerTest's guest()
    // stores.
    mk.encode("access_token", "Bearer $token")
    mk.encode("user_info", UserInfo(id, 1, "", "u", false, null))
    AppConstants.USER_ID = id
    // The profile is set on the server and then mirrored locally at 171, so the keyboard finds an
    // age and gender without fetching them.
    api("PUT", "func/useSupp", """{"birthday":"2000-05-01T00:00:00.000Z","gender":true}""", token)
    mk.encode("user_info_ext", UserInfoExt("2000-05-01T00:00:00.000Z", "", true, id, "", 0, emptyList(), id, 0))
    return token
}

/** Idles the main looper until cond holds (network answers arrive from other threads). */
internal fun waitFor(ms: Long = 8000, cond: () -> Boolean) {
    // Each round idles the main looper so posted callbacks run, then tests cond. cond is always
    // tried at least once. After ms it throws IllegalStateException("timed out"); with the default
    // 8000 that is roughly 400 rounds with a 20 ms sleep each, giving the network threads time to
    // answer.
    val end = System.currentTimeMillis() + ms
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Whether one of the app's screens is on top, as AppUtil.getTopActivity tells it. */
internal fun appOnTop(onTop: Boolean) {
    val am = ApplicationProvider.getApplicationContext<Context>().getSystemService(ActivityManager::class.java)!!
    // The process list is replaced with just this process, whose importance alone decides the
    // answer: FOREGROUND for true, SERVICE for false.
    shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
        pid = Process.myPid()
        processName = ApplicationProvider.getApplicationContext<Context>().packageName
        importance = if (onTop) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        else ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
    }))
}

/**
 * Puts the server and the AppConstants globals back to known defaults before each test: love mode,
 * no pending reply, not a member, logged out (id 0) and the app not on top.
 */
internal fun resetState() {
    api("POST", "__test__/reset")
    AppConstants.keyMode = KeyMode.LOVE
    AppConstants.REPLY_CONTENT = ""
    AppConstants.IS_MEMBER = false
    AppConstants.USER_ID = 0
    appOnTop(false)
}

@RunWith(RobolectricTestRunner::class)
class SelfKeyboardTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens()

    /**
     * Set only by open(); a test that touches them without calling open fails on an uninitialized
     * lateinit.
     */
    private lateinit var activity: Activity
    private lateinit var edit: EditText
    private lateinit var kb: View

    @Before
    fun setUp() = resetState()

    /** Binds the keyboard as the system does: input view shown below an EditText that has focus. */
    private fun open() {
        activity = buildScreen(Activity::class.java).setup().windowFocusChanged(true).get()
        // create() runs the service's onCreate; its input view is then hosted in the activity
        // instead of an input method window.
        val ime = Robolectric.buildService(SelfKeyboard::class.java).create().get()
        kb = ime.onCreateInputView()
        edit = EditText(activity)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(edit)
            // The width is MATCH_PARENT and the height a fixed 900 px. RecyclerView only creates
            // child views for the space it has, so the labels exist to be read only with that
            // room.
            addView(kb, LinearLayout.LayoutParams(-1, 900))
        })
        edit.requestFocus()
        val info = EditorInfo()
        val ic = edit.onCreateInputConnection(info)
        // getCurrentInputConnection on InputMethodService returns mStartedInputConnection when it
        // is set. Setting it by reflection makes the service commit into this EditText without a
        // system binding.
        InputMethodService::class.java.getDeclaredField("mStartedInputConnection").apply { isAccessible = true }.set(ime, ic)
        // Same order as the system: onStartInput before onStartInputView.
        ime.onStartInput(info, false)
        ime.onStartInputView(info, false)
        waitFor { labels().isNotEmpty() }
    }

    private fun v(id: Int): View = kb.requireViewById(id)
    private fun toast() = (v(R.id.toast) as TextView).text.toString()
    private fun pager() = v(R.id.pager) as ViewPager2
    private fun items(): List<View> {
        // The pager's first child is its internal RecyclerView, and that view's first child is the
        // first laid-out page. Before any page exists this gives an empty list, which keeps the
        // wait at 235 polling.
        val page = (pager().getChildAt(0) as RecyclerView).getChildAt(0) ?: return emptyList()
        val rv = page.requireViewById<RecyclerView>(R.id.recyclerview)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
    private fun labels() = items().map { it.requireViewById<TextView>(R.id.title).text.toString() }
    /**
     * Always clicks the first label of the first page.
     */
    private fun tapLabel() = items()[0].performClick()
    private fun paste(text: String) {
        activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", text))
        v(R.id.paste).performClick()
    }
    /**
     * Drains every started activity and returns the last one's data string, or null if none
     * started. Each call consumes the queue, so a later call sees only newer launches.
     */
    private fun lastLink(): String? = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        .let { app -> generateSequence { app.nextStartedActivity }.lastOrNull()?.dataString }

    @Test
    fun loggedOutShowsDefaultLabelsAndSendsToLogin() {
        open()
        // Logged out, there is one page of nine default labels.
        assertEquals(1, pager().adapter!!.itemCount)
        assertEquals(9, labels().size)
        assertEquals("暖心男友", labels()[0])
        tapLabel()
        // The link is started only after a delay, so the clock is advanced 1.1 s before it is
        // read.
        idle(1100)
        assertEquals("keyboard://app/link?key=login", lastLink())
    }

    @Test
    fun replyIsCommittedAtTheCursorAndSent() {
        val token = login()
        // The answer's data is the new set's id. Operation 1 adds ids to the user's sets, as
        // DataManagerTest shows: [1,2] plus [3] gives [1,2,3].
        val extra = api("POST", "func/set", """{"name":"新人设","scene_name":"日常聊天","tags":[1],"mode":0}""", token)
        api("PUT", "func/useSupp/updateUsersSets", """{"operation":1,"set_ids":[$extra]}""", token)
        open()
        assertEquals(2, pager().adapter!!.itemCount)   // ten liked love labels: pages of nine
        edit.setText("AB")
        // The cursor sits between A and B, so the reply must be inserted at index 1.
        edit.setSelection(1)
        paste("最近在干嘛？")
        assertEquals("最近在干嘛？", (v(R.id.message) as TextView).text.toString())
        v(R.id.organize).performClick()                 // "organize" rephrases the user's own words
        tapLabel()
        waitFor { edit.text.length > 2 }
        // Strips the surrounding A and B to get the inserted reply.
        val reply = edit.text.substring(1, edit.text.length - 1)
        assertTrue(reply, reply.contains("我想说：最近在干嘛"))
        assertEquals("A${reply}B", edit.text.toString())
        // After insertion the cursor sits right after the reply: 1 plus its length.
        assertEquals(1 + reply.length, edit.selectionStart)
        // Send is checked with the app reported in the foreground; there it stores the reply in
        // REPLY_CONTENT, which the test screen below then shows.
        appOnTop(true)
        v(R.id.send).performClick()
        assertEquals(reply, AppConstants.REPLY_CONTENT)
        val test = buildScreen(KeyboardTestActivity::class.java).setup()
        idle(300)
        assertTrue(texts(test.get().window.decorView).contains(reply))   // the test screen's chat bubble
        // The test screen is torn down here.
        test.pause().stop().destroy()
    }

    @Test
    fun gatesBeforeAReply() {
        val token = login()
        // Without the stored profile, the age and gender gate applies.
        MMKV.defaultMMKV().remove("user_info_ext")
        open()
        tapLabel()
        // First gate: no copied message yet, so the label only shows a prompt.
        assertTrue(toast().startsWith("请复制并粘贴对方说的话"))
        paste("在吗")
        // Second gate: a message exists but no profile.
        tapLabel()
        assertEquals("您未设置年龄和性别，请先进行设置", toast())
        idle(1100)
        assertEquals("keyboard://app/link?key=start", lastLink())
        // With a profile but the free uses spent, the server's 20108 opens the member panel.
        MMKV.defaultMMKV().encode("user_info_ext", UserInfoExt("2000-05-01T00:00:00.000Z", "", false, 1, "", 0, emptyList(), 1, 0))
        // Spends the free uses on the server with the same token; DataManagerTest shows three
        // chats succeed and the fourth is refused with 20108.
        repeat(3) { api("POST", "func/chat", """{"msg":"hi","chat_mode":1}""", token) }
        tapLabel()
        val replace = v(R.id.replace) as FrameLayout
        // Waits for the member panel to be the only child of the replace container, with its four
        // products loaded.
        waitFor { replace.childCount == 1 && replace.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.itemCount == 4 }
        // A refused reply inserts nothing.
        assertEquals("", edit.text.toString())
        replace.requireViewById<View>(R.id.do_task).performClick()   // the trial product is preselected
        assertEquals("keyboard://app/link?key=pay&param=1", lastLink())
    }

    @Test
    fun deleteLongDeleteAndClear() {
        open()
        v(R.id.delete).performClick()                    // nothing to delete: the field stays empty
        idle(10)
        assertEquals("", edit.text.toString())
        edit.setText("abcdef")
        edit.setSelection(6)
        v(R.id.delete).performClick()
        idle(10)
        assertEquals("abcde", edit.text.toString())
        v(R.id.delete).performLongClick()                // deletes backwards too, then hold repeats
        idle(10)
        assertEquals("abcd", edit.text.toString())
        // ACTION_DOWN starts the held-key repeat; 1.5 s of clock is enough to empty the remaining
        // "abcd".
        v(R.id.delete).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        idle(1500)
        assertEquals("", edit.text.toString())
        // ACTION_UP releases the key before new text is set.
        v(R.id.delete).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        edit.setText("xyz")
        edit.setSelection(3)
        paste("你好")
        // Clear empties both the field and the pasted message shown on the keyboard.
        v(R.id.clear_text).performClick()
        assertEquals("", edit.text.toString())
        assertEquals("", (v(R.id.message) as TextView).text.toString())
    }

    @Test
    fun workModeIsSavedAndReloadsLabels() {
        open()
        v(R.id.change_mode).performClick()
        val replace = v(R.id.replace) as FrameLayout
        replace.requireViewById<View>(R.id.mode_job).performClick()
        replace.requireViewById<View>(R.id.save_change).performClick()
        // The choice is kept both in memory and in MMKV, under key_mode, as the enum's name.
        assertEquals(KeyMode.WORK, AppConstants.keyMode)
        assertEquals("WORK", MMKV.defaultMMKV().decodeString("key_mode"))
        // Saving reloads the labels: work mode has seven, so they fit on one page.
        waitClock { labels().size == 7 }
        assertEquals("得体同事", labels()[0])
    }

    @Test
    fun morePanelShowsMembershipAndLinks() {
        val token = login()
        open()
        v(R.id.load_mode).performClick()
        val replace = v(R.id.replace) as FrameLayout
        // Once logged in, the more panel shows the non-member card with member_close visible.
        waitFor { replace.findViewById<View>(R.id.member_close)?.visibility == View.VISIBLE }
        replace.requireViewById<View>(R.id.self_character).performClick()
        idle(1100)
        assertEquals("keyboard://app/link?key=self", lastLink())
        replace.requireViewById<View>(R.id.member_layout).performClick()   // not a member: the product panel
        // The product panel is added on top as the second child of the replace container.
        val member = replace.getChildAt(1)
        member.requireViewById<View>(R.id.do_task).performClick()          // products not loaded yet
        assertEquals("请选择一个套餐", toast())
        waitFor { member.requireViewById<RecyclerView>(R.id.recyclerview).adapter?.itemCount == 4 }
        // Once the server knows a paid order, the card shows the expiry date instead.
        val order = (api("POST", "order/create", """{"product_id":3}""", token) as JSONObject).getString("order_no")
        api("POST", "__test__/pay?order_no=$order")
        // Closing the product panel reloads the membership, which now shows member_open and an
        // expiry date.
        member.requireViewById<View>(R.id.close).performClick()
        waitFor { replace.findViewById<View>(R.id.member_open)?.visibility == View.VISIBLE }
        assertTrue((replace.requireViewById<TextView>(R.id.date)).text.startsWith("到期时间："))
    }
}
