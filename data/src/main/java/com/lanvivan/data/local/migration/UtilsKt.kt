@file:JvmName("UtilsKt")

package com.lanvivan.data.local.migration

import androidx.sqlite.db.SupportSQLiteDatabase

private fun SupportSQLiteDatabase.getColumnNames(table: String): List<String> {
    val columnNames = mutableListOf<String>()
    // table_info returns one row per column, with the name in its "name" column. An unknown table
    // returns no rows, so hasColumn then gives false.
    query("PRAGMA table_info($table);").use { cursor ->
        val nameColumnIndex = cursor.getColumnIndexOrThrow("name")
        while (cursor.moveToNext()) {
            val name = cursor.getString(nameColumnIndex)
            columnNames.add(name)
        }
    }

    return columnNames
}

fun SupportSQLiteDatabase.hasColumn(tableName: String, columnName: String): Boolean {
    // An exact, case-sensitive string comparison against each listed name.
    return getColumnNames(tableName).any { name -> name == columnName }
}
