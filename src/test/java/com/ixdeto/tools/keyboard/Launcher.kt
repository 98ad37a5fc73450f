/*
 * Test-side tools that start the app's launcher screen under Robolectric, list the text every
 * window shows and paint all windows into a PNG. The Launcher test uses them to print a start
 * report. launch and idle drive the main looper's clock; windows, texts and node read the views;
 * screenshot and drawWindows paint them. Screens are built through buildScreen, so the
 * ClosedScreens rule destroys them afterwards.
 */
package com.ixdeto.tools.keyboard

import android.app.Activity
import org.junit.Rule
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Starts the manifest's launcher activity (the Application is the manifest's, made by Robolectric). */
fun launch(): Activity {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    // The intent is null when the manifest has no launcher activity, and the !! then fails the
    // test at once.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    // setup runs create, start, postCreate, resume and visible in order, as the system would.
    val activity = buildScreen(cls, intent).setup().get()
    // Runs 300 ms of looper time so that posts delayed up to that much have been handled before
    // the activity is returned.
    idle(300)
    return activity
}

/**
 * Moves Robolectric's main-looper clock ms forward, running every message that comes due; no real
 * time passes.
 */
fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** The root views of all windows, the activity's first, then dialogs and popups. */
fun windows(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }

/** Texts shown in a window: TextViews and Compose semantics (text and edit fields), in drawing order. */
fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
    // A view that isn't shown is skipped along with its whole subtree.
    if (!view.isShown) return out
    // A Compose host keeps its text in semantics rather than in child views, so its tree is read
    // separately.
    if (view is RootForTest) node(view.semanticsOwner.unmergedRootSemanticsNode, out)
    if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    return out
}

private fun node(n: SemanticsNode, out: MutableList<String>) {
    // A Text entry may hold several strings; blank ones are dropped, as for TextViews.
    n.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
    n.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
    n.children.forEach { node(it, out) }
}

/** Draws every window at its place on the screen into one PNG. */
fun screenshot(file: File) {
    val bitmap = drawWindows()
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Every window drawn at its place on the screen (needs the native graphics mode). */
fun drawWindows(): Bitmap {
    val roots = windows()
    // The canvas is as big as the largest window, and at least 1 px so createBitmap never gets a
    // zero size before layout.
    val w = roots.maxOf { it.width }.coerceAtLeast(1)
    val h = roots.maxOf { it.height }.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    for (v in roots) {
        val lp = v.layoutParams as WindowManager.LayoutParams
        // A dimming window darkens everything drawn before it: dimAmount 0.6 gives black at alpha
        // 153 over the full canvas.
        if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
        // Places the window in the screen rectangle by its gravity and x/y offsets. For example, a
        // centered 600 px-wide window on a 720 px canvas starts at x 60.
        val at = Rect().also { Gravity.apply(lp.gravity, v.width, v.height, Rect(0, 0, w, h), lp.x, lp.y, it) }
        // save and restore keep one window's translate from shifting the next.
        canvas.save()
        canvas.translate(at.left.toFloat(), at.top.toFloat())
        v.draw(canvas)
        canvas.restore()
    }
    return bitmap
}

/** The start command (build-tools/start.sh) runs this; the default test run leaves it out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    /**
     * ClosedScreens destroys the launched screen after the test, so the report and screenshot must
     * be taken inside start.
     */
    @get:Rule(order = 0)
    val closed = ClosedScreens()

    @Test
    fun start() {
        val activity = launch()
        // launcher.ms sets extra looper time before the screen is read; 1000 ms is used when it is
        // unset or not a number.
        idle(System.getProperty("launcher.ms")?.toLongOrNull() ?: 1000)
        println("Started ${activity.javaClass.name}")
        for (v in windows()) {
            println("-- window ${v.javaClass.simpleName} ${v.width}x${v.height}")
            texts(v).forEach { println("   $it") }
        }
        // The path comes from launcher.png when set, and a relative path resolves against the
        // working directory.
        val png = File(System.getProperty("launcher.png") ?: "target/start.png").absoluteFile
        screenshot(png)
        println("Screenshot: $png")
    }
}
