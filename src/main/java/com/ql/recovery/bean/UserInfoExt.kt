/*
 * Carries extended profile data that Gson decodes from JSON by the serialized names, and writes it
 * to a Parcel field by field. The setIds list goes out as a count followed by each value.
 * createFromParcel reads everything back in the same order and layout, so a change on one side
 * must be mirrored on the other.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserInfoExt(
        var birthday: String,
        @SerializedName("created_at")
        var createAt: String,
        var gender: Boolean,
        var id: Int,
        var img: String,
        var mode: Int,
        @SerializedName("set_ids")
        var setIds: List<Int>,
        var uid: Int,
        @SerializedName("usage_times")
        var usageTimes: Int
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserInfoExt> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(birthday)
        parcel.writeString(createAt)
        parcel.writeInt(if (gender) 1 else 0)
        parcel.writeInt(id)
        parcel.writeString(img)
        parcel.writeInt(mode)
        // The length prefix tells the reader how many ints follow. For example, [3, 7] is written
        // as 2, 3, 7, and an empty list writes only 0.
        parcel.writeInt(setIds.size)
        for (i in setIds) {
            parcel.writeInt(i)
        }
        parcel.writeInt(uid)
        parcel.writeInt(usageTimes)
    }

    class Creator : Parcelable.Creator<UserInfoExt> {
        override fun createFromParcel(parcel: Parcel): UserInfoExt {
            // Each field is read into a local in write order. The string fields are asserted
            // non-null, so a null there throws.
            val birthday = parcel.readString()!!
            val createAt = parcel.readString()!!
            val gender = parcel.readInt() != 0
            val id = parcel.readInt()
            val img = parcel.readString()!!
            val mode = parcel.readInt()
            val size = parcel.readInt()
            // The list is preallocated with the stored count. A count of 0 skips the loop and
            // gives an empty list.
            val setIds = ArrayList<Int>(size)
            for (i in 0 until size) {
                setIds.add(parcel.readInt())
            }
            val uid = parcel.readInt()
            val usageTimes = parcel.readInt()
            return UserInfoExt(
                    birthday = birthday,
                    createAt = createAt,
                    gender = gender,
                    id = id,
                    img = img,
                    mode = mode,
                    setIds = setIds,
                    uid = uid,
                    usageTimes = usageTimes
            )
        }

        override fun newArray(size: Int): Array<UserInfoExt?> {
            return arrayOfNulls(size)
        }
    }
}
