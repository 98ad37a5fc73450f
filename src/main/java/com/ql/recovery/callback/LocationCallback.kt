/*
 * Receives a resolved Android Address on success, or a failure with no details.
 */
package com.ql.recovery.callback

import android.location.Address

interface LocationCallback {
    fun onSuccess(address: Address)
    fun onFailed()
}
