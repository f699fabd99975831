/*
 * Holds an item's id, title and an MCQ flag, and writes them to a Parcel and reads them back so
 * the item can travel in Intents or Bundles.
 */
package com.dravotor.tamil555beautytips

import android.os.Parcel
import android.os.Parcelable

data class NotesMcq(var id: Int = 0, var title: String = "", var isMCQType: Boolean = false) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them: int, string, byte. A null title
     * throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        // The boolean goes out as a byte, 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte(if (isMCQType) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotesMcq> {
        override fun createFromParcel(parcel: Parcel): NotesMcq {
            return NotesMcq(parcel)
        }

        override fun newArray(size: Int): Array<NotesMcq?> {
            return arrayOfNulls(size)
        }
    }

}
