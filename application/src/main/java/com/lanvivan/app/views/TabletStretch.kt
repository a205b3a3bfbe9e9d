package com.lanvivan.app.views

/**
 * How a header container widens on tablets: not at all, as a whole, or only its content.
 */
enum class TabletStretch { NONE, ALL, CONTENT }
