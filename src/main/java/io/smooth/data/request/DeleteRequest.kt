package io.smooth.data.request

import io.smooth.data.source_coordinator.SourceCoordinator

class DeleteRequest<Key, T>(
    val key: Key, coordinator: SourceCoordinator<Key, T>
) : Request<Key, T>(coordinator)
