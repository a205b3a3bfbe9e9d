/*
 * Handles reader components being torn down: sets a shared flag, tells the initializer's optional
 * listener, logs at debug level, then drops the initializer's components.
 */
package com.lanvivan.reader.book

import com.lanvivan.common.logger.Logger
import kotlin.jvm.internal.Ref

internal class DestructionNotifier(
    private val flag: Ref.BooleanRef,
    private val initializer: ReaderComponentsInitializer,
) : (BaseReaderComponentsInitializer.ReaderComponents) -> Unit {

    override fun invoke(components: BaseReaderComponentsInitializer.ReaderComponents) =
        notifyDestructionStarted(components)

    private fun notifyDestructionStarted(components: BaseReaderComponentsInitializer.ReaderComponents) {

        // Set first, so the flag already reads true while the listener runs.
        flag.element = true

        initializer.initializationListener?.onDestructionStarted(components)

        ReaderComponentsInitializer.getTag()?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.write(priority, it, "onDestructionStarted()", null)
            }
        }

        // Cleared only after the listener and log, so the initializer still holds the components
        // during the callback.
        initializer.components = null
    }
}
