/*
 * Person record that Moshi reads from JSON through its generated adapter and that Android passes
 * between components as a Parcelable. sex(), child() and age() compute their values from idCard on
 * each call through StringUtils, substituting an empty string when idCard is null. The Parcel
 * constructor must read the seven strings in exactly the order writeToParcel writes them.
 */
package com.quatetix.qingbeisen.entity

import android.os.Parcel
import android.os.Parcelable
import com.quatetix.qingbeisen.utils.StringUtils
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonEntity(
    val id: String,
    val masterAccountMobile: String?,
    val memberName: String?,
    val memberMobile: String?,
    val idCard: String?,
    val createTime: String?,
    val updateTime: String?
) : Parcelable {
    // The following values are derived from the ID card number.
    fun sex(): Int {
        return StringUtils.calculateGender(idCard.orEmpty())
    }

    fun child(): Int {
        // child() and age() use two different StringUtils helpers, calculateAge and calculateAge2,
        // on the same input.
        return StringUtils.calculateAge(idCard.orEmpty())
    }

    fun age(): Int {
        return StringUtils.calculateAge2(idCard.orEmpty())
    }

    /**
     * Fields are read positionally in writeToParcel's order. A null id string fails the !! check
     * with a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Changing this write order without changing the Parcel constructor would load each value into
     * the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(masterAccountMobile)
        parcel.writeString(memberName)
        parcel.writeString(memberMobile)
        parcel.writeString(idCard)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild parcels, so the companion must
     * carry that name.
     */
    companion object CREATOR : Parcelable.Creator<PersonEntity> {
        override fun createFromParcel(parcel: Parcel): PersonEntity {
            return PersonEntity(parcel)
        }

        override fun newArray(size: Int): Array<PersonEntity?> {
            return arrayOfNulls(size)
        }
    }
}
