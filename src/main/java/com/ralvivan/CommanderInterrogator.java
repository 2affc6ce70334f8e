/*
 * Adapts a UhfRfidCommander to the model-C interrogator API: each public method turns API
 * arguments into commander calls and commander answers into the API's result objects. Tag
 * operations pass an anonymous AbstractResponseHandler that pairs the UII from each inventory
 * frame with the tag-access frame that follows it. The first error-free pairing is kept in an
 * AtomicReference and returned once the commander call comes back. Caught checked failures are
 * logged and become a null or false return, and a MacErrorException also resets the radio through
 * resetReader. Continuous inventory and continuous user/TID reads run on one worker thread that
 * startWorker creates and joinWorker interrupts and waits for, so at most one such job runs at a
 * time. The single-tag helpers, resetReader and every access to workerThread are synchronized on
 * the instance.
 */
package com.ralvivan;

import android.util.Pair;

import com.ralvivan.RfidFrame.InventoryFrame;
import com.ralvivan.RfidFrame.TagAccessFrame;
import com.ralvivan.RfidFrame.TagAccessFrame.TagAccessType;
import com.ralvivan.UhfInterrogatorBase.PasswordHelper;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.AntennaConfig;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.DynamicQAlgorithm;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.FixedQAlgorithm;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.InventoryGroup;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.InventoryGroup.InventorySession;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.SingulationCriteria;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.SingulationCriterion;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.openapi.StUhf.AccessPassword;
import com.ralvivan.support.openapi.StUhf.Bank;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcAntennaParam;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcAntennaParamResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcLockParamter;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcMask;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcMask.MaskMode;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcMaskResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcOnNewUiiInventoried;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcSession;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcSingluationAlgorithm;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcSingluationAlgorithm.AlgorithmType;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcTidUserReadResult;
import com.ralvivan.support.openapi.StUhf.InterrogatorModelC.UmcTidUserReadResultLisener;
import com.ralvivan.support.openapi.StUhf.KillPassword;
import com.ralvivan.support.openapi.StUhf.Q;
import com.ralvivan.support.openapi.StUhf.Result.EraseResult;
import com.ralvivan.support.openapi.StUhf.Result.GetAccessPasswordResult;
import com.ralvivan.support.openapi.StUhf.Result.GetKillPasswordResult;
import com.ralvivan.support.openapi.StUhf.Result.KillResult;
import com.ralvivan.support.openapi.StUhf.Result.LockResult;
import com.ralvivan.support.openapi.StUhf.Result.ReadResult;
import com.ralvivan.support.openapi.StUhf.Result.SetAccessPasswordResult;
import com.ralvivan.support.openapi.StUhf.Result.SetKillPasswordResult;
import com.ralvivan.support.openapi.StUhf.Result.WriteResult;
import com.ralvivan.support.openapi.StUhf.UII;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.CommandTransceiver.BitUtils;
import com.ralvivan.support.util.CommandTransceiver.ByteUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Antenna and power operations address antenna 0 only; power is a float in the API and an int in
 * tenths in the commander.
 */
class CommanderInterrogator extends UhfInterrogatorBase.ModelCAdapter {
	
	/**
	 * Every operation in this class goes through this commander, and it is never replaced after
	 * construction.
	 */
	private final UhfRfidCommander commander;
	
	CommanderInterrogator(UhfRfidCommander complexCommander) {
		super();
		this.commander = complexCommander;
	}
	
	/**
	 * Interrupts the worker thread if one is alive and blocks until it has finished; it does not
	 * touch single-tag calls running on other threads.
	 */
	@Override
	public void cancel() {
		stopWorker();
	}
	
	/**
	 * Reads the configuration of antenna 0 and converts power from tenths, e.g. a stored
	 * powerLevel of 300 yields 30.0; dwell time and cycle count pass through unchanged. Returns
	 * null when there is no config or a call fails.
	 */
	@Override
	public UmcAntennaParamResult getAntennaParam() {
		try {
			final AntennaConfig cfg = commander.getAntennaConfig(0);
			if (cfg == null)
				return null;
			return newUmcAntennaParamResultFromAck(0, cfg.powerLevel / 10f, cfg.dwellTime, cfg.numberInventoryCycles);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag that catching the exception cleared, so callers further
			// up can still see the interruption.
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			// After a MAC error the radio is reset before null is returned; resetReader only logs
			// its own failures.
			resetReader();
		}
		return null;
	}

	/**
	 * Maps the reader session to the API session by enum position, so InventorySession and
	 * UmcSession must list their constants in the same order; a position outside UmcSession's
	 * range throws ArrayIndexOutOfBoundsException, which is not caught here.
	 */
	@Override
	public UmcSession getGroupSession() {
		try {
			final InventoryGroup tagGroup = commander.getInventoryGroup();
			if (tagGroup==null)
				return null;
			int order = tagGroup.session.ordinal();
			return UmcSession.values()[order];
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reports only the first singulation criterion; an empty criteria list is reported as a
	 * disabled mask with every other field null.
	 */
	@Override
	public UmcMaskResult getMaskSetting() {
		try {
			SingulationCriteria criteria = commander.getSingulationCriteria();
			if (criteria.count==0)
				return newUmcMaskResultFromAck(false, null, null, null, null);
			// Offset and count are shorts; masking with 0xffffL reads them as unsigned, so a
			// stored offset of (short) -32768 is reported as 32768.
			return newUmcMaskResultFromAck(true, criteria.criteria[0].match, criteria.criteria[0].mask.offset&0xffffL, criteria.criteria[0].mask.count&0xffffL, criteria.criteria[0].mask.maskBytes);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Both configurations are read because the API result mixes them. Start Q, retry count, toggle
	 * flag, min and max Q and the threshold come from the Dynamic-Q config; only repeatUntilNoTags
	 * comes from Fixed-Q; the active algorithm picks Static or Dynamic. A Fixed-Q start Q that
	 * differs from the Dynamic-Q one is therefore not reported.
	 */
	@Override
	public UmcSingluationAlgorithm getSingulationAlgorithm() {
		try {
			FixedQAlgorithm fixedAlgo = commander.readSingulationAlgorithm(Rfid18k6cTypes.SingulationAlgorithmType.FixedQ).asFixedQ();
			DynamicQAlgorithm dynamicAlgo = commander.readSingulationAlgorithm(Rfid18k6cTypes.SingulationAlgorithmType.DynamicQ).asDynamicQ();
			return UmcSingluationAlgorithm.getInstance(
					commander.getSingulationAlgorithm()==Rfid18k6cTypes.SingulationAlgorithmType.FixedQ?AlgorithmType.Static:AlgorithmType.Dynamic,
					Q.ValueOf(dynamicAlgo.startQValue),
					dynamicAlgo.retryCount,
					dynamicAlgo.toggleTarget,
					fixedAlgo.repeatUntilNoTags,
					Q.ValueOf(dynamicAlgo.minQValue),
					Q.ValueOf(dynamicAlgo.maxQValue),
					dynamicAlgo.thresholdMultiplier);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs one user-bank block read while tag data is appended to inventory frames. The UII and
	 * appended data from the inventory frame are combined with the data of the matching access
	 * frame. Returns the first error-free pairing, or null.
	 */
	@Override
	public UmcTidUserReadResult readUserDataAndTidFromSingleTag(AccessPassword apwd, int userIndex, int userLen) {
		try {
			// report tag data with each inventoried tag while this read runs
			commander.getCoreCommander().getInventoryConfig().setTagDataAppended(true);
			// Set from the response handler and read after readBlock returns; only the first
			// successful result is stored.
			final AtomicReference<UmcTidUserReadResult> ret = new AtomicReference<UmcTidUserReadResult>();
			commander.readBlock(apwd, Byte.valueOf((byte) 1), null, null,
					Bank.User, (short) userIndex, (byte) (userLen & 0xff),
					new AbstractResponseHandler() {

						UII uii;

						byte[] userData;

						@Override
						public void onResponse(InventoryFrame resp) {
							this.uii = resp.getUii();
							this.userData = resp.getTagData();
						}

						@Override
						public void onResponse(TagAccessFrame resp) {
							// An access frame counts only after an inventory frame has supplied
							// both the UII and the appended tag data.
							if (this.uii == null)
								return;
							if (this.userData == null)
								return;
							// A result already exists, so the operation is stopped instead of the
							// result being overwritten.
							if (ret.get() != null) {
								stop();
								return;
							}
							// On a tag error the pairing is discarded, so the next access frame
							// needs a fresh inventory frame before it can yield a result.
							if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
								this.uii = null;
								this.userData = null;
								UhfInterrogatorHub.logTagAccessErrors("readUserDataAndTidFromSingleTag", resp);
								return;
							}

							ret.set(newUmcTidUserReadResult(true, 0, this.uii, resp.getData(), this.userData));
							return;
						}
					});
			return ret.get();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.interrupted();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		} catch (UhfOperationException e) {
			e.printStackTrace();
			// Rather than becoming a null return, the operation exception is rethrown as an
			// AssertionError and propagates past every catch in this method.
			throw new AssertionError("MacCommandAbortException never thrown here");
		}finally{
			// Turns appended tag data off again whatever the outcome, so later inventories do not
			// carry it; a failure here is only logged.
			try {
				commander.getCoreCommander().getInventoryConfig().setTagDataAppended(false);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (TimeoutException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public Float autoSetPower(float defaultPower) {
		try {
			commander.setAntennaPowerVerified(0, (int) (defaultPower * 10));
			return Float.valueOf(defaultPower);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public Boolean setPower(float power) {
		try {
			commander.setAntennaPowerVerified(0, (int) (power * 10));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public Boolean setAntennaParam(UmcAntennaParam antennaParam) {
		if (antennaParam == null)
			throw new IllegalArgumentException();
		// Power becomes tenths, and the cycle count and dwell time are truncated to int, e.g.
		// power 30.0 gives 300.
		int powerInner = (int) (antennaParam.getPower() * 10);
		int cycles = (int) antennaParam.getNumberInventoryCycles();
		int dwell = (int) antennaParam.getDwellTimeByMs();
		try {
			commander.setAntennaParams(0, powerInner, dwell, cycles, null, null, null);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public Boolean setGroupSession(UmcSession session) {
		try {
			final InventoryGroup tagGroup = commander.getInventoryGroup();
			if (tagGroup==null)
				return false;
			commander.setInventoryGroup(InventoryGroup.create(tagGroup.select, InventorySession.values()[session.ordinal()], tagGroup.target));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Boolean setMaskDisable() {
		try {
			commander.setPostMatchEnabled(false);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public Boolean setMaskEnable(UmcMask mask) {
		try {
			// Replaces all criteria with one criterion. MaskMode.Match passes true and any other
			// mode passes false; index and length are narrowed to short.
			commander.setSingulationCriteria(SingulationCriteria.create(SingulationCriterion.createFromBytes(mask.getMaskMode()==MaskMode.Match, mask.getIndex().shortValue(), mask.getMaskLength().shortValue(), mask.getMaskValue())));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Boolean setSingulationAlgorithm(final UmcSingluationAlgorithm singluationAlgorithm) {
		Q initQ = singluationAlgorithm.getStartQ();
		int retryTimes = singluationAlgorithm.getRetryTimes();
		boolean toggleTarget = singluationAlgorithm.toggleTarget();
		Q minQ = singluationAlgorithm.minQValueInDynamic();
		Q maxQ = singluationAlgorithm.maxQValueInDynamic();
		boolean retryUntilNoTag = singluationAlgorithm.repeatUntilNoTagsInStatic();
		int threshold = singluationAlgorithm.thresholdMultipliterInDynamic();

		// The retry count is narrowed to byte, so values above 127 wrap, e.g. 200 becomes -56.
		FixedQAlgorithm fixedAlgo = FixedQAlgorithm.createFromQ(initQ, (byte) retryTimes, toggleTarget, retryUntilNoTag);
		DynamicQAlgorithm dynamicAlgo = DynamicQAlgorithm.createFromQ(initQ, minQ, maxQ, (byte) retryTimes, toggleTarget, threshold);
		try {
			commander.setSingulationAlgorithmConfig(fixedAlgo);
			commander.setSingulationAlgorithmConfig(dynamicAlgo);
			commander.setSingulationAlgorithm(singluationAlgorithm.getAlgorithm()==AlgorithmType.Static?Rfid18k6cTypes.SingulationAlgorithmType.FixedQ: Rfid18k6cTypes.SingulationAlgorithmType.DynamicQ);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		return false;
	}

	
	/**
	 * Thread that runs the current continuous job, or null before the first one; it is read and
	 * replaced only while holding this object's lock.
	 */
	Thread workerThread;

	@Override
	public boolean startInventorySingleTag(final UmcOnNewUiiInventoried lisener) {
		if (lisener == null)
			throw new IllegalArgumentException();
		joinWorker();
		startWorker(new Runnable(){

			@Override
			public void run() {
				try {
					commander.inventory(Byte.valueOf((byte) 0), null, null, new AbstractResponseHandler(){
						@Override
						public void onResponse(InventoryFrame resp) {
							lisener.onNewTagInventoried(resp.getUii());
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				} catch (TimeoutException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				} catch (MacErrorException e) {
					e.printStackTrace();
					resetReader();
				} catch (UhfOperationException e) {
					e.printStackTrace();
					throw new AssertionError("MacCommandAbortException never thrown here");
				}
			}
		});
		return true;
	}

	@Override
	public GetAccessPasswordResult getAccessPasswordFromSingleTag(AccessPassword apwd) {
		Bank bank = Bank.Reserved;
		final int ptr = 2;
		final byte cnt = 2;
		Preconditions.checkArgument(apwd != null);
		if (bank == null)
			throw new IllegalArgumentException();
		if (!BitUtils.isShort(ptr))
			throw new IllegalArgumentException();
		try {
			final ReadResult rr = readBank(apwd, bank, ptr, cnt);
			if (rr==null)
				return null;
			return PasswordHelper.newGetAccessPasswordResult(true, null, rr.getUii(), rr.getData());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public GetKillPasswordResult getKillPasswordFromSingleTag(AccessPassword apwd) {
		Bank bank = Bank.Reserved;
		final int ptr = 0;
		final byte cnt = 2;
		Preconditions.checkArgument(apwd != null);
		if (bank == null)
			throw new IllegalArgumentException();
		if (!BitUtils.isShort(ptr))
			throw new IllegalArgumentException();
		try {
			final ReadResult rr = readBank(apwd, bank, ptr, cnt);
			if (rr==null)
				return null;
			return PasswordHelper.newGetKillPasswordResult(true, null, rr.getUii(), rr.getData());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public SetAccessPasswordResult setAccessPasswordToSingleTag(AccessPassword apwd, AccessPassword newApwd) {
		Preconditions.checkArgument(apwd != null);
		if (newApwd == null)
			throw new IllegalArgumentException();
		try {
			final WriteResult wr = writeBank(apwd, Bank.Reserved, 2, newApwd.getBytes(), null);
			if (wr==null)
				return null;
			return PasswordHelper.newSetAccessPasswordResult(wr.isSucceeded(), wr.getErrorCode(), wr.getWrittenWordsNum(), wr.getUii());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public UII inventorySingleStep() {
		try {
			final AtomicReference<UII> ret = new AtomicReference<UII>(null);
			commander.inventory(Byte.valueOf((byte) 1), null, null, new AbstractResponseHandler(){
				@Override
				public void onResponse(InventoryFrame resp) {
					ret.set(resp.getUii());
				}
			});
			return ret.get();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		} catch (UhfOperationException e) {
			e.printStackTrace();
			throw new AssertionError("MacCommandAbortException never thrown here");
		}
		return null;
	}

	@Override
	public KillResult killSingleTagWithAccessPasswordAndKillPassword(AccessPassword apwd, KillPassword kpwd) {
		try {
			return killTagWithPasswords(apwd, kpwd);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public ReadResult readDataFromSingleTag(AccessPassword apwd, Bank bank, int index, int len) {
		Preconditions.checkArgument(apwd != null);
		if (bank == null)
			throw new IllegalArgumentException();
		if (!BitUtils.isShort(index))
			throw new IllegalArgumentException();
		try {
			return readBank(apwd, bank, index, (byte) len);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public SetKillPasswordResult setKillPasswordToSingleTag(AccessPassword apwd, KillPassword kpwd) {
		Preconditions.checkArgument(apwd != null);
		if (kpwd == null)
			throw new IllegalArgumentException();
		Bank bank = Bank.Reserved;
		int index = 0;
		byte[] data = kpwd.getBytes();
		Preconditions.checkArgument(apwd != null);
		if (bank == null)
			throw new IllegalArgumentException();
		if (!BitUtils.isShort(index))
			throw new IllegalArgumentException();
		if (data == null)
			throw new IllegalArgumentException();
		if (data.length == 0)
			throw new IllegalArgumentException();
		if (data.length % 2 != 0)
			throw new IllegalArgumentException();
		try {
			final WriteResult wr = writeBank(apwd, bank, index, data, null);
			if (wr==null)
				return null;
			return PasswordHelper.newSetKillPasswordResult(wr.isSucceeded(), wr.getErrorCode(), wr.getWrittenWordsNum(), wr.getUii());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public WriteResult writeDataToSingleTag(AccessPassword apwd, Bank bank, int index, byte[] data) {
		Preconditions.checkArgument(apwd != null);
		if (bank == null)
			throw new IllegalArgumentException();
		if (!BitUtils.isShort(index))
			throw new IllegalArgumentException();
		if (data == null)
			throw new IllegalArgumentException();
		if (data.length == 0)
			throw new IllegalArgumentException();
		if (data.length % 2 != 0)
			throw new IllegalArgumentException();

		try {
			return writeBank(apwd, bank, index, data, null);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		}
		return null;
	}

	@Override
	public Boolean startReadUserDataAndTid(final AccessPassword apwd, final int userIndex,
			final int userLen, final UmcTidUserReadResultLisener lisener) {
		Preconditions.checkArgument(apwd != null);
		Preconditions.checkArgument(userIndex >= 0);
		Preconditions.checkArgument(userLen >= 0);
		Preconditions.checkArgument(lisener != null);
		joinWorker();
		startWorker(new Runnable() {

			@Override
			public void run() {
				try {
					// Enabled inside the worker so appended tag data is on only while this job
					// runs; the finally block below turns it off.
					commander.getCoreCommander().getInventoryConfig().setTagDataAppended(true);
					final AtomicReference<UmcTidUserReadResult> ret = new AtomicReference<UmcTidUserReadResult>();
					commander.readBlock(apwd, Byte.valueOf((byte) 0), null, null,
							Bank.User, (short) userIndex, (byte) (userLen & 0xff),
							new AbstractResponseHandler() {

								UII uii;

								byte[] userData;

								@Override
								public void onResponse(InventoryFrame resp) {
									this.uii = resp.getUii();
									this.userData = resp.getTagData();
								}

								@Override
								public void onResponse(TagAccessFrame resp) {
									if (this.uii == null)
										return;
									if (this.userData == null)
										return;
									if (ret.get() != null) {
										stop();
										return;
									}
									if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
										this.uii = null;
										this.userData = null;
										UhfInterrogatorHub.logTagAccessErrors("startReadUserDataAndTid", resp);
										return;
									}
									// Each pairing goes to the listener as it arrives instead of
									// ending the job.
									lisener.onNewUmcTidUserReadResult(newUmcTidUserReadResult(true, 0, this.uii, resp.getData(), this.userData));
									return;
								}
							});
				} catch (IOException e) {
					e.printStackTrace();
				} catch (TimeoutException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.interrupted();
				} catch (MacErrorException e) {
					e.printStackTrace();
					resetReader();
					// onEnd(-1) reports the MAC error; the return skips the onEnd(0) below after
					// the finally block has run.
					lisener.onEnd(-1);
					return;
				} catch (UhfOperationException e) {
					e.printStackTrace();
					throw new java.lang.AssertionError("MacCommandAbortException never thrown here");
				} finally{
					try {
						commander.getCoreCommander().getInventoryConfig().setTagDataAppended(false);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (TimeoutException e) {
						e.printStackTrace();
					}
				}
				// Also reached after I/O, timeout and interrupt failures, so those also end with
				// code 0.
				lisener.onEnd(0);
			}
		});
		return true;
	}

	@Override
	public LockResult lockMemFromSingleTag(
			final AccessPassword accessPassword,
			UmcLockParamter kpwdLockParamter, UmcLockParamter apwdLockParamter,
			UmcLockParamter epcLockParamter, UmcLockParamter tidLockParamter,
			UmcLockParamter userpLockParamter) {
		Preconditions.checkArgument(accessPassword != null);
		Preconditions.checkArgument(kpwdLockParamter != null);
		Preconditions.checkArgument(apwdLockParamter != null);
		Preconditions.checkArgument(epcLockParamter != null);
		Preconditions.checkArgument(tidLockParamter != null);
		Preconditions.checkArgument(userpLockParamter != null);
		final AtomicReference<LockResult> ret = new AtomicReference<LockResult>();
		try {
			AbstractResponseHandler processor = new AbstractResponseHandler() {
				UII uii;

				@Override
				public void onResponse(InventoryFrame resp) {
					UII inventorieduii = resp.getUii();
					this.uii = inventorieduii;
				}

				@Override
				public void onResponse(TagAccessFrame resp) {
					if (this.uii == null)
						return;
					if (ret.get() != null) {
						stop();
						return;
					}
					if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
						this.uii = null;
						UhfInterrogatorHub.logTagAccessErrors("lockMemFromSingleTag", resp);
						return;
					}
					ret.set(PasswordHelper.newLockResult(true, null, this.uii));
					return;
				}
			};
			commander.setTagLock(accessPassword, Byte.valueOf((byte) 1), null, null,
					UmcLockFlags.isPwdLockedOf(kpwdLockParamter), UmcLockFlags.isPermaLockedOf(kpwdLockParamter), UmcLockFlags.isPwdLockedOf(apwdLockParamter),
					UmcLockFlags.isPermaLockedOf(apwdLockParamter), UmcLockFlags.isPwdLockedOf(epcLockParamter), UmcLockFlags.isPermaLockedOf(epcLockParamter),
					UmcLockFlags.isPwdLockedOf(tidLockParamter), UmcLockFlags.isPermaLockedOf(tidLockParamter), UmcLockFlags.isPwdLockedOf(userpLockParamter),
					UmcLockFlags.isPermaLockedOf(userpLockParamter), processor);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
			resetReader();
		} catch (UhfOperationException e) {
			e.printStackTrace();
			throw new AssertionError("MacCommandAbortException never thrown here");
		}

		return ret.get();
	}

	/**
	 * Erases wordCnt words from ptr in one bank. Only BlockErase access frames count: the first
	 * error-free one fills the result and any later one stops the operation. Being synchronized,
	 * it never overlaps the other single-tag helpers on this adapter.
	 */
	synchronized EraseResult eraseBank(AccessPassword apwd, Bank bank, int ptr, byte wordCnt)
			throws InterruptedException, IOException, TimeoutException, MacErrorException {
		Preconditions.checkArgument(apwd != null);
		if (bank == null)
			throw new IllegalArgumentException();
		if (!BitUtils.isShort(ptr))
			throw new IllegalArgumentException();
		if (!BitUtils.isShort(wordCnt))
			throw new IllegalArgumentException();
		final AtomicReference<EraseResult> ret = new AtomicReference<EraseResult>();
		try {
			commander.eraseBlock(apwd, Byte.valueOf((byte) 1), null, null, bank,
					(short) (ptr & 0xffff), wordCnt, new AbstractResponseHandler() {

						UII uii;

						@Override
						public void onResponse(InventoryFrame resp) {
							this.uii = resp.getUii();
						}

						@Override
						public void onResponse(TagAccessFrame resp) {
							if (this.uii == null)
								return;
							if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
								this.uii = null;
								UhfInterrogatorHub.logTagAccessErrors("eraseData", resp);
								return;
							}
							// A frame of another access type also clears the UII, so it cannot
							// pair with the next frame.
							if (resp.getAccessType() != TagAccessType.BlockErase) {
								this.uii = null;
								return;
							}
							if (ret.get() == null)
								ret.set(PasswordHelper.newEraseResult(true, null, this.uii));
							else
								stop();
							return;
						}
					});
		} catch (UhfOperationException e) {
			e.printStackTrace();
			throw new AssertionError("MacCommandAbortException never thrown here");
		}
		return ret.get();
	}

	synchronized ReadResult readBank(AccessPassword apwd, Bank bank, int ptr, byte cnt)
			throws InterruptedException, IOException, TimeoutException, MacErrorException {
		final AtomicReference<ReadResult> ret = new AtomicReference<ReadResult>();
		try {
			commander.readBlock(apwd, Byte.valueOf((byte) 1), null, null, bank,
					(short) ptr, (byte) (cnt & 0xff), new AbstractResponseHandler() {

						UII uii;

						@Override
						public void onResponse(InventoryFrame resp) {
							UII inventorieduii = resp.getUii();
							this.uii = inventorieduii;
						}

						@Override
						public void onResponse(TagAccessFrame resp) {
							if (this.uii == null)
								return;
							if (ret.get() != null) {
								stop();
								return;
							}
							if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
								this.uii = null;
								UhfInterrogatorHub.logTagAccessErrors("readData", resp);
								return;
							}
							// The data is what the access frame carried for the UII seen in the
							// preceding inventory frame.
							ret.set(PasswordHelper.newReadResult(true, null, this.uii, resp.getData()));
							return;
						}
					});
		} catch (UhfOperationException e) {
			e.printStackTrace();
			throw new AssertionError("MacCommandAbortException never thrown here");
		}
		return ret.get();
	}

	/**
	 * Blocks until the worker has ended; always returns true.
	 */
	public boolean stopWorker() {
		joinWorker();
		return true;
	}

	synchronized WriteResult writeBank(AccessPassword apwd, Bank bank, int ptr, byte[] data, UII uii)
			throws IOException, TimeoutException, InterruptedException, MacErrorException {
		Preconditions.checkArgument(apwd != null);
		if (bank == null)
			throw new IllegalArgumentException();
		if (!BitUtils.isShort(ptr))
			throw new IllegalArgumentException();
		if (data == null)
			throw new IllegalArgumentException();
		final AtomicReference<WriteResult> ret = new AtomicReference<WriteResult>();
		final short[] dataShorts = ByteUtils.toShorts(data);
		final ArrayList<Pair<Short, Short>> alData = new ArrayList<Pair<Short, Short>>();
		for (int i = 0; i < dataShorts.length; i++)
			alData.add(new Pair<Short, Short>((short) (ptr + i), dataShorts[i]));
		try {
			commander.writePairs(apwd, Byte.valueOf((byte) 1), null, null, bank,
					alData, new AbstractResponseHandler() {

						UII uii;

						@Override
						public void onResponse(InventoryFrame resp) {
							this.uii = resp.getUii();
						}

						@Override
						public void onResponse(TagAccessFrame resp) {
							if (this.uii == null)
								return;
							if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
								this.uii = null;
								UhfInterrogatorHub.logTagAccessErrors("writeData", resp);
								return;
							}
							// Frames of any other access type clear the UII so they cannot pair
							// with a later frame.
							if (resp.getAccessType() != TagAccessType.Write) {
								this.uii = null;
								return;
							}
							if (ret.get() == null)
								ret.set(PasswordHelper.newWriteResult(true, null, resp.getStatusWord(), this.uii));
							else
								stop();
							return;
						}
					});
		} catch (UhfOperationException e) {
			e.printStackTrace();
			throw new AssertionError("MacCommandAbortException never thrown here");
		}
		return ret.get();
	}

	/**
	 * Saves and clears the interrupt flag before resetRadio and sets it again afterwards, so the
	 * caller's interruption survives while the reset runs with a clear flag; reset failures are
	 * only logged.
	 */
	synchronized void resetReader() {
		final boolean isInterrupted = Thread.interrupted();
		try {
			commander.resetRadio();
		} catch (TimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (MacErrorException e) {
			e.printStackTrace();
		}
		if (isInterrupted)
			Thread.currentThread().interrupt();
	}

	/**
	 * Interrupts a live worker and waits for it to die. The field is read under the lock but the
	 * join happens outside it, because the worker itself calls synchronized methods such as
	 * resetReader and could not finish while this thread held the lock.
	 */
	void joinWorker() {
		final Thread wt;
		synchronized (this) {
			wt = workerThread;
		}
		if (wt == null || !wt.isAlive())
			return;
		wt.interrupt();
		Thread.currentThread();
		{
			// The join is retried until it succeeds even if this thread is interrupted. Any
			// interruption, including one pending on entry, is restored at the end, so waiting
			// never loses it.
			boolean interrupted = Thread.interrupted();
			for (;;) {
				try {
					wt.join();
					break;
				} catch (InterruptedException e) {
					e.printStackTrace();
					interrupted = true;
				}
			}
			if (interrupted)
				Thread.currentThread().interrupt();
		}
		return;
	}

	/**
	 * Loops because another thread may start a worker between joinWorker and taking the lock. A
	 * new thread is created and started only under the lock when no live worker exists; always
	 * returns true.
	 */
	boolean startWorker(Runnable runnable) {
		for (;;) {
			joinWorker();
			synchronized (this) {
				if (workerThread == null || !workerThread.isAlive()) {
					workerThread = new Thread(runnable);
					workerThread.start();
					return true;
				}
			}
		}
	}

	/**
	 * Sends a kill with both passwords and returns the result for the first tag whose access frame
	 * has no error, or null if none; later access frames stop the operation.
	 */
	synchronized KillResult killTagWithPasswords(final AccessPassword apwd, final KillPassword kpwd)
			throws InterruptedException, IOException, TimeoutException, MacErrorException {
		Preconditions.checkArgument(apwd != null);
		if (kpwd == null)
			throw new IllegalArgumentException();
		final AtomicReference<KillResult> ret = new AtomicReference<KillResult>();
		try {
			commander.killTag(apwd, Byte.valueOf((byte) 1), null, null,
					kpwd, new AbstractResponseHandler() {

						UII uii;

						@Override
						public void onResponse(InventoryFrame resp) {
							UII inventorieduii = resp.getUii();
							this.uii = inventorieduii;
						}

						@Override
						public void onResponse(TagAccessFrame resp) {
							if (this.uii == null)
								return;
							if (ret.get() != null) {
								stop();
								return;
							}
							if (resp.hasBackscatterError() || resp.hasMacAccessError()) {
								this.uii = null;
								UhfInterrogatorHub.logTagAccessErrors("killTag", resp);
								return;
							}
							ret.set(PasswordHelper.newKillResult(true, null, this.uii));
							return;
						}
					});
		} catch (UhfOperationException e) {
			e.printStackTrace();
			throw new AssertionError("MacCommandAbortException never thrown here");
		}
		return ret.get();
	}
	
	
	
}
