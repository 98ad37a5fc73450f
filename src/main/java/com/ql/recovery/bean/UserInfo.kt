/*
 * Holds a user's account fields, which Gson maps from JSON by the serialized names, and writes
 * them to an Android Parcel. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserInfo(
    var id: Int,
    var state: Int,
    var avatar: String,
    var nickname: String,
    @SerializedName("is_vip")
    var isVip: Boolean,
    @SerializedName("vip_expires_date")
    var vipExpiresDate: String?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(state)
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        // The flag is written as an int, 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (isVip) 1 else 0)
        parcel.writeString(vipExpiresDate)
    }

    class Creator : Parcelable.Creator<UserInfo> {
        /**
         * Reads the fields in write order. A null avatar or nickname throws here, but
         * vipExpiresDate may be null.
         */
        override fun createFromParcel(parcel: Parcel) = UserInfo(
            id = parcel.readInt(),
            state = parcel.readInt(),
            avatar = parcel.readString()!!,
            nickname = parcel.readString()!!,
            isVip = parcel.readInt() != 0,
            vipExpiresDate = parcel.readString()
        )

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
