package reflection

// Property reference whose value is the simple class name of its receiver.
class SimpleNameProperty(
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : kotlin.jvm.internal.s_2(receiver, owner, name, signature, flags) {
    /**
     * Uses the receiver's runtime class, so subclasses report their own name.
     */
    override fun get(): Any? = receiver.javaClass.simpleName
}
