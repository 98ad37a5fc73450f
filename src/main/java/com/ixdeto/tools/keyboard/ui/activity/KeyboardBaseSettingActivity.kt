/*
 * Lets a user set one profile field, either gender or birthday, and save it to the server. The
 * intent extra "step" chooses the Step; ONE shows a gender picker and TWO shows a date wheel, and
 * any other step shows neither. Both the stored birthday and the wheel go through one shared
 * lambda that fills age, zodiac text and the formatted birthday string. The button sends the
 * chosen value with DataManager.updateUserInfoExt. On success, getUserExt reloads the profile into
 * MMKV and the global USER_GENDER and USER_BIRTHDAY, and the activity then finishes.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.loper7.date_time_picker.DateTimePicker
import com.loper7.date_time_picker.controller.DateTimeController
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.ToastUtil
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants.USER_BIRTHDAY
import com.ixdeto.tools.keyboard.common.AppConstants.USER_GENDER
import com.ixdeto.tools.keyboard.common.AppConstants.USER_ID
import com.ixdeto.tools.keyboard.common.Gender
import com.ixdeto.tools.keyboard.common.Step
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle
import com.ixdeto.tools.keyboard.ui.components.click
import com.ixdeto.tools.keyboard.util.DateUtil

/**
 * Compose-based activity; all of its UI and state live in BaseSettingContent, and InitView only
 * starts it.
 */
class KeyboardBaseSettingActivity : BaseActivity() {


    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)

        // The scaffold's top inset becomes the height of the first Spacer, so the title row starts
        // below it.
        BaseSettingContent(paddingValues.calculateTopPadding())
    }

    /**
     * Left empty; the stored gender and birthday are loaded by the LaunchedEffect inside
     * BaseSettingContent.
     */
    @Composable
    override fun InitData() {
    }

    /**
     * Holds every piece of screen state as remembered Compose state. It changes what the title,
     * middle area and button do by the current step.
     */
    @Composable
    fun BaseSettingContent(top: Dp) {
        val activity = LocalActivity.current
        // MALE is only a default until the launch effect copies the global USER_GENDER in.
        var gender by remember { mutableStateOf(Gender.MALE) }
        // birthday starts as the stored birthday, on which the wheel opens, until the wheel reports
        // a change.
        var birthday by remember { mutableStateOf("") }
        // Text shown under the wheel, age then zodiac sign; an age of 25 gives "25岁，" followed by
        // the sign.
        var constellation by remember { mutableStateOf("") }
        // Defaults to ONE when the intent carries no "step" extra.
        var step by remember { mutableStateOf(Step.ONE) }
        // The title and subtitle hold the step ONE text; the step TWO branch overwrites both
        // during composition.
        var title by remember { mutableStateOf("选择性别") }
        var subtitle by remember { mutableStateOf("选择正确的性别，帮助我为您推荐更优质的内容") }
        // This key is never reassigned here, so the effect keyed on it runs once when the content
        // enters composition.
        var launchKey by remember { mutableStateOf(true) }
        var isLogin by remember { mutableStateOf(false) }
        // Kept apart from the text so the step TWO check can reject a negative age.
        var age by remember { mutableIntStateOf(0) }
        // Shared by the initial load and the wheel listener, so both paths fill age, constellation
        // and birthday the same way. The birthday string is stored as "yyyy-MM-dd HH:mm:ss" and
        // converted to ISO 8601 only when sent.
        val onDateChanged: (Long) -> Unit = {
            val zodiacSign = DataManager.getZodiacSign(it)
            age = DataManager.getAgeFromTimestamp(it)
            constellation = "${age}岁，${zodiacSign}"
            birthday = AppUtil.timeStamp2Date(it, "yyyy-MM-dd HH:mm:ss")
        }
        LaunchedEffect(launchKey) {
            // The extra must be the exact name of a Step constant for valueOf to map it.
            intent.getStringExtra("step")?.let {
                step = Step.valueOf(it)
            }
            gender = USER_GENDER
            // A stored birthday that converts to 0 or less is skipped, which leaves birthday blank
            // and age at 0.
            DataManager.getTimestampByDate(USER_BIRTHDAY).takeIf { it > 0 }?.let(onDateChanged)
        }
        // Restarts whenever USER_ID differs at recomposition; an id of 0 counts as logged out.
        LaunchedEffect(USER_ID) {
            isLogin = USER_ID != 0
        }
        Column(
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Spacer(Modifier.height(top))
            // An empty title; the back action only finishes this activity.
            CreateCommonTitle("") {
                activity?.finish()
            }

            Spacer(Modifier.height(15.dp))
            Text(
                title,
                fontFamily = FontFamily.Default,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                modifier = Modifier.padding(horizontal = 15.dp)
            )
            Text(
                subtitle,
                fontFamily = FontFamily.Default,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = Color(0xFF666666),
                modifier = Modifier.padding(horizontal = 15.dp)
            )
            Spacer(Modifier.height(10.dp))
            // Only steps ONE and TWO draw anything in the middle area.
            when (step) {
                Step.ONE -> {
                    // ChooseGender holds no state and reports each tap back into gender here.
                    ChooseGender(gender, onChanged = {
                        gender = it
                    })
                }

                Step.TWO -> {
                    // Writing state during composition makes the Text above recompose with the
                    // birthday wording.
                    title = "哪天是你的生日呢"
                    subtitle = "正确的生日，才可以匹配到更合适的内容哦～"

                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                        // The wheel's changes reach the same onDateChanged, so the age text
                        // updates as the user scrolls.
                        ShowTimeWheel(onChanged = onDateChanged)

                        Spacer(Modifier.height(50.dp))
                        Text(
                            constellation,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Normal,
                            color = Color.Black,
                            modifier = Modifier.align(
                                Alignment.CenterHorizontally
                            )
                        )
                    }
                }

                else -> {

                }
            }

            // The weighted spacer takes the leftover height, which pushes the login prompt and
            // button to the bottom.
            Spacer(Modifier.weight(1f))
            if (!isLogin) {
                Row(
                    Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        "已有账号，",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.Black
                    )
                    Text(
                        "去登录", modifier = Modifier.clickable {
                            if (activity != null) {
                                // Opens LoginActivity on top and leaves this screen open behind
                                // it.
                                startActivity(Intent(activity, LoginActivity::class.java))
                            }
                        }, fontSize = 13.sp, fontWeight = FontWeight.Medium, color = Color(0XFF715CFF)
                    )
                }
            }


            // The colour is only a visual hint. The button stays enabled; in step TWO onClick asks
            // for a birthday while it is blank.
            val buttonColor = when (step) {
                // Gender always has a value, so step ONE always shows the active colour.
                Step.ONE, -> {
                    Color(0XFF715CFF)
                }

                Step.TWO -> {
                    if (birthday.isBlank()) {
                        Color(0xFF999999)
                    } else {
                        Color(0XFF715CFF)
                    }
                }

                else -> {
                    Color(0xFF999999)
                }
            }

            // Button is not given enabled, so it stays enabled and the disabled colours here are
            // not reached.
            val btnColor = ButtonColors(
                containerColor = buttonColor,
                contentColor = Color.White,
                disabledContainerColor = Color.Gray,
                disabledContentColor = Color.White
            )
            Button(
                onClick = {
                    when (step) {
                        Step.ONE -> {
                            // Sends only the gender, as true for MALE and false for FEMALE, and
                            // passes null for the other fields; the callback gets a Boolean
                            // success flag.
                            DataManager.updateUserInfoExt(USER_ID, null, gender == Gender.MALE, null) {
                                if (!it) {
                                    ToastUtil.show(activity, "用户注册失败，请检查网络")
                                } else {
                                    ToastUtil.show(activity, "更新成功")
                                    // Refreshes the cached profile before finishing, so the
                                    // globals show the new value.
                                    getUserExt()
                                    activity?.finish()
                                }
                            }
                        }

                        Step.TWO -> {
                            // Rejects a birthday never picked, or a negative age from
                            // getAgeFromTimestamp, before anything is sent.
                            if (birthday.isBlank() || age < 0) {
                                ToastUtil.show(activity, "请选择正确的生日")
                                return@Button
                            }
                            // The stored "yyyy-MM-dd HH:mm:ss" string is converted with
                            // DateUtil.getISO8601Format before sending; the gender fields go as
                            // null.
                            DataManager.updateUserInfoExt(USER_ID, birthday = DateUtil.getISO8601Format(birthday), null, null) {
                                if (!it) {
                                    ToastUtil.show(activity, "用户注册失败，请检查网络")
                                } else {
                                    ToastUtil.show(activity, "更新成功")
                                    getUserExt()
                                    activity?.finish()
                                }
                            }
                        }

                        else -> {

                        }
                    }
                },
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 15.dp,
                        top = 5.dp,
                        end = 15.dp,
                        bottom = 30.dp
                    )
                    .height(55.dp),
                colors = btnColor
            ) {
                // keyboardBaseSettingConfirmButtonText draws the label inside the Button's
                // RowScope.
                keyboardBaseSettingConfirmButtonText(this)
            }
        }
    }

    /**
     * Shows two images side by side; each image uses its "check" drawable when its gender is
     * selected and its "uncheck" drawable otherwise.
     */
    @Composable
    fun ChooseGender(gender: Gender, onChanged: (Gender) -> Unit) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            Image(
                painter = if (gender == Gender.MALE) {
                    painterResource(R.drawable.male_check)
                } else painterResource(R.drawable.male_uncheck),
                contentDescription = null,
                modifier = Modifier.click {
                    onChanged(Gender.MALE)
                }
            )
            Spacer(Modifier.width(30.dp))
            // The female image uses clickable with a null indication, so a tap shows no ripple.
            Image(
                painter = if (gender == Gender.FEMALE) {
                    painterResource(R.drawable.female_check)
                } else painterResource(
                    R.drawable.female_uncheck
                ),
                contentDescription = null,
                modifier = Modifier.clickable(
                    remember { MutableInteractionSource() },
                    null
                ) {
                    onChanged(Gender.FEMALE)
                }
            )
        }
    }

    /**
     * Wraps the view-based DateTimePicker; the factory runs once when the AndroidView first
     * appears, so the limits below are set only then.
     */
    @Composable
    fun ShowTimeWheel(onChanged: (timestamp: Long) -> Unit) {
        AndroidView(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth()
                .height(200.dp),
            factory = { context ->
                DateTimePicker(context).apply {
                    setLayout(R.layout.dt_layout_date_picker)
                    // The same three indices are bound to pickers through the controller below.
                    setDisplayType(intArrayOf(0, 1, 2))
                    setWrapSelectorWheel(mutableListOf(0), false)
                    setThemeColor(Color.Black.toArgb())
                    // The controller binds each wheel by index and then drives the picker through
                    // bindController.
                    val controller = DateTimeController()
                    controller.bindPicker(
                        0,
                        getPicker(0)
                    ).bindPicker(
                        1,
                        getPicker(1)
                    ).bindPicker(
                        2,
                        getPicker(2)
                    )

                    bindController(controller)
                    // 2 × 60 × 60 × 1000 evaluates as Long to 7,200,000 ms, two hours after the
                    // epoch.
                    controller.minMillisecond = 2 * 60 * 60 * 1000.toLong()
                    // Set once at creation, so no date after the moment the wheel was built can be
                    // picked.
                    controller.maxMillisecond = System.currentTimeMillis()
                    // Opens the wheel on the stored birthday, the same value the launch effect
                    // used.
                    controller.defaultMillisecond = DataManager.getTimestampByDate(USER_BIRTHDAY)
                    // The picker reports each change as a millisecond timestamp to the caller's
                    // lambda.
                    setOnDateTimeChangedListener(onChanged)

                }
            }
        )
    }

    /**
     * Fetches the profile extension asynchronously and writes it to the default MMKV under
     * "user_info_ext". When the result is not null it also updates the globals: gender true
     * becomes MALE, false becomes FEMALE, and the birthday string is copied.
     */
    fun getUserExt() {
        DataManager.getUserInfoExt {
            MMKV.defaultMMKV().encode("user_info_ext", it)
            it?.apply {
                USER_GENDER = if (it.gender) Gender.MALE else Gender.FEMALE
                USER_BIRTHDAY = it.birthday
            }
        }
    }


}
