/*
 * Update request that needs an explicit coordinator, since none is defaulted.
 */
package io.smooth.data.request

import io.smooth.data.source_coordinator.SourceCoordinator

class UpdateRequest<Key : Any, T : Any>(val key: Key, val data: T, coordinator: SourceCoordinator<Key, T>): Request<Key, T>(coordinator)
