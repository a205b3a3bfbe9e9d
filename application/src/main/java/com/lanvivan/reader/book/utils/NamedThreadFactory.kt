/*
 * Makes a thread factory whose threads all get the same given name, with no numbering or
 * uniqueness.
 */
package com.lanvivan.reader.book.utils

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        return Thread(r, name)
    }
}
