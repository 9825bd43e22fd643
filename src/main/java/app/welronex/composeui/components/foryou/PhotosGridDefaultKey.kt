package app.welronex.composeui.components.foryou

// Default per-item lambda: yields null for every item
object PhotosGridDefaultKey : (Any?) -> Any? {
    /**
     * Returns null whatever the item, so no item gets its own key.
     */
    override fun invoke(item: Any?): Any? = null
}
