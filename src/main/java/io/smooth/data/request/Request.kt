package io.smooth.data.request

import io.smooth.data.source_coordinator.SourceCoordinator

/**
 * A request describes an action on some data, which a request handler maps to an
 * <code>Operation<Key></code>.
 *
 * Every request have a coordinator which coordinates the initiation of the request.
 */
abstract class Request<Key : Any, T : Any>(val coordinator: SourceCoordinator<Key, T>)
