/*
 * Chooses a public constructor for a Throwable subclass. The fields are compared first:
 * createBestInstance matches the subclass's instance-field count against Throwable's, which is
 * computed once when the object is initialized. If the counts match, it wraps the highest-ranked
 * supported constructor; otherwise it returns SheetHolder.fallback. countInstanceFields walks the
 * whole superclass chain and returns the given default if any reflection call throws.
 */
package reflection

import functions.ThrowableConstructor
import java.lang.reflect.Modifier
import wrappers.ConstructorWrapper

object ReflectionUtils {

    /**
     * A -1 default means a failed count here can never equal a subclass count that failed with 0.
     */
    val throwableFieldCount: Int = countInstanceFields(
        defaultValue = -1,
        clazz = Throwable::class.java
    )

    fun createBestInstance(
        clazz: Class<out Throwable>
    ): ThrowableConstructor {

        val fallback: ThrowableConstructor = SheetHolder.fallback
        val superCount: Int = countInstanceFields(
            defaultValue = 0,
            clazz = clazz
        )

        // A subclass that declares even one extra instance field gets Throwable's count plus 1, so
        // it takes the fallback.
        if (throwableFieldCount != superCount) return fallback

        val constructorPairs: MutableList<Pair<ThrowableConstructor?, Int>> = mutableListOf()

        // The second value ranks the constructor: (String, Throwable) > (String) > (Throwable) > ()
        clazz.constructors.forEach { constructor ->

            val pair: Pair<ThrowableConstructor?, Int> =
                when (constructor.parameterTypes.size) {

                    0 -> {
                        ConstructorWrapper(
                            Utils(constructor, 3), 1
                        ) to 0
                    }

                    1 -> {
                        when (constructor.parameterTypes[0]) {

                            String::class.java -> {
                                ConstructorWrapper(
                                    Utils(constructor, 1), 1
                                ) to 2
                            }

                            Throwable::class.java -> {
                                ConstructorWrapper(
                                    Utils(constructor, 2), 1
                                ) to 1
                            }

                            else -> null to -1
                        }
                    }

                    2 -> {
                        if (constructor.parameterTypes[0] == String::class.java &&
                            constructor.parameterTypes[1] == Throwable::class.java
                        ) {
                            ConstructorWrapper(
                                Utils(constructor, 0), 1
                            ) to 3
                        } else {
                            // Two-argument constructors in any other order or with other types are
                            // ranked -1 with no wrapper.
                            null to -1
                        }
                    }

                    else -> null to -1
                }

            constructorPairs.add(pair)
        }

        // maxByOrNull is null only when the class has no public constructors. When ranks tie, the
        // first constructor wins.
        val (bestConstructor, _) =
            constructorPairs.maxByOrNull { it.second }
                ?: return fallback

        // A null winner means every constructor ranked -1. For example, a class with only an (Int)
        // constructor yields [(null, -1)], and the fallback is returned.
        return bestConstructor ?: fallback
    }

    fun countInstanceFields(
        defaultValue: Int,
        clazz: Class<*>
    ): Int {
        kotlin.jvm.internal.B_2.a(clazz)
        return runCatching {

            var count = 0
            var current: Class<*>? = clazz

            do {
                // Declared fields include private ones, so fields hidden in superclasses are
                // counted too.
                val declaredFields = current!!.getDeclaredFields()

                count += declaredFields.count {
                    !Modifier.isStatic(it.modifiers)
                }
                // The loop ends after Object, whose superclass is null.
                current = current.superclass
            } while (current != null)

            count

        }.getOrElse {
            defaultValue
        }
    }
}
