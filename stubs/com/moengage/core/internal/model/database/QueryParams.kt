// Stand-in for MoEngage's database QueryParams; selection values go in selectionArgs.
package com.moengage.core.internal.model.database

class QueryParams(
    val projection: Array<String>,
    val selection: String?,
    val selectionArgs: Array<String>? = null,
)
