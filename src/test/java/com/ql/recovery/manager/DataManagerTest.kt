/*
 * Calls DataManager directly against the test server, without any screen. await turns
 * DataManager's callback style into a returned value, and guest() signs in and stores the token in
 * the form the requests read. The tests cover the start and profile calls, chat's free-use limit,
 * what the handlers answer for refused and failed calls, and the date helpers. Each test starts
 * from resetAll, so server state and the stored login do not carry over.
 */
package com.ql.recovery.manager

import com.ixdeto.tools.keyboard.app
import com.ixdeto.tools.keyboard.ClosedScreens
import org.junit.Rule
import com.ixdeto.tools.keyboard.resetAll
import com.ixdeto.tools.keyboard.ui.service.api
import com.ixdeto.tools.keyboard.waitClock
import com.ql.recovery.bean.Token
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** DataManager's paths against the API stand-in, and what its handlers make of refused and failed calls. */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens()

    @Before
    fun setUp() = resetAll()

    /** Makes one DataManager call and waits for what it hands back on the main thread. */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        // Values go into a list so that a null result still counts as an answer. Only the first
        // value is returned; if none arrives, waitClock times out.
        val got = mutableListOf<T>()
        call { got += it }
        waitClock { got.isNotEmpty() }
        return got[0]
    }

    private fun guest() {
        val token = await<Token> { DataManager.getAuthFromGuest(app, it) }
        // Stored as "type token", for example "Bearer " plus the token, the form the requests read
        // back.
        MMKV.defaultMMKV().encode("access_token", "${token.type} ${token.accessToken}")
    }

    @Test
    fun startPathAndProfileAnswerWhatTheServerKeeps() {
        guest()
        assertTrue(await { DataManager.getChannelList(it) }!!.isNotEmpty())
        assertTrue(await { DataManager.getUIConfig(it) } != null)
        val user = await { DataManager.getUserInfo(it) }!!
        assertTrue(await { DataManager.createUserInfoExt(user.id, "2000-05-01T00:00:00.000Z", true, listOf(1, 2), it) })
        // Operation 1 appends ([1,2] plus [3] is [1,2,3]), 2 removes ([2] leaves [1,3]) and 3
        // replaces the list, keeping the given order [3,1].
        assertEquals(listOf(1, 2, 3), await { DataManager.updateUsersSets(1, listOf(3), it) }!!.setIds)
        assertEquals(listOf(1, 3), await { DataManager.updateUsersSets(2, listOf(2), it) }!!.setIds)
        assertEquals(listOf(3, 1), await { DataManager.updateUsersSets(3, listOf(3, 1), it) }!!.setIds)
        assertEquals("2000-05-01T00:00:00.000Z", await { DataManager.getUserInfoExt(it) }!!.birthday)
        // unpaid: no membership
        assertNull(await { DataManager.getAccountStatus(it) })
    }

    @Test
    fun chatRepliesToWhatItIsSentUntilTheFreeUsesAreSpent() {
        guest()
        val fail = mutableListOf<Pair<Int?, String>>()
        // Empty content is refused with 20101 before any reply is made.
        DataManager.chatCheck("", {}) { code, msg -> fail += code to msg }
        waitClock { fail.isNotEmpty() }
        // removeAt empties the list, so fail[0] at 575 is the chat's failure.
        assertEquals(20101 to "内容不能为空", fail.removeAt(0))
        repeat(3) {
            // Each of the three free chats replies with text containing the message sent.
            val reply = await<String?> { DataManager.chat("20", 1, "男", "恋爱", "在吗", "朋友", "日常", listOf(1), "白羊座", it) {_, _ -> } }
            assertTrue(reply!!.contains("在吗"))
        }
        // The fourth chat is over the free limit and fails with 20108.
        DataManager.chat("20", 1, "男", "恋爱", "在吗", "朋友", "日常", listOf(1), "白羊座", {}) { code, msg -> fail += code to msg }
        waitClock { fail.isNotEmpty() }
        assertEquals(20108, fail[0].first)
    }

    @Test
    fun refusedAndUnreachableCallsEndInTheHandlersAnswer() {
        // not signed in: the server's code, not data
        assertNull(await { DataManager.getUserInfo(it) })
        // Without a login, the boolean handler answers false.
        assertEquals(false, await { DataManager.deleteUserInfoExt(it) })
        guest()
        // The server is switched offline, so the null and false answers here come from failed
        // calls.
        api("POST", "__test__/offline")
        assertNull(await { DataManager.getSelfCharacterList(0, it) })
        assertEquals(false, await { DataManager.deleteCharacter(1, it) })
        val fail = mutableListOf<Pair<Int?, String>>()
        DataManager.chatCheck("在吗", {}) { code, msg -> fail += code to msg }
        // The network failure is waited for up to 40000 ms, far above the other waits.
        waitClock(40000) { fail.isNotEmpty() }
        // A failure that never reached the server has no code, only the network message.
        assertEquals(null to "请求失败，请检查网络", fail[0])
    }

    @Test
    fun signAgeAndDateRules() {
        // clear() zeroes every field, so the result is local midnight; m is 1-based and becomes
        // Calendar's 0-based month.
        fun at(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m - 1, d) }.timeInMillis
        // Boundary days: 22 December and 19 January are both 摩羯座, and 20 January starts 水瓶座.
        assertEquals("摩羯座", DataManager.getZodiacSign(at(2000, 12, 22)))
        assertEquals("摩羯座", DataManager.getZodiacSign(at(2000, 1, 19)))
        assertEquals("水瓶座", DataManager.getZodiacSign(at(2000, 1, 20)))
        val now = Calendar.getInstance()
        val tomorrowYearsAgo = (now.clone() as Calendar).apply { add(Calendar.YEAR, -20); add(Calendar.DAY_OF_MONTH, 1) }
        // The date 20 years ago plus one day is a birthday not yet reached this year, so the age
        // is 19.
        assertEquals(19, DataManager.getAgeFromTimestamp(tomorrowYearsAgo.timeInMillis))
        // The space-separated form is read in the local zone, matching at(2000, 5, 1).
        assertEquals(at(2000, 5, 1), DataManager.getTimestampByDate("2000-05-01 00:00:00"))
        // The form ending in Z is read as UTC, so it gives a fixed epoch value whatever the local
        // zone.
        assertEquals(957139200000L, DataManager.getTimestampByDate("2000-05-01T00:00:00.000Z"))
        // An empty string gives 0 rather than an exception.
        assertEquals(0L, DataManager.getTimestampByDate(""))
    }
}
