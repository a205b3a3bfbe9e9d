package com.lanvivan.app.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.lanvivan.domain.model.Topic
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TopicParcel(val topic: Topic) : Parcelable {

    // The build's Kotlin compiler runs no Parcelize plugin, so the members it would write are here.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(topic)

    companion object CREATOR : Parcelable.Creator<TopicParcel> {
        override fun createFromParcel(source: Parcel) = TopicParcel(source.readSerializable() as Topic)

        override fun newArray(size: Int) = arrayOfNulls<TopicParcel>(size)
    }
}
