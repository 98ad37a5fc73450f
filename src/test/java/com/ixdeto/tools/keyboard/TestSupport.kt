package com.ixdeto.tools.keyboard

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.RelationShip
import com.ixdeto.tools.keyboard.ui.service.resetState
import com.ql.recovery.config.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared helpers for the screen tests (the API stand-in helpers live in SelfKeyboardTest.kt). */
val app: Application get() = ApplicationProvider.getApplicationContext()

/** Clears the API stand-in and the process-wide state that outlives one test. */
fun resetAll() {
    resetState()
    AppConstants.relationShip = RelationShip.STRANGER
    AppConstants.likeList.clear()
    AppConstants.USER_NAME = ""
    AppConstants.MEMBER_INFO = null
    Config.CLIENT_TOKEN = ""
    Config.api = null
    Config.mainHandler = null
    Config.baseHandler = null
}

/** Starts a screen as the system would and returns it. */
fun <T : Activity> startScreen(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
    val activity = Robolectric.buildActivity(cls, intent).setup().get()
    settle(300)
    return activity
}

/** Runs the main looper, moving its clock on (for delayed posts), until cond holds. */
fun waitClock(ms: Long = 8000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** Forgets the screens started so far. */
fun drainStarted() {
    while (shadowOf(app).nextStartedActivity != null) continue
}

/** Lets the app run (network answers, delayed posts) for ms of real time. */
fun settle(ms: Long = 1500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** The next screen the app starts (waiting for one); screen() names its class. */
fun nextStarted(ms: Long = 8000): Intent {
    var next: Intent? = null
    waitClock(ms) { next = shadowOf(app).nextStartedActivity; next != null }
    return next!!
}

val Intent.screen: String get() = component?.className ?: action!!

/** The merged Compose semantics nodes of every window (no compose test rule: Home's bubbles never idle). */
fun nodes(): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
    fun find(v: View) {
        if (v is RootForTest) walk(v.semanticsOwner.rootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
    }
    windows().filter { it.isShown }.forEach(::find)
    return out
}

private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
    config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

fun shows(text: String) = nodes().any { text in it.texts() }

/** Waits for the text, then taps the clickable node that holds it. */
fun tap(text: String) {
    runCatching { waitClock { shows(text) } }.onFailure { error("'$text' not in ${nodes().flatMap { it.texts() }}") }
    nodes().first { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    settle(200)
}
