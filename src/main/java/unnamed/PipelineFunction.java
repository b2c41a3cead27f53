/*
 * Maps pipeline values by the kind given at construction, using three untyped arguments whose
 * meaning depends on that kind. Kind 0 turns a PageRequest into a PageConfig; every other kind
 * ignores its input, winds the fragment down and returns what its loader produces, and these kinds
 * differ only in the loader type.
 */
package unnamed;

import android.content.Context;

public final class PipelineFunction implements Mapper {
    public final Object arg3;
    public final Object arg2;
    public final int kind;
    public final Object arg1;

    public PipelineFunction(int kind, Object arg1, Object arg2, Object arg3) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        switch (kind) {
            // Here arg1 must be a Context, arg2 a ScopeSettings and arg3 a Scope, or the casts
            // throw ClassCastException.
            case 0: {
                PageRequest request = (PageRequest) input;
                PageConfig config = new PageConfig((Context) arg1);
                config.pageId = request.pageId;
                config.uri = request.uri.toString();
                config.settingsValue = ((ScopeSettings) arg2).value;
                config.scopeId = ((Scope) arg3).scopeId;
                return config;
            }
            case 1: {
                // For these kinds arg1 is the fragment, arg2 the PageRequest whose reloadFlag
                // decides whether prepareExit runs, and arg3 the loader.
                ScreenFragment fragment = (ScreenFragment) arg1;
                if (((PageRequest) arg2).reloadFlag) {
                    fragment.prepareExit();
                }

                ItemLoader loader = (ItemLoader) arg3;
                // The fragment is finished and paused before load is called, so loading starts
                // only after the screen has stopped.
                fragment.finishLoading();
                fragment.onPause();
                return loader.load();
            }
            case 2: {
                ScreenFragment fragment = (ScreenFragment) arg1;
                if (((PageRequest) arg2).reloadFlag) {
                    fragment.prepareExit();
                }

                PageLoader loader = (PageLoader) arg3;
                fragment.finishLoading();
                fragment.onPause();
                return loader.load();
            }
            // Kind 3, and any kind above 3 or below 0, uses the ResultLoader path.
            default: {
                ScreenFragment fragment = (ScreenFragment) arg1;
                if (((PageRequest) arg2).reloadFlag) {
                    fragment.prepareExit();
                }

                ResultLoader loader = (ResultLoader) arg3;
                fragment.finishLoading();
                fragment.onPause();
                return loader.load();
            }
        }
    }
}
