/*
 * Shows a WeChat sign-in screen built with Compose and, once the user has ticked the agreement
 * box, sends a WeChat authorization request. InitView sets the status bar and draws LoginContent,
 * which closes the screen if a user id is already set, lays out the branding and login button, and
 * hosts the agreement row. The agreement row keeps its own checkbox state and reports each change
 * upward, and the button's click handler reads that parent copy to choose between a toast and
 * openWechat. openWechat checks that WeChat is installed, then sends the request through the
 * shared Config.api handle, creating and registering it on first use.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.config.Config
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.ui.base.BaseActivity

/**
 * Overrides two composable hooks from BaseActivity; InitData is left empty, so all setup here runs
 * from InitView.
 */
class LoginActivity : BaseActivity() {
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        // The status bar style is set from inside a composable, so it is applied again on each
        // recomposition of InitView, before the content is drawn.
        setStatusBarLight(false, null);
        LoginContent(paddingValues)
    }

    @Composable
    override fun InitData() {

    }

    @Composable
    private fun LoginContent(paddingValues: PaddingValues) {
        val context = LocalActivity.current
        val userId = AppConstants.USER_ID
        // Starts false, matching the checkbox's own initial state, so the button will not proceed
        // until the user ticks the box.
        val checkState = remember { mutableStateOf(false) }
        // Keyed on userId, so the effect runs on first composition and again only when a
        // recomposition reads a different value. A positive id closes the screen at once, while
        // zero or a negative id leaves it open.
        LaunchedEffect(userId) {
            if (userId > 0) {
                finish()
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.drawable.splash_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Image(
                painter = painterResource(R.drawable.back_grey),
                contentDescription = null,
                modifier = Modifier.padding(start = 15.dp, top = 40.dp).clickable {
                    // LocalActivity can be null, in which case tapping the back arrow does
                    // nothing; otherwise it finishes this screen.
                    context?.finish()
                },
            )
            // Centred in the Box, then lifted by the 200dp bottom padding so the column sits well
            // above the agreement row anchored at the bottom.
            Column(
                modifier = Modifier.align(Alignment.Center).padding(bottom = 200.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //App Icon
                Image(
                    painter = painterResource(R.drawable.splash_icon),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp).clip(RoundedCornerShape(20.dp)).align(Alignment.CenterHorizontally),
                )
                Spacer(modifier = Modifier.height(10.dp))
                //App Name
                Text(
                    text = getString(R.string.my_app_name),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.dou_yin, FontWeight.Bold)),
                )
                Spacer(modifier = Modifier.height(10.dp))
                //Slogan
                Text(
                    text = "更懂你的聊天键盘",
                    color = Color(0xFF666666),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                )
                Spacer(modifier = Modifier.height(30.dp))
                // checkState is read when the click happens, so the latest checkbox value decides.
                // If the box is unticked, a toast asks the user to accept the terms and privacy
                // policy. If it is ticked, the WeChat request starts.
                Button(
                    onClick = {
                        if (!checkState.value) {
                            ToastUtil.showShort(context, "请阅读并勾选服务条款和隐私政策")
                        } else {
                            openWechat()
                        }
                    },
                    modifier = Modifier.padding(start = 15.dp, end = 15.dp).fillMaxWidth().height(55.dp).background(
                            color = Color(0xFF6DDD7B),
                            shape = RoundedCornerShape(13.dp),
                        ),
                    shape = RoundedCornerShape(13.dp),
                    colors = ButtonColors(
                        containerColor = Color(0xFF6DDD7B),
                        contentColor = Color(0xFF6DDD7B),
                        disabledContainerColor = Color(0xFF6DDD7B),
                        disabledContentColor = Color(0xFF6DDD7B),
                    ),
                ) {
                    // Button content is laid out in a row, so the icon, the 6dp gap and the label
                    // line up horizontally.
                    Image(
                        painter = painterResource(R.drawable.login_wechat),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    // The label sets its own white colour in its style, so it does not take the
                    // button's green contentColor.
                    Text(
                        "微信授权登录",
                        style = TextStyle(
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.ali_puhuiti, FontWeight.Normal)),
                            fontWeight = FontWeight.W400,
                            color = Color(0xFFFFFFFF),
                        ),
                    )
                }
            }
            Box(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 40.dp)) {
                // Copies each checkbox change into checkState, which is the only value the login
                // button consults.
                CreateAgreementWidget(
                    onChecked = {
                        checkState.value = it
                    },
                )
            }
        }
    }

    @Composable
    private fun CreateAgreementWidget(onChecked: (isChecked: Boolean) -> Unit) {
        // The widget holds its own checked flag. The parent learns of changes only through
        // onChecked, so the two copies stay equal as long as every change goes through
        // onCheckedChange.
        val state = remember { mutableStateOf(false) }
        val context = LocalActivity.current
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = state.value,
                onCheckedChange = {
                    state.value = it
                    onChecked(it)
                },
                modifier = Modifier.padding(1.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(0xFF715CFF),
                    uncheckedColor = Color(0xFF715CFF),
                ),
            )
            Text(
                text = "我已阅读并同意",
                color = Color(0xFF666666),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
            )
            Text(
                text = "《服务条款》",
                modifier = Modifier.clickable {
                    if (context != null) {
                        // Both links open AgreementActivity with an int extra named index. The
                        // terms link passes 2 and the privacy link passes 1. Both do nothing when
                        // no activity is available.
                        val intent = Intent(context, AgreementActivity::class.java)
                        intent.putExtra("index", 2)
                        context.startActivity(intent)
                    }
                },
                color = Color(0xFF715CFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = "以及",
                color = Color(0xFF666666),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
            )
            Text(
                text = "《隐私政策》",
                modifier = Modifier.clickable {
                    if (context != null) {
                        val intent = Intent(context, AgreementActivity::class.java)
                        intent.putExtra("index", 1)
                        context.startActivity(intent)
                    }
                },
                color = Color(0xFF715CFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }

    /**
     * Only sends the authorization request; no response from WeChat is handled in this class.
     */
    fun openWechat() {
        // The activity itself serves as the Context for the install check, the toast and the SDK
        // handle.
        val context = this
        // When AppUtil.checkPackageInfo reports false for Config.WX_PACK_NAME, no request is built
        // and only a toast asking the user to install WeChat appears.
        if (AppUtil.checkPackageInfo(context, Config.WX_PACK_NAME)) {
            val req = SendAuth.Req()
            // The request asks for the snsapi_userinfo scope. The fixed state string travels with
            // the request, so the same value is sent on every login attempt.
            req.scope = "snsapi_userinfo"
            req.state = "wechat_login"
            // Config.api is created lazily. The elvis branch runs only when it is still null: it
            // builds the handle with the app id, registers the app with WeChat and calls
            // openWechat again, so the same install check runs and the request goes out through
            // the new handle.
            Config.api?.sendReq(req) ?: let {
                // The handle is stored in the shared Config object, so later calls in the same
                // process reuse it rather than creating and registering another.
                Config.api = WXAPIFactory.createWXAPI(context, Config.WX_APP_ID, false)
                Config.api?.registerApp(Config.WX_APP_ID)
                openWechat()
            }
        } else {
            ToastUtil.showShort(context, "请安装微信")
        }
    }
}
