/*
 * Adapts a per-item content type lambda to the index-based form a lazy grid expects.
 */
package app.welronex.composeui.components.foryou

class PhotosGridContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
