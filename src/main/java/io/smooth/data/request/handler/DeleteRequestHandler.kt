/*
 * Maps a delete request to a DeleteOperation that carries only its key, and gives the base handler
 * the request's single coordinator. Unlike the get handler, it never builds a follow-up request
 * from data a source yields, so nothing is written back after a delete.
 */
package io.smooth.data.request.handler

import io.smooth.data.CoordinatorRequestHandler
import io.smooth.data.Source
import io.smooth.data.operation.DeleteOperation
import io.smooth.data.request.DeleteRequest
import io.smooth.data.request.Request
import io.smooth.data.request.handler.base.BaseRequestHandler
import io.smooth.data.source_coordinator.SourceCoordinator

class DeleteRequestHandler<Key : Any, T : Any>(coordinatorRequestHandler: CoordinatorRequestHandler<Key, T>) :
    BaseRequestHandler<Key, T, DeleteOperation<Key>, DeleteRequest<Key, T>>(coordinatorRequestHandler) {

    /**
     * Only one coordinator applies, taken from the base request field.
     */
    override fun getAllCoordinators(request: DeleteRequest<Key, T>): List<SourceCoordinator<Key, T>> =
        listOf(request.coordinator)

    override fun mapRequestToOperation(request: DeleteRequest<Key, T>): DeleteOperation<Key> =
        DeleteOperation(request.key)

    override fun getOppositeRequest(
        request: DeleteRequest<Key, T>,
        data: T,
        source: Source<Key, T>
    ): Request<Key, T>? = null
}
