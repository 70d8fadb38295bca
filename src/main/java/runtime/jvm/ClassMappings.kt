package runtime.jvm

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the Java class for this [KClass], using the wrapper class for primitive types.
 */
public val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // Throws ClassCastException for a KClass not backed by ClassBasedDeclarationContainer.
        val javaClass = (this as ClassBasedDeclarationContainer).jClass
        if (!javaClass.isPrimitive) {
            @Suppress("UNCHECKED_CAST")
            return javaClass as Class<T>
        }

        // Primitive classes map to their boxes, e.g. int to java.lang.Integer; any other name is
        // returned unchanged.
        val wrapped = boxOf(javaClass)
        @Suppress("UNCHECKED_CAST")
        return wrapped as Class<T>
    }

/**
 * Kept outside the KClass receiver, whose `java` property would hide the java package.
 */
private fun boxOf(javaClass: Class<*>): Class<*> = when (javaClass.name) {
    "boolean" -> java.lang.Boolean::class.java
    "char" -> java.lang.Character::class.java
    "byte" -> java.lang.Byte::class.java
    "short" -> java.lang.Short::class.java
    "int" -> java.lang.Integer::class.java
    "float" -> java.lang.Float::class.java
    "long" -> java.lang.Long::class.java
    "double" -> java.lang.Double::class.java
    "void" -> java.lang.Void::class.java
    else -> javaClass
}
