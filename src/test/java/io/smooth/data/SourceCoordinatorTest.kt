/*
 * Checks two things. Each source coordinator must visit the sources in its own order, observed
 * through save because a map source's save always emits. Get and save on a coordinator with no
 * sources must fail with IllegalArgumentException and a message naming the operation.
 */
package io.smooth.data

import io.smooth.data.request.GetRequest
import io.smooth.data.request.SaveRequest
import io.smooth.data.source_coordinator.HighToLowCoordinator
import io.smooth.data.source_coordinator.LowToHighCoordinator
import io.smooth.data.source_coordinator.SingleSourceCoordinator
import io.smooth.data.source_coordinator.SourceAndAboveCoordinator
import io.smooth.data.source_coordinator.SourceAndBelowCoordinator
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class SourceCoordinatorTest {
    /**
     * The field starts with no sources; the second test relies on that.
     */
    private val coordinator = Coordinator<Int, Note>(keyFromDataBlock = { it.id })

    @Test
    fun `each source coordinator visits the sources in its own order`() = runBlocking {
        listOf("memory", "disk", "remote").forEachIndexed { index, name -> coordinator.mapSource(name, index, mutableMapOf()) }
        val disk = coordinator.sources()[1]
        val orders = listOf(
            LowToHighCoordinator<Int, Note>() to listOf("memory", "disk", "remote"),
            HighToLowCoordinator<Int, Note>() to listOf("remote", "disk", "memory"),
            SingleSourceCoordinator(disk) to listOf("disk"),
            SourceAndAboveCoordinator(disk) to listOf("disk", "remote"),
            SourceAndBelowCoordinator(disk) to listOf("disk", "memory")
        )
        // Every coordinator saves key 1 into the same maps, but save emits whether or not the key
        // exists. The emitted names therefore show the visit order, and the class name in the
        // failure message identifies which coordinator was wrong.
        orders.forEach { (sourceCoordinator, order) ->
            val saved = coordinator.save(this, SaveRequest(1, Note(1, "note"), sourceCoordinator)).toList()
            assertEquals(order, saved.map { it.first.name }, sourceCoordinator::class.simpleName)
        }
    }

    @Test
    fun `get and save without sources fail with no sources found`() = runBlocking {
        val getError = assertFailsWith<IllegalArgumentException> { coordinator.get(this, GetRequest(1)).toList() }
        // The message embeds the operation's string form, here GetOperation(key=1).
        assertEquals("No sources found to handle GetOperation(key=1)", getError.message)
        val saveError = assertFailsWith<IllegalArgumentException> {
            coordinator.save(this, SaveRequest(1, Note(1, "note"))).toList()
        }
        assertEquals("No sources found to handle SaveOperation(key=1, data=Note(id=1, text=note))", saveError.message)
    }
}
