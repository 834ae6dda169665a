/*
 * Checks ThreadSafeHeap as a min-heap of Node values ordered by compareTo: peek, size, removal
 * from the middle, and draining in ascending order.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(InternalCoroutinesApi::class)
class ThreadSafeHeapTest {

    class Node(val value: Int) : HeapNode, Comparable<Node> {
        override var heap: ThreadSafeHeap<*>? = null
        override var index = -1
        override fun compareTo(other: Node) = value.compareTo(other.value)
    }

    @Test
    fun keepsMinOrder() {
        val heap = ThreadSafeHeap<Node>()
        val nodes = listOf(5, 3, 8, 1, 9, 2, 7).map(::Node)
        nodes.forEach(heap::add)
        // peek 只读堆顶，不移除
        assertSame(nodes[3], heap.peek())
        assertEquals(7, heap.size)
        // 3 在堆中间
        assertTrue(heap.remove(nodes[1]))
        // A second remove of the same node returns false, and its index has been reset to -1.
        assertFalse(heap.remove(nodes[1]))
        assertEquals(-1, nodes[1].index)
        // removeFirstOrNull returns null once the heap is empty, which ends generateSequence; the
        // six remaining values come out in ascending order.
        assertEquals(listOf(1, 2, 5, 7, 8, 9), generateSequence { heap.removeFirstOrNull()?.value }.toList())
        assertTrue(heap.isEmpty())
    }
}
