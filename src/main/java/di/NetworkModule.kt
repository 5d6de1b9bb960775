package di

import org.koin.core.module.Module
import org.koin.dsl.module

/** Network clients (the translate requests open their own connections). */
val networkModule: Module = module {
}
