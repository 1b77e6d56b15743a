/*
 * Operation value pairing a key with the replacement data for an update.
 */
package io.smooth.data.operation

data class UpdateOperation<Key, T>(val key: Key, val data: T): Operation<Key>()
