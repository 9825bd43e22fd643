// Stand-in for the Stream Video SDK's generated stats models that ParticipantSeries*Stats refer to (no field of them is read here).
package io.getstream.android.video.generated.models

/** Describes one metric of a stats series. */
class MetricDescriptor

/** A threshold configured for one metric. */
class MetricThreshold

/** A published track's metric series. */
class ParticipantSeriesTrackMetrics

/** A subscribed track's metric series. */
class ParticipantSeriesSubscriptionTrackMetrics
