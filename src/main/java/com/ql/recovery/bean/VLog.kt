/*
 * Pairs a behavior type and os string with a nested Value, and writes the Value inline through its
 * own writeToParcel.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable

data class VLog(
        var behavior_type: Int,
        var os: String,
        var value: Value
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VLog> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(behavior_type)
        parcel.writeString(os)
        // No type marker is written, so the reader must call Value.CREATOR directly at this same
        // position.
        value.writeToParcel(parcel, flags)
    }

    class Creator: Parcelable.Creator<VLog> {
        override fun createFromParcel(parcel: Parcel): VLog {
            return VLog(
                    behavior_type = parcel.readInt(),
                    os = parcel.readString()!!,
                    value = Value.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VLog?> {
            return arrayOfNulls(size)
        }
    }
}
