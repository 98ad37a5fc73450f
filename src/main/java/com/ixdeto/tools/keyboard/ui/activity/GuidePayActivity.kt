/*
 * Shows a purchase page where the user picks a membership product, ticks the agreement and pays
 * through Alipay, then confirms the payment by polling the server. payAction throttles taps and,
 * for products whose periodType is not 5, shows TermsDialog and then PayRuleDialog before
 * startAliPay. The PayManager callback stores the order id from create and, on success, shows the
 * waiting dialog and starts a 15 s timer that checks the order every 1.5 s. A true result from
 * DataManager.getPayStatus stops the timer, marks the user as a member, reports the purchase and
 * leaves the page. The fields orderId, timer, loading and selectProduct are shared between the
 * Compose UI, the pay callback and the timer, so InitData must run before a payment succeeds.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.os.CountDownTimer
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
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
import com.ixdeto.tools.keyboard.ui.components.SelfBubbleAnimation
import com.ixdeto.tools.keyboard.ui.dialog.PayRuleDialog
import com.ixdeto.tools.keyboard.ui.dialog.TermsDialog
import com.ixdeto.tools.keyboard.ui.dialog.WaitingDialog
import java.util.Locale

/**
 * 引导支付页
 */
class GuidePayActivity : BaseActivity() {

    /**
     * Time of the last accepted pay tap in epoch milliseconds; 0 means no tap yet, so the first
     * tap is never throttled.
     */
    private var lastClickTime: Long = 0
    /**
     * Set by PayCallback.create and cleared once payment is confirmed; the timer only polls while
     * it is non-null.
     */
    private var orderId: String? = null
    /**
     * Built in initTimer and only started from the pay success callback, so it stays idle until a
     * payment is reported.
     */
    private var timer: CountDownTimer? = null

    /**
     * Waiting dialog shown while polling; every path that ends polling (confirmed, timed out,
     * failed) cancels it.
     */
    private var loading: WaitingDialog? = null

    /**
     * Written whenever the product list reports a selection, and read only by paySuccess for the
     * purchase report.
     */
    var selectProduct: Product? = null

    /**
     * Sets the status bar style first, then builds the whole page from GuidePayContent using the
     * scaffold padding.
     */
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        GuidePayContent(paddingValues)
    }

    /**
     * Creates the poll timer and the waiting dialog; startAliPay's success callback uses both
     * through safe calls, so if this has not run yet it shows nothing and no polling starts.
     */
    @Composable
    override fun InitData() {
        initTimer()
        loading = WaitingDialog(this, "支付结果查询中...")
    }

    private fun initTimer() {
        // Runs 15 000 ms with a 1500 ms interval, so an order is checked roughly ten times before
        // onFinish reports a timeout.
        timer = object : CountDownTimer(15_000, 1500L) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can still arrive after the activity starts closing, so the check is
                // skipped then rather than touching a dead page.
                if (!isDestroyed && !isFinishing) {
                    // If success arrives before create has stored the order id, this tick does
                    // nothing and the next tick retries.
                    orderId?.let { checkPayStatus(it) }
                }
            }

            // Reached only when no check returned true within 15 s, because a confirmed payment
            // cancels the timer first.
            override fun onFinish() {
                if (!isDestroyed && !isFinishing) {
                    timer?.cancel()
                    loading?.cancel()
                    ToastUtil.showShort(this@GuidePayActivity, "支付查询结果超时，请稍后查看结果")
                }
            }

        }
    }

    /**
     * Asks the server for the order's state; a false result is ignored and the next timer tick
     * asks again.
     */
    private fun checkPayStatus(orderId : String) {
        DataManager.getPayStatus(orderId) { response ->
            if (response) {
                // Clearing the id first means any tick that is already queued skips the query
                // instead of repeating paySuccess.
                this.orderId = null
                timer?.cancel()
                loading?.cancel()
                paySuccess()
            }
        }
    }

    /**
     * Runs once per confirmed order, after checkPayStatus has stopped the timer and closed the
     * dialog.
     */
    private fun paySuccess() {
        // Grants membership in the process-wide flag before the page closes, so screens shown
        // afterwards can read it.
        AppConstants.IS_MEMBER = true
        ToastUtil.showShort(this@GuidePayActivity, "支付成功")
        // The report needs both price and id, so it is skipped if no product was ever selected.
        selectProduct?.let {
            SenEventManager.purchaseReport("order_pay", "purchase_successful", it.price, it.id)
        }
        // Dispatches a back press rather than calling finish, so any registered back callback
        // still takes part in leaving the page.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Rejects a tap within 2000 ms of the last accepted one. Example: accepted at t=10 000, a tap
     * at 11 500 is rejected (diff 1 500) and leaves lastClickTime unchanged, and a tap at 12 100
     * passes (diff 2 100) and becomes the new reference.
     */
    fun payAction(product: Product) {
        if (lastClickTime == 0L) {
            lastClickTime = System.currentTimeMillis()
        } else {
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                ToastUtil.showShort(this, "请不要频繁发起支付")
                return
            }
        }
        lastClickTime = System.currentTimeMillis()

        // Non-permanent products need two confirmations in sequence: PayRuleDialog only opens from
        // the TermsDialog callback, and payment only starts from PayRuleDialog's callback.
        if (product.periodType != 5) { // 非永久产品
            TermsDialog(this, 3) {
                PayRuleDialog(this, product) { startAliPay(product) }.show()
            }.show()
        } else { // 永久产品
            startAliPay(product)
        }
    }

    /**
     * The success callback does not grant membership; it only starts the timer, and membership
     * comes from getPayStatus returning true.
     */
    fun startAliPay(product: Product) {
        PayManager.get().doAliPay(this, product.id, object : PayCallback {
            // Stores the server order id that the timer ticks pass to checkPayStatus.
            override fun create(orderId: String) {
                this@GuidePayActivity.orderId = orderId
            }
            override fun success() {
                // Dialog and timer work is posted with runOnUiThread, so it runs on the main
                // thread whatever thread the callback uses.
                runOnUiThread {
                    loading?.show()
                    timer?.start()
                }
            }
            // Ends the attempt by closing the waiting dialog and showing the message from the pay
            // layer as it is.
            override fun failed(msg: String) {
                runOnUiThread {
                    loading?.cancel()
                    ToastUtil.showShort(this@GuidePayActivity, msg)
                }
            }
        })
    }

    /**
     * Stacks, from back to front, a header image, a scrolling column of banner, benefits and
     * products, a pay button pinned to the bottom, and the title and close images. Items drawn
     * later sit above the scrolling content.
     */
    @Composable
    private fun GuidePayContent(paddingValues: PaddingValues) {
        val scrollState = rememberScrollState()
        // The chosen product is kept here for the pay button and in the selectProduct property,
        // which paySuccess reads.
        val selectProductState = remember {
            mutableStateOf<Product?>(null)
        }
        // The state object itself, not its value, goes to the pay click handler, so the handler
        // sees the current tick at tap time.
        val agreementState = remember {
            mutableStateOf(false)
        }
        var agreementChecked by agreementState
        // May be null outside an Activity host, which is why the close button uses a safe call.
        val activity = LocalActivity.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFFF3EFF5))
        ) {
            Image(
                painter = painterResource(id = R.drawable.pay_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // The extra 50 dp moves the content below the title and close images drawn over the
            // top padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 15.dp,
                        top = paddingValues.calculateTopPadding() + 50.dp,
                        end = 15.dp
                    )
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(modifier = Modifier
                    .fillMaxWidth()) {
                    Image(painter = painterResource(id = R.drawable.pay_box), contentDescription = null)
                    // The four lists are read by the same index in the loop below, so each needs
                    // at least as many entries as bubbleImages. For example, index 2 draws
                    // pay_bubble_3 at TopStart with top 220 dp and duration 1400.
                    val bubbleImages = ArrayList<Int>().apply {
                        add(R.drawable.pay_bubble_1)
                        add(R.drawable.pay_bubble_2)
                        add(R.drawable.pay_bubble_3)
                        add(R.drawable.pay_bubble_4)
                    }
                    val offsets = ArrayList<PaddingValues>().apply {
                        add(PaddingValues(start = 20.dp, top = 120.dp))
                        add(PaddingValues(end = 20.dp, top = 150.dp))
                        add(PaddingValues(start = 20.dp, top = 220.dp))
                        add(PaddingValues(end = 20.dp, top = 300.dp))
                    }
                    val alignments = ArrayList<Alignment>().apply {
                        add(Alignment.TopStart)
                        add(Alignment.TopEnd)
                        add(Alignment.TopStart)
                        add(Alignment.TopEnd)
                    }
                    val delayMs = ArrayList<Int>().apply {
                        add(1000)
                        add(1200)
                        add(1400)
                        add(1600)
                    }
                    // Each bubble gets its own image, padding, corner and duration, which together
                    // set where and when it animates.
                    bubbleImages.forEachIndexed { index, resId ->
                        SelfBubbleAnimation(
                            modifier = Modifier
                                .size(87.dp)
                                .padding(offsets[index])
                                .align(alignments[index]),
                            rsId = resId,
                            duration = delayMs[index]
                        )
                    }
                }
                Image(
                    painter = painterResource(id = R.drawable.benefit_title),
                    contentDescription = "",
                )
                Spacer(modifier = Modifier.height(20.dp))
                Row (
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.benefit_item_1),
                        contentDescription = "",
                        modifier = Modifier.weight(1f)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Image(
                        painter = painterResource(id = R.drawable.benefit_item_2),
                        contentDescription = "",
                        modifier = Modifier.weight(1f),
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                Row (
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.benefit_item_3),
                        contentDescription = "",
                        modifier = Modifier.weight(1f),
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Image(
                        painter = painterResource(id = R.drawable.benefit_item_4),
                        contentDescription = "",
                        modifier = Modifier.weight(1f),
                    )
                }
                // Each selection goes both to the Compose state read by the pay button and to the
                // selectProduct property read by paySuccess.
                CreateProductWidget {
                    selectProductState.value = it
                    this@GuidePayActivity.selectProduct = it
                }

                // Leaves room so the last product can scroll clear of the pinned pay button and
                // agreement row.
                Spacer(modifier = Modifier.height(120.dp))
            }
            // Sits outside the scrolling column, so the button and agreement stay fixed at the
            // bottom while content scrolls beneath.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // GuidePayPayClickAction is called during composition to build the click handler
                // from the activity, this page and the two state objects.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(
                            brush = Brush.linearGradient(listOf(Color(0xFFD90EF8), Color(0xFFFF797B))),
                            shape = RoundedCornerShape(15.dp)
                        )
                        .clickable(onClick = GuidePayPayClickAction(activity, this@GuidePayActivity, agreementState, selectProductState)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "立即解锁",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600)
                    )
                }
                // Mirrors the checkbox into agreementState, which the pay click handler reads.
                CreateAgreementWidget {
                    agreementChecked = it
                }
            }
            Image(
                painter = painterResource(id = R.drawable.pay_title),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopEnd)
                    .padding(top = paddingValues.calculateTopPadding(), end = 20.dp)
            )
            // Closes the page directly with finish; this does not cancel a running poll timer.
            Image(
                painter = painterResource(id = R.drawable.back_close),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 15.dp, top = paddingValues.calculateTopPadding())
                    .clickable { activity?.finish() }
            )
        }
    }

    /**
     * Holds the product list and selected id, fills them once through loadProductList, and shows
     * them in a height-capped list. Selections are reported through onSelected.
     */
    @Composable
    private fun CreateProductWidget(onSelected: (product: Product?) -> Unit) {
        val productList = remember {
            mutableStateListOf<Product>()
        }
        // -1 stands for no selection; CreateProductCell highlights the cell whose product id
        // equals this value.
        val selectProductId = remember {
            mutableIntStateOf(-1)
        }
        // Never reassigned, so the LaunchedEffect keyed on it runs once when the widget enters
        // composition.
        val load by remember {
            mutableStateOf(true)
        }
        LaunchedEffect(load) {
            loadProductList(productList, onSelected, this@GuidePayActivity, selectProductId)
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The list sits inside a verticalScroll column, and Compose rejects a vertically scrolling
        // lazy list with unbounded height, so the 300 dp cap is needed.
        LazyColumn(
            modifier = Modifier.heightIn(max = 300.dp),
            contentPadding = PaddingValues(vertical = 15.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // ProductListContent returns a LazyListScope builder, which is applied at once to this
            // list's scope.
            ProductListContent(productList, this@GuidePayActivity, selectProductId, onSelected)(this)
        }
    }

    /**
     * Draws one product card; selectedIndex holds a product id, and the cell is highlighted when
     * it equals product.id. A tap reports product.id, not a list position.
     */
    @Composable
    fun CreateProductCell(product: Product, selectedIndex: Int, onSelected: (productId: Int) -> Unit) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .clickable { onSelected(product.id) }) {
            // The 72 dp card sits at the bottom of the 80 dp box, leaving 8 dp at the top for the
            // tag image to overhang.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        color = if (selectedIndex == product.id) Color(0xFF715CFF) else Color.White,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(start = 15.dp, end = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = product.name,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = if (selectedIndex == product.id) Color.White else Color.Black
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // price and originPrice are strings and must parse as numbers here. For
                    // example, originPrice "29.90" formats to "30", because %.0f rounds half up.
                    val price = String.format(Locale.CHINA, "%.1f", product.price.toDouble())
                    val originPrice = String.format(Locale.CHINA, "%.0f", product.originPrice.toDouble())
                    // The subtitle is chosen by periodType: 1 and 8 show the first-week price,
                    // then the weekly price; 2 and 9 are monthly; 3 and 10 are quarterly; 4 is
                    // yearly; 5 is one-time; any other type shows an empty line.
                    val text = when(product.periodType) {
                        1, 8 -> "首周¥${price}，然后${originPrice}元/周，可随时取消"
                        2, 9 -> "¥${originPrice}元/月，可随时取消"
                        3, 10 -> "¥${originPrice}元/季，可随时取消"
                        4 -> "¥${originPrice}元/年，可随时取消"
                        5 -> "一次购买，终身试用"
                        else -> ""
                    }
                    Text(
                        text = text,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        color = if (selectedIndex == product.id) Color.White else Color(0xFF666666)
                    )
                }
                Row(
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = "¥",
                        modifier = Modifier.alignByBaseline(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = if (selectedIndex == product.id) Color.White else Color.Black
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    // Only types 1 and 8 are reformatted to one decimal, e.g. "9.90" becomes
                    // "9.9". Every other type shows the raw price string.
                    val price = when(product.periodType) {
                        1, 8 -> String.format(Locale.US, "%.1f", product.price.toDouble())
                        else -> product.price
                    }
                    Text(
                        text = price,
                        modifier = Modifier.alignByBaseline(),
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Bold,
                        color = if (selectedIndex == product.id) Color.White else Color.Black,
                        fontFamily = FontFamily(Font(
                            resId = R.font.din_b,
                            weight = FontWeight.Bold
                        ))
                    )
                }
            }
            // The corner tag depends on periodType: types 1 and 8 get the new tag, 2 and 9 the
            // low-discount tag, and every other type, including 5, the best tag.
            val imageRes = when(product.periodType) {
                1, 8 -> R.drawable.product_tag_new
                2, 9 -> R.drawable.product_tag_low_discount
                else -> R.drawable.product_tag_best
            }
            Image(
                painter = painterResource(imageRes),
                contentDescription = "",
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }

    /**
     * Draws the agreement checkbox and two clickable document links in one centred row; only the
     * checkbox state is reported back, through onChecked.
     */
    @Composable
    private fun CreateAgreementWidget(onChecked: (agreement: Boolean) -> Unit) {
        // Starts unchecked to match agreementChecked in GuidePayContent. The two stay in step only
        // through onChecked.
        var agree by remember {
            mutableStateOf(false)
        }
        val activity = LocalActivity.current
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Updates the local state before notifying the parent, so the box redraws even if the
            // parent ignores the callback.
            Checkbox(
                checked = agree,
                onCheckedChange = {
                    agree = it
                    onChecked(agree)
                },
            )
            Text(
                text = "我已阅读并同意",
                color = Color(0xFF666666),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
            Text(
                text = "《隐私协议》",
                modifier = Modifier.clickable {
                    // Builds the action for the 《隐私协议》 link and runs it at once on each tap.
                    OpenAgreementIndex1Action(activity)()
                },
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
            Text(
                text = "《订阅协议》",
                modifier = Modifier.clickable {
                    // Builds the action for the 《订阅协议》 link and runs it at once on each tap.
                    OpenAgreementIndex3Action(activity)()
                },
                color = Color(0xFF715CFF),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
