/*
 * Maps the public B and B2 model values to the driver's model enum for LfModelBController, whose
 * constructor calls resolveModelType once. Any other model throws IllegalArgumentException, and
 * call() returns the same mapping for use as a Callable.
 */
package com.ralvivan;

import com.ralvivan.function.openapi.unstable.StLf;

import java.util.concurrent.Callable;

/**
 * 把StLf的TransceiverModel转换成驱动层TransceiverModel的类。
 */
class LfModelTypeCallable implements Callable
{
	final LfModelBController controller;

	LfModelTypeCallable(final LfModelBController controller, final StLf.TransceiverModel model)
	{
		this.controller = controller;
		this.model = model;
	}

	private final StLf.TransceiverModel model;

	public SystemManager.Peripherals.TransceiverDriver.TransceiverModel resolveModelType()
	{
		switch (model)
		{
		case TransceiverModelB:
			return SystemManager.Peripherals.TransceiverDriver.TransceiverModel.TransceiverModelB;
		case TransceiverModelB2:
			return SystemManager.Peripherals.TransceiverDriver.TransceiverModel.TransceiverModelB2;
		default:
			throw new IllegalArgumentException("unsupported lf model on this class ,there must be some bug in sdk");
		}
	}

	@Override
	public Object call() throws Exception
	{
		return resolveModelType();
	}

}
