/*
 * Checks that the launcher opens StartActivity, that it shows the app name and that a GuideDialog
 * is showing on top.
 */
package com.ixdeto.tools.keyboard

import com.ixdeto.tools.keyboard.ui.activity.StartActivity
import org.junit.Rule
import com.ixdeto.tools.keyboard.ui.dialog.GuideDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @get:Rule(order = 0)
    val closed = ClosedScreens()

    @Test
    fun launcherShowsSplashAndPrivacyDialog() {
        val activity = launch()
        assertEquals(StartActivity::class.java, activity.javaClass)
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.my_app_name)))
        // The latest dialog is null when none was shown, and the is check then fails the
        // assertion.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is GuideDialog && dialog.isShowing)
    }
}
