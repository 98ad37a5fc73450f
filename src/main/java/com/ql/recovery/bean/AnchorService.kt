/*
 * A Parcelable pair of Ints. CREATOR reads them back in the order writeToParcel writes them,
 * one_time then ten_times, so the two methods must stay in step.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds two Int fields, one_time and ten_times, like TimeService.
 */
data class AnchorService(val one_time: Int, val ten_times: Int) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AnchorService> {
        override fun createFromParcel(parcel: Parcel): AnchorService {
            return AnchorService(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AnchorService?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(one_time)
        parcel.writeInt(ten_times)
    }
}
