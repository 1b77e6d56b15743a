/*
 * Operation value carrying only the key that a delete targets.
 */
package io.smooth.data.operation

data class DeleteOperation<Key>(val key: Key): Operation<Key>()
