/*
 * Carries publisher-side series statistics decoded with Moshi, binding each property to the
 * snake_case JSON key named in its @Json annotation.
 */
package io.getstream.android.video.generated.models

import com.squareup.moshi.Json

data class ParticipantSeriesPublisherStats(
    @Json(name = "global_metrics_order")
    val globalMetricsOrder: List<String>? = emptyList(),
    @Json(name = "global")
    val global: Map<String, List<List<Float>>>? = emptyMap(),
    @Json(name = "global_meta")
    val globalMeta: Map<String, MetricDescriptor>? = emptyMap(),
    @Json(name = "global_thresholds")
    val globalThresholds: Map<String, List<MetricThreshold>>? = emptyMap(),
    @Json(name = "tracks")
    val tracks: Map<String, List<ParticipantSeriesTrackMetrics>>? = emptyMap(),
)
