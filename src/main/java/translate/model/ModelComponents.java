/*
 * Holds the translate model's collaborators (config, options, phrase view holder, executor,
 * callbacks and ready signal) in final fields that the constructor sets once, so they can be
 * passed around as a single object and are never reassigned.
 */
package translate.model;

import common.CallbackHolder;
import common.ExecutorProvider;

import components.ComponentProvider;

public final class ModelComponents {
    public final AdUnitConfig config;
    public final ModelOptions options;
    public final PhraseViewHolder registry;
    public final ExecutorProvider executor;
    public final CallbackHolder callbacks;
    public final ReadySignal listener;

    // The provider argument is accepted but not kept.
    public ModelComponents(ComponentProvider provider, AdUnitConfig adUnitConfig, ModelOptions modelOptions, PhraseViewHolder phraseViewHolder, ExecutorProvider executorProvider, ReadySignal readySignal, CallbackHolder callbackHolder) {
        this.executor = executorProvider;
        this.listener = readySignal;
        this.options = modelOptions;
        this.config = adUnitConfig;
        this.registry = phraseViewHolder;
        this.callbacks = callbackHolder;
    }
}
