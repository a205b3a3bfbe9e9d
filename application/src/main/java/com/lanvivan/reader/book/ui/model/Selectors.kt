/*
 * Maps each Double progress key to a set of selector strings, and toString prints that map.
 */
package com.lanvivan.reader.book.ui.model

class Selectors(val progressToSelectors: Map<Double, Set<String>>) {

    companion object {
        private val EMPTY = Selectors(progressToSelectors = mapOf())
    }

    override fun toString(): String {
        return "Selectors(progressToSelectors=$progressToSelectors)"
    }

}
