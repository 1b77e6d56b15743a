/*
 * Tests a Coordinator backed by three map sources: memory at index 0, disk at 1 and remote at 2.
 * Each test checks both the (source name, note) pairs a request emits and the maps' contents
 * afterwards. Together these cover the order in which sources are visited and each operation's
 * side effects.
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
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals

class CoordinatorTest {
    private val memory = mutableMapOf<Int, Note>()
    private val disk = mutableMapOf<Int, Note>()
    private val remote = mutableMapOf<Int, Note>()
    /**
     * The sources are registered in index order 2, 0, 1, yet the test below expects memory, disk,
     * remote, so sources() orders by index rather than by registration.
     */
    private val coordinator = Coordinator<Int, Note>(keyFromDataBlock = { it.id }).apply {
        mapSource("remote", 2, remote)
        mapSource("memory", 0, memory)
        mapSource("disk", 1, disk)
    }

    /**
     * Collects the whole flow and swaps each source for its name, for readable comparisons.
     */
    private suspend fun Flow<Pair<Source<Int, Note>, Note>>.named() = toList().map { (source, note) -> source.name to note }

    @Test
    fun `sources are listed by index`() {
        assertEquals(listOf("memory", "disk", "remote"), coordinator.sources().map { it.name })
    }

    @Test
    fun `get finds the item and saves it back in the save coordinator's direction`() = runBlocking {
        val note = Note(1, "remote")
        remote[1] = note
        // The coroutineScope waits for the save-back that the get launches in this scope, so
        // memory and disk are filled before the assertions.
        val found = coroutineScope { coordinator.get(this, GetRequest(1)).named() }
        assertEquals(listOf("remote" to note), found)
        assertEquals(listOf(note, note), listOf(memory[1], disk[1]))

        val cached = Note(2, "memory")
        memory[2] = cached
        // With LowToHighCoordinator as the save coordinator, a hit in memory is expected to be
        // copied up to disk and remote.
        coroutineScope { coordinator.get(this, GetRequest(2, saveCoordinator = LowToHighCoordinator())).toList() }
        assertEquals(listOf(cached, cached), listOf(disk[2], remote[2]))

        // No source holds key 3, so every get flow is empty and nothing is saved back.
        assertEquals(emptyList(), coordinator.get(this, GetRequest(3)).toList())
    }

    @Test
    fun `save writes through every source high to low`() = runBlocking {
        val note = Note(1, "saved")
        // A SaveRequest with no coordinator is expected to visit remote, disk and memory in that
        // order.
        val saved = coordinator.save(this, SaveRequest(1, note)).named()
        assertEquals(listOf("remote" to note, "disk" to note, "memory" to note), saved)
        assertEquals(listOf(note, note, note), listOf(memory[1], disk[1], remote[1]))
    }

    @Test
    fun `update goes through the sources of its coordinator`() = runBlocking {
        val old = Note(1, "old")
        listOf(memory, disk, remote).forEach { it[1] = old }
        val new = Note(1, "new")
        // Starting at disk and going down, the update reaches disk and memory and leaves remote
        // holding the old note.
        val request = UpdateRequest(1, new, SourceAndBelowCoordinator(coordinator.sources()[1]))
        assertEquals(listOf("disk" to new, "memory" to new), coordinator.update(this, request).named())
        assertEquals(listOf(new, new, old), listOf(memory[1], disk[1], remote[1]))
    }

    @Test
    fun `delete goes through the sources of its coordinator`() = runBlocking {
        val note = Note(1, "gone")
        listOf(memory, disk, remote).forEach { it[1] = note }
        // Each map source's delete emits the value it removed, so all three sources report the
        // note.
        val deleted = coordinator.delete(this, DeleteRequest(1, LowToHighCoordinator())).named()
        assertEquals(listOf("memory" to note, "disk" to note, "remote" to note), deleted)
        assertEquals(emptySet(), memory.keys + disk.keys + remote.keys)
    }

    @Test
    fun `the chain stops at the first source without the operation`() = runBlocking {
        val withGetOnly = Coordinator<Int, Note>(keyFromDataBlock = { it.id }).apply {
            mapSource("memory", 0, memory)
            // This disk source defines only get, and its get emits nothing.
            source("disk", 1) { get { flow { } } }
            mapSource("remote", 2, remote)
        }
        val note = Note(1, "saved")
        // Saving high to low, only remote emits, and memory after disk is never reached.
        assertEquals(listOf("remote" to note), withGetOnly.save(this, SaveRequest(1, note)).named())
        assertEquals(null, memory[1])
    }
}
