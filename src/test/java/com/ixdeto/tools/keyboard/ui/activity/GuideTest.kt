/*
 * Tests of the onboarding guide. They check what it saves for a new user and for a stored user,
 * and that a user with a profile goes straight past it. walk taps through the steps with the
 * shared helpers. Results are read from MMKV or from the server through the API helpers.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import com.ixdeto.tools.keyboard.ClosedScreens
import org.junit.Rule
import com.ixdeto.tools.keyboard.pickers
import com.ixdeto.tools.keyboard.pickYear
import com.ixdeto.tools.keyboard.nextStarted
import com.ixdeto.tools.keyboard.resetAll
import com.ixdeto.tools.keyboard.screen
import com.ixdeto.tools.keyboard.settle
import com.ixdeto.tools.keyboard.startScreen
import com.ixdeto.tools.keyboard.tap
import com.ixdeto.tools.keyboard.ui.service.api
import com.ixdeto.tools.keyboard.ui.service.login
import com.ixdeto.tools.keyboard.waitClock
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ql.recovery.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3: gender, birthday and personas, saved, then the loading screen into the app. */
@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens()

    /**
     * A getter, so MMKV is looked up again on each use.
     */
    private val mk get() = MMKV.defaultMMKV()

    @Before
    fun setUp() = resetAll()

    /** Answers the three steps: female, born in 2000, the persona "暖心男友". */
    private fun walk(guide: GuideActivity) {
        tap("下一步")
        // The picker may appear only after the tap returns, so this waits for it before turning
        // it.
        waitClock { pickers(guide.window.decorView).isNotEmpty() }
        pickYear(guide, 2000)
        tap("下一步")
        tap("暖心男友")
        tap("下一步")
    }

    @Test
    fun answersOfANewUserAreKeptThenTheAppOpensWithTheOffer() {
        walk(startScreen(GuideActivity::class.java))
        assertEquals(GuideLoadingActivity::class.java.name, nextStarted().screen)
        // With no stored user, the answers are kept locally as JSON under guide_info.
        val guide = JSONObject(mk.decodeString("guide_info")!!)
        assertEquals(true, guide.getBoolean("gender"))
        // The birthday is saved as an ISO-8601 UTC time with the chosen year.
        assertTrue(guide.getString("birthday").matches(Regex("2000-\\d\\d-\\d\\dT.*Z")))
        assertEquals(1, guide.getJSONArray("ids").getInt(0))

        val loading = startScreen(GuideLoadingActivity::class.java)
        // the main screen, with the offer on top of it
        val started = listOf(nextStarted(), nextStarted()).associateBy { it.screen }
        assertEquals(setOf(MainActivity::class.java.name, GuidePayActivity::class.java.name), started.keys)
        // MainActivity clears the task, so back from it does not lead to the loading screen.
        assertTrue(started.getValue(MainActivity::class.java.name).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(loading.isFinishing)
    }

    @Test
    fun answersOfAStoredUserCreateTheProfile() {
        // The guest login creates a user, and the token is stored with the Bearer prefix the app
        // reads.
        val token = (api("POST", "auth/login/guest", """{"device_id":"h5-guide"}""") as JSONObject).getString("access_token")
        mk.encode("access_token", "Bearer $token")
        val id = (api("GET", "user", token = token) as JSONObject).getInt("id")
        // With user_info and USER_ID set, the guide sends the answers to the server instead of
        // keeping them locally.
        mk.encode("user_info", UserInfo(id, 1, "", "u", false, null))
        AppConstants.USER_ID = id
        val guide = startScreen(GuideActivity::class.java)
        // Gives the guide time for its start-up calls before the steps are walked.
        settle()
        walk(guide)
        assertEquals(GuideLoadingActivity::class.java.name, nextStarted().screen)
        // The answers are read back from the server's profile.
        val ext = api("GET", "func/useSupp", token = token) as JSONObject
        assertEquals("[1]", ext.getJSONArray("set_ids").toString())
        assertTrue(ext.getString("birthday").startsWith("2000-"))
    }

    @Test
    fun aUserWithAProfileGoesOnToTheAppAndLeavesTheGuide() {
        // After login, the guide goes straight on to MainActivity without showing its steps.
        login()
        val guide = startScreen(GuideActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStarted().screen)
        // back from the main screen does not lead into the guide again
        assertTrue(guide.isFinishing)
    }
}
