/*
 * Moves a three-step onboarding guide forward by one step each time it is invoked, updating the
 * Compose state that the guide screen reads. Step one always advances. Step two needs an age of at
 * least 1. Step three needs at least one selected tag. It then saves the gender, birthday and
 * selected ids, as local JSON when no user is cached or through DataManager for a cached user,
 * before opening the loading page.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.util.ArrayMap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ql.recovery.bean.UserInfo
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.GsonUtils
import com.ql.recovery.util.ToastUtil
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.common.Gender
import com.ixdeto.tools.keyboard.common.Step
import com.ixdeto.tools.keyboard.util.DateUtil

class GuideNextStepAction(
    private val activity: Activity,
    private val selectIndexList: SnapshotStateList<Int>,
    private val mmkv: MMKV,
    private val guide: GuideActivity,
    private val stepState: MutableState<Step>,
    private val titleState: MutableState<String>,
    private val descriptionState: MutableState<String>,
    private val ageState: MutableIntState,
    private val genderState: MutableState<Gender>,
    private val birthdayState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (stepState.value == Step.ONE) {
            stepState.value = Step.TWO
            titleState.value = "哪天是你的生日呢"
            descriptionState.value = "正确的生日，才可以匹配到更合适的内容哦～"
            return
        }
        if (stepState.value == Step.TWO) {
            // An age below 1 means no usable birthday was picked, so a toast is shown and the step
            // stays at TWO.
            if (ageState.intValue < 1) {
                ToastUtil.show(activity, "请选择正确的生日")
                return
            }
            stepState.value = Step.THREE
            titleState.value = "添加喜欢的「人设标签」到键盘"
            descriptionState.value = "选择合适的人设标签，帮你成为你想要成为的人"
            return
        }
        if (stepState.value == Step.THREE) {
            if (selectIndexList.isEmpty()) {
                ToastUtil.show(activity, "请选择一个人设标签")
                return
            }
            val loginUser: UserInfo? = mmkv.decodeParcelable("user_info", UserInfo::class.java)
            // With no cached user, the answers are kept under "guide_info" for later use instead
            // of being sent through DataManager.
            if (loginUser == null) {
                val map = ArrayMap<String, Any>()
                // The gender is stored as a Boolean: true only for MALE, and false for any other
                // value.
                map["gender"] = genderState.value == Gender.MALE
                map["birthday"] = DateUtil.getISO8601Format(birthdayState.value)
                map["ids"] = selectIndexList
                val str = GsonUtils.toJson(map)
                mmkv.encode("guide_info", str)
                guide.toGuideLoadingPage()
                return
            }
            DataManager.createUserInfoExt(
                loginUser.id,
                DateUtil.getISO8601Format(
                    birthdayState.value
                ), genderState.value == Gender.MALE, selectIndexList

            ) {
                // On failure the guide stays on step three, so invoking again retries the whole
                // call.
                if (!it) {
                    ToastUtil.show(activity, "用户注册失败，请检查网络")
                    return@createUserInfoExt
                }
                // The refresh is started with an empty callback, and the loading page opens
                // without waiting for it.
                DataManager.getUserInfoExt {}
                guide.toGuideLoadingPage()
            }
        }
    }
}
