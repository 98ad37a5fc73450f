package com.ixdeto.tools.keyboard.ui.activity

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ql.recovery.bean.LabelValue
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.Step
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle
import com.ixdeto.tools.keyboard.ui.components.GradientButton

/**
 * Four-step wizard for building a character. Step one picks a scene, step two picks labels, step
 * three sets a name, and step four previews it and adds it. A single bottom button moves between
 * steps.
 */
class CustomizeActivity : BaseActivity() {
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        CreateView(paddingValues)
    }

    @Composable
    override fun InitData() {

    }

    @Composable
    private fun CreateView(paddingValues: PaddingValues) {
        val context = LocalContext.current
        val activity = LocalActivity.current
        var sceneName by remember { mutableStateOf("") }
        var characterName by remember { mutableStateOf("") }
        val selectLabelList = remember { mutableStateListOf<LabelValue>() }
        // Only the button's onClick changes step, and it only moves forward. There is no way back
        // except closing the activity.
        var step by remember { mutableStateOf(Step.ONE) }
        var img by remember { mutableStateOf("") }
        Box(modifier = Modifier.background(Color(0xFFE5F0F9))) {
            Image(
                painter = painterResource(id = R.drawable.guide_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = paddingValues.calculateTopPadding())) {
                Box() {
                    CreateCommonTitle(
                        "", onBack = { activity?.finish() }
                    )
                }
                if (step == Step.FOUR) {
                    // The success widget reports an image value that is kept in img and later sent
                    // to createCharacter. If the widget never calls back, the empty string is
                    // sent.
                    CreateSelfSceneSuccessWidget(characterName,sceneName,selectLabelList, {
                        img = it
                    })
                } else {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)) {
                        Spacer(Modifier.height(10.dp))
                        when (step) {
                            Step.ONE -> {
                                CreateSceneWidget(
                                    {
                                        sceneName = it
                                    },
                                )
                            }

                            Step.TWO -> {
                                CreateBindLabelWidget(
                                    {
                                        // Replaces the whole list rather than merging, so it
                                        // always mirrors the widget's latest selection.
                                        selectLabelList.clear()
                                        selectLabelList.addAll(it)
                                    },
                                )
                            }

                            Step.THREE -> {
                                CreateNameWidget(
                                    {
                                        characterName = it
                                    },
                                )
                            }

                            else -> {}
                        }
                    }
                }
                // Takes the leftover height so the button sits at the bottom of the column.
                Spacer(Modifier
                    .weight(1f))
                val value = if (step != Step.FOUR) "下一步" else "添加到恋爱键盘"
                GradientButton(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(start = 15.dp, bottom = 40.dp, end = 15.dp)
                        .height(55.dp), value, Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFD90EF8),
                            Color(0xFFFF797B)
                        )
                    ), 15.dp, onClick = {
                        if (step == Step.ONE) {
                            if (sceneName.isBlank()){
                                ToastUtil.show(activity,"请选择应用场景或自定义场景名称")
                                return@GradientButton
                            }
                            // The scene name must pass chatCheck before step two. On failure the
                            // step stays where it is and nothing is shown here.
                            DataManager.chatCheck(
                                sceneName,
                                success = {
                                    step = Step.TWO
                                },
                                failure = { _, _ ->

                                }
                            )
                        } else if (step == Step.TWO) {
                            // Labels are checked only for being non-empty. Unlike the scene and
                            // name, no remote check runs here.
                            if (selectLabelList.isEmpty()){
                                ToastUtil.show(activity,"请选择人设特质")
                                return@GradientButton
                            }

                            step = Step.THREE
                        } else if (step == Step.THREE) {
                            if (characterName.isBlank()){
                                ToastUtil.show(activity,"请输入人设名字")
                                return@GradientButton
                            }
                            // The name gets the same chatCheck gate as the scene before the
                            // preview step.
                            DataManager.chatCheck(
                                characterName,
                                success = {
                                    step = Step.FOUR
                                },
                                failure = { _, _ ->
                                })
                        } else if (step == Step.FOUR) {
                            // The callback yields -1 on failure. Any other value is used as the
                            // new character's id.
                            DataManager.createCharacter(AppConstants.keyMode.ordinal,characterName,sceneName,selectLabelList.map { it.id },img){
                                if (it == -1){
                                    ToastUtil.show(activity,"添加失败")
                                }else{
                                    // The new id is passed on in a one-element list, with 1 as the
                                    // first argument.
                                    DataManager.updateUsersSets(1, listOf(it)){

                                        // A null result is reported as a network failure. The
                                        // activity stays open, so pressing the button again
                                        // repeats both calls.
                                        if (it == null) {
                                            ToastUtil.showShort(activity, "请求失败，请检查网络")
                                        }else{
                                            ToastUtil.show(activity,"添加成功")
                                            activity?.finish()
                                        }
                                    }

                                }

                            }
                        }
                    })
            }
        }
    }
}
