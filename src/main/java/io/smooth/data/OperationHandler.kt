/*
 * Runs one operation across a chain of sources and forwards every value a source produces into a
 * shared collector, tagged with that source. execute asks the source coordinator for the starting
 * source, then handleSources and handleNextSource call each other to walk the chain. At each step,
 * a source that has a block for the operation's class has its flow launched in the given scope,
 * and the walk moves on to the coordinator's next source. The walk stops at the first source
 * without such a block or when getNext returns null. Because flows are launched rather than
 * collected, execute can return before any value is emitted.
 */
package io.smooth.data

import io.smooth.data.operation.Operation
import io.smooth.data.request.Request
import io.smooth.data.source_coordinator.SourceCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class OperationHandler<Key : Any, T : Any, Op : Operation<Key>, Req : Request<Key, T>> {

    suspend fun execute(
        flowCollector: FlowCollector<Pair<Source<Key, T>, T>>,
        coroutineScope: CoroutineScope,
        sourceCoordinator: SourceCoordinator<Key, T>,
        operation: Op
    ) {
        // A null starting source makes requireNotNull throw IllegalArgumentException with the
        // message below.
        val firstSource = requireNotNull(
            value = sourceCoordinator.getStartingSource(),
            lazyMessage = { "No sources found to handle $operation" }
        )

        handleSources(
            flowCollector = flowCollector,
            coroutineScope = coroutineScope,
            sourceCoordinator = sourceCoordinator,
            source = firstSource,
            operation = operation
        )
    }

    private suspend fun handleSources(
        flowCollector: FlowCollector<Pair<Source<Key, T>, T>>,
        coroutineScope: CoroutineScope,
        sourceCoordinator: SourceCoordinator<Key, T>,
        source: Source<Key, T>,
        operation: Op
    ) {
        // The chain only continues past sources that handle this operation
        source.getOperation(operation)?.let { operationHandler ->
            operationHandler.invoke(operation).onEach {
                // Every value is paired with the source whose flow produced it.
                flowCollector.emit(Pair(source, it))
            }.launchIn(coroutineScope)

            // launchIn returns at once, so the next source is visited without waiting for this
            // source's flow, and the sources' flows run concurrently.
            handleNextSource(
                flowCollector = flowCollector,
                coroutineScope = coroutineScope,
                sourceCoordinator = sourceCoordinator,
                currentSource = source,
                operation = operation
            )
        }
    }

    private suspend fun handleNextSource(
        flowCollector: FlowCollector<Pair<Source<Key, T>, T>>,
        coroutineScope: CoroutineScope,
        sourceCoordinator: SourceCoordinator<Key, T>,
        currentSource: Source<Key, T>,
        operation: Op
    ) {
        // Each further source in the chain adds one handleNextSource and one handleSources frame
        // to the recursion.
        sourceCoordinator.getNext(currentSource)?.let { nextSource ->
            handleSources(
                flowCollector = flowCollector,
                coroutineScope = coroutineScope,
                sourceCoordinator = sourceCoordinator,
                source = nextSource,
                operation = operation
            )
        }
    }
}
