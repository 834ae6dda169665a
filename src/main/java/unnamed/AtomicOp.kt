/*
 * Declares an empty abstract generic class with type parameter T.
 */
package unnamed

public abstract class AtomicOp<T>
