/*
 * Pairs a source item with a target binding; count starts at 0 and is not set here.
 */
package ads.core;

import binding.LanguageItemBinding;

public final class LoadRequest implements Playable {
    public final SourceItem source;
    public final TargetItem target;
    public int count;

    public LoadRequest(SourceItem src, LanguageItemBinding tgt) {
        source = src;
        target = tgt;
    }
}
