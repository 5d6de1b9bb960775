/*
 * Builds view models for a requested class from a fixed set of initializers and passes the
 * creation extras through. Creation without extras is refused.
 */
package viewmodel

import androidx.lifecycle.e0_2
import androidx.lifecycle.i0_2

class InitializerFactory(
    vararg val initializers: ViewModelInitializer<*>
) : i0_2 {

    override fun <T : e0_2> a(modelClass: Class<T>, extras: MutableExtras): T {
        // Every matching initializer runs; the result of the last one is used
        var viewModel: e0_2? = null
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                // A result that is not an e0_2 becomes null here, and if that is the last match,
                // the method throws below.
                viewModel = initializer.initializer.invoke(extras) as? e0_2
            }
        }
        @Suppress("UNCHECKED_CAST")
        return viewModel as? T
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

    /**
     * Always throws, so callers must use the extras-taking method a.
     */
    override fun <T : e0_2> b(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " + "`CreationExtras` to be passed into `create` method."
        )
    }
}
