/*
 * Builds one module when the object is initialized, registering a factory definition for
 * FactoryComponent in the root scope, with DefinitionLambda(2, 0) as its definition.
 */
package app.koin

import beans.BeanInfo
import beans.BindingOptions
import beans.Kind
import com.google.android.gms.internal.measurement.i5
import components.FactoryComponent
import helpers.DefinitionHelper
import modules.DefinitionModule
import registry.ScopeRegistry

object IntercomModules {

    @JvmField
    val module: DefinitionModule

    init {
        val definitionModule = DefinitionModule()
        val definition = DefinitionLambda(2, 0)
        val kind = Kind.Factory
        val factoryClass = FactoryComponent::class
        val rootQualifier = ScopeRegistry.rootScopeQualifier
        // Factory definition for FactoryComponent in the root scope
        val instanceFactory = DefinitionHelper.registerFactory(
            BeanInfo(rootQualifier, factoryClass, null, definition, kind),
            definitionModule
        )
        // Registration happens before module is assigned, so the field holds the module only after
        // its definition is added.
        i5.m(BindingOptions(definitionModule, instanceFactory), null)
        module = definitionModule
    }
}
