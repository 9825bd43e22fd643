// Stand-in for MoEngage's DbAdapter over an SQLiteOpenHelper.
package com.moengage.core.internal.storage.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.moengage.core.internal.model.database.QueryParams

class DbAdapter(private val databaseHelper: SQLiteOpenHelper) {

    fun query(tableName: String, queryParams: QueryParams): Cursor? =
        databaseHelper.readableDatabase.query(
            tableName,
            queryParams.projection,
            queryParams.selection,
            queryParams.selectionArgs,
            null,
            null,
            null
        )

    /** Returns the new row id, or -1 on failure. */
    fun insert(tableName: String, contentValues: ContentValues): Long =
        databaseHelper.writableDatabase.insert(tableName, null, contentValues)
}
