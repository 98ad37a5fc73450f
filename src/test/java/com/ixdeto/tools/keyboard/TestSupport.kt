/*
 * Robolectric helpers for the screen tests. They reset process-wide state, build screens and later
 * destroy them, drive the main looper together with Compose layout, wait on conditions in real
 * time, and find and tap Compose nodes by text. Every screen goes through buildScreen so that
 * ClosedScreens can close it. pump is the single step that every waiting loop repeats.
 */
package com.ixdeto.tools.keyboard

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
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
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared helpers for the screen tests (the API stand-in helpers live in SelfKeyboardTest.kt). */
val app: Application get() = ApplicationProvider.getApplicationContext()

/** Clears the API stand-in and the process-wide state that outlives one test. */
fun resetAll() {
    // Called from a test's setup, so each test begins with empty user, member and token values and
    // no handlers or api set, whatever an earlier test left.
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

/**
 * Top-level, so it outlives single tests; buildScreen adds to it and only closeScreens empties it.
 */
private val screens = mutableListOf<ActivityController<*>>()

/** Builds a screen as the system would; the next test's reset destroys it. */
fun <T : Activity> buildScreen(cls: Class<T>, intent: Intent = Intent(app, cls)): ActivityController<T> =
    Robolectric.buildActivity(cls, intent).also { screens += it }

/** Destroys the screens earlier tests built: their animations would otherwise run on in every later test. */
fun closeScreens() {
    // Each screen is closed on its own inside runCatching, so one that is already finished or
    // destroyed doesn't keep the rest open.
    screens.forEach { runCatching { it.pause().stop().destroy() } }
    screens.clear()
}

/**
 * Each test class's rule (order 0: outside a compose test rule, which waits for every screen of the process
 * to idle). Before the test it closes what an earlier one left open; after the test it destroys the screens and runs what they left queued: Robolectric drops
 * queued messages between tests, and a dropped one of Compose's main-thread dispatcher stops it for good.
 */
class ClosedScreens(private val frameDelay: Int = 0) : ExternalResource() {
    override fun before() {
        closeScreens()
        // Screens with a never-ending animation: frames come with the clock, so that it can't keep the
        // looper busy at one instant (a window's focus can't be set then).
        if (frameDelay > 0) ShadowChoreographer.setPostFrameCallbackDelay(frameDelay)
    }

    override fun after() {
        closeScreens()
        // 200 ms of looper time runs what the destroyed screens left queued before Robolectric
        // drops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}

/** Starts a screen as the system would and returns it. */
fun <T : Activity> startScreen(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
    val activity = buildScreen(cls, intent).setup().get()
    // settle counts real time: 300 ms of repeated pump calls.
    settle(300)
    return activity
}

/**
 * Runs the main looper 50 ms on, then lays out the Compose roots: under Robolectric nothing is drawn,
 * and Compose lays out a changed screen only while drawing it (the test rule does this too).
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun pump() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    // Lays out every shown Compose root so that a state change is visible in semantics.
    roots().forEach { it.measureAndLayoutForTest() }
    // The short real sleep lets background threads, such as network answers, make progress between
    // pumps.
    Thread.sleep(10)
}

/** Runs the app (network answers, delayed posts) until cond holds. */
fun waitClock(ms: Long = 8000, cond: () -> Boolean) {
    // The deadline is wall-clock, but each round also moves the looper clock 50 ms, so delayed
    // posts come due quickly.
    val end = System.currentTimeMillis() + ms
    while (!cond()) {
        // On time-out the message lists every text and description on screen, showing what was
        // there instead.
        check(System.currentTimeMillis() < end) { "timed out on ${nodes().flatMap { it.texts() }}" }
        pump()
    }
}

/** Forgets the screens started so far. */
fun drainStarted() {
    // Each read of nextStartedActivity takes one intent off the queue, and the loop stops when the
    // queue is empty.
    while (shadowOf(app).nextStartedActivity != null) continue
}

/** Lets the app run for ms of real time. */
fun settle(ms: Long = 1500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) pump()
}

/** The next screen the app starts (waiting for one); screen() names its class. */
fun nextStarted(ms: Long = 8000): Intent {
    var next: Intent? = null
    // The intent that satisfies cond is consumed, so a second call waits for the next screen.
    waitClock(ms) { next = shadowOf(app).nextStartedActivity; next != null }
    return next!!
}

/**
 * Falls back to the action for an intent with no component, and throws when there is neither.
 */
val Intent.screen: String get() = component?.className ?: action!!

private fun roots(): List<RootForTest> {
    val out = mutableListOf<RootForTest>()
    fun find(v: View) {
        if (v is RootForTest) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
    }
    // Hidden windows are left out, so the nodes of a dismissed dialog are not found.
    windows().filter { it.isShown }.forEach(::find)
    return out
}

/** The merged Compose semantics nodes of every window (no compose test rule: Home's bubbles never idle). */
fun nodes(): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
    // rootSemanticsNode is the merged tree, so a button's child texts appear on the same node as
    // its click action.
    roots().forEach { walk(it.semanticsOwner.rootSemanticsNode) }
    return out
}

/**
 * Texts and content descriptions are combined, so an icon can be found and tapped by its
 * description.
 */
private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
    config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

fun shows(text: String) = nodes().any { text in it.texts() }

/**
 * Searches depth-first in child order, so index 0 is the first picker in the view tree.
 */
fun pickers(v: View): List<NumberPicker> =
    if (v is NumberPicker) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pickers(g.getChildAt(it)) } }.orEmpty()

/** Turns the date picker's year wheel to year, as a user's swipe does. */
fun pickYear(activity: Activity, year: Int) {
    val wheel = pickers(activity.window.decorView)[0]
    // Setting value does not call the listener, so the listener is called by hand with the new
    // year.
    wheel.value = year
    shadowOf(wheel).onValueChangeListener.onValueChange(wheel, 0, year)
}

/** Waits for the text, then taps the clickable node that holds it. */
fun tap(text: String) {
    // Fails with the texts on screen if the text doesn't appear within waitClock's default 8 s.
    runCatching { waitClock { shows(text) } }.onFailure { error("'$text' not in ${nodes().flatMap { it.texts() }}") }
    // first throws if the text appears only on nodes without a click action.
    nodes().first { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    // Allows 200 ms of real time for the tap's effects.
    settle(200)
}
