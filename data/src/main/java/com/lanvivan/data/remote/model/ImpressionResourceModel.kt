/*
 * Declares no members, so it serves only as a shared marker type.
 */
package com.lanvivan.data.remote.model

interface ImpressionResourceModel
