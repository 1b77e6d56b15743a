package io.smooth.data.request

import io.smooth.data.source_coordinator.SourceCoordinator

class UpdateRequest<Key, T>(val key: Key, val data: T, coordinator: SourceCoordinator<Key, T>): Request<Key, T>(coordinator)
