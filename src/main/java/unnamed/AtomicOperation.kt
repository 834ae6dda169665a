package unnamed

public abstract class AtomicOperation {
    public abstract fun prepare(op: AtomicOp<*>): Any?
    public abstract fun complete(op: AtomicOp<*>, failure: Any?)
    public lateinit var atomicOp: AtomicOp<*>
}
