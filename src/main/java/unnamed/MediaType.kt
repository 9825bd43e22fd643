package unnamed

enum class MediaType(val value: String) {
  /**
   * fromValue matches these strings exactly, and the first match wins.
   */
  IMAGE("image"), VIDEO("video");

  companion object {
    // Unknown values fall back to IMAGE
    fun fromValue(value: String): MediaType = MediaType.entries.find { it.value == value } ?: IMAGE
  }
}
