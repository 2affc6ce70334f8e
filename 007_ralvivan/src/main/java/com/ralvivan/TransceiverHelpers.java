/*
 * Works out which transceiver models the running platform offers and maps each public model to the
 * module model it drives. OptionalModels computes its set once, when the class is first loaded,
 * from ReaderHost's platform, and StLf.getOptionalTransceiverModel returns that set.
 */
package com.ralvivan;

import com.ralvivan.function.openapi.unstable.StLf;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TransceiverHelpers {
	public final static class OptionalModels {
		/**
		 * Read-only after class initialization, so callers cannot add or remove models.
		 */
		private final static Set<StLf.TransceiverModel> optionalModels;
		static {
			Set<StLf.TransceiverModel> optionalInterrogatorModelRaw = new HashSet<StLf.TransceiverModel>();
			// A platform not listed reaches default and throws, which surfaces as
			// ExceptionInInitializerError on the first use of OptionalModels.
			switch (ReaderHost.getInstance().getPlatform()) {
			// Platforms A, B, D and H offer all five models, exactly as C, E and F do below.
			case PLATFORM_A:
			case PLATFORM_B:
			case PLATFORM_D:
			case PLATFORM_H:
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelA);
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelB);
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelB2);
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelC);
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelD);
				break;
			case PLATFORM_C:
			case PLATFORM_F:
			case PLATFORM_E: {
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelA);
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelB);
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelB2);
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelC);
				optionalInterrogatorModelRaw.add(StLf.TransceiverModel.TransceiverModelD);
				break;
			}
			case PLATFORM_G: {
				// only the module fitted to this device is available
				ReaderHost.Modules.LowFrequency.ModuleModel moduleModel = ReaderHost.getInstance().getModules()
						.getLowFrequency().getConfig().getModule().getModel();
				ModelHelper modelHelper = ModelHelper.findByModuleModel(moduleModel);
				// A configured module model without a ModelHelper entry leaves the set empty
				// rather than failing.
				if (modelHelper == null) {
					break;
				}
				optionalInterrogatorModelRaw.add(modelHelper.model);
				break;
			}
			default:
				throw new IllegalStateException();
			}
			optionalModels = Collections.unmodifiableSet(optionalInterrogatorModelRaw);
		}

		public static Set<StLf.TransceiverModel> getOptionalModels() {
			return optionalModels;
		}

	}

	/**
	 * One-to-one pairing of each StLf model with its low-frequency module model.
	 */
	public enum ModelHelper {
		TransceiverModelAHelper(StLf.TransceiverModel.TransceiverModelA, ReaderHost.Modules.LowFrequency.ModuleModel.MODEL_A), //
		TransceiverModelBHelper(StLf.TransceiverModel.TransceiverModelB, ReaderHost.Modules.LowFrequency.ModuleModel.MODEL_B), //
		TransceiverModelB2Helper(StLf.TransceiverModel.TransceiverModelB2, ReaderHost.Modules.LowFrequency.ModuleModel.MODEL_B2), //
		TransceiverModelCHelper(StLf.TransceiverModel.TransceiverModelC, ReaderHost.Modules.LowFrequency.ModuleModel.MODEL_C), //
		TransceiverModelDHelper(StLf.TransceiverModel.TransceiverModelD, ReaderHost.Modules.LowFrequency.ModuleModel.MODEL_D);//

		private final StLf.TransceiverModel model;
		private final ReaderHost.Modules.LowFrequency.ModuleModel moduleModel;

		ModelHelper(StLf.TransceiverModel model, ReaderHost.Modules.LowFrequency.ModuleModel moduleModel) {
			this.model = model;
			this.moduleModel = moduleModel;
		}

		/**
		 * Linear scan over the five constants; returns null for any module model without an entry,
		 * including null.
		 */
		static ModelHelper findByModuleModel(ReaderHost.Modules.LowFrequency.ModuleModel moduleModel) {
			for (ModelHelper m : ModelHelper.values()) {
				if (m.moduleModel == moduleModel)
					return m;
			}
			return null;
		}
	}
}
