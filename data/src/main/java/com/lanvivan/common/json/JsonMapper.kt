/*
 * Declares an empty interface that GsonMapper implements; it adds no members.
 */
package com.lanvivan.common.json

interface JsonMapper
