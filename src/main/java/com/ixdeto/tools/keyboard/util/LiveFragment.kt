/*
 * A retained fragment with no view that asks for runtime permissions and reports the outcome
 * through a LiveData of PermissionResult. Each call to requestPermissions replaces liveData with a
 * new instance, so callers must observe liveData after calling it. Permissions already held are
 * skipped, and if none remain, Grant is posted at once. Otherwise the system's answer arrives in
 * onRequestPermissionsResult, which sorts the denials and posts a single result.
 */
package com.ixdeto.tools.keyboard.util

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

class LiveFragment : Fragment() {
    private val PERMISSIONS_REQUEST_CODE = 100

    /**
     * Set only by requestPermissions, so a result arriving before any request would throw on
     * access.
     */
    lateinit var liveData: MutableLiveData<PermissionResult>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    fun requestPermissions(permissions: Array<String>) {
        liveData = MutableLiveData()

        // With no attached activity, every permission is kept and all of them are requested.
        val requestList = permissions.filter { permission ->
            (activity == null || activity!!.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
        }.toMutableList()

        if (requestList.isEmpty())
            liveData.value = PermissionResult.Grant
        else requestPermissions(requestList.toTypedArray(), PERMISSIONS_REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            val deniedList = mutableListOf<String>()
            val rationaleList = mutableListOf<String>()
            // An empty grantResults means the request was cancelled or interrupted: nothing is
            // reported, so callers do not go on as if permitted.
            for (index in grantResults.indices) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    if (shouldShowRequestPermissionRationale(permissions[index]))
                        rationaleList += permissions[index]
                    else deniedList += permissions[index]
                }
            }
            when {
                grantResults.isEmpty() -> {}

                deniedList.isEmpty() && rationaleList.isEmpty() -> liveData.value =
                    PermissionResult.Grant

                // Rationale takes priority over Deny: one permission of each kind yields Rationale
                // carrying only the rationale permission.
                rationaleList.isNotEmpty() -> liveData.value =
                    PermissionResult.Rationale(rationaleList.toTypedArray())

                deniedList.isNotEmpty() -> liveData.value =
                    PermissionResult.Deny(deniedList.toTypedArray())
            }
        }
    }
}
