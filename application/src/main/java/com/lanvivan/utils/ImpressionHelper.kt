/*
 * Opens CreateImpressionActivity for a result, from either an Activity or a Fragment. With no
 * existing impression, the screen starts in its default mode for the given book. With an existing
 * impression, it starts in EDIT mode for that impression. Emotion and emoji are passed along in
 * both cases.
 */
package com.lanvivan.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import com.lanvivan.app.CreateImpressionActivity
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource

// 10180 is the request code for CreateImpressionActivity results
fun Activity.createOrEditImpression(
    book: ImpressionResource?,
    myImpression: Impression?,
    emotion: Emotion? = null,
    emojiUnicode: String? = null
) {
    if (myImpression == null) {
        CreateImpressionActivity.IntentBuilder(this)
            .setBook(book)
            .emotion(emotion)
            .emojiUnicode(emojiUnicode)
            .startForResult(10180)
    } else {
        // In edit mode the book argument is not passed on; the screen receives only the existing
        // impression.
        CreateImpressionActivity.IntentBuilder(this)
            .setMode(CreateImpressionActivity.Mode.EDIT)
            .setImpression(myImpression)
            .emotion(emotion)
            .emojiUnicode(emojiUnicode)
            .startForResult(10180)
    }
}

fun Fragment.createOrEditImpression(
    book: ImpressionResource?,
    myImpression: Impression?,
    emotion: Emotion? = null,
    emojiUnicode: String? = null
) {
    if (myImpression == null) {
        // Starting through the Fragment delivers the result to this fragment's onActivityResult.
        // requireActivity throws if the fragment is not attached to an activity.
        startActivityForResult(
            CreateImpressionActivity.IntentBuilder(requireActivity())
                .setBook(book)
                .emotion(emotion)
                .emojiUnicode(emojiUnicode)
                .build(),
            10180
        )
    } else {
        // The request code matches the Activity version, so one result handler can serve both
        // callers.
        startActivityForResult(
            CreateImpressionActivity.IntentBuilder(requireActivity())
                .setMode(CreateImpressionActivity.Mode.EDIT)
                .setImpression(myImpression)
                .emotion(emotion)
                .emojiUnicode(emojiUnicode)
                .build(),
            10180
        )
    }
}
