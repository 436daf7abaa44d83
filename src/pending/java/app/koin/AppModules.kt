package app.koin

import app.di.ModuleLambda
import app.session2.ReferenceSession
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object AppModules {
    val networkModule = module(moduleDeclaration = ModuleLambda(12))
    val interactorModule = module(moduleDeclaration = ModuleLambda(21))
    val domainModule = module {
        // One shared instance, built on first request.
        single<ReferenceSession>(definition = SingleDefinition(4))
    }
    val repositoryModule = module {
        // singleOf resolves the Navigator constructor argument from Koin, so it must be declared.
        singleOf(::RemoteLogTree)
    }
    val viewModelModule = module(moduleDeclaration = ModuleLambda(22))
    val featureModule = module(moduleDeclaration = ModuleLambda(23))
}
