/*
 * Runs a membership purchase screen: a Compose layout shows a banner pager, a product list, an
 * agreement checkbox and a pay button, and the activity drives payment from there. A pay request
 * passes a two-second repeat-click guard, then for most products a terms dialog and a rule dialog,
 * before PayManager starts the Alipay flow. The order id from the create callback and the success
 * callback start a CountDownTimer that polls DataManager for the result. The orderId, timer and
 * loading fields are shared by these steps, so the timer and dialog from InitData must exist
 * before a payment reports success.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.os.CountDownTimer
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.bean.Product
import com.ql.recovery.callback.PayCallback
import com.ql.recovery.manager.DataManager
import com.ql.recovery.manager.PayManager
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.manager.SenEventManager
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.dialog.PayRuleDialog
import com.ixdeto.tools.keyboard.ui.dialog.TermsDialog
import com.ixdeto.tools.keyboard.ui.dialog.WaitingDialog
import java.util.Locale

/**
 * Activity whose Compose content comes from InitView; payment and polling state lives in its
 * fields rather than in Compose state, so it does not reset when the UI recomposes.
 */
class PayActivity : BaseActivity() {

    /**
     * Built in InitData; shown when the payment call succeeds and cancelled on confirmed payment,
     * on failure or when polling times out.
     */
    private var loading: WaitingDialog? = null

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        PayContent(paddingValues)
    }

    @Composable
    override fun InitData() {
        // Builds the timer but does not start it; it starts only from the payment success
        // callback.
        initTimer()
        loading = WaitingDialog(this, "支付结果查询中...")
    }

    //轮询查询支付结果
    private var orderId: String? = null
    private var timer: CountDownTimer? = null
    private fun initTimer() {
        // Ticks every 1.5 s for 15 s, so a payment gets about ten status checks before onFinish
        // reports a timeout.
        timer = object : CountDownTimer(15 * 1000, 1500) {

            override fun onTick(p0: Long) {
                // Skips polling once the activity is finishing or destroyed, so no network result
                // arrives for a screen that is gone.
                if (isDestroyed || isFinishing) {

                } else {
                    // A tick does nothing while orderId is null, either before the create callback
                    // has stored it or after a confirmed payment cleared it.
                    orderId?.let {
                        checkPayStatus(it)
                    }
                }
            }

            override fun onFinish() {
                // Same guard as onTick, so the timeout toast and the dialog cancel never touch a
                // closing activity.
                if (isDestroyed || isFinishing) {

                } else {
                    timer?.cancel()
                    loading?.cancel()
                    // Reached only when no check within the 15 s window returned true, so the
                    // dialog is closed and the user is told the result is still pending.
                    ToastUtil.showShort(this@PayActivity, "支付查询结果超时，请稍后查看结果")
                }
            }
        }
    }

    private fun checkPayStatus(id: String) {
        // A false result does nothing; the next timer tick asks again until the window ends.
        DataManager.getPayStatus(id) { it ->
            if (it) {
                // Clearing orderId stops any tick that is already queued from sending another
                // check after success.
                orderId = null
                timer?.cancel()
                loading?.cancel()
                paySuccess()
            }
        }
    }

    private fun paySuccess() {
        // Sets the app-wide member flag before the toast and the report, so later screens see the
        // new status.
        AppConstants.IS_MEMBER = true
        ToastUtil.showShort(this, "支付成功")
        // The purchase report is sent only if selectProduct is non-null; the price and id come
        // from that field, not from the product passed to payAction.
        selectProduct?.let {
            SenEventManager.purchaseReport(
                "order_pay",
                "purchase_successful",
                it.price,
                it.id
            )
        }
        // Leaves the screen through the back dispatcher, so back-press handling still applies.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Read only by paySuccess for the purchase report.
     */
    var selectProduct: Product? = null

    /**
     * Zero means no pay request has been accepted yet.
     */
    private var lastClickTime: Long = 0

    /**
     * Entry point for the pay button; the two-second guard runs before any dialog, so repeated
     * taps cannot stack dialogs or start two payments.
     */
    internal fun payAction(product: Product) {
        // The first request only records its time. Example: accepted at t=0, a tap at 1500 ms is
        // refused because 1500 < 2000, and a tap at 2500 ms passes.
        if (lastClickTime == 0L) {
            lastClickTime = System.currentTimeMillis()
        } else {
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                ToastUtil.showShort(this, "请不要频繁发起支付")
                // A refused tap returns before the update below, so the two seconds always count
                // from the last accepted request.
                return
            }
        }
        lastClickTime = System.currentTimeMillis()

        // periodType 5 goes straight to payment; every other type first passes both dialogs.
        if (product.periodType == 5) {
            //一次性买断
            startAliPay(product)
        } else {
            // The dialogs are nested: the rule dialog opens only from the terms dialog callback,
            // and payment starts only from the rule dialog callback.
            TermsDialog(this, 3) {
                PayRuleDialog(this, product) {
                    startAliPay(product)
                }.show()
            }.show()
        }
    }

    /**
     * Starts payment for product.id; the callbacks below feed orderId, the loading dialog and the
     * polling timer.
     */
    internal fun startAliPay(product: Product) {
        PayManager.get().doAliPay(this, product.id, object : PayCallback {
            // Stores the id that timer ticks pass to checkPayStatus; without it, polling after
            // success never sends a check.
            override fun create(orderId: String) {
                this@PayActivity.orderId = orderId
            }

            override fun failed(msg: String) {
                // runOnUiThread posts to the main thread, so the dialog and the toast are handled
                // there whichever thread the callback runs on.
                runOnUiThread {
                    loading?.cancel()
                    ToastUtil.showShort(this@PayActivity, msg)
                }
            }

            override fun success() {
                // Success here only starts polling; membership is granted later, by paySuccess,
                // once DataManager confirms the order.
                runOnUiThread {
                    loading?.show()
                    timer?.start()
                }
            }
        })
    }

    @Composable
    private fun PayContent(paddingValues: PaddingValues) {
        // Shared by the outer Column; the product list inside it scrolls the same way and so needs
        // a bounded height.
        val scrollState = rememberScrollState()

        // The product chosen in the list; it sets the button label and is passed to the pay click
        // handler.
        val product = remember { mutableStateOf<Product?>(null) }
        // Mirrors the agreement checkbox and starts false, like the checkbox's own state.
        val isGoodCheck = remember { mutableStateOf(false) }

        val activity = LocalActivity.current as Activity

        // The pager page count comes from this list, but the dot row below draws a fixed three
        // dots.
        val images = listOf(R.drawable.pay_banner_1, R.drawable.pay_banner_2, R.drawable.pay_banner_3)
        val pagerState = rememberPagerState { images.size }

        // Layers from back to front: scrolling content, the bottom pay area and the close button,
        // so the latter two stay fixed while the content scrolls.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF9F9F9))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box {
                    HorizontalPager(state = pagerState) {
                        Image(
                            painter = painterResource(id = images[it]),
                            contentDescription = ""
                        )
                    }

                    Row(
                        modifier = Modifier
                            .padding(bottom = 10.dp)
                            .align(Alignment.BottomCenter),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Draws one dot per banner; the dot whose index equals
                        // pagerState.currentPage takes the highlight colour.
                        repeat(3) {
                            Box(
                                Modifier
                                    .size(6.dp)
                                    .background(
                                        if (it == pagerState.currentPage) Color(0xFF715CFF) else Color(
                                            0xFFCDCDCD
                                        ), RoundedCornerShape(3.dp)
                                    )
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = "成为高情商聊天键盘会员",
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.dou_yin))
                )

                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = "解锁全部键盘功能，恋爱沟通so easy",
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Selection in the list flows back into product, which recomposes the button
                // label.
                CreateProductWidget {
                    product.value = it
                }
            }

            // Aligned to the bottom of the Box, so it sits over the end of the scrolling content.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(Brush.linearGradient(listOf(Color(0xFFD90EF8), Color(0xFFFF797B))), RoundedCornerShape(15.dp))
                        .clickable(onClick = GreetingPayAction(activity, this@PayActivity, isGoodCheck, product))
                ) {
                    Text(
                        text = if (product.value?.periodType == 1) "免费试用" else "立即购买",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                CreateAgreementWidget {
                    isGoodCheck.value = it
                }
            }

            Image(
                painter = painterResource(id = R.drawable.back_close),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 15.dp, top = paddingValues.calculateTopPadding())
                    .clickable { GreetingCloseAction(activity)() }
            )
        }
    }

    @Composable
    private fun CreateProductWidget(onSelected: (Product) -> Unit) {
        // Filled by ProductListLoader and read by ProductListBuilder; remember keeps the list
        // across recompositions.
        val products = remember { mutableStateListOf<Product>() }
        // Holds a product id, not a list position: CreateProductCell compares it with product.id.
        // -1 means nothing is selected yet.
        val mSelectProduct = remember { mutableIntStateOf(-1) }

        val pageRequest = remember { mutableStateOf(true) }
        // Keyed on pageRequest, which this code never changes, so the load runs once when the
        // widget enters composition.
        LaunchedEffect(pageRequest.value) {
            ProductListLoader(products, onSelected, this@PayActivity, mSelectProduct).load()
        }

        Spacer(modifier = Modifier.height(10.dp))

        // heightIn gives the list a finite maximum height; a same-direction lazy list inside
        // verticalScroll gets unbounded height and fails to measure without one.
        LazyColumn(
            modifier = Modifier.heightIn(max = 1000.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            contentPadding = PaddingValues(vertical = 15.dp)
        ) {
            // ProductListBuilder returns a LazyListScope function that is then invoked on this
            // list's scope to add the items.
            ProductListBuilder(products, this@PayActivity, mSelectProduct, onSelected)(this)
        }
    }

    @Composable
    fun CreateProductCell(
        product: Product,
        selectedIndex: Int,
        onSelected: (Int) -> Unit
    ) {
        val totalPrice = String.format(Locale.CHINA, "%.0f", product.originPrice.toDouble())
        val price = String.format(Locale.CHINA, "%.1f", product.price.toDouble())
        // The line under the price is chosen by periodType; the monthly and yearly labels include
        // the rounded original price, and unknown types get an empty line.
        val des = when (product.periodType) {
            1, 8 -> "新用户体验价"
            2, 9 -> "¥${totalPrice}元/月，可随时取消"
            3, 10 -> "独享90天"
            4 -> "¥${totalPrice}元/年，可随时取消"
            5 -> "一次性买断"
            else -> ""
        }
        // 95 dp tall, but the card below is 90 dp aligned to the bottom, which leaves a strip at
        // the top where the tag image overlaps the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(95.dp)
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .clickable { onSelected.invoke(product.id) }
        ) {
            Row(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .height(90.dp)
                    .align(Alignment.BottomCenter)
                    .background(if(selectedIndex == product.id) Brush.linearGradient(listOf(Color(0xFFFFF0EA), Color(0xffffffff))) else Brush.linearGradient(listOf(Color(0xffffffff), Color(0xffffffff))), RoundedCornerShape(12.dp))
                    .border(
                        1.dp, if(selectedIndex == product.id) Color(0xFFFF9900) else Color(
                            0xFFDBDBDB
                        ),
                        RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = product.name,
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    Spacer(modifier = Modifier.height(5.dp))

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            Text(
                                text = "¥",
                                modifier = Modifier.alignByBaseline(),
                                color = Color(0xFF333333),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                            // Types 1 and 8 show one decimal, so "1" becomes "1.0"; every other
                            // type shows the price string as given.
                            Text(
                                text = when (product.periodType) {
                                    1 -> String.format(Locale.US, "%.1f", product.price.toDouble())
                                    8 -> String.format(Locale.US, "%.1f", product.price.toDouble())
                                    else -> product.price
                                },
                                modifier = Modifier.alignByBaseline(),
                                color = Color(0xFF333333),
                                fontSize = 26.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(R.font.din_b, FontWeight.Bold))
                            )
                        }
                        Text(
                            text = des,
                            color = Color(0xFF666666),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }

                // Badge text depends on periodType, and any type not listed falls back to the same
                // text as types 1 and 8.
                Text(
                    text = when (product.periodType) {
                        1 -> "立减¥47"
                        2 -> "立减¥30"
                        5 -> "立减¥70"
                        8 -> "立减¥47"
                        9 -> "立减¥30"
                        else -> "立减¥47"
                    },
                    modifier = Modifier
                        .background(
                            Brush.linearGradient(listOf(Color(0xFFFF7200), Color(0xFFFFA443))),
                            RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 15.dp, vertical = 3.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Only periodType 1 gets the corner tag, drawn in the top strip of the outer Box.
            if (product.periodType == 1) {
                Image(
                    painter = painterResource(id = R.drawable.product_tag_best),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.TopStart)
                )
            }
        }
    }

    @Composable
    private fun CreateAgreementWidget(onChecked: (Boolean) -> Unit) {
        // Local state drives the Checkbox; each change is also passed to onChecked, which keeps
        // the parent's isGoodCheck in step.
        val check = remember { mutableStateOf(false) }
        val activity = LocalActivity.current as Activity
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(
                checked = check.value,
                onCheckedChange = {
                    check.value = it
                    onChecked.invoke(it)
                }
            )
            Text(
                text = "我已阅读并同意",
                color = Color(0xFF666666),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
            // Tapping the link text runs OpenAgreementIndex1Action for the current activity; the
            // checkbox state is not changed.
            Text(
                text = "《隐私协议》",
                modifier = Modifier.clickable { OpenAgreementIndex1Action(activity)() },
                color = Color(0xFF715CFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
            Text(
                text = "以及",
                color = Color(0xFF666666),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
            // Opens the second agreement through OpenAgreementIndex3Action in the same way.
            Text(
                text = "《订阅协议》",
                modifier = Modifier.clickable { OpenAgreementIndex3Action(activity)() },
                color = Color(0xFF715CFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
