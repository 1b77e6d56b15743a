/*
 * Turns a get request into a GetOperation on its key. Given data that a source produced, it builds
 * a SaveRequest to write that data back. keyFromDataBlock derives the save key from the returned
 * data instead of reusing the requested key.
 */
package io.smooth.data.request.handler

import io.smooth.data.CoordinatorRequestHandler
import io.smooth.data.Source
import io.smooth.data.operation.GetOperation
import io.smooth.data.request.GetRequest
import io.smooth.data.request.Request
import io.smooth.data.request.SaveRequest
import io.smooth.data.request.handler.base.BaseRequestHandler
import io.smooth.data.source_coordinator.SourceCoordinator

class GetRequestHandler<Key : Any, T : Any>(
    private val keyFromDataBlock: (T) -> Key,
    coordinatorRequestHandler: CoordinatorRequestHandler<Key, T>
) : BaseRequestHandler<Key, T, GetOperation<Key>, GetRequest<Key, T>>(coordinatorRequestHandler) {

    override fun mapRequestToOperation(request: GetRequest<Key, T>) =
        GetOperation(request.key)

    /**
     * The save coordinator is resolved from the source and saveCoordinator's direction, rather
     * than taken directly from request.saveCoordinator.
     */
    override fun getOppositeRequest(request: GetRequest<Key, T>, data: T, source: Source<Key, T>): Request<Key, T>? =
        SaveRequest(
            keyFromDataBlock(data),
            data,
            getSourceCoordinatorBasedOnDirection(source, request.saveCoordinator.direction())
        )

    /**
     * Both coordinators are listed, fetch first and then save.
     */
    override fun getAllCoordinators(request: GetRequest<Key, T>): List<SourceCoordinator<Key, T>> =
        listOf(request.fetchCoordinator, request.saveCoordinator)
}
