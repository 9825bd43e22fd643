package app.welronex.composeui.components

/** Shape of a Shimmer. */
enum class ShimmerType { CIRCULAR, RECTANGULAR }
