/*
 * Single device instance that always reports model A and offers only the model A interface. The
 * constructor enables the link and registers one exchange in executors for each entry of
 * mSupportedFunctions. Each exchange sends a command whose op code comes from
 * PasswordHelper.getRmuOpCode.
 */
package com.ralvivan;

import com.ralvivan.support.openapi.StUhf;

import java.util.HashSet;
import java.util.Set;

public final class UhfRmu900PlusInterrogator extends AbstractUhfDevice<FrameCodec.Listener.Transmitter.Exchange<FrameCodec.Acknowledgement>> {
	private static final String TAG = "UhfRmu900Plus";

	/**
	 * 本Class的单件实例对象。
	 */
	static UhfRmu900PlusInterrogator instance2;

	/**
	 * Creates the instance on first call; synchronized so that concurrent first calls share one
	 * object.
	 */
	public static final synchronized UhfRmu900PlusInterrogator getInstance() {
		if (instance2 == null) {
			instance2 = new UhfRmu900PlusInterrogator();
		}
		return instance2;
	}

	protected UhfRmu900PlusInterrogator() {
		link.setEnabled(true);
		for (int i = 0; i < mSupportedFunctions.size(); i++) {
			Function opCode = mSupportedFunctions.get(i);
			// Each supported function gets its own exchange on the shared link.
			executors.put(opCode, new FrameCodec.Listener.Transmitter.Exchange<FrameCodec.Acknowledgement>(link, new RmuFunction(opCode)));
		}
	}

	@Override
	public InterrogatorModel getInterrogatorModel() {
		return InterrogatorModel.InterrogatorModelA;
	}

	@Override
	public InterrogatorModelA getInterrogatorInterfaceAsModelA() {
		return commands;
	}

	@Override
	public Set<Class<?>> getInterrogatorInterfaces() {
		// A new set is built on every call, holding only InterrogatorModelA.
		final HashSet<Class<?>> ret = new HashSet<Class<?>>();
		ret.add(InterrogatorModelA.class);
		return ret;
	}

	// 设备相关指令定义区
	private final class RmuFunction extends FrameCodec.Command.Types.BaseCommand {

		public RmuFunction(Function f) {
			super(f);
		}

		@Override
		public int getOpCode() {
			// Looks up the op code from the function passed to the constructor.
			return UhfInterrogatorBase.PasswordHelper.getRmuOpCode(this.function);
		}

	}

}
