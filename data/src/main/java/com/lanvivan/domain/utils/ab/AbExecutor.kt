/*
 * Chooses which caller action to run for an A/B experiment. getGroup finds the experiment by name
 * in the list from getAbExperimentsUsecase, maps it to a Group and logs the choice, and runByGroup
 * dispatches on that Group. getAbExperimentsUsecase must be assigned before the first call, or the
 * lateinit access throws.
 */
package com.lanvivan.domain.utils.ab

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase

object AbExecutor {
    lateinit var getAbExperimentsUsecase: GetAbExperimentsUsecase

    private fun getGroup(signature: AbExperimentSignature): Group {
        // With duplicate names, the first match in the list decides the group.
        val group = getAbExperimentsUsecase.getAbExperiments().firstOrNull {
            it.name == signature.experimentName
        }?.group
        // An empty experiment list or no matching name gives NO_GROUP. An exact match with alterGroup
        // gives ALTER. Any other group gives DEFAULT.
        return when (group) {
            null -> Group.NO_GROUP
            signature.alterGroup -> Group.ALTER
            else -> Group.DEFAULT
        }.also {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "AbExecutor", "getGroup(): experiment '${signature.experimentName}', selected group '$it'", null)
            }
        }

    }


    /**
     * noGroupAction defaults to defaultAction, so a missing experiment runs the default path
     * unless told otherwise.
     */
    fun <T : Any> runByGroup(signature: AbExperimentSignature,
                             defaultAction: () -> T?,
                             alterAction: () -> T?,
                             noGroupAction: () -> T? = defaultAction): T? {
        return when (getGroup(signature)) {
            Group.DEFAULT -> defaultAction()
            Group.ALTER -> alterAction()
            Group.NO_GROUP -> noGroupAction()
        }
    }

    private enum class Group {
        DEFAULT, ALTER, NO_GROUP
    }
}
