/*
 * Holds the first page number for stream search paging.
 */
@file:JvmName("SearchStreamPagingSourceKt")

package app.welronex.data.datasource

const val SEARCH_LIST_STARTING_PAGE_INDEX = 1
