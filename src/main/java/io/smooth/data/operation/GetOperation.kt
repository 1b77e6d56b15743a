/*
 * Operation value carrying only the key for a get lookup.
 */
package io.smooth.data.operation

data class GetOperation<Key>(val key: Key): Operation<Key>()
