/*
 * Parcelable pair of two integers, one_time and ten_times, written to the parcel as two ints in
 * that order.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable

data class TimeService(val one_time:Int, val ten_times:Int ) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TimeService> {
        /**
         * The first readInt becomes one_time and the second becomes ten_times, matching
         * writeToParcel, so swapping either side swaps the fields.
         */
        override fun createFromParcel(parcel: Parcel): TimeService {
            return TimeService(
                parcel.readInt(),
                parcel.readInt()
                )
        }

        override fun newArray(size: Int): Array<TimeService?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because only plain ints are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(one_time)
        parcel.writeInt(ten_times)
    }
}
