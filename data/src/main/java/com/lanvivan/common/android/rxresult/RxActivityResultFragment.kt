/*
 * Launches activities from this fragment and republishes every onActivityResult call on a
 * PublishSubject; startRequest hands each caller a Single that picks out its own request code, so
 * concurrent requests each complete only with their own result.
 */
package com.lanvivan.common.android.rxresult

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject

@SuppressLint("ValidFragment")
internal class RxActivityResultFragment : Fragment() {
    private val resultSubject = PublishSubject.create<Pair<Int, ActivityResult>>()!!

    private fun matchRequestCode(requestCode: Int) = Predicate<Pair<Int, ActivityResult>> { result ->
        hasRequestCode(requestCode, result)
    }

    private fun hasRequestCode(requestCode: Int, result: Pair<Int, ActivityResult>): Boolean {
        val resultRequestCode = result.first
        return resultRequestCode != null && resultRequestCode == requestCode
    }

    private fun toActivityResult() = Function<Pair<Int, ActivityResult>, ActivityResult> { result ->
        extractResult(result)
    }

    private fun extractResult(result: Pair<Int, ActivityResult>): ActivityResult {
        // Never null here, since onActivityResult always builds the pair with an ActivityResult.
        return result.second!!
    }

    fun startRequest(intent: Intent): Single<ActivityResult> {
        val requestCode = RequestCodeGenerator.nextRequestCode()
        startActivityForResult(intent, requestCode)

        // PublishSubject does not replay, so the Single sees only results emitted after it is
        // subscribed; for request 502, a result for 501 is filtered out and the first 502 result
        // completes it.
        return resultSubject.filter(matchRequestCode(requestCode))
                .map(toActivityResult())
                .firstOrError()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultSubject.onNext(Pair.create(requestCode, ActivityResult(resultCode, data)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so its subject and pending Singles, across configuration
        // changes.
        retainInstance = true
    }
}
