/*
 * Routes get, save, update and delete requests for one data type to a handler chosen by the
 * request's class. Each call returns a flow of values, each paired with the source that produced
 * it. The init block registers one handler per request class in the inherited map and passes this
 * coordinator to each handler. The four public methods all go through handleRequest, which hands
 * the chosen handler the index-sorted list of sources built with the inherited source builder.
 */
package io.smooth.data

import io.smooth.data.request.DeleteRequest
import io.smooth.data.request.GetRequest
import io.smooth.data.request.SaveRequest
import io.smooth.data.request.UpdateRequest
import io.smooth.data.request.handler.DeleteRequestHandler
import io.smooth.data.request.handler.GetRequestHandler
import io.smooth.data.request.handler.SaveRequestHandler
import io.smooth.data.request.handler.UpdateRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class Coordinator<Key : Any, T : Any>(val keyFromDataBlock: (T) -> Key) :
    CoordinatorRequestHandler<Key, T>() {

    init {
        // Only the get handler is given the key extractor; the other three receive just the
        // coordinator.
        addRequestHandler(GetRequest::class, GetRequestHandler(keyFromDataBlock, this))
        addRequestHandler(SaveRequest::class, SaveRequestHandler(this))
        addRequestHandler(UpdateRequest::class, UpdateRequestHandler(this))
        addRequestHandler(DeleteRequest::class, DeleteRequestHandler(this))
    }

    suspend fun get(
        coroutineScope: CoroutineScope,
        request: GetRequest<Key, T>
    ): Flow<Pair<Source<Key, T>, T>> {
        // The handler is looked up by the request's exact runtime class, not by the declared
        // parameter type.
        return handleRequest(coroutineScope, request)
    }

    suspend fun save(
        coroutineScope: CoroutineScope,
        request: SaveRequest<Key, T>
    ): Flow<Pair<Source<Key, T>, T>> {
        return handleRequest(coroutineScope, request)
    }

    suspend fun update(
        coroutineScope: CoroutineScope,
        request: UpdateRequest<Key, T>
    ): Flow<Pair<Source<Key, T>, T>> {
        return handleRequest(coroutineScope, request)
    }

    suspend fun delete(
        coroutineScope: CoroutineScope,
        request: DeleteRequest<Key, T>
    ): Flow<Pair<Source<Key, T>, T>> {
        return handleRequest(coroutineScope, request)
    }
}
