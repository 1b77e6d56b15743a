/*
 * Holds each source's table mapping an operation class to the block that produces a flow of values
 * for it. The typed helpers get, save, update and delete each register a block through op, keyed
 * by their operation class. getOperation looks a block up by the runtime class of the operation
 * passed in, and it returns null when no block is registered for that exact class.
 */
package io.smooth.data

import io.smooth.data.operation.DeleteOperation
import io.smooth.data.operation.GetOperation
import io.smooth.data.operation.Operation
import io.smooth.data.operation.SaveOperation
import io.smooth.data.operation.UpdateOperation
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

open class Source<Key : Any, T : Any>(val name: String, val index: Int) {
    /**
     * The table is public and mutable, so blocks can also be put in directly, bypassing op.
     */
    val operations: MutableMap<KClass<out Operation<Key>>, (Operation<Key>) -> Flow<T>> = mutableMapOf()

    internal fun getOperation(operation: Operation<Key>): ((Operation<Key>) -> Flow<T>)? = operations[operation::class]

    inline fun <reified Op : Operation<Key>> op(noinline block: (Op) -> Flow<T>) {
        // The cast widens the parameter type so that blocks for different operations fit one map.
        // A later call with the same Op replaces the stored block.
        operations[Op::class] = block as (Operation<Key>) -> Flow<T>
    }

    fun get(block: (GetOperation<Key>) -> Flow<T>) {
        op(block)
    }

    fun save(block: (SaveOperation<Key, T>) -> Flow<T>) {
        op(block)
    }

    fun update(block: (UpdateOperation<Key, T>) -> Flow<T>) {
        op(block)
    }

    fun delete(block: (DeleteOperation<Key>) -> Flow<T>) {
        op(block)
    }
}
