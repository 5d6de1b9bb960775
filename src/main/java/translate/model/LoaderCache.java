/*
 * Caches one ModelLoader per language, each built from the ModelStore's model and the shared
 * remote client. All lookups and inserts run under a lock on the loaders map, so concurrent
 * callers asking for a cached language get the same loader.
 */
package translate.model;

import languages.LanguageModel;

import java.util.HashMap;

public final class LoaderCache {
    public final AdWebView remoteClient;
    public final ModelStore modelStore;
    public final HashMap loaders;

    public LoaderCache(AdWebView client, ModelStore store) {
        this.remoteClient = client;
        this.modelStore = store;
        this.loaders = new HashMap<>();
    }

    // Returns the cached loader for the language, or builds a new one (cached only when cacheResult is set).
    public final ModelLoader getLoader(LanguageModel key, boolean cacheResult) {
        // Two LanguageModel objects whose languages give the same languageKey result share one
        // entry.
        String cacheKey = "COM.GOOGLE.BASE_TRANSLATE:".concat(AdUnitHandler.languageKey(key.language));
        ModelLoader retVal;
        synchronized (this.loaders) {
            if (this.loaders.containsKey(cacheKey)) {
                return (ModelLoader) this.loaders.get(cacheKey);
            }

            OptionsAdapter defaultModel = this.modelStore.getModel(key);
            retVal = new ModelLoader(defaultModel, this.remoteClient);
            // When cacheResult is false, every miss builds a new loader, so repeated calls return
            // different instances.
            if (cacheResult) {
                this.loaders.put(cacheKey, retVal);
            }
        }

        return retVal;
    }
}
