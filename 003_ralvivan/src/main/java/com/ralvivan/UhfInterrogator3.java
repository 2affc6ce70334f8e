/*
 * Builds the model A, B, C and F interfaces and a CommandQueue around one RfidReader2, so all of
 * them share that reader, and hands them out through getters. Each create call makes a fresh,
 * independent set. The static helper logs error details carried by a tag-access frame.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;

/**
 * 本类为超高频模块初始化类.
 * 
 */
public class UhfInterrogator3 {
	private final InterrogatorModelAImpl modelA;
	private final InterrogatorModelBImpl modelB;
	private final InterrogatorModelCImpl modelC;
	private final ModelFAdapter modelF;

	private final CommandQueue commandQueue;

	private UhfInterrogator3(RfidReader2 complexCommander) {
		modelA = new InterrogatorModelAImpl(complexCommander);
		modelB = new InterrogatorModelBImpl(complexCommander);
		modelC = new InterrogatorModelCImpl(complexCommander);
		modelF = new ModelFAdapter(complexCommander);
		commandQueue = CommandQueue.create(complexCommander);
	}

	/**
	 * create synchronizes on the class, but it still returns a new object on every call rather
	 * than a shared one.
	 */
	public final static synchronized UhfInterrogator3 create(
			RfidReader2 complexCommander) {
		return new UhfInterrogator3(complexCommander);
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

	public StUhf.InterrogatorModelF getModelF() {
		return modelF;
	}

	public CommandQueue getCommandQueue() {
		return commandQueue;
	}

	// ///////////////////////////////////////////////

	public static void logTagAccessErrors(String tag,
			ReaderFrame.TagAccessFrame tagAccess) {
		// A null frame is rejected with IllegalArgumentException instead of being logged.
		if (tagAccess == null) {
			throw new IllegalArgumentException();
		}
		// The two checks are independent, so a frame with both flags set produces two log lines,
		// and a frame with neither produces none.
		if (tagAccess.isLockEnabled())
			Log2.d(tag, " tagAccess MacAccessError:"
					+ tagAccess.getStatus2().getDescription());

		if (tagAccess.isKillEnabled())
			Log2.d(tag, " tagAccess TagBackscatterError:"
					+ tagAccess.getError().getDescription());
	}
}
