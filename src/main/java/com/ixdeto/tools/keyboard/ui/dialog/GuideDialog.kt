/*
 * Shows a consent message with two tappable ranges that open AgreementActivity, plus two buttons
 * that record the user's answer. Either button stores a boolean under "service_agree" in the
 * inherited localStorage, dismisses the dialog and passes the same boolean to callback. show sizes
 * the window before the base class displays it.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.ql.recovery.util.AppUtil
import com.ixdeto.tools.keyboard.databinding.DialogGuideBinding
import com.ixdeto.tools.keyboard.ui.activity.AgreementActivity
import com.ixdeto.tools.keyboard.ui.base.BaseDialog

class GuideDialog(private val activity: Activity, private val callback: (Boolean) -> Unit) :
    BaseDialog(activity) {
    private lateinit var binding: DialogGuideBinding

    override fun initView() {
        binding = DialogGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps are ignored, so the dialog closes through the two buttons.
        setCancelable(false)
        initAgreementClick()

        binding.tvLeft.setOnClickListener {
            // The choice is written before cancel and the callback, so code run by the callback
            // can already read it.
            localStorage.encode("service_agree", false)
            cancel()
            callback(false)
        }

        binding.tvRight.setOnClickListener {
            localStorage.encode("service_agree", true)
            cancel()
            callback(true)
        }
    }

    private fun initAgreementClick() {
        val str = ("感谢使用本软件, 我们非常重视您的个人信息和隐私保护。" +
                "为了更好的保障您的个人权益，在您使用我们的产品前，请务必阅读并同意我们的《隐私政策》和《用户协议》内的所有条款。" +
                "您点击“同意并继续”即表示您已经阅读并同意以上协议的全部内容。" +
                "请点击“同意”按钮继续，开始使用我们的产品和服务。")
        val spannableStr = SpannableStringBuilder(str)

        // Each range gets a blue color span and a click span with the same bounds (63–69 and
        // 70–76), so the colored text is exactly the tappable text; editing the message means
        // moving these offsets too.
        spannableStr.setSpan(ForegroundColorSpan(Color.BLUE), 63, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(ForegroundColorSpan(Color.BLUE), 70, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        spannableStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toAgreementPage(1)
            }

            // Not calling super skips ClickableSpan's default link color and underline, so the
            // blue comes only from the ForegroundColorSpan.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 63, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        spannableStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                toAgreementPage(2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 70, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        binding.tvContent.text = spannableStr
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()

    }

    private fun toAgreementPage(index: Int) {
        val intent = Intent(activity, AgreementActivity::class.java)
        intent.putExtra("index", index)
        // The result goes to the host activity's onActivityResult with request code 1, not to this
        // dialog.
        activity.startActivityForResult(intent, 1)
    }


    override fun show() {
        val width = AppUtil.getScreenWidth(activity)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        // For example, a 1080 px wide screen gives an 810 px dialog.
        lp.width = (width * 0.75).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.dimAmount = 0.6f
        window!!.attributes = lp

        super.show()
    }

    override fun initData() {
    }
}
