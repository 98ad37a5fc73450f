/*
 * Produces a device identifier string from the system's ANDROID_ID.
 */
package com.ql.recovery.util

import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceUtil {

    /**
     * Derived from ANDROID_ID, so it stays the same on one device; random when there is none.
     */
    fun getUUID(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (androidId.isNullOrBlank()) {
            // A new random value is made on each call, so a caller that needs it to persist must
            // store it.
            return UUID.randomUUID().toString()
        }
        // nameUUIDFromBytes hashes with MD5 into a version 3 UUID.
        return UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
    }
}
