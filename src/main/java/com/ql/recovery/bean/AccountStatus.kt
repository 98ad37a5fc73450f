package com.ql.recovery.bean

/**
 * Membership of the signed-in user; expires_date is in milliseconds.
 */
data class AccountStatus(
    val expires_date: Long
)
