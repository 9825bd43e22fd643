/*
 * Sorts stories by createdAt from oldest to newest, and compareValues puts a null createdAt before
 * any non-null value.
 */
package app.welronex.feature.foryou.ui

import app.welronex.model.remote.story.StoryItemDto

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class StoryCreatedAtComparator : Comparator<StoryItemDto> {
    override fun compare(a: StoryItemDto, b: StoryItemDto): Int =
        compareValues(a.createdAt, b.createdAt)
}
