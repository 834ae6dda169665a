/*
 * These are mutable fields an implementing node exposes; ThreadSafeHeapTest checks that index goes
 * back to -1 after removal.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/** [ThreadSafeHeap] 里的节点：所在的堆（不在堆里时为 null）和位置（不在时为 -1） */
@InternalCoroutinesApi
public interface HeapNode {
    public var heap: ThreadSafeHeap<*>?
    public var index: Int
}
