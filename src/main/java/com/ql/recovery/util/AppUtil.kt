/*
 * Small stateless Android helpers for screen width, dp conversion, date text, installed packages,
 * the soft keyboard, the build channel and a Harmony check.
 */
package com.ql.recovery.util

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtil {

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun dp2px(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28 px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun timeStamp2Date(time: Long, format: String): String {
        // Formats in the device's default time zone; Locale.CHINA only affects localized parts
        // such as month names.
        return SimpleDateFormat(format, Locale.CHINA).format(Date(time))
    }

    fun getTodayDate(): String {
        // Gives the local calendar day as zero-padded year-month-day.
        return timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd")
    }

    fun getPackageVersionName(context: Context, packageName: String): String {
        return try {
            // Returns an empty string both when the package is not installed and when it has no
            // versionName.
            context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard however it was opened; the view only supplies the window
        // token.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun checkPackageInfo(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The channel id from the manifest meta-data "CHANNEL", 12 (测试) when absent.
     */
    fun getChannel(context: Context): Int {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Also 12 when meta-data exists but has no CHANNEL key, or when the value is not stored as
        // an integer (Bundle.getInt then returns the default).
        return info.metaData?.getInt("CHANNEL", 12) ?: 12
    }

    fun isHarmonyOS(): Boolean {
        return try {
            // The class is present only on Huawei systems, so elsewhere forName throws and the
            // catch gives false. getOsBrand is called statically, so invoke's receiver is ignored.
            val clazz = Class.forName("com.huawei.system.BuildEx")
            "harmony" == clazz.getMethod("getOsBrand").invoke(clazz)
        } catch (e: Exception) {
            false
        }
    }
}
