/*
 * Defines the first page number requested on refresh, which has no previous key.
 */
@file:JvmName("ExploreStreamListRemoteMediatorKt")

package app.welronex.data.datasource

const val EXPLORE_STREAM_LIST_STARTING_PAGE_INDEX = 1
