/*
 * Packs two Ints into a Parcel. createFromParcel must read one_time before ten_times, exactly as
 * writeToParcel writes them, or the values swap.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds two Int fields, one_time and ten_times, like TimeService.
 */
data class NormalService(val one_time: Int, val ten_times: Int) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NormalService> {
        override fun createFromParcel(parcel: Parcel): NormalService {
            return NormalService(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<NormalService?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(one_time)
        parcel.writeInt(ten_times)
    }
}
