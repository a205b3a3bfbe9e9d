package com.lanvivan.reader.book.feature.nightmode.scheduler

interface NightModeScheduler {
    /**
     * Начать операции расчета времени начала/конца ночного режима.
     * Постановка в очередь подсистемы android для последующего запуска метода onReceive()
     * в [NightModeReceiver]
     */
    fun schedule()

    /**
     * This is an optional hook, and the default ignores the call.
     */
    fun setEnabled(isEnabled: Boolean) {}

    /**
     * Освободить планировщик
     */
    fun dispose()
}
