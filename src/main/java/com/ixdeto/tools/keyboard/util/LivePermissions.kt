/*
 * Keeps one headless fragment per activity. Later LivePermissions instances find the same fragment
 * by its tag, and every request returns that fragment's single LiveData.
 */
package com.ixdeto.tools.keyboard.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

/**
 * Runs permission requests through a headless LiveFragment added to the activity once and found
 * again by tag, so the answer arrives as LiveData.
 */
class LivePermissions(activity: AppCompatActivity) {

    private val fragment: LiveFragment = activity.supportFragmentManager.let { fm ->
        fm.findFragmentByTag(TAG) as LiveFragment? ?: LiveFragment().also {
            // commitNow adds the fragment synchronously, so an instance built right after finds it
            // by tag instead of adding a second one.
            fm.beginTransaction().add(it, TAG).commitNow()
        }
    }

    fun requestArray(permissions: Array<String>): LiveData<PermissionResult> {
        fragment.requestPermissions(permissions)
        return fragment.liveData
    }

    companion object {
        private const val TAG = "live_permissions"
    }
}
