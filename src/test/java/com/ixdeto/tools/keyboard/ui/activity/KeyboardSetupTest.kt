/*
 * Drives the keyboard setup flow and the keyboard test screen under Robolectric. The tests check
 * four things: the intents the screens start, Compose semantics nodes, pixels of the rendered
 * windows, and the clipboard and toasts. Each test builds one activity controller and keeps it in
 * screen, so tearDown can pause, stop and destroy it. The ClosedScreens rule has order 0, so it
 * wraps every test.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.ClipboardManager
import android.graphics.Color
import com.ixdeto.tools.keyboard.ClosedScreens
import org.junit.Rule
import com.ixdeto.tools.keyboard.buildScreen
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.ixdeto.tools.keyboard.app
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.drainStarted
import com.ixdeto.tools.keyboard.drawWindows
import com.ixdeto.tools.keyboard.nextStarted
import com.ixdeto.tools.keyboard.nodes
import com.ixdeto.tools.keyboard.screen
import com.ixdeto.tools.keyboard.settle
import com.ixdeto.tools.keyboard.shows
import com.ixdeto.tools.keyboard.ui.service.SelfKeyboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KeyboardSetupTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens()

    /**
     * Set by each test right after setup. It stays null if a test fails before building its
     * screen, which is why tearDown uses safe calls.
     */
    private var screen: ActivityController<*>? = null

    @After
    fun tearDown() {
        // Runs the lifecycle down in the order pause, stop, destroy, so a screen opened by one
        // test is torn down before the next test starts.
        screen?.pause()?.stop()?.destroy()
    }

    /** The n-th tappable node of the screen (icons carry no text). */
    private fun tapNth(n: Int) = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[n]
        .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun bothStepsDoneOpensTheTestScreen() {
        val step = buildScreen(KeyboardStepActivity::class.java).setup()
        screen = step
        settle(300)
        assertTrue(shows("第一步 启动高情商聊天键盘"))
        // Empties the queue of started intents, so the next nextStarted() returns the intent
        // caused by the tap below and not one queued during setup.
        drainStarted()
        tapNth(1)                                                  // back, step one, step two
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextStarted().screen)
        // The user enables and selects the keyboard in the system screens, then comes back.
        shadowOf(app.getSystemService(InputMethodManager::class.java)!!).setEnabledInputMethodInfoList(
            listOf(InputMethodInfo(app.packageName, SelfKeyboard::class.java.name, "kb", null)))
        // The keyboard is now both in the enabled list (set on the shadow above) and the default
        // input method, so both setup steps count as done.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
            "${app.packageName}/${SelfKeyboard::class.java.name}")
        // Pausing and resuming makes the step screen check the keyboard again, as it would when
        // the user returns from system settings. It then starts the test screen and finishes
        // itself.
        step.pause().resume()
        assertEquals(KeyboardTestActivity::class.java.name, nextStarted().screen)
        assertTrue(step.get().isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun testScreenCopiesSamplesAndShowsTheReply() {
        // Set before the screen is built, so the reply it shows is this known text.
        AppConstants.REPLY_CONTENT = "在想你呀"
        val test = buildScreen(KeyboardTestActivity::class.java).setup()
        screen = test
        settle(300)
        assertTrue(shows("在想你呀"))
        // The coach mark dims the screen, drawn as the start command draws it, and leaves the highlighted button as it is.
        val marked = drawWindows()
        nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()            // a tap on the coach mark hides it
        settle(100)
        val plain = drawWindows()
        // The copy button's center lies inside the highlight, so that pixel must be equal in both
        // captures.
        val button = test.get().copyButtonBounds.value!!.center
        assertEquals(plain.getPixel(button.x.toInt(), button.y.toInt()), marked.getPixel(button.x.toInt(), button.y.toInt()))
        // A point ten pixels above the bottom edge, outside the highlight. It must be fully opaque
        // and have less red in the marked capture than in the plain one, which shows it was
        // darkened.
        val outside = marked.getPixel(marked.width / 2, marked.height - 10)
        assertEquals(255, Color.alpha(outside))
        assertTrue(Color.red(outside) < Color.red(plain.getPixel(marked.width / 2, marked.height - 10)))
        tapNth(2)                                                  // screen, back, first copy icon
        // The first copy icon puts its sample text on the clipboard as the primary clip and shows
        // a success toast.
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("最近在干嘛？", clip.getItemAt(0).coerceToText(app).toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }
}
