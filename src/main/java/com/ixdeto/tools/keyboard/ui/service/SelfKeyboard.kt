package com.ixdeto.tools.keyboard.ui.service

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.ql.recovery.adapter.DataAdapter
import com.ql.recovery.bean.AccountStatus
import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.bean.CharacterValuePager
import com.ql.recovery.bean.Product
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.bean.UserInfoExt
import com.ql.recovery.config.Config
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.JLog
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.KeyMode
import com.ixdeto.tools.keyboard.databinding.ItemLabelBinding
import com.ixdeto.tools.keyboard.databinding.ItemPagerBinding
import com.ixdeto.tools.keyboard.databinding.SelfKeyboardBinding
import com.ixdeto.tools.keyboard.databinding.SoftLoadMoreBinding
import com.ixdeto.tools.keyboard.databinding.SoftMemberBinding
import com.ixdeto.tools.keyboard.databinding.SoftModeBinding
import com.ixdeto.tools.keyboard.databinding.SoftProductItemBinding
import com.ixdeto.tools.keyboard.ui.activity.LoginActivity
import com.ixdeto.tools.keyboard.ui.activity.MainViewModel
import com.ixdeto.tools.keyboard.util.AppUtil

import java.util.Locale

/**
 * The panel bindings are lazy, so each panel is inflated on first display and the same view is
 * reused on later openings, with its listeners set again by the matching init method.
 */
class SelfKeyboard: OpenWnn() {

    /**
     * The first access happens in onCreateInputView through initView, so all later uses share this
     * one inflated root.
     */
    private val binding by lazy {
        SelfKeyboardBinding.inflate(layoutInflater)
    }
    private val softModeBinding by lazy {
        SoftModeBinding.inflate(layoutInflater)
    }
    private val loadMoreBinding by lazy {
        SoftLoadMoreBinding.inflate(layoutInflater)
    }
    private val softMemberBinding by lazy {
        SoftMemberBinding.inflate(layoutInflater)
    }

    /**
     * Created directly rather than through a provider, so it lives exactly as long as this service
     * object.
     */
    private val viewModel by lazy {
        MainViewModel()
    }

    //键盘数据
    private val pageList = mutableListOf<CharacterValuePager>()
    /**
     * Written by the page-change callback and read by refreshIndicator to pick the highlighted
     * dot.
     */
    private var currentPage = 0
    /**
     * Built over the same pageList instance, so initData and getCharacterList change pageList in
     * place and then send notify calls for the pager to redraw.
     */
    private var pagerAdapter: DataAdapter<CharacterValuePager>? = null

    //聊天类型
    enum class ChatMode {
        CALL,
        ORGANIZE
    }

    //我有没有回我,默认我有
    internal var chatMode = ChatMode.CALL

    //键盘展示的模式
    private var keyMode = KeyMode.LOVE
    /**
     * Holds the choice shown in the mode panel until savedSoftMode applies it; initData and
     * initSoftMode reset it to keyMode.
     */
    private var tempKeyMode = KeyMode.LOVE


    /**
     * Shared store read for "user_info", "user_info_ext" and written for "key_mode".
     */
    private val mmkv = MMKV.defaultMMKV()

    //会话内容
    internal var chatMessage = ""
    /**
     * Holds the last text committed by addText, and sendText refuses to send while it is blank;
     * resetKeyboard and clearAllText leave it unchanged.
     */
    private var content = ""

    /**
     * Bound to the main looper, so runnable runs on the UI thread, the same thread as the click
     * handlers that use the input connection.
     */
    private var handler = Handler(Looper.getMainLooper())
    private val initialDelay = 500L
    private val minDelay = 50L // 最小延迟时间
    /**
     * Starts at 500 ms, shrinks while a delete is held and goes back to 500 ms in stopAutoDelete.
     */
    private var currentDelay = initialDelay

    //fade动画
    private var mFadeInOut: Animation? = null

    /**
     * Recreated by initProductCell each time the membership panel opens, so it always wraps the
     * shared productList.
     */
    private var productAdapter: DataAdapter<Product>? = null

    private val productList by lazy {
        mutableListOf<Product>()
    }

    //保存所有的labelAdapter
    private val labelAdapterList by lazy {
        // Maps a page index to the grid adapter first bound for that page, so a label click and
        // the beginChat callbacks can redraw that page's labels after isCheck changes.
        ArrayMap<Int, DataAdapter<CharacterValue>?>()
    }


    //选择的套餐
    private var selectProduct: Product? = null

    //等待结果的时候不能再次点击
    internal var isLoading = false

    /**
     * initView must run before initData because the data callbacks send notify calls through
     * pagerAdapter?. and would skip them if the adapter were not yet built.
     */
    override fun onCreateInputView(): View {
        initView()
        initData()
        return binding.root
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        // Reloads the labels every time the keyboard is shown, which picks up a login or a mode
        // change made in the app through AppConstants.keyMode.
        initData()
    }

    //初始化视图
    private fun initView() {
        initPager()
        mFadeInOut = AnimationUtils.loadAnimation(this, R.anim.fade_in_out)

        binding.call.setOnClickListener {
            chooseMode(ChatMode.CALL)
        }
        binding.organize.setOnClickListener {
            chooseMode(ChatMode.ORGANIZE)
        }
        binding.changeMode.setOnClickListener {
            showSoftMode()
        }
        binding.loadMode.setOnClickListener {
            showLoadMore()
        }
        binding.delete.setOnClickListener {
            deleteText()
        }
        // Returns false, so the long press is not marked as consumed. longDeleteText then installs
        // a touch listener that consumes DOWN, UP and CANCEL, and from then on deletion on this
        // key follows startAutoDelete and stopAutoDelete.
        binding.delete.setOnLongClickListener {
            longDeleteText()
            false
        }
        // The message view and the paste button both read the clipboard again, so tapping either
        // one refreshes chatMessage.
        binding.message.setOnClickListener {
            checkMessage()
        }
        binding.paste.setOnClickListener {
            checkMessage()
        }
        binding.send.setOnClickListener {
            sendText()
        }
        binding.changeIme.setOnClickListener {
            AppUtil.switchInputMethod(binding.root)
        }
        binding.clearText.setOnClickListener {
            clearAllText()
        }
    }

    //初始化pager
    private fun initPager() {
        // Registered before the adapter is set, so the first page selection also builds the
        // indicator dots.
        binding.pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                currentPage = position
                //更新指示器的状态
                refreshIndicator()
            }
        })
        // Each page item holds its own RecyclerView, and initLabel fills it with that page's
        // labels, keyed by the page position.
        pagerAdapter =  DataAdapter.Builder<CharacterValuePager>()
            .setData(pageList)
            .setLayoutId(R.layout.item_pager)
            .addBindView { itemView, itemData, itemPosition ->
                val binding = ItemPagerBinding.bind(itemView)
                val recyclerView = binding.recyclerview
                //第二层label的构建
                initLabel(recyclerView, itemData.list, itemPosition)
            }.create()
        val pageCompositePageTransformer = CompositePageTransformer()
        binding.pager.apply {
            adapter = pagerAdapter
            setPageTransformer( pageCompositePageTransformer)
            //取消过度滚动
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            //设置为水平方向
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            //最大化一下呈现的数据
            offscreenPageLimit = 4
        }

    }

    //查看键盘模式
    private fun initSoftMode(){
        // The panel opens on the current mode, so an earlier unsaved preview is dropped.
        tempKeyMode = keyMode
        // Shows the saved mode as checked; for any other KeyMode value the two icons keep whatever
        // they showed before.
        when(keyMode){
            KeyMode.LOVE ->{
                softModeBinding.modeLove.setImageResource(R.drawable.love_key_check)
                softModeBinding.modeJob.setImageResource(R.drawable.job_key_uncheck)
            }
            KeyMode.WORK ->{
                softModeBinding.modeLove.setImageResource(R.drawable.love_key_uncheck)
                softModeBinding.modeJob.setImageResource(R.drawable.job_key_check)
            }
            else -> {}
        }
        // Closing without saving only removes the panel, so the preview in tempKeyMode never
        // reaches keyMode.
        softModeBinding.close.setOnClickListener {
            //移除所有视图
            binding.replace.removeAllViews()
        }
        softModeBinding.modeLove.setOnClickListener {
            changedSoftMode(KeyMode.LOVE)
        }
        softModeBinding.modeJob.setOnClickListener {
            changedSoftMode(KeyMode.WORK)
        }
        softModeBinding.saveChange.setOnClickListener {
            savedSoftMode()
        }
    }

    //变更键盘模式
    private fun changedSoftMode(keyMode: KeyMode) {
        //临时保存一下选择
        tempKeyMode = keyMode
        when(keyMode){
            KeyMode.LOVE ->{
                softModeBinding.modeLove.setImageResource(R.drawable.love_key_check)
                softModeBinding.modeJob.setImageResource(R.drawable.job_key_uncheck)
            }
            KeyMode.WORK ->{
                softModeBinding.modeLove.setImageResource(R.drawable.love_key_uncheck)
                softModeBinding.modeJob.setImageResource(R.drawable.job_key_check)
            }
            else -> {}
        }
    }

    //保存修改的模式
    private fun savedSoftMode() {
        binding.replace.removeAllViews()
        // changedSoftMode only previews a choice. Here it becomes keyMode and the global
        // AppConstants.keyMode, is stored under the app's "key_mode", then the labels reload.
        keyMode = tempKeyMode
        AppConstants.keyMode = tempKeyMode
        // The enum name is stored, for example "WORK", not its ordinal.
        mmkv.encode("key_mode", tempKeyMode.name)
        //修改模式icon
        when(tempKeyMode){
            KeyMode.LOVE -> {binding.changeModeIcon.setImageResource(R.drawable.key_mode_love)}
            KeyMode.WORK -> {binding.changeModeIcon.setImageResource(R.drawable.key_mode_job)}
            else -> {}
        }
        //加载数据
        initData()
    }

    //加载更多
    private fun initSoftLoadMore(){
        // Captured by the membership click listener below. It stays null until loadMemberInfo
        // answers, and also when the account has no membership, so a tap before the answer arrives
        // opens the membership panel.
        var member: AccountStatus? = null
        viewModel.loadMemberInfo {
            member = it
            if(it == null){
                loadMoreBinding.memberOpen.visibility = View.GONE
                loadMoreBinding.memberClose.visibility = View.VISIBLE
            }else{
                loadMoreBinding.memberOpen.visibility = View.VISIBLE
                loadMoreBinding.memberClose.visibility = View.GONE
                // expires_date is shown in the yyyy/MM/dd pattern after the expiry label.
                loadMoreBinding.date.text = "到期时间：" + AppUtil.timeStamp2Date(it.expires_date,"yyyy/MM/dd")
            }
        }
        loadMoreBinding.close.setOnClickListener {
            //移除所有视图
            binding.replace.removeAllViews()
        }
        loadMoreBinding.myCharacter.setOnClickListener {
            linkToApp("my")
        }
        loadMoreBinding.findCharacter.setOnClickListener {
            linkToApp("find")
        }
        loadMoreBinding.selfCharacter.setOnClickListener {
            linkToApp("self")
        }
        loadMoreBinding.memberLayout.setOnClickListener {
            if(member == null) showSoftMember()
        }
    }

    //开通会员
    private fun initSoftMember(){
        // The adapter is built before the product request, so notifyItemRangeInserted in the
        // callback reaches the adapter that is now on screen.
        initProductCell()
        //获取套餐列表
        viewModel.getProductInfo { list ->
            if(list.isEmpty()) return@getProductInfo
            //筛选出来能够试用的或者选择第一个
            selectProduct = list.firstOrNull { product ->  product.canTry } ?: list.first()
            productList.clear()
            productList.addAll(list)
            productAdapter?.notifyItemRangeInserted(0, productList.size)
        }
        softMemberBinding.close.setOnClickListener {
            //清空列表
            productList.clear()
            selectProduct = null
            //显示加载更多
            showLoadMore()
        }
        softMemberBinding.doTask.setOnClickListener {
            //发起支付
            payAction()
        }
    }

    //跳转app
    private fun linkToApp(key: String) {
        // When the app's own package is on top, each of the three branches handles the jump inside
        // the app and returns. Only when another app is on top does control fall through to the
        // deep link at the end.
        if(key == "login"){
            if(AppUtil.getTopActivity(binding.root.context) == binding.root.context.packageName){
                toast("请在登录后操作")
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context
                // such as this input method.
                val intent = Intent(this, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                return
            }
        }else if(key == "pay"){
            if(AppUtil.getTopActivity(binding.root.context) == binding.root.context.packageName){
                toast("您的免费额度已经用完，正在跳转支付页")
                //app直接跳转
                val bundle = Bundle()
                bundle.putString("sign", "pay")
                val msg = Message()
                // The same message code is used by every in-app jump in this class, with the
                // target carried in the "sign" extra.
                msg.what = 65539
                msg.data = bundle
                Config.baseHandler?.sendMessage(msg)
                return
            }
        }else{
            if(AppUtil.getTopActivity(binding.root.context) == binding.root.context.packageName){
                //app直接跳转
                val bundle = Bundle()
                bundle.putString("sign", key)
                val msg = Message()
                msg.what = 65539
                msg.data = bundle
                Config.baseHandler?.sendMessage(msg)
                return
            }
        }
        //在其他app中，新建一个任务链接
        binding.root.postDelayed({
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("keyboard://app/link?key=$key"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            binding.root.context.startActivity(intent)
        },1000)

    }

    //加载二级label
    private fun initLabel(recyclerView: RecyclerView, dataList: List<CharacterValue>, position: Int){
        // Builds one 3-column grid per page. Each label shows either its title or, while isCheck
        // is set, a Lottie animation loaded from the assets.
        val adapter = DataAdapter.Builder<CharacterValue>()
            .setLayoutId(R.layout.item_label)
            .setData(dataList)
            .addBindView { itemView, itemData ->
                val itemBinding = ItemLabelBinding.bind(itemView)
                itemBinding.title.text = itemData.name
                if(itemData.isCheck){
                    itemBinding.title.visibility = View.INVISIBLE
                    itemBinding.lottie.visibility = View.VISIBLE
                    itemBinding.lottie.setAnimation("data.json")
                    itemBinding.lottie.setImageAssetsFolder("images")
                    itemBinding.lottie.playAnimation()
                }else{
                    itemBinding.title.visibility = View.VISIBLE
                    itemBinding.lottie.visibility = View.GONE
                    itemBinding.lottie.cancelAnimation()
                }
                itemView.setOnClickListener {
                    //判断用户是否已经登录
                    val user = mmkv.decodeParcelable("user_info", UserInfo::class.java)
                    if(user == null){
                        //跳转到登录界面
                        linkToApp("login")
                        isLoading = false
                        return@setOnClickListener
                    }
                    if(chatMessage.isBlank()){
                        longToast("请复制并粘贴对方说的话到键盘上面，然后选择标签生成回复内容")
                        return@setOnClickListener
                    }
                    if(isLoading){
                        toast("生成中，请稍候...")
                        return@setOnClickListener
                    }
                    isLoading = true
                    itemData.isCheck = true
                    // Redraws the page so the tapped label switches to its animation before the
                    // network call starts.
                    labelAdapterList[position]?.notifyDataSetChanged()
                    beginChat(itemData, position)
                }
            }.create()
        recyclerView.adapter = adapter
        // Three columns with at most nine labels per page gives a grid of up to 3×3.
        recyclerView.layoutManager = object: GridLayoutManager(binding.root.context,3){
            //关闭水平滑动
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        adapter.notifyDataSetChanged()
        // Only the first adapter built for a page is stored. initData resets each entry to null on
        // a reload, so the next bind stores the fresh adapter.
        if(labelAdapterList[position] == null){
            labelAdapterList[position] = adapter
        }
    }

    //初始化商品列表
    private fun initProductCell(){
        //获取商品的宽度
        val itemWidth = (AppUtil.getScreenWidth(binding.root.context) - AppUtil.dp2px(binding.root.context, 40f)) / 3
        productAdapter = DataAdapter.Builder<Product>()
            .setLayoutId(R.layout.soft_product_item)
            .setData(productList)
            .addBindView { itemView, itemData ->
                //设置宽度
                val layoutParams = itemView.layoutParams
                layoutParams.width = itemWidth
                itemView.layoutParams = layoutParams
                //绑定数据
                val itemBinding = SoftProductItemBinding.bind(itemView)
                itemBinding.name.text = itemData.name
                //刷新样式
                if(itemData.price.endsWith(".00")){
                    itemBinding.price.text = String.format(Locale.CHINA,"%.0f", itemData.price.toDouble())
                }else{
                    itemBinding.price.text = String.format(Locale.CHINA,"%.1f", itemData.price.toDouble())
                }
                // Compares with ==, which is equals, to choose between the highlighted style and
                // the grey style.
                if(selectProduct == itemData){
                    itemBinding.name.setTextColor(Color.WHITE)
                    itemBinding.currency.setTextColor(Color.WHITE)
                    itemBinding.price.setTextColor(Color.WHITE)
                    itemBinding.home.background = ResourcesCompat.getDrawable(resources,R.drawable.background_gradient_member,null)
                }else{
                    itemBinding.name.setTextColor(Color.parseColor("#666666"))
                    itemBinding.currency.setTextColor(Color.parseColor("#666666"))
                    itemBinding.price.setTextColor(Color.parseColor("#666666"))
                    itemBinding.home.background = ResourcesCompat.getDrawable(resources,R.drawable.shape_corner_white_10,null)
                }
                // Period types 1 and 8 get the "new" tag and type 5 gets the "best" tag. Types 2,9
                // and 3,10 format originPrice divided by 360 or by 90 (180 over 360 gives "0.50")
                // and hide the tag.
                when(itemData.periodType){
                    1,8 -> {
                        val price = String.format(Locale.CHINA,"%.0f", itemData.originPrice.toDouble())
                        itemBinding.tag.visibility = View.VISIBLE
                        itemBinding.tag.setImageResource(R.drawable.product_tag_new)
                    }
                    2,9 -> {
                        //按360计算，保留2位小数
                        val price = String.format(Locale.CHINA,"%.2f",itemData.originPrice.toDouble() / 360)
                        itemBinding.tag.visibility = View.GONE
                    }
                    3,10 -> {
                        //按90计算，保留2位小数
                        val price = String.format(Locale.CHINA,"%.2f",itemData.originPrice.toDouble() / 90)
                        itemBinding.tag.visibility = View.GONE
                    }
                    5 ->{
                        itemBinding.tag.visibility = View.VISIBLE
                        itemBinding.tag.setImageResource(R.drawable.product_tag_best)
                    }
                    else -> itemBinding.tag.visibility = View.GONE
                }
                //点击事件
                itemBinding.root.setOnClickListener {
                    // Changing the selection redraws every card, so the old highlight is cleared.
                    selectProduct = itemData
                    productAdapter?.notifyDataSetChanged()
                }
            }
            .create()
        softMemberBinding.recyclerview.adapter = productAdapter
        softMemberBinding.recyclerview.layoutManager = LinearLayoutManager(softMemberBinding.root.context,LinearLayoutManager.HORIZONTAL,false)
    }

    //支付处理
    private fun payAction(){
        // A selection is required. In-app jumps add "product_id", and outside the app the id goes
        // into the link, so id 7 gives key=pay&param=7.
        if(selectProduct == null){
            toast("请选择一个套餐")
            return
        }
        if(AppUtil.getTopActivity(binding.root.context) == binding.root.context.packageName){
            //app直接跳转
            val bundle = Bundle()
            bundle.putString("sign", "pay")
            bundle.putString("product_id", selectProduct!!.id.toString())
            val msg = Message()
            msg.what = 65539
            msg.data = bundle
            Config.baseHandler?.sendMessage(msg)
            return
        }

        //在其他app中，通过链接跳转
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("keyboard://app/link?key=pay&param=${selectProduct!!.id}"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        binding.root.context.startActivity(intent)
    }

    //更新指示器
    private fun refreshIndicator(){
        // With fewer than two pages the method returns before clearing, so the indicator is left
        // as it was.
        if(pageList.size < 2) return
        binding.indicator.removeAllViews()
        // Draws one dot per page, using the selected drawable at currentPage. The margins are 5 px
        // on each side, since setMargins takes pixels.
        for (i in pageList.indices){
            if(i == currentPage){
                //当前的对象
                val iv = ImageView(binding.root.context)
                iv.setImageResource(R.drawable.ic_point_select)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(5,0,5,0)
                iv.layoutParams = params
                binding.indicator.addView(iv)
            }else{
                val iv = ImageView(binding.root.context)
                iv.setImageResource(R.drawable.ic_point_unselect)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(5,0,5,0)
                iv.layoutParams = params
                binding.indicator.addView(iv)
            }
        }
    }

    /**
     * Syncs both mode fields from AppConstants, then loads either the default labels or the user's
     * labels depending on the stored "user_info".
     */
    private fun initData(){
        //1 载入指定的label数据
        keyMode = AppConstants.keyMode
        tempKeyMode = AppConstants.keyMode
        //先判断是否登录
        val user = mmkv.decodeParcelable("user_info", UserInfo::class.java)
        if(user == null){
            getCharacterList()
            return
        }
        viewModel.getMyCharacterList { list ->
            if(list.isEmpty()){
                pageList.clear()
                pagerAdapter?.notifyDataSetChanged()
                labelAdapterList.clear()
                return@getMyCharacterList
            }
            //分页处理
            val lastPageSize = list.size % 9
            var pageCount = list.size / 9
            if(lastPageSize != 0) pageCount += 1
            // The old pages are reported removed before the new ones are reported inserted.
            pagerAdapter?.notifyItemRangeRemoved(0, pageList.size)
            pageList.clear()
            for (i in 0 until pageCount){
                // Clearing the cached adapter lets initLabel store the new adapter for this page
                // when the page is next bound.
                labelAdapterList[i] = null
                if(i != pageCount - 1){
                    pageList.add(CharacterValuePager(i, list.subList(i * 9, (i + 1) * 9)))
                    pagerAdapter?.notifyItemInserted(i)
                }else{
                    pageList.add(CharacterValuePager(i, list.subList(i * 9, list.size)))
                    pagerAdapter?.notifyItemInserted(i)
                }
            }
        }
    }

    //获取默认的人设列表
    fun getCharacterList() {
        // Used when no user is stored. The request passes the mode's ordinal and pages the result
        // the same way initData does, while a null or empty result empties the pager.
        DataManager.getDefaultCharacterList(AppConstants.keyMode.ordinal) {
            if (it.isNullOrEmpty()) {
                pageList.clear()
                pagerAdapter?.notifyDataSetChanged()
                labelAdapterList.clear()
                return@getDefaultCharacterList
            }
            //分页处理
            val lastPageSize = it.size % 9
            var pageCount = it.size / 9
            if (lastPageSize != 0) pageCount += 1
            pagerAdapter?.notifyItemRangeRemoved(0, pageList.size)
            pageList.clear()
            for (i in 0 until pageCount) {
                labelAdapterList[i] = null
                if (i != pageCount - 1) {
                    pageList.add(CharacterValuePager(i, it.subList(i * 9, (i + 1) * 9)))
                    pagerAdapter?.notifyItemInserted(i)
                } else {
                    pageList.add(CharacterValuePager(i, it.subList(i * 9, it.size)))
                    pagerAdapter?.notifyItemInserted(i)
                }
            }
        }
    }


    //选择我发 or 我回
    private fun chooseMode(mode: ChatMode){
        // The tapped mode is set and highlighted. beginChat sends 1 for CALL and 2 otherwise.
        when(mode){
            ChatMode.CALL ->{
                chatMode = ChatMode.CALL
                binding.call.setTextColor(Color.WHITE)
                binding.organize.setTextColor(Color.BLACK)
                binding.call.background = ResourcesCompat.getDrawable(resources,R.drawable.background_gradient_feedback,null)
                binding.organize.background = null
            }
            ChatMode.ORGANIZE ->{
                chatMode = ChatMode.ORGANIZE
                binding.organize.setTextColor(Color.WHITE)
                binding.call.setTextColor(Color.BLACK)
                binding.organize.background = ResourcesCompat.getDrawable(resources,R.drawable.background_gradient_feedback,null)
                binding.call.background = null
            }
        }
        // Shown on every mode tap, including a tap on the mode already selected.
        longToast("请复制并粘贴对方说的话到键盘上面，然后选择标签生成回复内容，点发送即可")
    }

    //展示加载更多
    private fun showLoadMore(){
        // Each opening clears the container, adds the panel and runs initSoftLoadMore again, which
        // requests fresh member info.
        binding.replace.removeAllViews()
        binding.replace.addView(loadMoreBinding.root)
        initSoftLoadMore()
    }

    //展示更换模式
    private fun showSoftMode(){
        binding.replace.removeAllViews()
        binding.replace.addView(softModeBinding.root)
        initSoftMode()
    }

    //展示开通会员
    internal fun showSoftMember(){
        // Unlike the other two show methods, this one adds the panel without clearing replace
        // first; beginChat clears replace itself before calling it.
        binding.replace.addView(softMemberBinding.root)
        initSoftMember()
    }

    //删除文字
    private fun deleteText(){
        // Deletes through a KEYCODE_DEL key event, so the editor handles it as a backspace press
        // rather than as a direct text edit.
        currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    //清空所有文字
    private fun clearAllText(){
        // Removes up to 10000 characters before the cursor and keeps any text after it, then
        // restores the message placeholder.
        currentInputConnection.deleteSurroundingText(10000, 0)
        resetKeyboard()
    }

    //重置键盘
    internal fun resetKeyboard(){
        // Only the displayed message is reset; chatMessage keeps its value until checkMessage
        // reads the clipboard again.
        binding.message.text = ""
        binding.defaultMessage.visibility = View.VISIBLE
    }

    //长按删除逻辑
    private fun longDeleteText(){
        binding.delete.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startAutoDelete()
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    stopAutoDelete()
                    true
                }
                else -> false
            }
        }
        //执行一次向后删除
        currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Repeats while the editor has text before the cursor. Each round
     * shrinks the delay by 0.8 down to minDelay, e.g. 500 → 400 → 320 → 256 → 204 ms, reaching 50
     * ms after about eleven rounds.
     */
    private val runnable = object : Runnable {
        override fun run() {
            // Stops on its own once nothing is left before the cursor or the input connection is
            // gone, even while the key is still held.
            if (!currentInputConnection?.getTextBeforeCursor(1, 0).isNullOrEmpty()) {
                deleteText()
                // 逐步缩短延迟时间
                currentDelay = (currentDelay * 0.8).toLong().coerceAtLeast(minDelay)
                handler.postDelayed(this, currentDelay)
            }
        }
    }

    private fun startAutoDelete() {
        //删除第一个
        deleteText()
        // The first character goes at once, and the next one follows after currentDelay, which is
        // 500 ms at the start of a hold.
        handler.postDelayed(runnable, currentDelay)
    }

    private fun stopAutoDelete() {
        // Resetting the delay makes the next hold start slowly again.
        handler.removeCallbacks(runnable)
        // 重置延迟时间
        currentDelay = initialDelay
    }

    //粘贴文字
    internal fun addText(text: String){
        // Saves the text for sendText. A newCursorPosition of 1 puts the cursor right after the
        // inserted text, while -1, used when no text before the cursor can be read, puts it one
        // character before the text's start.
        content = text
        val inputConnection = getCurrentInputConnection()
        // 获取光标之前的全部文本
        val textBeforeCursor = inputConnection.getTextBeforeCursor(Int.MAX_VALUE, 0)
        JLog.d("length = " + textBeforeCursor?.length)
        // 如果文本为空，直接提交新内容
        if (textBeforeCursor == null) {
            inputConnection.commitText(text, -1)
        } else {
            // 提交新内容并移动光标
            inputConnection.commitText(text, 1)
        }
    }

    //光标定位到最后
    private fun moveCursorToEnd() {
        val inputConnection = getCurrentInputConnection()
        // 获取光标之前的全部文本
        val textBeforeCursor = inputConnection.getTextBeforeCursor(Int.MAX_VALUE, 0)
        JLog.d("length = " + textBeforeCursor?.length)
        // 如果文本不为空，将光标定位到最后
        if (textBeforeCursor != null) {
            val length = textBeforeCursor.length
            inputConnection.setSelection(length, length)
        }
    }

    //发送文字
    private fun sendText(){
        //判断用户是否已经登录
        val user = mmkv.decodeParcelable("user_info", UserInfo::class.java)
        if(user == null){
            //跳转到登录界面
            linkToApp("login")
            isLoading = false
            return
        }
        if(content.isBlank()){
            toast("无内容可发送")
            return
        }
        if(AppUtil.getTopActivity(binding.root.context) == binding.root.context.packageName){
            //用户打开的是app，保存回复内容
            AppConstants.REPLY_CONTENT = content
            return
        }
        currentInputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND)
    }
    //开始生成标签回复
    private fun beginChat(itemData: CharacterValue, index: Int){
        // Age and gender come from "user_info_ext". Without them the loading state and the label
        // animation are undone, and the user is sent to the app with the key "start".
        val userInfoExt = mmkv.decodeParcelable("user_info_ext", UserInfoExt::class.java)
        if(userInfoExt == null){
            isLoading = false
            itemData.isCheck = false
            labelAdapterList[index]?.notifyDataSetChanged()
            toast("您未设置年龄和性别，请先进行设置")
            linkToApp("start")
            return
        }
        //1.检查会话内容
        DataManager.chatCheck(chatMessage,{
            //检查通过
            val mTime = AppUtil.date2TimeStamp(userInfoExt.birthday)
            DataManager.chat(
                DataManager.getAgeFromTimestamp(mTime).toString(),
                if(chatMode == ChatMode.CALL) 1 else 2,
                if(userInfoExt.gender) "男" else "女",
                if (AppConstants.keyMode == KeyMode.LOVE) "恋爱模式" else "职场模式",
                chatMessage,
                AppConstants.relationShip.name,
                itemData.scene,
                itemData.tags,
                DataManager.getZodiacSign(mTime),
                { reply ->
                    isLoading = false
                    itemData.isCheck = false
                    labelAdapterList[index]?.notifyDataSetChanged()
                    // The message area is reset before the reply is committed into the editor
                    // through addText.
                    resetKeyboard()
                    //粘贴
                    if(!reply.isNullOrEmpty()){
                        addText(reply)
                    }
                },
                { code, msg ->
                    isLoading = false
                    itemData.isCheck = false
                    labelAdapterList[index]?.notifyDataSetChanged()
                    //额度使用完
                    if(code == 20108){
                        binding.replace.removeAllViews()
                        if(AppUtil.getTopActivity(binding.root.context) == binding.root.context.packageName){
                            showSoftMember()
                        }else{
                            toast(msg)
                            showSoftMember()
                        }
                    }else{
                        toast(msg)
                    }
                }
            )
        },{ code, msg ->
            isLoading = false
            itemData.isCheck = false
            labelAdapterList[index]?.notifyDataSetChanged()
            //检查失败
            toast(msg)
        })
    }

    //检查复制的文案
    private fun checkMessage(){
        // Every read replaces chatMessage. A blank clipboard shows the placeholder instead of the
        // message.
        val message = AppUtil.getFromClipboard(this)!!
        chatMessage = message
        if(message.isBlank()){
            //显示默认文案
            binding.message.text = ""
            binding.defaultMessage.visibility = View.VISIBLE
        }else{
            //隐藏默认文案
            binding.message.text = message
            binding.defaultMessage.visibility = View.GONE
        }
    }

    //短toast
    internal fun toast(msg: String){
        // Uses an in-keyboard text view instead of a system toast; it fades in and is hidden after
        // 1500 ms.
        binding.toast.text = msg
        binding.toast.visibility = View.VISIBLE
        binding.toast.startAnimation(mFadeInOut)
        binding.toast.postDelayed({ binding.toast.visibility = View.GONE },1500)
    }

    //长toast
    private fun longToast(msg: String){
        // Same as toast, but the message stays visible for 2500 ms.
        binding.toast.text = msg
        binding.toast.visibility = View.VISIBLE
        binding.toast.startAnimation(mFadeInOut)
        binding.toast.postDelayed({ binding.toast.visibility = View.GONE },2500)
    }

    /**
     * Passes events straight to the superclass without handling any itself.
     */
    override fun onEvent(ev: OpenWnnEvent?): Boolean {
        return super.onEvent(ev)
    }

    /**
     * Returning null means no candidates view is created.
     */
    override fun onCreateCandidatesView(): View? {
        return null
    }
}
