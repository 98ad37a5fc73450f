/*
 * Holds a version record (description, download link, forced-update flag, version string) and
 * implements Parcelable so Android can pass it between components.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable

data class Version(
    val desc: String,
    val download_url: String,
    val is_force: Boolean,
    val version: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Version> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(download_url)
        // Parcel has no boolean field, so the flag is written as an int: 1 for true, 0 for false.
        parcel.writeInt(if(is_force) 1 else 0)
        parcel.writeString(version)
    }

    class Creator : Parcelable.Creator<Version> {
        override fun createFromParcel(parcel: Parcel): Version {
            // Reads must follow the writeToParcel order exactly; any nonzero int becomes true, and
            // a null string makes the !! throw.
            return Version(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()!=0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Version?> {
            return arrayOfNulls(size)
        }
    }
}
