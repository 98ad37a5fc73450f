/*
 * Reports an operation's outcome: success without data, or failure with a message.
 */
package com.ql.recovery.callback

interface Callback {
    fun onSuccess()
    fun onFailed(msg: String)
}
