// Stand-in for the app's backend (api.backend.example), not reachable here: in-memory, for tests and the start.
package backend

/** One multipart/form-data part: its field name, file name (for files), content type and bytes. */
class Part(val name: String, val filename: String?, val contentType: String?, val bytes: ByteArray)

/** Enough of multipart/form-data to take the fields and files Retrofit's @Multipart sends. */
internal object Multipart {
    fun parse(contentType: String?, body: ByteArray): List<Part> {
        val ct = contentType ?: return emptyList()
        if (!ct.lowercase().startsWith("multipart/")) return emptyList()
        val boundary = ct.split(";").map { it.trim() }
            .firstOrNull { it.lowercase().startsWith("boundary=") }
            ?.substringAfter("=")?.trim('"') ?: return emptyList()
        // ISO-8859-1 maps each byte to one char, so indexes found in the text are byte offsets.
        val text = String(body, Charsets.ISO_8859_1)
        val delimiter = "--$boundary"
        val parts = ArrayList<Part>()
        var pos = text.indexOf(delimiter)
        while (pos >= 0) {
            var start = pos + delimiter.length
            if (text.startsWith("--", start)) break
            if (text.startsWith("\r\n", start)) start += 2
            val next = text.indexOf("\r\n$delimiter", start)
            if (next < 0) break
            val headerEnd = text.indexOf("\r\n\r\n", start)
            if (headerEnd in 0 until next) {
                val headers = text.substring(start, headerEnd).split("\r\n")
                val content = body.copyOfRange(headerEnd + 4, next)
                var name: String? = null
                var filename: String? = null
                var type: String? = null
                for (h in headers) {
                    val key = h.substringBefore(":").trim().lowercase()
                    val value = h.substringAfter(":", "").trim()
                    if (key == "content-disposition") {
                        for (attr in value.split(";").map { it.trim() }) {
                            if (attr.startsWith("name=")) name = attr.substringAfter("=").trim('"')
                            if (attr.startsWith("filename=")) filename = attr.substringAfter("=").trim('"')
                        }
                    } else if (key == "content-type") type = value
                }
                parts += Part(name ?: "", filename, type, content)
            }
            pos = next + 2
        }
        return parts
    }
}
