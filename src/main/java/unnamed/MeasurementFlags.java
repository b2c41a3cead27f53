/*
 * Holds one boolean flag, registered in FlagRegistry.DEFAULT and false unless overridden.
 */
package unnamed;

public final class MeasurementFlags {
    public static final BooleanFlag STOP_LGCLID_FLAG = FlagRegistry.DEFAULT.booleanFlag("measurement.gbraid_campaign.stop_lgclid", false);
}
