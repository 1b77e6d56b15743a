/*
 * Maps an update request to an UpdateOperation that holds its key and new data. Only the request's
 * own coordinator is reported. getOppositeRequest returns null, so no follow-up request is built
 * from any data a source returns for an update.
 */
package io.smooth.data.request.handler

import io.smooth.data.CoordinatorRequestHandler
import io.smooth.data.Source
import io.smooth.data.operation.UpdateOperation
import io.smooth.data.request.Request
import io.smooth.data.request.UpdateRequest
import io.smooth.data.request.handler.base.BaseRequestHandler
import io.smooth.data.source_coordinator.SourceCoordinator

class UpdateRequestHandler<Key : Any, T : Any>(coordinatorRequestHandler: CoordinatorRequestHandler<Key, T>) :
    BaseRequestHandler<Key, T, UpdateOperation<Key, T>, UpdateRequest<Key, T>>(coordinatorRequestHandler) {

    override fun getAllCoordinators(request: UpdateRequest<Key, T>): List<SourceCoordinator<Key, T>> =
        listOf(request.coordinator)

    override fun mapRequestToOperation(request: UpdateRequest<Key, T>): UpdateOperation<Key, T> =
        UpdateOperation(request.key, request.data)

    override fun getOppositeRequest(request: UpdateRequest<Key, T>, data: T, source: Source<Key, T>): Request<Key, T>? =
        null
}
