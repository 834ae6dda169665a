/*
 * Reads this class's assertion status once, when the object initialises.
 */
package unnamed

object DebugFlags {
    private val enabled = DebugFlags::class.java.desiredAssertionStatus()

    /** 本代码是否开启了 JVM 断言 */
    fun assertionsEnabled() = enabled
}
