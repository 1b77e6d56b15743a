/*
 * Save request whose key and data pass unchanged into a SaveOperation; its coordinator defaults to
 * high-to-low.
 */
package io.smooth.data.request

import io.smooth.data.source_coordinator.HighToLowCoordinator
import io.smooth.data.source_coordinator.SourceCoordinator

class SaveRequest<Key : Any, T : Any>(val key: Key, val data: T, saveCoordinator: SourceCoordinator<Key, T> = HighToLowCoordinator())
    : Request<Key, T>(saveCoordinator)
