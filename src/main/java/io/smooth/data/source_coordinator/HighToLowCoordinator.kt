/*
 * Starts at the last list entry and moves to lower index values: getNext returns the last entry
 * with a smaller index, getPrev the first with a larger one.
 */
package io.smooth.data.source_coordinator

import io.smooth.data.Source

class HighToLowCoordinator<Key: Any, T: Any>
    : BaseSourceCoordinator<Key, T>() {

    override fun getStartingSource(): Source<Key, T>? {
        return sources.lastOrNull()
    }

    override fun getNext(source: Source<Key, T>): Source<Key, T>? {
        return sources.findLast { it.index < source.index }
    }

    override fun getPrev(source: Source<Key, T>): Source<Key, T>? {
        return sources.find { it.index > source.index }
    }

    override fun direction(): Direction = Direction.HIGH_TO_LOW
}
