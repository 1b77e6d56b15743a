/*
 * Delete request carrying only a key and a required coordinator.
 */
package io.smooth.data.request

import io.smooth.data.source_coordinator.SourceCoordinator

class DeleteRequest<Key : Any, T : Any>(
    val key: Key, coordinator: SourceCoordinator<Key, T>
) : Request<Key, T>(coordinator)
