/*
 * Starts at the given source, which need not be in the list, then climbs: getNext returns the
 * first entry with a larger index, getPrev the last with a smaller one.
 */
package io.smooth.data.source_coordinator

import io.smooth.data.Source

class SourceAndAboveCoordinator<Key: Any, T: Any>(
    private val startingSource: Source<Key, T>)
    : BaseSourceCoordinator<Key, T>() {

    override fun getStartingSource(): Source<Key, T>? {
        return startingSource
    }

    override fun getNext(source: Source<Key, T>): Source<Key, T>? {
        return sources.find { it.index > source.index }
    }

    override fun getPrev(source: Source<Key, T>): Source<Key, T>? {
        return sources.findLast { it.index < source.index }
    }

    override fun direction(): Direction = Direction.LOW_TO_HIGH
}
