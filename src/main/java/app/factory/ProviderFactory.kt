/*
 * Supplies a new DefaultProvider on each create call; subclasses may override.
 */
package app.factory

import base.AbstractProviderFactory
import impl.DefaultProvider
import provider.Provider

open class ProviderFactory : AbstractProviderFactory() {

    override fun create(): Provider = DefaultProvider()
}
