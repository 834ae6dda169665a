package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

// 基于数组的二叉最小堆
@InternalCoroutinesApi
public class ThreadSafeHeap<T> where T : HeapNode, T : Comparable<T> {
    @JvmField
    public var array: Array<T?>? = null

    @Volatile
    @JvmField
    public var _size: Int = 0

    public var size: Int
        get() = _size
        set(value) {
            _size = value
        }

    @Synchronized
    public fun removeFirstOrNull(): T? = if (size > 0) removeAtImpl(0) else null


    public fun siftUpFrom(index: Int) {
        var i = index
        while (i > 0) {
            val parent = (i - 1) / 2
            if (array!![parent]!! <= array!![i]!!) break
            swap(i, parent)
            i = parent
        }
    }


    @PublishedApi
    internal fun add(node: T) {
        if (DebugFlags.assertionsEnabled() && node.heap != null) throw AssertionError()
        node.heap = this
        val array = grow()
        array[size] = node
        node.index = size
        size++
        siftUpFrom(size - 1)
    }


    @PublishedApi
    internal fun firstImpl(): T? = array?.get(0)

    // 加锁读取堆顶元素，不移除
    @Synchronized
    public fun peek(): T? = firstImpl()

    public fun siftDownFrom(index: Int) {
        var i = index
        while (true) {
            var left = 2 * i + 1
            if (left >= size) break
            if (left + 1 < size && array!![left + 1]!! < array!![left]!!) left++
            if (array!![i]!! <= array!![left]!!) break
            swap(i, left)
            i = left
        }
    }

    public fun swap(i: Int, j: Int) {
        val ni = array!![j]!!
        val nj = array!![i]!!
        array!![i] = ni
        array!![j] = nj
        ni.index = i
        nj.index = j
    }

    @Synchronized
    public fun remove(node: T): Boolean =
        if (node.heap == null) {
            false
        } else {
            val index = node.index
            if (DebugFlags.assertionsEnabled() && index < 0) throw AssertionError()
            removeAtImpl(index)
            true
        }

    @PublishedApi
    internal fun removeAtImpl(index: Int): T {
        if (DebugFlags.assertionsEnabled() && size <= 0) throw AssertionError()
        val array = this.array!!
        size--
        if (index < size) {
            swap(index, size)
            val parent = (index - 1) / 2
            if (index > 0 && array[index]!! < array[parent]!!) {
                swap(index, parent)
                siftUpFrom(parent)
            } else {
                siftDownFrom(index)
            }
        }
        val result = array[size]!!
        if (DebugFlags.assertionsEnabled() && result.heap !== this) throw AssertionError()
        result.heap = null
        result.index = -1
        array[size] = null
        return result
    }

    public fun grow(): Array<T?> {
        val curr: Array<T?> = if (array == null) {
            val array = arrayOfNulls<HeapNode>(4) as Array<T?>
            this.array = array
            return array
        } else array!!
        if (size >= curr.size) array = curr.copyOf(size * 2)
        return array!!
    }

    public fun isEmpty(): Boolean = size == 0
}
