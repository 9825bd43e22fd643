/*
 * Holds the first page number the friends list pager requests.
 */
@file:JvmName("FriendsListPagingSourceKt")

package app.welronex.data.datasource

const val FRIENDS_LIST_STARTING_PAGE_INDEX = 1
