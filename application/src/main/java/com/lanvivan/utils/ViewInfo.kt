package com.lanvivan.utils

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Where a view stands on the screen, in pixels: its centre and its bottom edge. A screen that
 * opens from a view reads it to start its reveal there.
 */
data class ViewInfo(val viewCenterX: Int, val viewCenterY: Int, val viewBottomY: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewCenterX)
        parcel.writeInt(viewCenterY)
        parcel.writeInt(viewBottomY)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewInfo> {
            override fun createFromParcel(parcel: Parcel) = ViewInfo(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<ViewInfo>(size)
        }

        fun from(view: View): ViewInfo {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return ViewInfo(location[0] + view.width / 2, location[1] + view.height / 2, location[1] + view.height)
        }
    }
}
