/*
 * Shows a bottom-anchored dialog explaining a product's auto-renewal terms. initView inflates the
 * layout, builds the first-payment and renewal texts from the product's price fields, period type
 * and trial flag, and wires the tvTask tap. initData then fills three date labels starting from
 * today. show() sets the window layout before the dialog appears. Texts and dates both branch on
 * periodType and canTry, so a new period type needs handling in both methods.
 */
package com.ixdeto.tools.keyboard.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.ql.recovery.bean.Product
import com.ql.recovery.util.AppUtil
import com.ixdeto.tools.keyboard.databinding.DialogPayRuleBinding
import com.ixdeto.tools.keyboard.ui.base.BaseDialog
import java.util.Locale

class PayRuleDialog(
    val activity: Activity,
    private val product: Product,
    private val res: () -> Unit
) : BaseDialog(activity){
    private lateinit var binding: DialogPayRuleBinding
    override fun initView() {
        binding = DialogPayRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)

        // The first-period charge is price times firstBuyDiscount, rounded to two decimals: price
        // 30 with discount 0.5 gives "15.00". Locale.CHINA keeps the decimal point independent of
        // the device locale.
        val payAmount = String.format(Locale.CHINA, "%.2f", product.price.toFloat()*product.firstBuyDiscount)

        binding.tvTask.setOnClickListener {
            // cancel() comes first, so the dialog is already closing when res runs.
            cancel()
            res.invoke()
        }

        val formattedPrice = String.format(Locale.CHINA, "%.2f", product.price.toDouble())
        val formattedOriginPrice = String.format(Locale.CHINA, "%.2f", product.originPrice.toDouble())

        // Period types: 1/8 weekly, 2/9 monthly, 3/10 quarterly, 4/11 yearly
        when (product.periodType) {
            // Trial products show tryPrice for tryDays and renew at originPrice. Other products
            // show the discounted payAmount for the first period and renew at price. The three
            // branches below follow the same pattern with a different period word.
            1, 8 -> {
                if (product.canTry) {
                    binding.tvFirstDes.text = "${product.tryPrice}元/${product.tryDays}天试用体验"
                    binding.tvNextDateDes.text = "${product.tryDays}天体验到期后，按${formattedOriginPrice}元/周自动续费，畅享会员权益"
                } else {
                    binding.tvFirstDes.text = "${payAmount}元/首周"
                    binding.tvNextDateDes.text = "首周到期后，按${formattedPrice}元/周自动续费，畅享会员权益"
                }
            }
            2, 9 -> {
                if (product.canTry) {
                    binding.tvFirstDes.text = "${product.tryPrice}元/${product.tryDays}天试用体验"
                    binding.tvNextDateDes.text = "${product.tryDays}天体验到期后，按${formattedOriginPrice}元/月自动续费，畅享会员权益"
                } else {
                    binding.tvFirstDes.text = "${payAmount}元/月"
                    binding.tvNextDateDes.text = "首月到期后，按${formattedPrice}元/月自动续费，畅享会员权益"
                }
            }
            3, 10 -> {
                if (product.canTry) {
                    binding.tvFirstDes.text = "${product.tryPrice}元/${product.tryDays}天试用体验"
                    binding.tvNextDateDes.text = "${product.tryDays}天体验到期后，按${formattedOriginPrice}元/季度自动续费，畅享会员权益"
                } else {
                    binding.tvFirstDes.text = "${payAmount}元/首季"
                    binding.tvNextDateDes.text = "首季到期后，按${formattedPrice}元/季度自动续费，畅享会员权益"
                }
            }
            4, 11 -> {
                if (product.canTry) {
                    binding.tvFirstDes.text = "${product.tryPrice}元/${product.tryDays}天试用体验"
                    binding.tvNextDateDes.text = "${product.tryDays}天体验到期后，按${formattedOriginPrice}元/年自动续费，畅享会员权益"
                } else {
                    binding.tvFirstDes.text = "${payAmount}元/首年"
                    binding.tvNextDateDes.text = "首年到期后，按${formattedPrice}元/年自动续费，畅享会员权益"
                }
            }
        }
    }

    /**
     * Reads binding, so initView must have run first; an unassigned lateinit binding throws
     * UninitializedPropertyAccessException.
     */
    override fun initData() {
        val todayDate = AppUtil.getTodayDate()
        binding.tvDateOne.text = todayDate
        if (product.canTry) {
            // With a trial, date two is the last trial day and date three is the first renewal
            // day. For example, tryDays 7 puts them 6 and 7 days after today, at 86400000 ms per
            // day.
            val date2 = AppUtil.timeStamp2Date(System.currentTimeMillis() + (product.tryDays - 1) * 86400000L, "yyyy-MM-dd")
            val date3 = AppUtil.timeStamp2Date(System.currentTimeMillis() + product.tryDays * 86400000L, "yyyy-MM-dd")
            binding.tvDateTwo.text = date2
            binding.tvDateThree.text = date3
        } else {
            // Without a trial, fixed millisecond offsets from now give the two later dates. Only
            // types 1 to 4 are matched, so types 8 to 11 leave tvDateTwo and tvDateThree as they
            // were.
            when (product.periodType) {
                1 -> {
                    val date2 = AppUtil.timeStamp2Date(System.currentTimeMillis() + 172800000L, "yyyy-MM-dd")
                    val date3 = AppUtil.timeStamp2Date(System.currentTimeMillis() + 259200000L, "yyyy-MM-dd")
                    binding.tvDateTwo.text = date2
                    binding.tvDateThree.text = date3
                }
                4 -> {
                    val date2 = AppUtil.timeStamp2Date(System.currentTimeMillis() + 31017600000L, "yyyy-MM-dd")
                    val date3 = AppUtil.timeStamp2Date(System.currentTimeMillis() + 31104000000L, "yyyy-MM-dd")
                    binding.tvDateTwo.text = date2
                    binding.tvDateThree.text = date3
                }
                3 -> {
                    val date2 = AppUtil.timeStamp2Date(System.currentTimeMillis() + 7689600000L, "yyyy-MM-dd")
                    val date3 = AppUtil.timeStamp2Date(System.currentTimeMillis() + 7776000000L, "yyyy-MM-dd")
                    binding.tvDateTwo.text = date2
                    binding.tvDateThree.text = date3
                }
                2 -> {
                    val date2 = AppUtil.timeStamp2Date(System.currentTimeMillis() + 2505600000L, "yyyy-MM-dd")
                    val date3 = AppUtil.timeStamp2Date(System.currentTimeMillis() + 2592000000L, "yyyy-MM-dd")
                    binding.tvDateTwo.text = date2
                    binding.tvDateThree.text = date3
                }
            }
        }
    }

    override fun show() {
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window!!.decorView.setPadding(0, 0, 0, 0)
        window!!.attributes.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Plain assignment replaces any existing window flags with FLAG_DIM_BEHIND alone.
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.5f
        }.let {
            // Assigning the edited attributes back makes the window apply them. This happens
            // before super.show(), so the dialog first appears already at the bottom.
            window!!.attributes = it
        }
        super.show()
    }
}
