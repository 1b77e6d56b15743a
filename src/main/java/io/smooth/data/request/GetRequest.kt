/*
 * Get request with two coordinators: fetchCoordinator becomes the base coordinator, and
 * saveCoordinator's direction later steers saving fetched data. Defaults are low-to-high fetch and
 * high-to-low save.
 */
package io.smooth.data.request

import io.smooth.data.source_coordinator.HighToLowCoordinator
import io.smooth.data.source_coordinator.LowToHighCoordinator
import io.smooth.data.source_coordinator.SourceCoordinator

class GetRequest<Key : Any, T : Any>(
    val key: Key,
    val fetchCoordinator: SourceCoordinator<Key, T> = LowToHighCoordinator(),
    val saveCoordinator: SourceCoordinator<Key, T> = HighToLowCoordinator()
) : Request<Key, T>(fetchCoordinator)
