/*
 * Walks the user through two setup steps for this app's keyboard: first enabling it as an input
 * method, then making it the current one. Once both are done, it moves on to KeyboardTestActivity.
 * checkStatus gets the status from AppUtil and stores two flags in AppConstants, on every resume
 * and on each tick of a countdown timer. The composable reads those flags to pick the step images,
 * the text colors and which tap does anything. The timer is built in InitData but only started
 * when the step two card is tapped, and it is cancelled before navigating and in onDestroy. A
 * looping ExoPlayer plays two asset videos while the activity is started.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import android.os.CountDownTimer
import android.provider.Settings
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import androidx.media3.ui.compose.state.rememberPresentationState
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.click
import com.ixdeto.tools.keyboard.util.AppUtil

class KeyboardStepActivity : BaseActivity() {

    /**
     * Null until InitData builds it. The step two tap restarts it, and both the navigation effect
     * and onDestroy cancel it.
     */
    private var timer: CountDownTimer? = null

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        KeyboardStepContent(paddingValues)
    }

    @Composable
    override fun InitData() {
        // Only builds the timer. Nothing here starts it, so polling begins when the step two card
        // is tapped.
        initTimer()
    }

    override fun onResume() {
        super.onResume()
        // Rechecks on every return, which covers coming back from the system input method settings
        // that step one opens.
        checkStatus()
    }

    override fun onDestroy() {
        // Cancels any running countdown so onTick does not call checkStatus after the activity is
        // destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    private fun checkStatus() {
        // Both flags are written to AppConstants, and KeyboardStepContent reads them from there
        // when it composes.
        AppConstants.KEYBOARD_ADD = AppUtil.isInputMethodEnabled(this)
        AppConstants.KEYBOARD_OPEN = AppUtil.isInputMethodOpen(this)
    }

    // Polls the input method status every second while the user switches keyboards
    private fun initTimer() {
        // Ten seconds at one-second intervals gives about ten status checks per run. Calling start
        // again, as the step two tap does, begins a fresh ten-second run.
        timer = object : CountDownTimer(10000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick refreshes both flags, so a keyboard switch made while the countdown
                // runs is seen within about a second.
                checkStatus()
            }

            // Nothing happens when the countdown ends, and polling stops until the next start.
            override fun onFinish() {

            }
        }
    }


    @Composable
    private fun KeyboardStepContent(paddingValues: PaddingValues) {
        val rootView = LocalView.current
        val activity = LocalActivity.current
        val context = LocalContext.current

        // Values read at composition time. They also key the LaunchedEffect below, so a
        // composition that sees a new pair of values reruns it.
        val keyboardAdd = AppConstants.KEYBOARD_ADD
        val keyboardOpen = AppConstants.KEYBOARD_OPEN


        val exoPlayerState = remember { mutableStateOf<Player?>(null) }

        // A new player is built on each start and released on stop or when the composable leaves,
        // so no player is kept while the activity is stopped.
        LifecycleStartEffect(Unit) {
            val exoPlayer = ExoPlayer.Builder(context).build().also { exoPlayer ->
                val mediaItems =
                    listOf(
                        // 视频链接
                        MediaItem.fromUri("file:///android_asset/videos/step_one.mp4"),
                        MediaItem.fromUri("file:///android_asset/videos/step_two.mp4")
                    )
                exoPlayer.setMediaItems(mediaItems)
                exoPlayer.playWhenReady = true
                // REPEAT_MODE_ALL loops the whole list, so after the second clip playback returns
                // to the first.
                exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
                exoPlayer.prepare()
            }
            exoPlayerState.value = exoPlayer
            onStopOrDispose {
                // Releasing through the state and then setting it to null also removes the
                // PlayerSurface below, so nothing draws with a released player.
                exoPlayerState.value?.release()
                exoPlayerState.value = null
            }
        }

        // Example: a tick sets both flags to true and a later composition sees them. The effect
        // then stops polling and, half a second later, opens the test screen.
        LaunchedEffect(keyboardAdd, keyboardOpen) {
            if (keyboardAdd && keyboardOpen) {
                timer?.cancel()
                // The delay is posted on the root view rather than awaited inside the effect, so a
                // later change of the effect's keys does not cancel the navigation.
                rootView.postDelayed({
                    activity?.run {
                        // Finishing after the start takes this guide off the back stack, so going
                        // back from the test screen does not return here.
                        startActivity(Intent(this, KeyboardTestActivity::class.java))
                        finish()
                    }
                }, 500)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF5F6FA))
        ) {
            Image(
                painter = painterResource(R.drawable.keyboard_guide_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 15.dp,
                        top = 20.dp + paddingValues.calculateTopPadding(),
                        end = 15.dp
                    ),
            ) {
                Image(
                    painter = painterResource(R.drawable.back_grey),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            // The back arrow only closes the screen; onDestroy then cancels the
                            // timer.
                            activity?.run { finish() }
                        }
                )
                Spacer(Modifier.height(10.dp))
                // A fixed prefix followed by the app name from resources.
                val title = "添加" + getString(R.string.my_app_name)
                Text(
                    title,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.dou_yin, FontWeight.Bold)
                    )
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    "更懂你的聊天键盘",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                )
                Spacer(Modifier.height(30.dp))

                // The fixed 935:960 ratio ties the card height to its width. The outer padding
                // spaces the card and the inner padding insets the video.
                Box(
                    modifier = Modifier
                        .padding(20.dp)
                        .fillMaxWidth()
                        .aspectRatio(935f / 960f)
                        .background(
                            Color(0x82FFFFFF),
                            RoundedCornerShape(21.dp)
                        )
                        .padding(20.dp)
                ) {
                    // The card stays empty while the player is null, which is before start and
                    // after stop.
                    exoPlayerState.value?.let {
                        rememberPresentationState(it)
                        // A TextureView surface is drawn within the view hierarchy, so the
                        // rounded-corner clip also applies to the video.
                        PlayerSurface(
                            it,
                            modifier = Modifier
                                .padding()
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(21.dp)),
                            surfaceType = SURFACE_TYPE_TEXTURE_VIEW
                        )
                    }
                }

                // The weighted spacer takes the leftover height and pushes the two step cards
                // toward the bottom.
                Spacer(Modifier.weight(1f))

                // Step one shows the checked image once the keyboard is enabled, and the unchecked
                // one before that.
                val stepOneImage =
                    if (keyboardAdd) R.drawable.keyboard_check else R.drawable.keyboard_check_not

                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .aspectRatio(1256f / 220f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(stepOneImage),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize()
                            .click {
                                // Acts only while the keyboard is not enabled; after that, taps on
                                // step one do nothing. The extra carries the current default input
                                // method id read from Settings.Secure. The new state is picked up
                                // by onResume when the user returns.
                                if (!keyboardAdd && activity != null) {
                                    val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
                                    intent.putExtra(
                                        "input_method_id",
                                        Settings.Secure.getString(
                                            context.contentResolver,
                                            Settings.Secure.DEFAULT_INPUT_METHOD
                                        )
                                    )
                                    // Launches the settings screen in a new task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                }
                            },
                        contentScale = ContentScale.FillBounds
                    )
                    Text(
                        "第一步 启动高情商聊天键盘",
                        color = if (keyboardAdd) Color(0xFF666666) else Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(start = 20.dp)
                    )
                }
                Spacer(Modifier.height(20.dp))
                // Step two has three states. It is done when both flags are true, active when the
                // keyboard is enabled but not current, and disabled until step one is done. For
                // example, keyboardAdd true and keyboardOpen false gives keyboard_check_not.
                val stepTwoImage = if (keyboardOpen && keyboardAdd) {
                    R.drawable.keyboard_check
                } else if (keyboardAdd) {
                    R.drawable.keyboard_check_not
                } else {
                    R.drawable.keyboard_check_disable
                }


                Box(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .aspectRatio(1256f / 220f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(stepTwoImage),
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxSize()
                            .click {
                                // Taps work only in the active state. Cancelling and then starting
                                // the timer gives each tap a fresh ten-second polling window while
                                // the user picks a keyboard.
                                if (!keyboardOpen && keyboardAdd) {
                                    timer?.cancel()
                                    AppUtil.switchInputMethod(rootView)
                                    timer?.start()
                                }
                            },
                        contentScale = ContentScale.FillBounds
                    )
                    Text(
                        "第二步 切换到高情商聊天键盘",
                        color = if (keyboardOpen && keyboardAdd) {
                            Color(0xFF666666)
                        } else if (keyboardAdd) {
                            Color.White
                        } else {
                            Color(0xFF666666)
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(start = 20.dp)
                    )
                }

                Spacer(Modifier.height(50.dp))
            }
        }

    }
}
