/*
 * Builds five interrogator front ends over one UhfRfidCommander and exposes each through its own
 * getter. A static helper writes a tag access frame's error descriptions to the debug log.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;

public class UhfInterrogatorHub {

    private final UhfModelAAdapter modelA;

    private final UhfModelBAdapter modelB;

    private final CommanderInterrogator modelC;

    private final UhfInterrogatorAdaptor modelD;

    private final Rfid18K6cAdapter modelE;

    /**
     * All five wrap the same commander instance, so commands issued through any front end go
     * through that one commander.
     */
    private UhfInterrogatorHub(final UhfRfidCommander complexCommander) {

        modelA = new UhfModelAAdapter(complexCommander);

        modelB = new UhfModelBAdapter(complexCommander);

        modelC = new CommanderInterrogator(complexCommander);

        modelD = new UhfInterrogatorAdaptor(complexCommander);

        modelE = Rfid18K6cAdapter.of(complexCommander);
    }

    /**
     * Static and synchronized, so concurrent creations run one at a time; each call returns a new
     * hub with new adapters.
     */
    public static synchronized final UhfInterrogatorHub create(final UhfRfidCommander complexCommander) {

        return new UhfInterrogatorHub(complexCommander);
    }

    public StUhf.InterrogatorModelA getModelA() {

        return modelA;
    }

    public StUhf.InterrogatorModelB getModelB() {

        return modelB;
    }

    public StUhf.InterrogatorModelC getModelC() {

        return modelC;
    }

    public UhfInterrogatorAdaptor getModelD() {

        return modelD;
    }

    public Rfid18K6cAdapter getModelE() {

        return modelE;
    }

    /**
     * Throws IllegalArgumentException on a null frame. It then logs a debug line for each error
     * kind present, both, one or neither.
     */
    public static void logTagAccessErrors(final String tag, final RfidFrame.TagAccessFrame tagAccess) {

        if (tagAccess == null) {
            throw new IllegalArgumentException();
        }

        if (tagAccess.hasMacAccessError()) {
            DebugLog.debug(tag, " tagAccess MacAccessError:" + tagAccess.getMacAccessError().getDescription());
        }

        if (tagAccess.hasBackscatterError()) {
            DebugLog.debug(tag, " tagAccess TagBackscatterError:" + tagAccess.getBackscatterError().getDescription());
        }
    }

}
