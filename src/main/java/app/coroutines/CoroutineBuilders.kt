package app.coroutines

import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

/** Starts the process-wide Koin container with the given declaration. */
object CoroutineBuilders {
    fun execute(appDeclaration: (KoinApplication) -> Any?): KoinApplication = startKoin { appDeclaration(this) }
}
