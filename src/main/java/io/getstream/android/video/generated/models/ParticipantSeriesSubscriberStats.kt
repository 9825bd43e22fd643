/*
 * Carries subscriber-side series statistics with the same global fields as the publisher model,
 * but holds per-track data in a subscriptions list instead of a tracks map.
 */
package io.getstream.android.video.generated.models

import com.squareup.moshi.Json

data class ParticipantSeriesSubscriberStats(
    @Json(name = "global_metrics_order")
    val globalMetricsOrder: List<String>? = emptyList(),
    @Json(name = "subscriptions")
    val subscriptions: List<ParticipantSeriesSubscriptionTrackMetrics>? = emptyList(),
    @Json(name = "global")
    val global: Map<String, List<List<Float>>>? = emptyMap(),
    @Json(name = "global_meta")
    val globalMeta: Map<String, MetricDescriptor>? = emptyMap(),
    @Json(name = "global_thresholds")
    val globalThresholds: Map<String, List<MetricThreshold>>? = emptyMap(),
)
