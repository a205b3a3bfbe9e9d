package com.lanvivan.domain.model

import java.io.Serializable

/**
 * Common interface for episodes
 */
interface IEpisode : Serializable
