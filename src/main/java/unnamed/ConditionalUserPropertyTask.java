/*
 * Queued measurement task that forwards one of three calls to the host's MeasurementService when
 * it executes. Action 0 clears a conditional user property with a Bundle payload, action 1 fetches
 * conditional user properties into a PropertiesCallback, and any other action sets the current
 * screen from a ScreenInfo. The payload's type depends on the action, so the constructor and the
 * action must match. On cancel, only action 1 responds, passing null to its callback so the
 * callback still gets a result.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class ConditionalUserPropertyTask extends MeasurementTask {
    public final int action;
    public final MeasurementHost measurement;
    public final Object payload;
    public final String name;
    public final String origin;

    public ConditionalUserPropertyTask(MeasurementHost measurement, String name, String origin, Object payload, int action) {
        super(measurement, true);
        this.action = action;
        this.name = name;
        this.origin = origin;
        this.payload = payload;
        this.measurement = measurement;
    }

    public ConditionalUserPropertyTask(MeasurementHost measurement, ScreenInfo callback, String name, String origin) {
        super(measurement, true);
        // This constructor always builds the set-screen task, action 2.
        this.action = 2;
        this.payload = callback;
        this.name = name;
        this.origin = origin;
        Objects.requireNonNull(measurement);
        this.measurement = measurement;
    }

    @Override
    public final void execute() {
        switch (this.action) {
            case 0: {
                MeasurementService temp = this.measurement.service;
                NullChecks.require(temp);
                temp.clearConditionalUserProperty(this.name, this.origin, (Bundle) this.payload);
                return;
            }
            case 1: {
                MeasurementService temp = this.measurement.service;
                NullChecks.require(temp);
                temp.getConditionalUserProperties(this.name, this.origin, (PropertiesCallback) this.payload);
                return;
            }
            default: {
                MeasurementService temp = this.measurement.service;
                NullChecks.require(temp);
                // timestamp comes from the MeasurementTask superclass.
                temp.setCurrentScreenByScionActivityInfo((ScreenInfo) this.payload, this.name, this.origin, this.timestamp);
                return;
            }
        }
    }

    @Override
    public void cancel() {
        switch (this.action) {
            case 1: {
                PropertiesCallback callbackTask = (PropertiesCallback) this.payload;
                callbackTask.onResult(null);
                return;

            }
            default:
        }
    }
}
