/*
 * Stateless helpers for the keyboard, several of which just forward to the core app's AppUtil or
 * DataManager. The input-method checks compare against SelfKeyboard: enabled means it is listed
 * among the enabled methods, open means it is the system default. Size helpers fall back to width
 * 0 and density 1 when the context is null.
 */
package com.ixdeto.tools.keyboard.util

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ixdeto.tools.keyboard.ui.service.SelfKeyboard
import com.ql.recovery.manager.DataManager

/**
 * Keyboard-side helpers: input-method state, screen sizes, dates, links and the clipboard.
 */
object AppUtil {

    //本应用的输入法是否已在系统中启用
    fun isInputMethodEnabled(context: Context): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Both package and service class must match, so another input method from the same package
        // does not count.
        return imm.enabledInputMethodList.any {
            it.packageName == context.packageName && it.serviceName == SelfKeyboard::class.java.name
        }
    }

    //本应用的输入法是否为当前默认输入法
    fun isInputMethodOpen(context: Context): Boolean {
        // DEFAULT_INPUT_METHOD holds a flattened component name; a null setting means no default
        // is set, which counts as not open.
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
            ?: return false
        // Comparing unflattened components rather than raw strings accepts both the short ".Class"
        // form and the full class name.
        return ComponentName.unflattenFromString(id) == ComponentName(context, SelfKeyboard::class.java)
    }

    //弹出系统输入法选择框
    fun switchInputMethod(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showInputMethodPicker()
    }

    fun getScreenWidth(context: Context?): Int {
        return context?.resources?.displayMetrics?.widthPixels ?: 0
    }

    fun dp2px(context: Context?, dp: Float): Int {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (dp * density + 0.5f).toInt()
    }

    fun px2dp(context: Context?, px: Int): Int {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        // Same rounding in reverse: 28 px at density 2.75 is 10.18, plus 0.5 gives 10.68,
        // truncated to 10.
        return (px / density + 0.5f).toInt()
    }

    //检查应用是否已安装
    fun checkPackageInfo(context: Context, packageName: String): Boolean =
        com.ql.recovery.util.AppUtil.checkPackageInfo(context, packageName)

    /**
     * time is in milliseconds and is shown in the device's time zone.
     */
    fun timeStamp2Date(time: Long, format: String): String =
        com.ql.recovery.util.AppUtil.timeStamp2Date(time, format)

    fun openLink(activity: Activity?, url: String) {
        // Does nothing when activity is null.
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Closes every activity of the task, asks the system to end the package's background
     * processes (needs KILL_BACKGROUND_PROCESSES), then ends this process.
     */
    fun amKillProcess(activity: Activity, packageName: String) {
        // Activities are finished first and the process is killed last, so no code after this call
        // runs in this process.
        activity.finishAffinity()
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.killBackgroundProcesses(packageName)
        Process.killProcess(Process.myPid())
    }

    /**
     * The keyboard runs in the app's process, so this process is in the foreground
     * (IMPORTANCE_FOREGROUND) only while one of the app's activities is on top; the keyboard
     * service alone ranks lower. Returns the app's package name then, otherwise null.
     */
    fun getTopActivity(context: Context): String? {
        val info = ActivityManager.RunningAppProcessInfo()
        // getMyMemoryState fills info for this process only; no other app's state is read.
        ActivityManager.getMyMemoryState(info)
        return if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            context.packageName
        } else null
    }

    /**
     * Reads a birthday as the server keeps it (see DataManager.getTimestampByDate); 0 when unreadable.
     */
    fun date2TimeStamp(date: String): Long = DataManager.getTimestampByDate(date)

    /**
     * Text of the first clipboard item, or "" when the clipboard holds nothing.
     */
    fun getFromClipboard(context: Context): String? {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = cm.primaryClip
        if (clip == null || clip.itemCount == 0) return ""
        // coerceToText also turns a non-text item, such as a URI, into text.
        return clip.getItemAt(0).coerceToText(context)?.toString() ?: ""
    }
}
