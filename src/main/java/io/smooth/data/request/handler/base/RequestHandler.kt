/*
 * Declares how a request is served: from the caller's scope, the request and the available
 * sources, an implementation returns a flow that names the source of each item.
 */
package io.smooth.data.request.handler.base

import io.smooth.data.Source
import io.smooth.data.operation.Operation
import io.smooth.data.request.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface RequestHandler<Key : Any, T : Any, Op : Operation<Key>, Req : Request<Key, T>> {
    suspend fun handle(
        coroutineScope: CoroutineScope,
        request: Req,
        sources: List<Source<Key, T>>
    ): Flow<Pair<Source<Key, T>, T>>
}
