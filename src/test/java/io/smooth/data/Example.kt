/*
 * Shows the library end to end. It defines a Note type, an extension that backs a coordinator
 * source with a mutable map, and a main that runs get, save, update and delete and prints what
 * each source emitted.
 */
package io.smooth.data

import io.smooth.data.request.DeleteRequest
import io.smooth.data.request.GetRequest
import io.smooth.data.request.SaveRequest
import io.smooth.data.request.UpdateRequest
import io.smooth.data.source_coordinator.LowToHighCoordinator
import io.smooth.data.source_coordinator.SourceAndBelowCoordinator
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

/**
 * An example of the library in use: three sources backed by maps, a memory cache (0),
 * a disk store (1) and a remote store (2), behind one coordinator.
 */
data class Note(val id: Int, val text: String)

/**
 * Each operation returns a cold flow that touches the map only when collected. It emits only when
 * the map change took effect.
 */
fun Coordinator<Int, Note>.mapSource(name: String, index: Int, store: MutableMap<Int, Note>) =
    source(name, index) {
        get { operation -> flow { store[operation.key]?.let { emit(it) } } }
        save { operation -> flow { store[operation.key] = operation.data; emit(operation.data) } }
        /**
         * replace returns null for a missing key, so updating an absent note changes nothing and
         * emits nothing.
         */
        update { operation -> flow { store.replace(operation.key, operation.data)?.let { emit(operation.data) } } }
        /**
         * remove returns the removed value, which is emitted; a missing key emits nothing.
         */
        delete { operation -> flow { store.remove(operation.key)?.let { emit(it) } } }
    }

private suspend fun Flow<Pair<Source<Int, Note>, Note>>.show() =
    map { (source, note) -> "${source.name}: $note" }.toList()

fun main() = runBlocking {
    val memory = mutableMapOf<Int, Note>()
    val disk = mutableMapOf<Int, Note>()
    // Only remote holds key 1, so the get below finds it there and saves it back to memory and
    // disk.
    val remote = mutableMapOf(1 to Note(1, "only the remote store has me"))
    val coordinator = Coordinator<Int, Note>(keyFromDataBlock = { it.id })
    coordinator.mapSource("remote", 2, remote)
    coordinator.mapSource("memory", 0, memory)
    coordinator.mapSource("disk", 1, disk)
    println("sources: ${coordinator.sources().map { it.name }}")

    coroutineScope { println("get 1: ${coordinator.get(this, GetRequest(1)).show()}") }
    println("after the get, memory: $memory, disk: $disk")
    println("save 2: ${coordinator.save(this, SaveRequest(2, Note(2, "saved"))).show()}")
    // Index 1 in index order is the disk source.
    val diskSource = coordinator.sources()[1]
    val update = UpdateRequest(2, Note(2, "updated"), SourceAndBelowCoordinator(diskSource))
    println("update 2 from disk down: ${coordinator.update(this, update).show()}")
    // Low to high, the delete visits memory, disk and remote and prints each value it removed.
    println("delete 2 low to high: ${coordinator.delete(this, DeleteRequest(2, LowToHighCoordinator())).show()}")
}
