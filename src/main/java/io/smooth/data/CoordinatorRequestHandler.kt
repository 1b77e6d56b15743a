/*
 * Holds the index-ordered list of sources and a map from request class to handler that subclasses
 * fill in. The source method builds a Source, applies the caller's configuration block, and
 * re-sorts the list. handleRequest passes that list to the handler registered for the request's
 * exact class.
 */
package io.smooth.data

import io.smooth.data.request.Request
import io.smooth.data.request.handler.base.RequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

open class CoordinatorRequestHandler<Key : Any, T : Any> {
    @JvmField
    internal val sources: MutableList<Source<Key, T>> = mutableListOf()
    @JvmField
    internal val requestHandlers = mutableMapOf<KClass<out Request<*, *>>, RequestHandler<*, *, *, *>>()

    fun source(
        name: String,
        index: Int,
        block: Source<Key, T>.() -> Unit
    ) {
        sources.add(
            Source<Key, T>(name = name, index = index)
                .apply(block)
        )
        // The sort is stable, so sources with equal index keep insertion order; adding indexes 2
        // then 0 yields the order 0, 2.
        sources.sortBy { it.index }
    }

    fun sources(): List<Source<Key, T>> {
        // Returns the live backing list under a read-only type, so sources added later appear in
        // it.
        return sources
    }

    protected fun addRequestHandler(
        requestType: KClass<out Request<*, *>>,
        requestHandler: RequestHandler<*, *, *, *>
    ) {
        // Registering the same request class again replaces the earlier handler.
        requestHandlers[requestType] = requestHandler
    }

    internal suspend inline fun <reified Req : Request<Key, T>> handleRequest(
        coroutineScope: CoroutineScope,
        request: Req
    ): Flow<Pair<Source<Key, T>, T>> {
        // The cast is unchecked; the key is request::class, so only an exact class match is found.
        val handler = requestHandlers[request::class] as RequestHandler<Key, T, *, Req>
        return handler.handle(coroutineScope, request, sources)
    }
}
