package com.lanvivan.domain.repository

/**
 * Marker interface
 */
interface Repository
