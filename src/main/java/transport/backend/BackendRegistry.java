/*
 * Creates one BackendHandle per backend name on first request and caches it. Each handle is built
 * by a factory looked up by name, given a BackendContext made from the shared config. getBackend
 * is synchronized, so each registry creates at most one handle per name.
 */
package transport.backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry
{
	public final BackendConfig config;
	public final HashMap backends;
	public final ActivityRef factoryProvider;

	public BackendRegistry(final Context context, final BackendConfig config)
	{
		this.factoryProvider = new ActivityRef(context);
		this.backends = new HashMap();
		this.config = config;
	}

	public synchronized BackendHandle getBackend(final String name)
	{
		if (this.backends.containsKey(name))
		{
			return (BackendHandle) this.backends.get(name);
		}
		final CctBackendFactory factory = this.factoryProvider.getFactory(name);
		// When no factory is found, nothing is cached, so a later call with the same name looks
		// the factory up again.
		if (factory == null)
		{
			return null;
		}
		final BackendHandle backend = factory.create(new BackendContext(this.config.applicationContext, this.config.wallClock, this.config.monotonicClock, name));
		this.backends.put(name, backend);
		return backend;
	}
}
