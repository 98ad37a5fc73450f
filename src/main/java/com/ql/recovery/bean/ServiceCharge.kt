/*
 * Parcelable bundle of two service charges, written as the normal part followed by the anchor
 * part, each using its own parcel code.
 */
package com.ql.recovery.bean

import android.os.Parcel
import android.os.Parcelable

data class ServiceCharge(val normal: NormalService, val anchor:AnchorService) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ServiceCharge> {
        override fun createFromParcel(parcel: Parcel): ServiceCharge {
            // The reads must follow writeToParcel's order, normal first and then anchor, or each
            // field would be read from the other's bytes.
            return ServiceCharge(
                NormalService.CREATOR.createFromParcel(parcel),
                AnchorService.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ServiceCharge?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each part writes itself in turn, so this is the order createFromParcel has to read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        normal.writeToParcel(parcel, flags)
        anchor.writeToParcel(parcel, flags)
    }
}
