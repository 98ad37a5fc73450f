/*
 * Runs a three-step onboarding screen in Compose: the user picks a gender, then a birthday on a
 * wheel, then character tags from a grid. GuideContent keeps every answer in remembered state, and
 * the step state chooses which panel is composed. The bottom button advances the step, saving the
 * gender to MMKV when it leaves the first step and handing the collected answers to
 * GuideNextStepAction on the last. Each birthday pick refreshes the shown date and a nickname, and
 * fills age, sign label and timestamp through BirthdayTimestampHandler. Character entries are
 * loaded into tagList at start, and the user id hides the login link and triggers
 * redirectWhenUserReady.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.ql.recovery.bean.CharacterValue
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.Constants
import com.ixdeto.tools.keyboard.common.Gender
import com.ixdeto.tools.keyboard.common.Step
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.utils.ToolsUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Activity hosting the guide. InitView, an override from BaseActivity, receives the padding
 * values, and all of the guide's state lives inside the GuideContent composable rather than in
 * fields.
 */
class GuideActivity : BaseActivity() {
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so the background image sits under GuideContent, which the Box places
            // on top of it. It fills the width and keeps its aspect ratio, so its height depends
            // on the drawable.
            Image(
                painter = painterResource(R.drawable.guide_bg),
                "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Only the top inset is passed on, and GuideContent adds it to its first spacer so the
            // header clears the status bar area.
            GuideContent(paddingValues.calculateTopPadding())
        }
    }

    @Composable
    override fun InitData() {
    }

    @Composable
    fun GuideContent(topPadding: Dp) {
        val context = LocalActivity.current
        // derivedStateOf re-reads GuideUserIdProvider whenever snapshot state it reads changes,
        // and a null id becomes 0. The rest of the screen treats 0 as having no user, which is
        // when the login link below is shown.
        val userIdState = remember { derivedStateOf { GuideUserIdProvider() ?: 0 } }
        val userId by userIdState
        val gender = remember { mutableStateOf(Gender.MALE) }
        val nickName = remember { mutableStateOf("") }
        val birthday = remember { mutableStateOf("") }
        val tagList = remember { mutableStateListOf<CharacterValue>() }
        val step = remember { mutableStateOf(Step.ONE) }
        // Title and subtitle start with the texts for the gender step, and the next-step button
        // replaces them as the step advances.
        val title = remember { mutableStateOf("选择性别") }
        val subTitle = remember { mutableStateOf("选择正确的性别，帮助我为您推荐更优质的内容") }
        // Ids of the chosen characters.
        val selectTagList = remember { mutableStateListOf<Int>() }
        val isLoading = remember { mutableStateOf(true) }
        val curSelectDate = remember { mutableIntStateOf(0) }
        // Age, age-and-sign label and "yyyy-MM-dd HH:mm:ss" birthday, as GuideNextStepAction reads them.
        val age = remember { mutableIntStateOf(0) }
        val zodiac = remember { mutableStateOf("") }
        val birthdayTime = remember { mutableStateOf("") }
        // Default MMKV instance, used by the button to store the gender and passed on to
        // GuideNextStepAction.
        val mmkv = MMKV.defaultMMKV()
        // Keyed on isLoading, so this runs on first composition and again only if that value
        // changes. loadCharacterList gets the snapshot list tagList, and whatever ends up in it is
        // shown by the step-three grid.
        LaunchedEffect(isLoading.value) {
            loadCharacterList(tagList)
        }
        // This runs on first composition and again whenever userId changes. A user with a stored
        // profile goes on to the main page, and the guide is finished, so back does not return here.
        LaunchedEffect(userId) {
            redirectWhenUserReady(userIdState, this@GuideActivity)
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The 30 dp gap is added on top of the status bar inset passed in from InitView.
            Spacer(Modifier.height(30.dp + topPadding))

            // The update block reads step.value, so it re-runs on every step change.
            AndroidView(
                factory = StepIndicatorFactory(step),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                update = StepIndicatorUpdater(step)
            )
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                title.value,
                modifier = Modifier.padding(horizontal = 15.dp),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default
            )
            Text(
                subTitle.value,
                modifier = Modifier.padding(horizontal = 15.dp),
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default
            )
            Spacer(Modifier.height(10.dp))
            // Only the panel for the current step is composed. Leaving a step drops its
            // composables but not its answers, which are held above in remembered state.
            when (step.value) {
                Step.ONE -> {
                    ChooseGender(gender.value, onChanged = { tempGender ->
                        gender.value = tempGender
                    })
                }

                Step.TWO -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // time is used as epoch milliseconds, as Date(Long) expects, and each
                        // wheel change recomputes every birthday-derived value below.
                        ShowTimeWheel { time ->
                            val timePoint = curSelectDate.intValue
                            // With curSelectDate at 0 the picked time goes through a Calendar
                            // before formatting. Either way the text uses
                            // Constants.DATE_FORMAT_YMD_SPLIT in Locale.CHINA.
                            val dateText = if (timePoint == 0) {
                                val calendar = Calendar.getInstance()
                                calendar.time = Date(time)
                                ToolsUtils.formatDateUTF8(
                                    calendar.time,
                                    SimpleDateFormat(
                                        Constants.DATE_FORMAT_YMD_SPLIT,
                                        Locale.CHINA
                                    )
                                )
                            } else {
                                ToolsUtils.formatDateUTF8(
                                    Date(time),
                                    SimpleDateFormat(
                                        Constants.DATE_FORMAT_YMD_SPLIT,
                                        Locale.CHINA
                                    )
                                )
                            }
                            birthday.value = dateText
                            // The age helper gets the date without dashes plus a noon time, so
                            // "2000-05-20" is passed as "200005201200".
                            val pair =
                                ToolsUtils.calculateAgeAndZodiac(
                                    "${dateText.replace("-", "")}1200"
                                )
                            // pair.first is stripped of dashes and the 岁 suffix, so a first value
                            // of "25岁" gives the nickname "WZ25". Once set, the nickname starts
                            // with WZ and is never blank, which turns the button dark on step two.
                            nickName.value =
                                "WZ" + pair.first.replace("-", "").replace("岁", "").trim()
                            // Builds the handler and calls it at once with the same timestamp,
                            // filling age, zodiac and birthdayTime for the final step.
                            BirthdayTimestampHandler(age, zodiac, birthdayTime)(time)
                        }
                        Spacer(Modifier.height(50.dp))
                        // Shows the formatted birthday, which stays empty until the wheel reports
                        // a time.
                        Text(
                            birthday.value,
                            modifier = Modifier
                                .background(Color.White, shape = RoundedCornerShape(29.dp))
                                .padding(horizontal = 50.dp, vertical = 10.dp)
                                .align(alignment = Alignment.CenterHorizontally),
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }

                Step.THREE -> {
                    // Three fixed columns, filled from tagList in list order.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.padding(horizontal = 10.dp)
                    ) {
                        // Each character id is the item key, so tagList must not hold duplicates. A
                        // lazy grid throws on a repeated key.
                        itemsIndexed(
                            items = tagList,
                            key = { _, s -> s.id }
                        ) { index, item ->
                            val selected = remember { derivedStateOf { selectTagList.contains(item.id) } }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    text = item.name,
                                    modifier = Modifier
                                        .padding(start = 5.dp, top = 15.dp, bottom = 15.dp)
                                        .background(
                                            if (selected.value) Color(0xFF2968F6) else Color.Transparent,
                                            shape = RoundedCornerShape(14.dp)
                                        )
                                        .clickable {
                                            // The highlight and the button colour both read
                                            // selectTagList, which holds the chosen ids.
                                            ToggleCharacterSelection(selectTagList, tagList, index)()
                                        }
                                        .padding(horizontal = 15.dp, vertical = 8.dp),
                                    color = if (selected.value) Color.White else Color.Black,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W400
                                )
                                // Items in the first two columns get a gap after them, and the
                                // last column does not. For example, index 5 gives 5 % 3 = 2, so
                                // no spacer is added.
                                if (index % 3 != 2) {
                                    Spacer(modifier = Modifier.width(15.dp))
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
            // Takes all the leftover height, which pushes the login link and the button to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // Shown only while the id is 0, the value the provider mapping gives when there is no
            // user.
            if (userId == 0) {
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        "已有账号，",
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        "去登录",
                        modifier = Modifier.clickable {
                            // context comes from LocalActivity and may be null, in which case the
                            // tap does nothing. The guide is not finished here, so back from the
                            // login page returns to it.
                            context?.startActivity(Intent(this@GuideActivity, LoginActivity::class.java))
                        },
                        color = Color(0xFF333333),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            // The step is compared by ordinal. Ordinal 2 runs the final action, and any other
            // ordinal advances to the next step.
            Button(onClick = {
                if (step.value.ordinal != 2) {
                    if (step.value.ordinal == 0) {
                        // Written only on the press that leaves ordinal 0, so the stored value is
                        // the gender chosen at that moment, saved as its status value.
                        mmkv.putInt(Constants.KEY_GENDER, gender.value.status)
                    }

                    val nextStep = when (step.value.ordinal) {
                        0 -> {
                            // Resets the date mode before the wheel is first shown, so picks on
                            // step two take the Calendar path.
                            curSelectDate.intValue = 0
                            title.value = "选择生日"
                            subTitle.value = "选择正确的生日，帮助我为您推荐更优质的内容"
                            Step.TWO
                        }

                        1 -> {
                            title.value = "选择标签"
                            subTitle.value = "选择3个以上标签，帮助我为您推荐更优质的内容"
                            Step.THREE
                        }

                        else -> {
                            // Reached only for an ordinal other than 0, 1 or 2, and it sends the
                            // guide back to its first step.
                            Step.ONE
                        }
                    }
                    // Changing the step recomposes the when block and re-runs the indicator's
                    // update block.
                    step.value = nextStep
                } else {
                    // On the third step the answers are saved (guide_info, or the profile of a
                    // stored user), then the guide moves on to GuideLoadingActivity.
                    GuideNextStepAction(this@GuideActivity, selectTagList, mmkv, this@GuideActivity, step, title,
                        subTitle, age, gender, birthdayTime)()
                }
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 5.dp, end = 15.dp, bottom = 30.dp)
                .height(55.dp), enabled = true, colors = ButtonColors(
                // Dark once the current step has a usable selection, grey otherwise
                containerColor = if (step.value == Step.ONE
                    || (step.value == Step.TWO && nickName.value.isNotBlank())
                    || (step.value == Step.THREE && selectTagList.isNotEmpty())
                ) {
                    // Dark when the step has a usable answer. That is always true on step one,
                    // where a gender is preselected, on step two once the wheel has set the
                    // nickname, and on step three once any id is chosen.
                    Color(0xFF333333)
                } else {
                    Color(0xFF999999)
                },
                contentColor = Color.White,
                disabledContainerColor = Color.Gray,
                disabledContentColor = Color.White
            )) {
                Text(
                    "下一步"
                )
            }
        }
    }

    /**
     * Opens the loading page without finishing, so this activity stays on the back stack.
     */
    fun toGuideLoadingPage() {
        startActivity(Intent(this, GuideLoadingActivity::class.java))
    }

    /**
     * Finishes after starting MainActivity, so back from the main page does not reopen the guide.
     */
    fun toMainPage() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Stateless: the caller owns the gender, and each image picks its checked or unchecked
     * drawable from it. A tap only reports the new value through onChanged. Each image remembers
     * its own interaction source, and with indication null there is no ripple.
     */
    @Composable
    fun ChooseGender(gender: Gender, onChanged: (Gender) -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(if (gender == Gender.MALE) R.drawable.male_check else R.drawable.male_uncheck),
                null,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onChanged(Gender.MALE)
                }
            )
            Spacer(Modifier.width(30.dp))
            Image(
                painter = painterResource(if (gender == Gender.FEMALE) R.drawable.female_check else R.drawable.female_uncheck),
                null,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onChanged(Gender.FEMALE)
                }
            )
        }

    }

    /**
     * Wraps the wheel view in a transparent, full-width 200 dp band. Each change the wheel reports
     * is passed as a Long to onChanged.
     */
    @Composable
    fun ShowTimeWheel(onChanged: (Long) -> Unit) {
        // The factory runs once, so the picker keeps the first onChanged it gets. This works
        // because the lambda only touches remembered state holders.
        AndroidView(
            factory = GuideTimeWheelFactory {
                onChanged(it)
            },
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth()
                .height(200.dp),
        )
    }
}
