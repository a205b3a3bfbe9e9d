/*
 * Holds the on/off state of each push notification group for a settings screen and writes it back
 * once, when the presenter is destroyed. Construction reads the current enabled groups from
 * PushSettingsUsecase and publishes every group together with that set. setGroupEnabled replaces
 * the set with a copy that has one group added or removed. destroy compares the final set with the
 * one read at start and calls updateSettings only if they differ.
 */
package com.lanvivan.app.presenters.settings

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.domain.model.PushSettings
import com.lanvivan.domain.usecase.notifications.PushSettingsUsecase
import javax.inject.Inject

class PushSettingsPresenter @Inject constructor(
    private val pushSettingsUsecase: PushSettingsUsecase
) : BasePresenter<PushSettingsPresenter.ViewState, Presenter.Event>() {

    // Groups enabled when the screen was opened; changes are saved on destroy
    private lateinit var initialEnabledGroups: Set<PushSettings.Group>

    init {
        val allGroups = PushSettings.Group.values().toList()
        initialEnabledGroups = pushSettingsUsecase.pushSettings.enabledGroups
        val viewState = ViewState(allGroups, initialEnabledGroups)
        setViewState(viewState)
    }

    override fun destroy() {
        val finalEnabledGroups = viewStateSnapshot().enabledGroups
        // Set equality ignores order, so turning a group off and back on saves nothing.
        if (finalEnabledGroups != initialEnabledGroups) {
            pushSettingsUsecase.updateSettings(finalEnabledGroups)
        }

        super.destroy()
    }

    fun setGroupEnabled(group: PushSettings.Group, enable: Boolean) {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")

        val enabledGroups = if (enable) {
            viewState.enabledGroups + group
        } else {
            viewState.enabledGroups - group
        }

        val updatedViewState = viewState.copy(enabledGroups = enabledGroups)

        setViewState(updatedViewState)
    }

    data class ViewState(
        val allGroups: List<PushSettings.Group>,
        val enabledGroups: Set<PushSettings.Group>
    ) : Presenter.ViewState {
        override fun toString(): String = "ViewState(enabledGroups=$enabledGroups)"
    }
}
