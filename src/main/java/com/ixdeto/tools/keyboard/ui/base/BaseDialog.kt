/*
 * Serves as the base for full-screen dialogs. onCreate runs the subclass's initView and then
 * initData, and the dialog itself is the coroutine scope for launchIO and launchMain. User info
 * and the base price come from the default MMKV store when cached; otherwise they are fetched
 * through DataManager, but only when an access_token is stored. Helpers style the status and
 * navigation bars on the dialog's window or on the activity's window, and show applies immersive
 * fullscreen flags.
 */
package com.ixdeto.tools.keyboard.ui.base

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ql.recovery.bean.BasePrice
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.core.R
import com.ql.recovery.manager.DataManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Coroutines started through launchIO and launchMain run in this dialog's own MainScope, and are
 * cancelled when the dialog is dismissed.
 */
abstract class BaseDialog(private val activity: Activity) :
    Dialog(activity, R.style.app_dialog2),
    CoroutineScope by MainScope() {

    /**
     * Default MMKV instance used by the cache lookups below and exposed to subclasses as
     * localStorage.
     */
    private val mk = MMKV.defaultMMKV()
    /**
     * dialog初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are set up before initData so that data loading can fill them.
        initView()
        initData()
    }

    override fun onStop() {
        super.onStop()
        // Only the running work is cancelled: the scope stays usable when the dialog is shown again.
        coroutineContext.cancelChildren()
    }

    /**
     * 初始化视图
     */
    protected abstract fun initView()

    /**
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * Works on this dialog's own window. It stretches the dialog to the full screen, lets it draw
     * into a display cutout on API 28 and up, and makes both bars transparent with dark status
     * icons. The view is only used to obtain the insets controller.
     */
    protected fun setStatusBarLight(view: View) {
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        window?.statusBarColor = Color.TRANSPARENT
        window?.navigationBarColor = Color.TRANSPARENT
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT  // 全屏宽度
            height = WindowManager.LayoutParams.MATCH_PARENT // 全屏高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // 动态设置状态栏样式
        window?.let {
            val windowInsetsController = WindowCompat.getInsetsController(it, view)
            windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
            windowInsetsController.isAppearanceLightStatusBars = true  // 浅色状态栏用深色图标
        }
    }

    /**
     * Unlike the overload above, this styles the hosting activity's window. A null color gives a
     * transparent status bar, fitSystem decides whether content is inset by the system bars, and
     * the hidden navigation bar reappears only briefly on swipe.
     */
    protected fun setStatusBarLight(fitSystem: Boolean, color: Int?) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, fitSystem)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color ?: Color.TRANSPARENT
        val windowInsetsController =
            WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        // 首先显示状态栏
        windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
        // 隐藏导航栏
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())

        windowInsetsController.isAppearanceLightStatusBars = true  // 浅色状态栏用深色图标
        // 设置系统UI可见性模式，在系统UI暂时可见后自动隐藏
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * A cached user_info entry is passed to res at once and the method returns; otherwise a fetch
     * starts only when an access_token is stored.
     */
    protected fun getUserInfo(res: (UserInfo) -> Unit) {
        // 请求用户信息
        mk.decodeParcelable("user_info", UserInfo::class.java)?.let {
            res(it)
            return
        }
        localStorage.decodeString("access_token")?.let {
            DataManager.getUserInfo() {
                // res is skipped when the fetch yields null, so with no cache, no token or a null
                // result the callback never runs.
                it?.let(res)
            }
        }
    }

    /**
     * Works like getUserInfo, but a fetched price is stored under base_price, so later calls are
     * answered from the cache without a request.
     */
    protected fun getBasePrice(res: (BasePrice) -> Unit) {
        mk.decodeParcelable("base_price", BasePrice::class.java)?.let {
            res(it)
            return
        }
        localStorage.decodeString("access_token")?.let {
            // 获取基准价格
            DataManager.getBasePrice { price ->
                mk.encode("base_price", price)
                res(price)
            }
        }
    }

    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are granted to
     * the activity.
     */
    protected fun checkReadAndWritePermissions(): Boolean {
        // 检查读取和写入外部存储的权限
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        // 检查所有权限是否均已授予
        return permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }


    /**
     * 异步执行任务
     */
    fun launchIO(block: suspend () -> Unit) {
        // The job belongs to this dialog's scope, so onStop cancels it along with any other
        // running jobs.
        launch(Dispatchers.IO) {
            block()
        }
    }

    /**
     * 异步执行任务
     */
    fun launchMain(block: suspend () -> Unit) {
        // Same as launchIO but dispatched to the main thread, for work that touches views.
        launch(Dispatchers.Main) {
            block()
        }
    }

    protected val localStorage: MMKV
        get() = mk

    /**
     * The window is marked unfocusable while it is added, then the immersive fullscreen flags are
     * set on the decor view, and focusability is restored last. window is dereferenced with !!
     * after super.show.
     */
    override fun show() {
        // 显示前暂时设为不可获取焦点
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        // 显示Dialog
        super.show()

        // 设置Dialog的系统UI可见性
        window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or // 保持布局稳定
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or // 隐藏导航栏的布局
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or // 隐藏状态栏的布局
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // 隐藏导航按钮
                View.SYSTEM_UI_FLAG_FULLSCREEN or // 隐藏状态栏
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY  // 可恢复的沉浸式模式
        // Clearing the flag after the UI flags are set lets the dialog take input focus again.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
