package com.lanvivan.app.onboarding

import android.os.Parcelable
import com.lanvivan.domain.model.Topic
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TopicParcel(val topic: Topic) : Parcelable
