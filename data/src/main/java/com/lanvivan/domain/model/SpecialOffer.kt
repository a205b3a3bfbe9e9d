package com.lanvivan.domain.model

import java.io.Serializable

/**
 * An offer for this device; goodNewsHashes name the good news to show, the first one first.
 */
data class SpecialOffer(val goodNewsHashes: List<String>) : Serializable
