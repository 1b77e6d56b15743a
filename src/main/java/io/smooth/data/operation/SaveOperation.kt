/*
 * Operation value pairing a key with the data to save.
 */
package io.smooth.data.operation

data class SaveOperation <Key, T>(val key: Key, val data: T): Operation<Key>()
