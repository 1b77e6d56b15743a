/*
 * Contract for picking a starting source and stepping to neighbouring sources; direction reports
 * the stepping order.
 */
package io.smooth.data.source_coordinator

import io.smooth.data.Source

interface SourceCoordinator<Key: Any, T: Any> {
    fun setSources(sources: List<Source<Key, T>>)
    fun getStartingSource(): Source<Key, T>?
    fun getNext(source: Source<Key, T>): Source<Key, T>?
    fun getPrev(source: Source<Key, T>): Source<Key, T>?
    fun direction(): Direction
}
