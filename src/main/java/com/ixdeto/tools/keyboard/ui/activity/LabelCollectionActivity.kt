/*
 * Shows a form for proposing a new persona label: a name, a mode picked in a dialog, and a
 * free-text description, with a submit button pinned to the bottom. The activity only hands its
 * content padding to CreateLabelCollectionView, which keeps the three inputs in remembered Compose
 * state. On submit the fields are checked in a fixed order, then DataManager.chatCheck runs on the
 * name, and only its success callback calls DataManager.createLabel. The screen closes only when
 * creation reports true.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.ui.components.CommonBtn
import com.ixdeto.tools.keyboard.ui.components.CommonTextField
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle
import com.ixdeto.tools.keyboard.ui.dialog.LabelModeDialog

/**
 * Screen host that holds no state of its own; the form, its state and the submit logic all live in
 * the composable below.
 */
class LabelCollectionActivity : BaseActivity() {
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        // The padding supplied through BaseActivity is passed on so the form column can offset its
        // top by it.
        CreateLabelCollectionView(paddingValues)
    }

    /**
     * Nothing is loaded up front, so the form always starts empty.
     */
    @Composable
    override fun InitData() {
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateLabelCollectionView(values: PaddingValues) {
    // Holds the typed name. It starts empty and is tested with isBlank on submit, so a name made
    // only of spaces is rejected too.
    val name = remember { mutableStateOf("")}
    val description = remember { mutableStateOf("")}
    // Null means no mode has been picked yet. In this code only the dialog callback sets it.
    val mode = remember { mutableStateOf<KeyMode?>(null)}
    // May be null. The back action, the dialog and the toasts all use this value, and the dialog
    // opens only when it is not null.
    val activity = LocalActivity.current
    // Children are drawn in order: the background image, the form column over it, then the submit
    // box aligned to the bottom so it sits on top of the form.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Stretches to the full width and scales its height to keep its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.guide_bg),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // Only the top padding from values is applied, so the column starts below the area that
        // BaseActivity reserves.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = values.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title's left action finishes the activity, which closes the screen without
            // saving anything.
            Box {
                CreateCommonTitle(
                    "标签征集",
                    onLeftClick = {
                        activity?.finish()
                    })
            }
            Text(
                text = "我们广大征集人设标签，你可以告诉我们你想要的聊天人设标签，我们会综合考虑后增加对应的人设标签",
                modifier = Modifier.padding(15.dp),
                color = Color(0xFF333333),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            // The outer 15dp padding and the inner column's 15dp padding add up, so the fields sit
            // 30dp in from each screen edge.
            Box (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
            ) {
                Column(
                    modifier = Modifier.padding(15.dp),
                ) {
                    // The red asterisk marks a field that the submit checks require.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "*",
                            color = Color.Red,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Text(
                            "标签名称",
                            color = Color(0xFF333333),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Spacer(modifier = Modifier.height(15.dp))
                    CommonTextField(
                        Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF5F5F5), RoundedCornerShape(7.dp)),
                        name.value,
                        hintText = "请输入人设标签名称",
                    ){
                        // Writing to the state recomposes the field with the new text, so the
                        // field shows exactly what is stored.
                        name.value = it
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "*",
                            color = Color.Red,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Text(
                            "选择模式",
                            color = Color(0xFF333333),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Spacer(modifier = Modifier.height(15.dp))
                    // The mode is picked in a dialog instead of an expanded menu
                    ExposedDropdownMenuBox(
                        expanded = false,
                        onExpandedChange = {
                            if (activity != null) {
                                // The dialog gets the current selection, possibly null, and its
                                // callback stores the chosen mode, which recomposes the field
                                // below.
                                LabelModeDialog(activity, mode.value){
                                    mode.value = it
                                }.show()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF5F5F5), RoundedCornerShape(7.dp))
                    ) {
                        // menuAnchor ties this field to the box, so tapping it triggers
                        // onExpandedChange. The shown text maps the mode: null gives an empty
                        // value so the hint appears, LOVE gives the love-mode text, and any other
                        // mode gives the workplace text.
                        CommonTextField(modifier = Modifier.fillMaxWidth().menuAnchor(),
                            inputValue = if(mode.value == null)"" else if (mode.value == KeyMode.LOVE) "恋爱模式" else "职场模式",
                            hintText ="请选择模式",
                            suffix = {
                                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface.copy(alpha = ContentAlpha.medium)) {

                                }
                            }){

                        }
                    }
                    // Unlike the two fields above, the description heading has no red asterisk,
                    // yet the submit handler still rejects a blank description.
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        "描述",
                        color = Color(0xFF333333),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    // This field allows several lines and is at least 200dp tall. It grows beyond
                    // that as text is added.
                    CommonTextField(
                        Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 200.dp)
                            .background(Color(0xFFF5F5F5), RoundedCornerShape(7.dp)),
                        description.value,
                        hintText = "请输入描述",
                        singleLine = false,
                    ){
                        description.value = it
                    }
                }
            }
        }
        Box (
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 30.dp)
                .fillMaxWidth()
                .height(50.dp)
                .align(Alignment.BottomCenter),
        ) {
            // Checks run in order: name, then description, then mode. Only the first failing check
            // shows a toast, so with an empty name and no mode picked, only the name message
            // appears.
            CommonBtn(
                text = "提交", onTap = {
                    if (name.value.isBlank()) {
                        ToastUtil.show(activity, "标签名称不能为空")
                    } else if (description.value.isBlank()) {
                        ToastUtil.show(activity, "标签描述不能为空")
                    } else if (mode.value == null) {
                        ToastUtil.show(activity, "标签模式不能为空")
                    } else {
                        // The label name is checked before the label is created
                        DataManager.chatCheck(
                            name.value,
                            success = {
                                DataManager.createLabel(
                                    name.value + "," + description.value,
                                    description.value,
                                    if (mode.value == KeyMode.LOVE) 0 else 1
                                ) {
                                    // The first argument sent above joins name and description
                                    // with a comma, so name "Cat" and description "Shy" give
                                    // "Cat,Shy". The description is also sent alone, and the mode
                                    // is sent as 0 for LOVE and 1 for any other mode. The boolean
                                    // received here decides which message appears.
                                    if (!it){
                                        ToastUtil.show(activity, "创建标签失败")
                                    }else{
                                        ToastUtil.show(activity, "创建标签成功")
                                        // The screen closes only after a successful creation. On
                                        // failure the typed fields stay filled, so the user can
                                        // submit again.
                                        activity?.finish()
                                    }
                                }
                            },
                            failure = { code, message ->

                            },
                        )
                    }
                }
            )
        }
    }
}
