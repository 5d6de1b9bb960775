/*
 * Registers a singleton definition that hands out the application's context when a module is
 * built. With kind 0 the definition is typed as Application, and the same factory is also stored
 * in module.map under a Context key. Any other kind types it as Context only. Each branch builds a
 * ContextProviderLambda with the matching kind, so the provider's cast matches the declared type.
 */
package app.di

import android.app.Application
import android.content.Context
import app.definition.Kind
import app.definition.SingletonDefinition
import app.factory.FactoryHolder
import app.mapping.mappingOf
import app.module.ModuleBuilder
import app.parameter.ContextHolder
import app.qualifier.QualifierRegistry
import app.scope.Scope
import com.obbetor.alllanguagetranslator.MyApp

class AppModuleInitializer(app: MyApp, val kind: Int) :
    Function1<ModuleBuilder, Unit> {
    /**
     * Typed as Context so both branches can pass it to ContextProviderLambda, yet it still refers
     * to the MyApp instance.
     */
    val context: Context = app
    override fun invoke(module: ModuleBuilder) {
        val qualifier = QualifierRegistry.rootQualifier
        when (kind) {
            0 -> {
                val definition: Function2<Scope, ContextHolder, Any?> =
                    ContextProviderLambda(context, 0)
                val beanDefinition = SingletonDefinition(
                    qualifier,
                    Application::class,
                    definition,
                    Kind.Singleton
                )
                val factory = FactoryHolder(beanDefinition)
                module.add(factory)
                if (module.isOpen) {
                    module.list.add(factory)
                }
                // Also register the singleton under Context
                beanDefinition.qualifier = beanDefinition.qualifier.plus(Context::class)
                val key =
                    mappingOf(Context::class, null, qualifier)
                // Maps the Context key to the factory already added for Application, so a lookup
                // by either type reaches that same factory.
                module.map[key] = factory
            }
            else -> {
                val definition: Function2<Scope, ContextHolder, Any?> =
                    ContextProviderLambda(context, 1)
                val factory = FactoryHolder(
                    SingletonDefinition(
                        qualifier,
                        Context::class,
                        definition,
                        Kind.Singleton
                    )
                )
                module.add(factory)
                if (module.isOpen) {
                    module.list.add(factory)
                }
            }
        }
    }
}
