/*
 * Provider whose get builds one of two parameter objects from five factories, chosen by which
 * constructor made it. The constructors differ only in whether the third or the fourth argument is
 * the fixed factory; both store that fixed factory in analyticsProvider. Fixed factories are read
 * through their value field and lazy ones through get.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import java.util.Map;

public final class ParamsProvider implements InstanceProvider {
    public ParamsProvider(FixedValueFactory i, LazyValueFactory i2, FixedValueFactory i3, LazyValueFactory i4, LazyValueFactory i5) {
        // Third argument fixed, fourth lazy: mode 0.
        this.switchingId = 0;
        this.contextProvider = i;
        this.templateRepoProvider = i2;
        this.analyticsProvider = i3;
        this.settingsProvider = i4;
        this.loggerProvider = i5;
    }

    public ParamsProvider(FixedValueFactory i, LazyValueFactory i2, LazyValueFactory i3, FixedValueFactory i4, LazyValueFactory i5) {
        // Third argument lazy, fourth fixed: mode 1.
        this.switchingId = 1;
        this.contextProvider = i;
        this.templateRepoProvider = i2;
        this.settingsProvider = i3;
        this.analyticsProvider = i4;
        this.loggerProvider = i5;
    }

    public final FixedValueFactory analyticsProvider;
    public final FixedValueFactory contextProvider;
    public final LazyValueFactory settingsProvider;
    public final ValueFactory loggerProvider;
    public final ValueFactory templateRepoProvider;
    public final int switchingId;

    @Override
    public final Object get() {
        switch (switchingId) {
            case 0: {
                SessionContext context = (SessionContext) contextProvider.value;
                TemplateRepository templateRepo = (TemplateRepository) templateRepoProvider.get();
                // In mode 0 the fixed factory in analyticsProvider must hold a Map; any other type
                // fails the cast with ClassCastException.
                Map analytics = (Map) analyticsProvider.value;
                DisplayMetrics metrics = (DisplayMetrics) settingsProvider.get();
                ErrorReporter logger = (ErrorReporter) loggerProvider.get();
                return new MapBackedParams(context, templateRepo, analytics, metrics, logger);
            }
            default: {
                SessionContext context = (SessionContext) contextProvider.value;
                TemplateRepository templateRepo = (TemplateRepository) templateRepoProvider.get();
                DisplayMetrics metrics = (DisplayMetrics) settingsProvider.get();
                // In mode 1 the same field must hold a View instead, which becomes the view
                // argument of ViewBackedParams.
                View view = (View) analyticsProvider.value;
                ErrorReporter logger = (ErrorReporter) loggerProvider.get();
                return new ViewBackedParams(context, templateRepo, metrics, view, logger);
            }
        }
    }
}
