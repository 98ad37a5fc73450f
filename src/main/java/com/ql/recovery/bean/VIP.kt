/*
 * A plain VIP status record with no parcel support.
 */
package com.ql.recovery.bean

data class VIP(
    val expires_date: Long,
    val number_of_coins: Int,
    val received: Boolean
)
