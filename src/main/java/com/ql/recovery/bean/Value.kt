/*
 * Holds an optional action and value string, both null by default, and writes them to a Parcel in
 * that order. VLog embeds it inline in its own parcel.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable

data class Value(
        var action: String? = null,
        var value: String? = null
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Value> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(value)
    }

    class Creator: Parcelable.Creator<Value> {
        /**
         * Both reads allow null, matching the nullable fields, so a null that was written comes
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel) = Value(
                action = parcel.readString(),
                value = parcel.readString()
        )

        override fun newArray(size: Int): Array<Value?> {
            return arrayOfNulls(size)
        }
    }
}
