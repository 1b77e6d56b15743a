/*
 * Yields the constructor's source and never reads the list, so setSources is not needed; getNext
 * and getPrev return null, so there is no neighbour in either direction.
 */
package io.smooth.data.source_coordinator

import io.smooth.data.Source

class SingleSourceCoordinator<Key: Any, T: Any>(
    private val source: Source<Key, T>)
    : BaseSourceCoordinator<Key, T>() {

    override fun getStartingSource(): Source<Key, T>? {
        return source
    }

    override fun getNext(source: Source<Key, T>): Source<Key, T>? {
        return null
    }

    override fun getPrev(source: Source<Key, T>): Source<Key, T>? {
        return null
    }

    override fun direction(): Direction = Direction.NONE
}
