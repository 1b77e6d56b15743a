/*
 * Starts at the first list entry and moves to higher index values; with indices 0, 1, 2 in list
 * order, getNext from 0 gives 1 and getPrev from 0 gives null.
 */
package io.smooth.data.source_coordinator

import io.smooth.data.Source

class LowToHighCoordinator<Key: Any, T: Any>
    : BaseSourceCoordinator<Key, T>() {

    override fun getStartingSource(): Source<Key, T>? {
        return sources.firstOrNull()
    }

    override fun getNext(source: Source<Key, T>): Source<Key, T>? {
        return sources.find { it.index > source.index }
    }

    override fun getPrev(source: Source<Key, T>): Source<Key, T>? {
        return sources.findLast { it.index < source.index }
    }

    override fun direction(): Direction = Direction.LOW_TO_HIGH
}
