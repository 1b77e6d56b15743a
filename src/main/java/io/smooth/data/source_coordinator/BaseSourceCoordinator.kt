/*
 * Stores the list given to setSources; reading sources before that call throws, because the getter
 * asserts non-null.
 */
package io.smooth.data.source_coordinator

import io.smooth.data.Source

abstract class BaseSourceCoordinator<Key: Any, T: Any>: SourceCoordinator<Key, T> {

    private var sourceList: List<Source<Key, T>>? = null

    override fun setSources(sources: List<Source<Key, T>>) {
        this.sourceList = sources
    }

    val sources: List<Source<Key, T>>
        get() = sourceList!!
}
