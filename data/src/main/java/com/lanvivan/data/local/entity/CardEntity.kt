/*
 * Marker interface with no members for grouping entity types as cards.
 */
package com.lanvivan.data.local.entity

interface CardEntity
