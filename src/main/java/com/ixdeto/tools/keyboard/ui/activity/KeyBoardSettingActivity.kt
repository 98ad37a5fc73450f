/*
 * Shows a keyboard settings screen with two tappable rows, gender and age. Each row opens
 * KeyboardBaseSettingActivity at its own Step. When the menu first enters composition, it reads a
 * stored UserInfoExt from MMKV and copies its gender and birthday into AppConstants. The rows read
 * those two fields through derivedStateOf. The age row turns the birthday string into a timestamp
 * through DataManager and shows the age and zodiac sign.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.bean.UserInfoExt
import com.ql.recovery.manager.DataManager
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.Gender
import com.ixdeto.tools.keyboard.common.Step
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle

class KeyBoardSettingActivity : BaseActivity() {

    /**
     * Left empty on purpose: nothing loads here, because the stored profile is read by the
     * LaunchedEffect inside CreateMenuWidget.
     */
    @Composable
    override fun InitData() {}

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        // Uses the same colour as the column background below, so the status bar and the page look
        // like one surface.
        setStatusBarLight(true, Color(0xFFF5F5F9).toArgb())
        Surface {
            // Only the top inset from paddingValues is applied; the bottom padding is ignored.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFFF5F5F9))
                    .padding(top = paddingValues.calculateTopPadding())
            ) {
                //导航栏
                CreateCommonTitle("键盘基础设置", onLeftClick = { finish() })
                //菜单
                CreateMenuWidget()
            }
        }
    }


    @Composable
    fun CreateMenuWidget() {
        // remember keeps one derived state object across recompositions, so AppConstants is read
        // through it and not through a fresh object on each pass.
        val gender by remember { derivedStateOf { AppConstants.USER_GENDER } }
        val birthday by remember { derivedStateOf { AppConstants.USER_BIRTHDAY } }
        // The Unit key makes this run once each time the widget enters composition, not on every
        // recomposition. If nothing is stored under "user_info_ext", decodeParcelable gives null
        // and AppConstants stays as it was.
        LaunchedEffect(Unit) {
            val userInfoExt =
                MMKV.defaultMMKV().decodeParcelable("user_info_ext", UserInfoExt::class.java)
            userInfoExt?.let {
                // The stored gender is a Boolean: true maps to MALE and false maps to FEMALE.
                AppConstants.USER_GENDER = if (it.gender) {
                    Gender.MALE
                } else {
                    Gender.FEMALE
                }
                AppConstants.USER_BIRTHDAY = it.birthday
            }
        }
        // Shared by both rows, so each row is full width and 50dp high. Each row adds its own
        // clickable on top, which gives every row a separate handler.
        val commonModifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
        // Padding comes before background, so the white rounded card is inset 15dp from the page
        // edges and not drawn under the margin.
        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 10.dp, end = 15.dp)
                .background(Color.White, RoundedCornerShape(7.dp))
        ) {
            Row(
                modifier = commonModifier.clickable {
                    toBaseSettingPage(Step.ONE)
                }, verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(15.dp))
                Text(
                    text = "性别",
                    color = Color(0xFF999999),
                    fontSize = 14.sp
                )
                // The weighted spacer takes the spare width, which pushes the value text and the
                // arrow to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                // Any gender other than MALE shows the female label.
                Text(
                    text = if (gender == Gender.MALE) {
                        "男"
                    } else {
                        "女"
                    },
                    color = Color.Black,
                    fontSize = 14.sp
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    modifier = Modifier.size(25.dp),
                    tint = Color(0xFF666666)
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
            Row(
                modifier = commonModifier.clickable {
                    toBaseSettingPage(Step.TWO)
                }, verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(15.dp))
                Text(text = "年龄",
                    color = Color(0xFF999999),
                    fontSize = 14.sp)
                Spacer(modifier = Modifier.weight(1f))
                // A blank birthday shows "-". Otherwise the birthday is parsed to a timestamp
                // twice, once for the age and once for the zodiac sign, and the two results are
                // joined with a full-width comma.
                Text(
                    text = if (birthday.isBlank()) {
                        "-"
                    } else {
                        "${
                            DataManager.getAgeFromTimestamp(
                                DataManager.getTimestampByDate(birthday)
                            )
                        }，${
                            DataManager.getZodiacSign(
                                DataManager.getTimestampByDate(birthday)
                            )
                        }"
                    },
                    color = Color.Black,
                    fontSize = 14.sp
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    modifier = Modifier.size(25.dp),
                    tint = Color(0xFF666666)
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
        }
    }

    /**
     * The step goes across as its enum name, so Step.ONE becomes the string "ONE" under the key
     * "step". The receiving activity has to match it by that name.
     */
    private fun toBaseSettingPage(step: Step) {
        val intent = Intent(this, KeyboardBaseSettingActivity::class.java)
        intent.putExtra("step", step.name)
        startActivity(intent)
    }
}
