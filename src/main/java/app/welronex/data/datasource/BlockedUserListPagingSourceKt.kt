/*
 * Holds the first page number used by the blocked-user paging source.
 */
package app.welronex.data.datasource

const val BLOCKED_USER_LIST_STARTING_PAGE_INDEX = 1
