package app.welronex.data.datasource

/**
 * Page numbers for this list also start at 1.
 */
const val FF_LIST_STARTING_PAGE_INDEX = 1
