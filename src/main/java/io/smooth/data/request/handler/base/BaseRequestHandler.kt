/*
 * Serves a request by running its operation over the request's source coordinator and streaming
 * back every item a source emits, paired with that source. Subclasses supply the coordinators to
 * prepare, the request-to-operation mapping and an optional follow-up request. handle first gives
 * every coordinator the source list, then builds a channel flow in which an operation handler
 * drives the sources. Each emitted item is sent downstream, and any follow-up request is started
 * in the caller's scope rather than the flow's scope. As a result, collecting the returned flow
 * does not wait for follow-ups to finish.
 */
package io.smooth.data.request.handler.base

import io.smooth.data.CoordinatorRequestHandler
import io.smooth.data.OperationHandler
import io.smooth.data.Source
import io.smooth.data.operation.Operation
import io.smooth.data.request.Request
import io.smooth.data.source_coordinator.Direction
import io.smooth.data.source_coordinator.SingleSourceCoordinator
import io.smooth.data.source_coordinator.SourceAndAboveCoordinator
import io.smooth.data.source_coordinator.SourceAndBelowCoordinator
import io.smooth.data.source_coordinator.SourceCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.launchIn

abstract class BaseRequestHandler<Key : Any, T : Any, Op : Operation<Key>, Req : Request<Key, T>>(
    private val coordinatorRequestHandler: CoordinatorRequestHandler<Key, T>
) : RequestHandler<Key, T, Op, Req> {

    /**
     * One instance per handler, reused by every call to handle.
     */
    private val operationHandler = OperationHandler<Key, T, Op, Req>()

    /**
     * handle calls setSources on each coordinator listed here before the operation runs.
     */
    abstract fun getAllCoordinators(request: Req): List<SourceCoordinator<Key, T>>

    abstract fun mapRequestToOperation(request: Req): Op

    /**
     * The request that follows what a source emitted for this request, e.g. a get saves what it found.
     */
    abstract fun getOppositeRequest(request: Req, data: T, source: Source<Key, T>): Request<Key, T>?

    protected fun getSourceCoordinatorBasedOnDirection(
        source: Source<Key, T>,
        direction: Direction
    ): SourceCoordinator<Key, T> = when (direction) {
        Direction.HIGH_TO_LOW -> SourceAndBelowCoordinator(source)
        Direction.LOW_TO_HIGH -> SourceAndAboveCoordinator(source)
        Direction.NONE -> SingleSourceCoordinator(source)
    }

    override suspend fun handle(
        coroutineScope: CoroutineScope,
        request: Req,
        sources: List<Source<Key, T>>
    ): Flow<Pair<Source<Key, T>, T>> {
        // This must run before execute reads request.coordinator, so that the coordinator knows
        // the sources.
        getAllCoordinators(request).forEach { it.setSources(sources) }
        return channelFlow {
            // Sources emit from the coroutines that the operation handler launches in this scope
            val flowCollector = FlowCollector<Pair<Source<Key, T>, T>> { (source, data) ->
                send(Pair(source, data))
                // A null result means the emission triggers nothing further; a non-null one is
                // launched and never awaited here.
                getOppositeRequest(request, data, source)?.let { oppositeRequest ->
                    coordinatorRequestHandler.handleRequest(coroutineScope, oppositeRequest).launchIn(coroutineScope)
                }
            }
            operationHandler.execute(
                flowCollector = flowCollector,
                coroutineScope = this,
                sourceCoordinator = request.coordinator,
                operation = mapRequestToOperation(request)
            )
        }
    }
}
