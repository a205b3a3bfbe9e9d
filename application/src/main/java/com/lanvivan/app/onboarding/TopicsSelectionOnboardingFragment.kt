/*
 * Shows a list of topics passed in through the fragment arguments, lets the user toggle them on
 * and off, and hands the chosen topics to confirmListener when the next button is pressed. The
 * Builder turns the topics into a TopicParcel array in the argument bundle, and onCreate reads
 * them back. onViewCreated restores any earlier selection from saved state, then wires up the
 * adapter and the button. Each tap goes through aggregateTopic, which updates the selection, the
 * adapter and whether the button is visible. onSaveInstanceState stores the selection under its
 * own key, so it survives recreation apart from the topic list.
 */
package com.lanvivan.app.onboarding

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.lanvivan.app.R
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.view.addSpacing
import com.lanvivan.domain.model.Topic

internal class TopicsSelectionOnboardingFragment : BaseOnboardingFragment() {

    class Builder {
        private var topicParcels: Array<TopicParcel>? = null

        fun topics(topics: List<Topic>): Builder {
            topicParcels = topics.toParcels()
            return this
        }

        fun build(): TopicsSelectionOnboardingFragment {
            val fragment = TopicsSelectionOnboardingFragment()
            val bundle = Bundle()
            // If topics() was never called, a null array is stored, and onCreate then yields an
            // empty topic list.
            bundle.putParcelableArray(ARG_TOPICS, topicParcels as Array<Parcelable>?)
            fragment.arguments = bundle
            return fragment
        }
    }

    companion object {
        private const val ARG_TOPICS = "arg_topics"
        private const val ARG_COLLECTED_TOPICS = "arg_collected_topics"
    }

    private lateinit var topics: List<Topic>
    private var selectedTopics: MutableList<Topic> = mutableListOf()
    private lateinit var topicsAdapter: OnboardingTopicsAdapter

    var confirmListener: ((selectedTopics: List<Topic>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Entries that are not TopicParcel are dropped; missing arguments or a missing array
        // produce an empty list through toTopics.
        topics = arguments?.getParcelableArray(ARG_TOPICS)?.filterIsInstance<TopicParcel>()?.toTypedArray().toTopics()
    }

    override fun onDetach() {
        super.onDetach()
        // The listener is dropped on detach, so a host that attaches again has to set it again.
        confirmListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The selection comes only from saved state; on a first creation it starts empty.
        selectedTopics = savedInstanceState
            ?.let {
                it.getParcelableArray(ARG_COLLECTED_TOPICS)?.filterIsInstance<TopicParcel>()?.toTypedArray().toTopics().toMutableList()
            }
            ?: mutableListOf()

        topicsAdapter = OnboardingTopicsAdapter().apply {
            setOnTopicClick(::aggregateTopic)
            setSelectedTopics(selectedTopics)
        }
        contentContainer.withAdapter(topicsAdapter)
            .applyFlexboxLayout()
            .addSpacing(view.context.getDimensionPixelOffset(R.dimen.topic_collecting_item_margin))
        // This passes the live selectedTopics list, which later taps keep changing, not a snapshot
        // of it.
        nextButton.setOnClickListener { confirmListener?.invoke(selectedTopics) }
        setNextButtonVisible(selectedTopics.isNotEmpty())
        topicsAdapter.setTopics(topics)
        contentContainer.setLoadingState(false, null, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArray(ARG_COLLECTED_TOPICS, selectedTopics.toParcels() as Array<Parcelable>?)
        super.onSaveInstanceState(outState)
    }

    /**
     * Membership depends on Topic equality. The tracking call runs before the list changes. For
     * example, tapping topic A adds it and shows the button, and tapping A again removes it and
     * hides the button when nothing else is selected.
     */
    private fun aggregateTopic(topic: Topic) {
        if (selectedTopics.contains(topic)) {
            trackDeselectTopic(id = topic.uuid)
            selectedTopics.remove(topic)
        } else {
            trackSelectTopic(id = topic.uuid)
            selectedTopics.add(topic)
        }
        topicsAdapter.setSelectedTopics(selectedTopics)
        setNextButtonVisible(selectedTopics.size >= 1)
    }
}

private fun Array<TopicParcel>?.toTopics(): List<Topic> = this?.map { it.topic }.orEmpty()
/**
 * Returns null for a null list, which build and onSaveInstanceState store as a null array.
 */
fun List<Topic>?.toParcels(): Array<TopicParcel>? = this?.map { topic -> TopicParcel(topic) }?.toTypedArray()
