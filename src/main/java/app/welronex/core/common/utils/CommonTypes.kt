package app.welronex.core.common.utils

/**
 * Small types shared by several layers.
 */
object CommonTypes {

    /**
     * Where a manually paged list stands: the page last loaded, the last page, the total count and
     * whether another page follows. All null until a page has been loaded.
     */
    data class PaginationMeta(
        val page: Int? = null,
        val lastPage: Int? = null,
        val total: Int? = null,
        val hasNextPage: Boolean? = null,
    )
}
