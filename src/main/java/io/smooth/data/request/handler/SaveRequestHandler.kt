/*
 * Maps a save request to a SaveOperation carrying its key and data, using the request's single
 * coordinator. getOppositeRequest returns null, so a save ends without a follow-up request. This
 * includes the saves the get handler creates as write-backs.
 */
package io.smooth.data.request.handler

import io.smooth.data.CoordinatorRequestHandler
import io.smooth.data.Source
import io.smooth.data.operation.SaveOperation
import io.smooth.data.request.Request
import io.smooth.data.request.SaveRequest
import io.smooth.data.request.handler.base.BaseRequestHandler
import io.smooth.data.source_coordinator.SourceCoordinator

class SaveRequestHandler<Key : Any, T : Any>(coordinatorRequestHandler: CoordinatorRequestHandler<Key, T>) :
    BaseRequestHandler<Key, T, SaveOperation<Key, T>, SaveRequest<Key, T>>(coordinatorRequestHandler) {

    override fun getAllCoordinators(request: SaveRequest<Key, T>): List<SourceCoordinator<Key, T>> =
        listOf(request.coordinator)

    override fun mapRequestToOperation(request: SaveRequest<Key, T>): SaveOperation<Key, T> =
        SaveOperation(request.key, request.data)

    override fun getOppositeRequest(request: SaveRequest<Key, T>, data: T, source: Source<Key, T>): Request<Key, T>? =
        null
}
