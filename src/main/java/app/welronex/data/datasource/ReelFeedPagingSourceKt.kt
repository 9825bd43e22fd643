/*
 * Holds the first page number for reel feed paging.
 */
@file:JvmName("ReelFeedPagingSourceKt")

package app.welronex.data.datasource

const val REEL_LIST_STARTING_PAGE_INDEXS = 1
