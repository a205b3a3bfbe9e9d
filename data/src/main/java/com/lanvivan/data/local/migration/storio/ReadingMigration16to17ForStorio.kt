/*
 * Declares an empty singleton object with no members and no behaviour.
 */
package com.lanvivan.data.local.migration.storio

object ReadingMigration16to17ForStorio
