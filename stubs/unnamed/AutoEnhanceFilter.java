// Stand-in for the auto-enhance filter set before (or without) the histogram pass: the levels
// filter with its neutral levels (0..1, gamma 1, saturation 1).
package unnamed;

public class AutoEnhanceFilter extends AutoLevelsFilter {
    public AutoEnhanceFilter() {
        super();
    }
}
