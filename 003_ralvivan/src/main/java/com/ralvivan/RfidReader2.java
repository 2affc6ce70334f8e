/*
 * Exposes a UHF RFID radio as one object whose public methods are all synchronized and work
 * through a shared CoreCommander. Configuration methods write MAC registers through the commander
 * and read them back through the cached register bank. Tag-access methods follow a fixed order:
 * tag-stop and select flags first, then access range, data and password, then one MAC command
 * whose responses go to the caller's ResponseHandler listener. Methods that work on a numbered
 * antenna, select slot, frequency slot or singulation algorithm select it first, because the
 * banked registers read or written next refer to whatever is selected. Some methods record an
 * outcome per calling thread, which getLastStatus reads back. RfidTypes holds the value types
 * these methods take and return.
 */
package com.ralvivan;

import android.util.Log;
import android.util.Pair;

import com.ralvivan.support.openapi.StUhf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Every public method locks this instance, so a select-then-read or select-then-write sequence
 * made through one reader cannot interleave with another thread's calls on the same reader.
 */
public class RfidReader2
{
	/**
	 * The remaining fields are shortcuts taken once from this core in the constructor, so they
	 * point at the same commander and register bank for the reader's whole life.
	 */
	private final CoreCommander core;
	private final RfidRegisters registers;
	private final CoreCommander.Commander commander;
	private final RfidRegisters.Bank regs;
	private final RfidRegisters.Bank.MacRegs.MacChannel macChannel;
	/**
	 * Holds the last outcome recorded for each calling thread. Only methods that call put change
	 * it, and getLastStatus removes entries for threads that have died. Every access happens
	 * inside a synchronized method, which is what makes a plain HashMap usable here.
	 */
	private final HashMap<Thread, RfidTypes.RfidStatus> statusByThread = new HashMap<Thread, RfidTypes.RfidStatus>();

	/**
	 * Package-private: outside callers go through createRfidReader2, which supplies the shared
	 * CoreCommander instance.
	 */
	RfidReader2(CoreCommander core)
	{
		this.core = core;
		this.registers = core.getRegisters();
		this.commander = core.getCommander();
		this.regs = registers.bank;
		this.macChannel = regs.macRegs.channel;
	}


	public CoreCommander getCore()
	{
		return core;
	}


	public synchronized boolean isReady()
	{
		return core.isReady();
	}


	public final synchronized void shutdown()
	{
		core.shutdown();
	}


	public synchronized void resetRadio()
			throws TimeoutException, IOException, InterruptedException, MacException
	{
		core.resetRadio();
	}


	public synchronized MacErrorCode readStatus()
			throws IOException, TimeoutException
	{
		return core.readStatus();
	}


	public synchronized MacErrorCode readStatusWait()
			throws IOException, TimeoutException
	{
		return core.readStatusWait();
	}


	/**
	 * Returns null and records RFID_ERROR_INVALID_PARAMETER when the MAC rejects the port number.
	 * Otherwise it reads the selected antenna's port, dwell, power and cycle registers and the
	 * global sense threshold, and records RFID_STATUS_OK.
	 */
	public synchronized RfidTypes.InventoryParams getAntennaParams(int antennaPort)
			throws IOException, TimeoutException, InterruptedException, MacException
	{
		commander.selectAntenna(antennaPort);
		// The selection itself does not throw for an out-of-range port. The MAC error register
		// read right after it is the only signal that the selector was out of bounds.
		MacErrorCode macError = macChannel.readMacError();
		if(macError == MacErrorCode.HOSTIF_ERR_SELECTORBNDS)
		{
			// The channel is aborted before the null return, the same recovery writeBlock and
			// readTagInfo use after a MAC error, so the next command does not start in the error
			// state.
			macChannel.abort();
			statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}
		final RfidRegisters.Bank.AntennaRegs.AntennaPortReg antenna = regs.antennaRegs.portRegs.read();
		// The casts keep only the low 8 bits of each port value.
		final byte physicalTxPort = (byte) antenna.tx();
		final byte physicalRxPort = (byte) antenna.rx();
		final int dwellTime = regs.antennaRegs.dwell.read().value();
		final int powerLevel = regs.antennaRegs.power.read().value();
		final int numberInventoryCycles = regs.antennaRegs.cycles.read().value();
		final int antennaSenseThreshold = regs.miscRegs.antennaSenseThreshold.read().value();
		// The factory's argument order is power, dwell, cycles, rx, tx, threshold, which differs
		// from the order the registers were read in. Swapping two int arguments here would compile
		// silently.
		RfidTypes.InventoryParams ret = RfidTypes.InventoryParams.of(
				powerLevel,
				dwellTime,
				numberInventoryCycles,
				physicalRxPort,
				physicalTxPort,
				antennaSenseThreshold);
		statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_STATUS_OK);
		return ret;
	}


	/**
	 * Uses the same port check as getAntennaParams and returns null on a bad port. The six
	 * settings are written only after the selection succeeds, so they land in the bank of the
	 * chosen antenna.
	 */
	public synchronized Boolean setAntennaParams(final int antennaPort, final RfidTypes.InventoryParams pConfig)
			throws IOException, TimeoutException, InterruptedException, MacException
	{
		Preconditions.check(pConfig != null);
		commander.selectAntenna(antennaPort);
		MacErrorCode macError = macChannel.readMacError();
		if(macError == MacErrorCode.HOSTIF_ERR_SELECTORBNDS)
		{
			macChannel.abort();
			statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}
		// The commander takes the transmit port first and the receive port second.
		commander.setAntennaPorts(pConfig.physicalTxPort, pConfig.physicalRxPort);
		commander.setDwellTime(pConfig.dwellTime);
		commander.setPowerLevel(pConfig.powerLevel);
		commander.setInventoryCycles(pConfig.numberInventoryCycles);
		commander.setSenseThreshold(pConfig.antennaSenseThreshold);
		statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_STATUS_OK);
		return true;
	}



	/**
	 * Writes the same six settings from separately boxed values. They are passed to the commander
	 * unchanged, including any nulls.
	 */
	public synchronized Boolean setAntennaParams(final int antennaPort,
												 final Integer powerLevel,
												 final Integer dwellTime,
												 final Integer numberInventoryCycles,
												 final Byte physicalRxPort,
												 final Byte physicalTxPort,
												 final Integer antennaSenseThreshold)
			throws IOException, TimeoutException, InterruptedException, MacException
	{
		commander.selectAntenna(antennaPort);
		MacErrorCode macError = macChannel.readMacError();
		if(macError == MacErrorCode.HOSTIF_ERR_SELECTORBNDS)
		{
			macChannel.abort();
			statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}
		// Parameters arrive in rx, tx order, but setAntennaPorts wants tx first. Keep this swap if
		// either signature changes.
		commander.setAntennaPorts(physicalTxPort, physicalRxPort);
		commander.setDwellTime(dwellTime);
		commander.setPowerLevel(powerLevel);
		commander.setInventoryCycles(numberInventoryCycles);
		commander.setSenseThreshold(antennaSenseThreshold);
		statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_STATUS_OK);
		return true;
	}

	/**
	 * Enables or disables the selected antenna. A null state fails the precondition before any
	 * register is touched.
	 */
	public synchronized Boolean setAntennaState(final int antennaPort, final RfidTypes.AntennaState.AntennaStateValue state)
			throws IOException, TimeoutException, InterruptedException, MacException
	{
		Preconditions.check(state != null);
		commander.selectAntenna(antennaPort);
		MacErrorCode macError = macChannel.readMacError();
		if(macError == MacErrorCode.HOSTIF_ERR_SELECTORBNDS)
		{
			macChannel.abort();
			statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}
		commander.setAntennaEnabled(state == RfidTypes.AntennaState.AntennaStateValue.Enabled);
		statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_STATUS_OK);
		return true;
	}


	/**
	 * A nonzero state register means Enabled. On a bad port it aborts and returns null with
	 * INVALID_PARAMETER recorded; on success it leaves the status map unchanged.
	 */
	public synchronized RfidTypes.AntennaState getAntennaState(int antennaPort)
			throws IOException, TimeoutException, InterruptedException, MacException
	{
		commander.selectAntenna(antennaPort);
		MacErrorCode macError = macChannel.readMacError();
		if(macError == MacErrorCode.HOSTIF_ERR_SELECTORBNDS)
		{
			macChannel.abort();
			statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}
		final RfidTypes.AntennaState.AntennaStateValue state = regs.antennaRegs.state.read().value() != 0 ? RfidTypes.AntennaState.AntennaStateValue.Enabled : RfidTypes.AntennaState.AntennaStateValue.Disabled;
		final int antennaSenseValue = regs.antennaRegs.senseValue.read().value();
		return RfidTypes.AntennaState.of(state, antennaSenseValue);
	}


	/**
	 * Reads the misc register each time. Nothing is cached.
	 */
	public synchronized Integer getOrgValue() throws IOException, TimeoutException
	{
		RfidRegisters.Bank.MiscRegs.OrgValueReg orgv = regs.miscRegs.orgValue.read();
		return new Integer(orgv.value());
	}

	/**
	 * The profile register has to be written before CMD_UPDATELINKPROFILE runs, because the
	 * command applies whatever profile the register holds at that moment.
	 */
	public synchronized void setLinkProfile(final byte profile)
			throws IOException, TimeoutException, InterruptedException, MacException
	{
		commander.setLinkProfile(profile);
		macChannel.execute(CommandCode.CMD_UPDATELINKPROFILE);
	}

	/**
	 * The register value indexes the enum by ordinal: 0 gives FixedQ and 1 gives DynamicQ. Any
	 * other value throws ArrayIndexOutOfBoundsException.
	 */
	public synchronized RfidTypes.SingulationAlgorithm getSingulationAlgorithm() throws IOException, TimeoutException
	{
		RfidRegisters.Bank.SingulationRegs.SingulationAlgorithmReg cfg = regs.singulationRegs.algorithm.read();
		return RfidTypes.SingulationAlgorithm.values()[cfg.value()];
	}

	/**
	 * Only the first inventory-config argument is supplied. It is true for DynamicQ and false for
	 * FixedQ, and the other three arguments are passed as null.
	 */
	public synchronized Boolean setSingulationAlgorithm(final RfidTypes.SingulationAlgorithm algorithm) throws IOException, TimeoutException
	{
		Preconditions.check(algorithm != null);
		commander.setInventoryConfig(algorithm == RfidTypes.SingulationAlgorithm.DynamicQ, null, null, null);
		return true;
	}


	/**
	 * Staging order for a block erase: tag-stop and select flags, then bank, word offset and word
	 * count, then the access password, then the erase command. The processor receives the response
	 * packets.
	 */
	public synchronized void eraseBlock(final StUhf.AccessPassword accessPassword,
										 final Byte tagStopCount_0NoStop,
										 final Boolean rfid_flag_perform_select,
										 final Boolean rfid_flag_perform_post_match,

										 final StUhf.Bank bank,
										 final short Offset,
										 final byte count,
										 ResponseHandler processor)
			throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);
		// Goes through core.getCommander(), the same object cached in the commander field.
		core.getCommander().setAccessRange(bank, Offset, count);
		commander.setAccessPassword(accessPassword);
		macChannel.execute(CommandCode.CMD_18K6CBLOCKERASE, processor.getResponseListener());
	}


	/**
	 * Stages data words for a block write. The words are packed two per register position, the
	 * banked write registers are filled one bank index at a time, and CMD_18K6CBLOCKWRITE then
	 * runs with the processor's listener.
	 */
	public synchronized void writeBlock(final StUhf.AccessPassword accessPassword,
										final Byte tagStopCount_0NoStop,
										final Boolean rfid_flag_perform_select,
										final Boolean rfid_flag_perform_post_match,

										StUhf.Bank bank,
										short Offset,
										ArrayList<Short> data,
										ResponseHandler processor) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);
		// The buffer is cleared and bank index 0 selected before bank, offset and count are set.
		// Stale words from an earlier write therefore cannot be sent along.
		commander.clearWriteBuffer();
		commander.setBankIndex(0);
		commander.setBank(bank);
		commander.setWriteOffset(Offset);
		// The cast keeps the low 8 bits, so a list of more than 255 words wraps. An empty list
		// writes no data registers but still runs the command.
		commander.setWordCount((byte) data.size());
		commander.setAccessPassword(accessPassword);
		// two data words are packed into each register of a register bank
		int i = 0;
		// Index i runs over data words while register selects the bank index. Trace for three
		// words a, b, c, assuming MAX_WRITE_BYTES is above 2: position 0 gets of(b, a) and i
		// becomes 2; the pair loop stops because i + 1 is not below 3; position 2 gets of(c, 0)
		// and the loop breaks.
		for(int register = 0; i < data.size(); register++)
		{
			commander.setBankIndex(register);
			// Selecting a bank index past what the MAC accepts shows up as a MAC error here. The
			// channel is aborted and IllegalArgumentException is thrown before any word goes into
			// that bank.
			if(macChannel.readMacError() != MacErrorCode.MACERR_SUCCESS)
			{
				macChannel.abort();
				throw new IllegalArgumentException();
			}
			int step;
			// Step advances by 2 for each pair. When step reaches MAX_WRITE_BYTES the pair loop
			// ends, and the outer loop moves to the next bank index with step back at 0.
			for(step = 0; step < CoreCommander.MAX_WRITE_BYTES && i + 1 < data.size(); step += 2)
			{
				// The later word is passed first and the earlier word second. Masking with 0xFFFF
				// turns each signed Short into its unsigned 16-bit value, so a word of -1 becomes
				// 65535.
				regs.qtRegs.write(step, RfidRegisters.Bank.QtRegs.QtDataWord.of(data.get(i + 1) & 0xFFFF, data.get(i) & 0xFFFF));
				i += 2;
			}
			// Handles an odd word count. The single leftover word goes into the next free position
			// with 0 as its partner. With an even count, i ends equal to the size, so this test
			// fails and the outer condition ends the loop.
			if(step < CoreCommander.MAX_WRITE_BYTES && i == data.size() - 1)
			{
				regs.qtRegs.write(step, RfidRegisters.Bank.QtRegs.QtDataWord.of(data.get(i) & 0xFFFF, 0));
				break;
			}
		}
		macChannel.execute(CommandCode.CMD_18K6CBLOCKWRITE, processor.getResponseListener());
	}


	/**
	 * Sets tag-stop and select flags, then runs an inventory. Tag responses go to the processor's
	 * listener.
	 */
	public synchronized void inventory(Byte tagStopCount,
									   final Boolean rfid_flag_perform_select,
									   final Boolean rfid_flag_perform_post_match,
									   ResponseHandler processor) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount, rfid_flag_perform_select, rfid_flag_perform_post_match);
		macChannel.execute(CommandCode.CMD_18K6CINV, processor.getResponseListener());
	}


	/**
	 * Both passwords are set after the tag-stop flags and before CMD_18K6CKILL, so the command
	 * sees all three settings.
	 */
	public synchronized void kill(StUhf.AccessPassword accessPassword,
								  final Byte tagStopCount_0NoStop,
								  final Boolean rfid_flag_perform_select,
								  final Boolean rfid_flag_perform_post_match,

								  StUhf.KillPassword killPassword,
								  ResponseHandler processor)
			throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);
		commander.setAccessPassword(accessPassword);
		commander.setKillPassword(killPassword);
		macChannel.execute(CommandCode.CMD_18K6CKILL, processor.getResponseListener());
	}


	/**
	 * The ten flags come in pairs, a password or read-write action and a perma-lock action, for
	 * the kill password, access password, EPC, TID and user areas. They go to setTagPermissions in
	 * that same order.
	 */
	public synchronized void lock(StUhf.AccessPassword accessPassword,
								  final Byte tagStopCount_0NoStop,
								  final Boolean rfid_flag_perform_select,
								  final Boolean rfid_flag_perform_post_match,

								  final Boolean KillPwdRWAction,
								  final Boolean KillPermaLockAction,
								  final Boolean AccsPwdRWAction,
								  final Boolean AccsPermaLockAction,
								  final Boolean EpcPwdRWAction,
								  final Boolean EpcPermaLockAction,
								  final Boolean TidPwdRWAction,
								  final Boolean TidPermaLockAction,
								  final Boolean UsrPwdRWAction,
								  final Boolean UsrPermaLockAction,
								  ResponseHandler processor) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);
		commander.setTagPermissions(
				KillPwdRWAction,
				KillPermaLockAction,
				AccsPwdRWAction,
				AccsPermaLockAction,
				EpcPwdRWAction,
				EpcPermaLockAction,
				TidPwdRWAction,
				TidPermaLockAction,
				UsrPwdRWAction,
				UsrPermaLockAction
		);
		commander.setAccessPassword(accessPassword);
		macChannel.execute(CommandCode.CMD_18K6CLOCK, processor.getResponseListener());
	}


	/**
	 * Runs a QT command with no data access. The only staged values are the password and the
	 * command register built from the four QT settings.
	 */
	public synchronized void setQtNone(StUhf.AccessPassword accessPassword,
									   final Byte tagStopCount_0NoStop,
									   final Boolean rfid_flag_perform_select,
									   final Boolean rfid_flag_perform_post_match,

									   RfidTypes.QtConfig.ReadWrite qtReadWrite,
									   RfidTypes.QtConfig.Persistence qtPersistence,
									   RfidTypes.QtConfig.ShortRange qtShortRange,
									   RfidTypes.QtConfig.MemoryMap qtMemoryMap,
									   ResponseHandler processor

	) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);

		// The switch is on this method's own access op, so only the None case applies.
		switch (RfidTypes.QtAccess.AccessOp.None)
		{
			case None:
				if(true)
				{
					commander.setAccessPassword(accessPassword);
					// These constants give the access-command values for the map below: None is 0,
					// Read is 1, both write types are 2, and 0 is the fallback.
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_NONE = 0;
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_READ = 1;
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE = 2;
					// Field order is access command, read-write, persistence, memory map, short
					// range, then three zeros. Memory map comes before short range even though the
					// parameters list them the other way round. Each value() is the enum ordinal,
					// so Permanent gives 1.
					regs.qtRegs.command.write(
							RfidRegisters.Bank.QtRegs.QtCommandReg.of(
									EnumValueMap.Builder.of(RfidTypes.QtAccess.AccessOp.None, Integer.class)
											.put(RfidTypes.QtAccess.AccessOp.None, HST_TAGQTDAT_OPT_ACCESS_CMD_NONE)
											.put(RfidTypes.QtAccess.AccessOp.Read, HST_TAGQTDAT_OPT_ACCESS_CMD_READ)
											.put(RfidTypes.QtAccess.AccessOp.WriteTypeSequential, HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE)
											.put(RfidTypes.QtAccess.AccessOp.WriteTypeRandom, HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE)
											.orElse(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE),
									qtReadWrite.value(),
									qtPersistence.value(),
									qtMemoryMap.value(),
									qtShortRange.value(),
									0,
									0,
									0
							));
					macChannel.execute(CommandCode.CMD_18K6CQT, processor.getResponseListener());
					return;
				}
		}
		throw new IllegalArgumentException();
	}


	/**
	 * Same as setQtNone, except the bank, word offset and word count to read are staged first, and
	 * the command register carries the read access value 1.
	 */
	public synchronized void setQtRead(StUhf.AccessPassword accessPassword,
									   final Byte tagStopCount_0NoStop,
									   final Boolean rfid_flag_perform_select,
									   final Boolean rfid_flag_perform_post_match,

									   RfidTypes.QtConfig.ReadWrite qtReadWrite,
									   RfidTypes.QtConfig.Persistence qtPersistence,
									   RfidTypes.QtConfig.ShortRange qtShortRange,
									   RfidTypes.QtConfig.MemoryMap qtMemoryMap,
									   
									   StUhf.Bank bank,
									   short offset,
									   byte count,

									   ResponseHandler processor
	) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);

		switch (RfidTypes.QtAccess.AccessOp.Read)
		{
			case Read:
				if(true)
				{
					core.getCommander().setAccessRange(bank, offset, count);
					commander.setAccessPassword(accessPassword);
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_NONE = 0;
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_READ = 1;
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE = 2;
					regs.qtRegs.command.write(
							RfidRegisters.Bank.QtRegs.QtCommandReg.of(
									EnumValueMap.Builder.of(RfidTypes.QtAccess.AccessOp.Read, Integer.class)
											.put(RfidTypes.QtAccess.AccessOp.None, HST_TAGQTDAT_OPT_ACCESS_CMD_NONE)
											.put(RfidTypes.QtAccess.AccessOp.Read, HST_TAGQTDAT_OPT_ACCESS_CMD_READ)
											.put(RfidTypes.QtAccess.AccessOp.WriteTypeSequential, HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE)
											.put(RfidTypes.QtAccess.AccessOp.WriteTypeRandom, HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE)
											.orElse(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE),
									qtReadWrite.value(),
									qtPersistence.value(),
									qtMemoryMap.value(),
									qtShortRange.value(),
									0,
									0,
									0
							));
					macChannel.execute(CommandCode.CMD_18K6CQT, processor.getResponseListener());
					return;
				}
		}
		throw new IllegalArgumentException();
	}


	/**
	 * Turns a start offset and a word list into consecutive address/word pairs. writeBankPairs
	 * loads them into the write buffer, then the password and the QT command register with write
	 * access value 2 are set, and the command runs.
	 */
	public synchronized void setQtWriteSequential(StUhf.AccessPassword accessPassword,
												   final Byte tagStopCount_0NoStop,
												   final Boolean rfid_flag_perform_select,
												   final Boolean rfid_flag_perform_post_match,

												   RfidTypes.QtConfig.ReadWrite qtReadWrite,
												   RfidTypes.QtConfig.Persistence qtPersistence,
												   RfidTypes.QtConfig.ShortRange qtShortRange,
												   RfidTypes.QtConfig.MemoryMap qtMemoryMap,
												   
												   StUhf.Bank bank,
												   short pOffset,
												   ArrayList<Short> pData,
												   ResponseHandler processor  ) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);

		switch (RfidTypes.QtAccess.AccessOp.WriteTypeSequential)
		{
			case WriteTypeSequential:
				if(true)
				{
					ArrayList<Pair<Short, Short>> pointer2Data = new ArrayList<>();
					int i = 0;
					// The offset is masked so a negative short counts up from its unsigned value.
					// Offset 4 with words x, y, z gives pairs (4,x), (5,y), (6,z). Address 0xFFFF
					// followed by one more word wraps to 0 when cast back to short.
					int address = pOffset & 0xFFFF;
					while (i < pData.size())
					{
						pointer2Data.add(new Pair<>((short)address, pData.get(i).shortValue()));
						i++;
						address++;
					}
					// The write buffer is filled before the command register is written and the
					// command executed, so the command sees the complete word list.
					writeBankPairs(bank,pointer2Data);
					commander.setAccessPassword(accessPassword);
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_NONE = 0;
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_READ = 1;
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE = 2;
					regs.qtRegs.command.write(
							RfidRegisters.Bank.QtRegs.QtCommandReg.of(
									EnumValueMap.Builder.of(RfidTypes.QtAccess.AccessOp.WriteTypeSequential, Integer.class)
											.put(RfidTypes.QtAccess.AccessOp.None, HST_TAGQTDAT_OPT_ACCESS_CMD_NONE)
											.put(RfidTypes.QtAccess.AccessOp.Read, HST_TAGQTDAT_OPT_ACCESS_CMD_READ)
											.put(RfidTypes.QtAccess.AccessOp.WriteTypeSequential, HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE)
											.put(RfidTypes.QtAccess.AccessOp.WriteTypeRandom, HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE)
											.orElse(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE),
									qtReadWrite.value(),
									qtPersistence.value(),
									qtMemoryMap.value(),
									qtShortRange.value(),
									0,
									0,
									0
							));
					macChannel.execute(CommandCode.CMD_18K6CQT, processor.getResponseListener());
					return;
				}
		}
		throw new IllegalArgumentException();
	}


	/**
	 * Loads address/word pairs into the MAC write buffer for the QT and word-write commands. It
	 * splits the pairs into parallel lists, clears the buffer, and writes up to MAX_WRITE_BYTES
	 * entries per bank index, each entry carrying its own target address.
	 */
	void writeBankPairs(StUhf.Bank bank,
						ArrayList<Pair<Short, Short>> pointer2Data)
			throws IOException, TimeoutException, InterruptedException, MacException
	{

		// Offset 0 is written because each entry below carries its own address.
		commander.setWriteOffset((short) 0);
		final ArrayList<Short> pOffset;
		final ArrayList<Short> pData;
		pOffset = new ArrayList<>();
		pData = new ArrayList<>();
		for(int i = 0; i < pointer2Data.size(); i++)
		{
			pOffset.add(pointer2Data.get(i).first);
			pData.add(pointer2Data.get(i).second);
		}


		commander.clearWriteBuffer();
		commander.setBank(bank);
		// The cast keeps the low 8 bits of the pair count, so more than 255 pairs wrap.
		commander.setWordCount((byte) pData.size() );


		int i = 0;
		// Bank index grows by one each time MAX_WRITE_BYTES entries have been written. A MAC error
		// after selecting an index aborts the channel and throws IllegalArgumentException, the
		// same as in writeBlock.
		for(int register = 0; i < pData.size(); register++)
		{
			commander.setBankIndex(register);
			if(macChannel.readMacError() != MacErrorCode.MACERR_SUCCESS)
			{
				macChannel.abort();
				throw new IllegalArgumentException();
			}
			// Unlike writeBlock, each entry uses one position. Step counts 0, 1, 2 and so on, and
			// i advances with it.
			for(int step = 0; i < pData.size() && step < CoreCommander.MAX_WRITE_BYTES; i++, step ++ )
			{
				commander.setPointerWrite((short)step , pOffset.get(i).shortValue(), pData.get(i).shortValue());
			}
		}
	}

	/**
	 * Zips two parallel lists into pairs by index and delegates to setQtWriteRandom. The data list
	 * sets the count. Extra offsets are ignored, and a shorter offset list throws
	 * IndexOutOfBoundsException from ArrayList.get.
	 */
	public synchronized void setQtWriteRandomLists(StUhf.AccessPassword accessPassword,
											 final Byte tagStopCount_0NoStop,
											 final Boolean rfid_flag_perform_select,
											 final Boolean rfid_flag_perform_post_match,

											 RfidTypes.QtConfig.ReadWrite qtReadWrite,
											 RfidTypes.QtConfig.Persistence qtPersistence,
											 RfidTypes.QtConfig.ShortRange qtShortRange,
											 RfidTypes.QtConfig.MemoryMap qtMemoryMap,
											   
											 StUhf.Bank bank,
											 ArrayList<Short> pOffset,
											 ArrayList<Short> pData,
											 ResponseHandler processor) throws IOException, TimeoutException, InterruptedException, MacException
	{
		ArrayList<Pair<Short, Short>> addressAndData = new ArrayList<>();
		for(int i = 0; i < pData.size(); i++)
		{
			addressAndData.add(new Pair<>(pOffset.get(i).shortValue() , pData.get(i).shortValue()));
		}
		setQtWriteRandom(accessPassword,
						 tagStopCount_0NoStop,
						 rfid_flag_perform_select,
						 rfid_flag_perform_post_match,

						 qtReadWrite,
						 qtPersistence ,
						 qtShortRange,
						 qtMemoryMap,
						   
						 bank,
						 addressAndData,
						 processor);
	}
	/**
	 * Like setQtWriteSequential, but the caller supplies every address, so the words need not be
	 * contiguous. The pairs go through writeBankPairs in list order.
	 */
	public synchronized void setQtWriteRandom(StUhf.AccessPassword accessPassword,
											   final Byte tagStopCount_0NoStop,
											   final Boolean rfid_flag_perform_select,
											   final Boolean rfid_flag_perform_post_match,

											   RfidTypes.QtConfig.ReadWrite qtReadWrite,
											   RfidTypes.QtConfig.Persistence qtPersistence,
											   RfidTypes.QtConfig.ShortRange qtShortRange,
											   RfidTypes.QtConfig.MemoryMap qtMemoryMap,

											   StUhf.Bank bank,
											   ArrayList<Pair<Short, Short>> addressAndData,
											   ResponseHandler processor
	) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);

		switch (RfidTypes.QtAccess.AccessOp.WriteTypeRandom)
		{
			case WriteTypeRandom:
				if(true)
				{
					writeBankPairs(bank,addressAndData);
					commander.setAccessPassword(accessPassword);
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_NONE = 0;
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_READ = 1;
					final int HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE = 2;
					regs.qtRegs.command.write(
							RfidRegisters.Bank.QtRegs.QtCommandReg.of(
									EnumValueMap.Builder.of(RfidTypes.QtAccess.AccessOp.WriteTypeRandom, Integer.class)
											.put(RfidTypes.QtAccess.AccessOp.None, HST_TAGQTDAT_OPT_ACCESS_CMD_NONE)
											.put(RfidTypes.QtAccess.AccessOp.Read, HST_TAGQTDAT_OPT_ACCESS_CMD_READ)
											.put(RfidTypes.QtAccess.AccessOp.WriteTypeSequential, HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE)
											.put(RfidTypes.QtAccess.AccessOp.WriteTypeRandom, HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE)
											.orElse(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE),
									qtReadWrite.value(),
									qtPersistence.value(),
									qtMemoryMap.value(),
									qtShortRange.value(),
									0,
									0,
									0
							));
					macChannel.execute(CommandCode.CMD_18K6CQT, processor.getResponseListener());
					return;
				}
		}
		throw new IllegalArgumentException();
	}


	/**
	 * Reads count words from bank at offset. The staging order is the same as eraseBlock, and the
	 * data arrives in the processor's response packets.
	 */
	public synchronized void readBlock(StUhf.AccessPassword accessPassword,
									   final Byte tagStopCount_0NoStop,
									   final Boolean rfid_flag_perform_select,
									   final Boolean rfid_flag_perform_post_match,
									   
									   StUhf.Bank bank,
									   short offset,
									   byte count,
									   ResponseHandler processor
	) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);
		core.getCommander().setAccessRange(bank, offset, count);

		commander.setAccessPassword(accessPassword);
		macChannel.execute(CommandCode.CMD_18K6CREAD, processor.getResponseListener());
	}


	/**
	 * Writes arbitrary address/word pairs with CMD_18K6CWRITE. It reuses writeBankPairs, and the
	 * password is set after the buffer is loaded.
	 */
	public synchronized void writeWords(StUhf.AccessPassword accessPassword,
										final Byte tagStopCount_0NoStop,
										final Boolean rfid_flag_perform_select,
										final Boolean rfid_flag_perform_post_match,
										
										StUhf.Bank bank,
										ArrayList<Pair<Short, Short>> pointer2Data,
										ResponseHandler processor ) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setTagStop(tagStopCount_0NoStop, rfid_flag_perform_select, rfid_flag_perform_post_match);
		writeBankPairs(bank, pointer2Data);
		commander.setAccessPassword(accessPassword);
		macChannel.execute(CommandCode.CMD_18K6CWRITE, processor.getResponseListener());
	}


	/**
	 * Decodes the single singulation select criterion. A zero register means none, and an empty
	 * criteria list is returned.
	 */
	public synchronized RfidTypes.SelectCriteria getSelectCriteria() throws IOException, TimeoutException
	{
		RfidRegisters.Bank.SingulationRegs.SelectCriteriaReg cfg = regs.singulationRegs.selectCriteria.read();
		if(cfg.value() != 0)
		{
			// A second field of 0 means match is true. The fourth field is the offset and the
			// third is the bit count, which also tells readMask how much mask data to fetch.
			return RfidTypes.SelectCriteria.of(
					RfidTypes.SingulationCriterion.of(cfg.second() == 0
							, (short) cfg.fourth(), (short) cfg.third(), regs.singulationRegs.readMask(cfg.third()))
			);
		}
		else
		{
			return RfidTypes.SelectCriteria.of();
		}
	}


	public synchronized boolean isEnabled() throws IOException, TimeoutException
	{

		return core.getCommander().isEnabled();

	}



	public synchronized void setEnabled(boolean enable) throws IOException, TimeoutException
	{
		core.getCommander().setEnabled(enable);
	}


	/**
	 * Only criteria[0] is written, even when the list holds more. An empty list turns the select
	 * mask off with zero offset and count.
	 */
	public synchronized Boolean setSelectCriteria(final RfidTypes.SelectCriteria criteria) throws IOException, TimeoutException
	{
		if(criteria.countCriteria > 0)
		{
			final RfidTypes.SingulationCriterion criterion = criteria.criteria[0];
			final RfidTypes.SingulationMask mask = criterion.singulationMask;
			commander.setSelectMask(true,
					criterion.match,
					mask.offset,
					mask.count);
			// Masking turns a negative short count into its unsigned value before it reaches
			// writeMask. For example, count -1 becomes 65535.
			regs.singulationRegs.writeMask((mask.count & 0x0000FFFF), mask.mask);
		}
		else
		{
			commander.setSelectMask(false, false, (short) 0, (short) 0);
		}
		return true;
	}


	/**
	 * The register fields map back into the three enums. A selected field of 0 is read as 1, that
	 * is RFID_18K6C_SELECT_ALL, and session and target are ordinal lookups that throw for
	 * out-of-range values.
	 */
	public synchronized RfidTypes.InventorySelect getInventorySelect() throws IOException, TimeoutException
	{
		RfidRegisters.Bank.SingulationRegs.InventorySelectReg cfg = regs.singulationRegs.inventorySelect.read();
		RfidTypes.InventorySelect ret = RfidTypes.InventorySelect.of(
				RfidTypes.InventorySelect.SelectedTarget.fromId(cfg.fourth() == 0 ? 1 : cfg.fourth()),
				RfidTypes.InventorySelect.InventorySession.values()[cfg.third()],
				RfidTypes.InventorySelect.InventoryTarget.values()[cfg.second()]);
		return ret;
	}


	public synchronized Boolean setInventorySelect(RfidTypes.InventorySelect pGroup) throws IOException, TimeoutException
	{
		commander.setInventorySelect(pGroup.selected, pGroup.session, pGroup.target);
		return true;
	}


	/**
	 * Starts the MAC channel and always reports true. Any failure arrives as IOException.
	 */
	public synchronized Boolean start() throws IOException
	{
		macChannel.run();
		return true;
	}

	public synchronized RfidTypes.ContinuousMode getContinuousMode() throws IOException, TimeoutException
	{
		int registerValue = regs.antennaRegs.continuous.read().value();
		// ~0 >>> 16 is 0xFFFF, that is 65535. Only that exact register value counts as continuous;
		// 1 and every other value read as Noncontinuous.
		if(registerValue == (~0>>>16))
		{
			return RfidTypes.ContinuousMode.Continuous;
		}
		else
		{
			return RfidTypes.ContinuousMode.Noncontinuous;
		}
	}


	public synchronized void setContinuousMode(RfidTypes.ContinuousMode continuous) throws IOException
	{
		// Noncontinuous writes 1. Continuous writes 0xFFFF cast to short, which is -1 as a short
		// and has the same 16 bits getContinuousMode compares against.
		commander.setContinuousMode((short) (continuous == RfidTypes.ContinuousMode.Noncontinuous ? 1 : ~0 >>> 16));
	}


	public synchronized RfidTypes.PowerMode getPowerMode() throws IOException, TimeoutException
	{
		RfidRegisters.Bank.ModeRegs.PowerModeReg ret = regs.modeRegs.powerMode.read();
		// The register is decoded by fromId, so 0 means Full and any other value means Standby.
		return RfidTypes.PowerMode.fromId(ret.value());
	}


	/**
	 * The mode register is written before CMD_SETPWRMGMTCFG runs, so the command applies the new
	 * mode. The id sent is the enum ordinal, 0 for Full and 1 for Standby.
	 */
	public synchronized void setPowerMode(RfidTypes.PowerMode state) throws IOException, TimeoutException, InterruptedException, MacException
	{
		commander.setPowerMode(state.getId());
		macChannel.execute(CommandCode.CMD_SETPWRMGMTCFG);
	}


	public synchronized void setCarrierWave(boolean enable) throws IOException, TimeoutException, InterruptedException, MacException
	{
		macChannel.execute(enable ? CommandCode.CMD_CWON : CommandCode.CMD_CWOFF);
	}


	/**
	 * The duration register is set before CMD_TX_RANDOM_DATA so the command uses it.
	 */
	public synchronized void transmitRandomData(final int duration) throws IOException, TimeoutException, InterruptedException, MacException
	{
		commander.setRandomDuration(duration);
		macChannel.execute(CommandCode.CMD_TX_RANDOM_DATA);
	}

	/**
	 * Builds the ten response flags. Inventory responses and command-active are always on; status
	 * is added for Normal and Extended, and diagnostics only for Extended. The rest stay off.
	 * getResponseMode decodes exactly these three patterns.
	 */
	public synchronized Boolean setResponseMode(RfidTypes.ResponseMode responseMode) throws IOException {
		Boolean F0_en_diags = false;
	    Boolean F1_en_status = false;
	    Boolean F2_en_cycle = false;
	    Boolean F3_en_round = false;
	    Boolean F4_en_invresp = false;
	    Boolean F5_en_cwdiags = false;
	    Boolean F6_en_accessdiags = false;
	    Boolean F7_en_randoncwdiags = false;
	    Boolean F8_en_csmdiags = false;
	    Boolean F9_en_commandactive = false;
		switch (responseMode) {
		case Compact:
			break;
		// Extended deliberately falls through into Normal, so it sets both diagnostics and status.
		case Extended:
			F0_en_diags = true;
		case Normal:
			F1_en_status = true;
			break;
		default:
			throw new IllegalArgumentException();
		}
		F4_en_invresp = true;
		F9_en_commandactive = true;
		commander.setResponseMode(F0_en_diags, F1_en_status, F2_en_cycle, F3_en_round, F4_en_invresp, F5_en_cwdiags, F6_en_accessdiags, F7_en_randoncwdiags, F8_en_csmdiags, F9_en_commandactive);
		return true;
	}


	/**
	 * Scans select slots 0 to 7 and returns only those whose criterion word is nonzero, in slot
	 * order. Disabled slots are skipped, so the indexes of the result do not match slot numbers.
	 */
	public synchronized RfidTypes.SelectCriteriaList getSelectCriteriaList() throws IOException, TimeoutException
	{
		int bankSize = 8;
		java.util.ArrayList<RfidTypes.SelectCriterion> retRaw = new ArrayList<>();

		for(int i = 0; i < bankSize; i++)
		{
			commander.selectSelectCriterion(i);
			RfidRegisters.Bank.SelectRegs.SelectCriterionReg cfg = regs.selectRegs.criteriaWord.read();
			if(cfg.value() != 0)
			{
				// The mask length is read first because readMask needs it to know how many mask
				// bytes to return.
				int tagmskLen = regs.selectRegs.maskLength.read().value();
				RfidTypes.SelectCriterion ele = RfidTypes.SelectCriterion.of(
						RfidTypes.SelectMask.of(StUhf.Bank.values()[regs.selectRegs.bank.read().value()]
								, regs.selectRegs.offset.read().value(),
								tagmskLen,
								regs.selectRegs.readMask(tagmskLen)),
						RfidTypes.SelectAction.of(
								RfidTypes.SelectAction.SelectTarget.values()[cfg.second()],
								RfidTypes.SelectAction.SelectActionType.values()[cfg.third()],
								cfg.fourth() != 0)
				);
				retRaw.add(ele);
			}
		}
		return RfidTypes.SelectCriteriaList.of(retRaw.toArray(new RfidTypes.SelectCriterion[0]));
	}

	/**
	 * The slot count comes from the capacity register, not from a constant. A list longer than the
	 * capacity is rejected before any slot changes.
	 */
	public synchronized Boolean setSelectCriteriaList(RfidTypes.SelectCriteriaList rfid_18K6C_SELECT_CRITERIA)
			throws InterruptedException, IOException, TimeoutException
	{
		int bankSize = regs.selectRegs.capacity.fetch().count();
		if(rfid_18K6C_SELECT_CRITERIA.criterias.length > bankSize)
		{
			throw new IllegalArgumentException();
		}
		int i;
		for(i = 0; i < rfid_18K6C_SELECT_CRITERIA.criterias.length; i++)
		{
			// Given criteria fill slots from 0 upward and are enabled. For example, with capacity
			// 8 and three criteria, slots 0 to 2 are written and slots 3 to 7 are disabled below,
			// so no stale criterion stays active.
			setSelectCriterion(i, rfid_18K6C_SELECT_CRITERIA.criterias[i], true);
		}
		for(; i < bankSize; i++)
		{
			setSelectCriterionEnabled(i, false);
		}
		statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_STATUS_OK);
		return true;
	}


	/**
	 * Returns the criterion stored in a slot whether or not it is enabled. Enum fields are ordinal
	 * lookups and throw ArrayIndexOutOfBoundsException for out-of-range register values.
	 */
	public synchronized RfidTypes.SelectCriterion getSelectCriterion(int selectCriteriaIndex) throws IOException, TimeoutException
	{
		if(selectCriteriaIndex > 8)
		{
			throw new IllegalArgumentException();
		}
		commander.selectSelectCriterion(selectCriteriaIndex);
		RfidRegisters.Bank.SelectRegs.SelectCriterionReg cfg = regs.selectRegs.criteriaWord.read();

		int tagmskLen = regs.selectRegs.maskLength.read().value();

		RfidTypes.SelectCriterion ele = RfidTypes.SelectCriterion.of(
				RfidTypes.SelectMask.of(StUhf.Bank.values()[regs.selectRegs.bank.read().value()]
						, regs.selectRegs.offset.read().value(),
						tagmskLen,
						regs.selectRegs.readMask(tagmskLen)),
				RfidTypes.SelectAction.of(
						RfidTypes.SelectAction.SelectTarget.values()[cfg.second()],
						RfidTypes.SelectAction.SelectActionType.values()[cfg.third()],
						cfg.fourth() != 0)
		);
		return ele;
	}


	/**
	 * Rejects an index at or above the capacity register's count. The slot is selected before the
	 * action and mask writes, so all of them land in that slot.
	 */
	public synchronized Boolean setSelectCriterion(int selectCriteriaIndex, final RfidTypes.SelectCriterion rfid_18K6C_SELECT_CRITERION, Boolean enable)
			throws InterruptedException, IOException, TimeoutException
	{
		int bankSize = regs.selectRegs.capacity.fetch().count();
		if(selectCriteriaIndex >= bankSize)
		{
			throw new IllegalArgumentException();
		}
		final RfidTypes.SelectMask mask = rfid_18K6C_SELECT_CRITERION.mask;
		final RfidTypes.SelectAction action = rfid_18K6C_SELECT_CRITERION.action;
		commander.selectSelectCriterion(selectCriteriaIndex);
		commander.setSelectAction(enable, action.target, action.action, action.enableTruncate);


		commander.setSelectMaskBank(mask.bank);
		commander.setSelectMaskOffset(mask.offset);
		commander.setSelectMaskCount(mask.count);

		// The count is passed along with the mask so the commander knows how much of the fixed
		// 32-byte array to write.
		commander.setSelectMaskData(mask.count, mask.mask);
		statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_STATUS_OK);
		return true;
	}


	/**
	 * Changes only the enable flag of a slot. Target, action and truncate are passed as null.
	 */
	public synchronized Boolean setSelectCriterionEnabled(int selectCriteriaIndex, boolean enable)
			throws InterruptedException, IOException, TimeoutException
	{

		int bankSize = regs.selectRegs.capacity.fetch().count();
		if(selectCriteriaIndex >= bankSize)
		{
			throw new IllegalArgumentException();
		}
		commander.selectSelectCriterion(selectCriteriaIndex);
		commander.setSelectAction(enable, null, null, null);
		statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_STATUS_OK);

		return true;
	}


	/**
	 * A slot counts as enabled when its criterion word is nonzero.
	 */
	public synchronized boolean isSelectCriterionEnabled(int index) throws IOException, TimeoutException
	{
		int bankSize = 8;
		if(index > bankSize)
		{
			throw new IllegalArgumentException();
		}
		commander.selectSelectCriterion(index);
		RfidRegisters.Bank.SelectRegs.SelectCriterionReg cfg = regs.selectRegs.criteriaWord.read();
		if(cfg.value() != 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	/**
	 * Reads the active algorithm first, then fetches that algorithm's parameter set.
	 */
	public synchronized RfidTypes.SingulationParams getSingulationParams() throws IOException, TimeoutException
	{
		return readSingulationParams(getSingulationAlgorithm());
	}


	/**
	 * Selects the algorithm's parameter bank, then reads the Q config, retry count and flags
	 * registers from it. FixedQ keeps only start Q and both flags; DynamicQ keeps start, min and
	 * max Q, toggle target and the threshold multiplier.
	 */
	public synchronized RfidTypes.SingulationParams readSingulationParams(final RfidTypes.SingulationAlgorithm algorithm) throws IOException, TimeoutException
	{
		Preconditions.check(algorithm != null);
		switch (algorithm)
		{
			case FixedQ:
			{
				final int RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ = 0;
				commander.selectSingulationAlgorithm(RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ);
				RfidRegisters.Bank.SingulationRegs.QConfigReg p0 = regs.singulationRegs.qConfig.read();
				RfidRegisters.Bank.SingulationRegs.RetryCountReg p1 = regs.singulationRegs.retryCount.read();
				RfidRegisters.Bank.SingulationRegs.QFlagsReg p2 = regs.singulationRegs.qFlags.read();
				RfidTypes.FixedQParams ret = RfidTypes.FixedQParams.of(p0.startQ(), (byte) p1.value(), p2.toggleTarget() != 0, p2.repeatUntilNoTags() != 0);
				return ret;
			}
			case DynamicQ:
			{
				final int RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ = 1;
				commander.selectSingulationAlgorithm(RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ);
				RfidRegisters.Bank.SingulationRegs.QConfigReg p0 = regs.singulationRegs.qConfig.read();
				RfidRegisters.Bank.SingulationRegs.RetryCountReg p1 = regs.singulationRegs.retryCount.read();
				RfidRegisters.Bank.SingulationRegs.QFlagsReg p2 = regs.singulationRegs.qFlags.read();
				// The factory order is start, min, max, which matches the register accessors used
				// here.
				RfidTypes.DynamicQParams ret = RfidTypes.DynamicQParams.of(p0.startQ(), p0.minQ(), p0.maxQ(), (byte) p1.value(), p2.toggleTarget() != 0, p0.thresholdMultiplier());
				return ret;
			}
			default:
				throw new IllegalArgumentException();
		}
	}


	/**
	 * Selects the parameter bank of the given algorithm and writes its values.
	 * applySingulationParams then commits them after the individual writes.
	 */
	public synchronized Boolean setSingulationParams(final RfidTypes.SingulationParams algorithm) throws IOException, TimeoutException
	{
		Preconditions.check(algorithm != null);
		switch (algorithm.getAlgorithm())
		{
			case FixedQ:
			{
				RfidTypes.FixedQParams p = algorithm.asFixedQ();
				final int RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ = 0;
				commander.selectSingulationAlgorithm(RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ);
				// The int Q value is converted with StUhf.Q.ValueOf. The other three Q arguments
				// are null because FixedQ uses only one Q.
				commander.setQValue(StUhf.Q.ValueOf(p.qValue), null, null, null);
				commander.setRetryCount(p.retryCount);
				commander.setQFlags(p.toggleTarget, p.repeatUntilNoTags);
				commander.applySingulationParams();
				return true;
			}
			case DynamicQ:
			{
				RfidTypes.DynamicQParams p = algorithm.asDynamicQ();
				final int RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ = 1;
				commander.selectSingulationAlgorithm(RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ);
				// The commander takes start, max, min, which differs from the start, min, max
				// order used by DynamicQParams.
				commander.setDynamicQValues(p.startQValue, p.maxQValue, p.minQValue, p.thresholdMultiplier);
				commander.setRetryCount(p.retryCount);
				// DynamicQ supplies no repeat-until-no-tags flag, so null is passed for it.
				commander.setQFlags(p.toggleTarget, null);
				commander.applySingulationParams();
				return true;
			}
			default:
				return null;
		}
	}


	/**
	 * Each call builds a new reader around the shared CoreCommander instance, so readers created
	 * this way share radio state but not their status maps.
	 */
	public static final RfidReader2 createRfidReader2()
	{
		return new RfidReader2(CoreCommander.getInstance());
	}


	/**
	 * Returns the status this thread last recorded, or null if it has none. Dead threads are
	 * removed first through the iterator, which avoids ConcurrentModificationException and stops
	 * the map from keeping every thread that ever called.
	 */
	public synchronized RfidTypes.RfidStatus getLastStatus()
	{
		// drop the entries of threads that have finished
		Iterator<Thread> threads = statusByThread.keySet().iterator();
		while (threads.hasNext())
		{
			if(!threads.next().isAlive())
			{
				threads.remove();
			}
		}
		return statusByThread.get(Thread.currentThread());
	}


	/**
	 * Reads one transceiver register in a link profile. Returns the value as a short, null if no
	 * matching response arrived, or null with a status recorded after a MAC error.
	 */
	public synchronized Short readTransceiverRegister(byte profile, final byte address) throws IOException, TimeoutException, InterruptedException, MacException
	{
		commander.selectLinkProfile(profile);
		commander.setRegisterAddress(address);
		// The anonymous listener can only capture effectively final locals, so the result goes
		// through this holder.
		final AtomicReference<Integer> readData = new AtomicReference<>(null);
		try
		{
			macChannel.execute(CommandCode.CMD_LPROF_RDXCVRREG, new ResponseHandler()
			{
				@Override
				public void onXcvrRegister(MacPackets.XcvrRegisterPacket resp)
				{
					int resAddress = resp.address();
					// The address byte is masked before comparing, so a negative byte matches its
					// unsigned form. For example, (byte) 0x90 is -112 and compares as 144. Packets
					// for other addresses are ignored.
					if(resAddress == (address & 0xff))
					{
						readData.set(resp.value());
					}
				}
			}.getResponseListener());
			statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_STATUS_OK);
			// OK is recorded even when no packet matched. The null result is then the only sign
			// that nothing was read.
			return readData.get() == null ? null : Short.valueOf(readData.get().shortValue());
		}
		catch (MacException e)
		{
			// The radio is reset before the error is classified. Profile-selector and
			// transceiver-address errors record INVALID_PARAMETER, any other MAC error records
			// RADIO_FAILURE, and null is returned instead of rethrowing.
			core.resetRadio();
			switch (e.getErrorCode())
			{
				case RFTC_ERR_LPROFBADSELECTOR:
				case RFTC_ERR_BADXCVRADDR:
				case RFTC_ERR_XCVRADDRNOTINLIST:
					statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_ERROR_INVALID_PARAMETER);
					break;
				default:
					statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_ERROR_RADIO_FAILURE);
					break;
			}
			return null;
		}
	}


	/**
	 * Same flow as readTransceiverRegister, with the value register staged too. It returns true on
	 * success and false after a MAC error, which also resets the radio. The selector-bounds code
	 * is classed as INVALID_PARAMETER here as well.
	 */
	public synchronized Boolean writeTransceiverRegister(byte profile, byte address, short value) throws IOException, TimeoutException, InterruptedException, MacException
	{
		commander.selectLinkProfile(profile);
		commander.setRegisterAddress(address);
		commander.setRegisterValue(value);
		try
		{
			macChannel.execute(CommandCode.CMD_LPROF_WRXCVRREG);
			statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_STATUS_OK);
			return true;
		}
		catch (MacException e)
		{
			core.resetRadio();
			switch (e.getErrorCode())
			{
				case HOSTIF_ERR_SELECTORBNDS:
				case RFTC_ERR_LPROFBADSELECTOR:
				case RFTC_ERR_BADXCVRADDR:
				case RFTC_ERR_XCVRADDRNOTINLIST:
					statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_ERROR_INVALID_PARAMETER);
					break;
				default:
					statusByThread.put(Thread.currentThread(), RfidTypes.RfidStatus.RFID_ERROR_RADIO_FAILURE);
					break;
			}
			return false;
		}
	}


	/**
	 * Reads the tag info the MAC keeps for a link profile. It returns null when no error code is
	 * available or the info register reads null, and throws IllegalArgumentException after
	 * aborting when the profile is out of bounds.
	 */
	public synchronized RfidTypes.TagInfo readTagInfo(byte profile) throws IOException, TimeoutException, InterruptedException, MacException
	{
		commander.requestLinkProfile(profile);
		Integer errorCode = macChannel.readErrorCode();
		if(errorCode == null)
		{
			return null;
		}
		if(MacErrorCode.HOSTIF_ERR_SELECTORBNDS == MacErrorCode.fromErrorCode(errorCode))
		{
			macChannel.abort();
			throw new IllegalArgumentException("not a valid profile");
		}
		RfidTypes.TagInfo ret = new RfidTypes.TagInfo();
		RfidRegisters.Bank.MiscRegs.TagInfoReg cfg = regs.miscRegs.tagInfo.read();
		if(cfg == null)
		{
			return null;
		}
		ret.success = cfg.value() != 0;
		ret.flagSet = cfg.second() != 0;
		// & binds tighter than |, so the low word is masked to its unsigned 32 bits before being
		// ORed with the shifted high word.
		ret.tagId = regs.miscRegs.epcHigh.read().value() << 32 | regs.miscRegs.epcLow.read().value() & 0xFFFFFFFFL;
		ret.pc = regs.miscRegs.pc.read().value();
		// A protocol register of 0 means Iso18k6c; any other value leaves protocol null, and then
		// the extended block below is skipped.
		ret.protocol = (regs.miscRegs.protocol.read().value() != 0) ? null : RfidTypes.TagProtocol.Iso18k6c;
		RfidRegisters.Bank.MiscRegs.RssiReg rssi = regs.miscRegs.rssi.read();
		ret.rssiA = rssi.value();
		ret.rssiB = rssi.second();
		ret.rssiEnabled = rssi.third() != 0;
		ret.rssiC = rssi.fourth();
		ret.rssiD = rssi.fifth();
		if(ret.protocol != null && ret.protocol == RfidTypes.TagProtocol.Iso18k6c)
		{
			ret.extended = new RfidTypes.TagInfo.TagExtendedInfo();
			ret.extended.info = new RfidTypes.TagReadInfo();
			// Several enum fields come from ordinal lookups into TagReadInfo's enums, which throw
			// ArrayIndexOutOfBoundsException when a register holds a value past the enum's size.
			ret.extended.info.tagParams = RfidTypes.TagReadInfo.ModulationType.values()[regs.miscRegs.tagParams.read().value()];
			ret.extended.info.qValue = regs.miscRegs.qValue.read().value();
			ret.extended.info.cycle = RfidTypes.TagReadInfo.TariType.values()[regs.miscRegs.cycle.read().value()];
			ret.extended.info.powerLevel = regs.miscRegs.powerLevel.read().value();
			ret.extended.info.threshold = regs.miscRegs.threshold.read().value();
			ret.extended.info.length = regs.miscRegs.length.read().value();
			ret.extended.info.rssi = RfidTypes.TagReadInfo.DivideRatio.values()[regs.miscRegs.rssiRange.read().value()];
			ret.extended.info.flag = RfidTypes.TagReadInfo.MillerNumber.values()[regs.miscRegs.flag.read().value()];
			ret.extended.info.timeout = regs.miscRegs.timeout.read().value();
			ret.extended.info.index = regs.miscRegs.index.read().value();
			ret.extended.info.offset = regs.miscRegs.offset.read().value();
			ret.extended.info.count = regs.miscRegs.count.read().value();
			ret.extended.info.mask = regs.miscRegs.mask.read().value();
		}
		return ret;
	}


	/**
	 * Called first by every tag-access method so the tag-stop count and select flags are current
	 * when the command runs. Null arguments are passed on to the commander as they are.
	 */
	public synchronized void setTagStop (Byte tagStopCount_0NoStop,
										 final Boolean rfid_flag_perform_select,
										 final Boolean rfid_flag_perform_post_match) throws IOException, TimeoutException
	{
		commander.setInventoryConfig(null, tagStopCount_0NoStop, rfid_flag_perform_select, null);
		// The post-match flag is the first select-mask argument. The other three are null, so
		// setTagStop does not supply match, offset or count.
		commander.setSelectMask(rfid_flag_perform_post_match, null, null, null);
		
	}


	/**
	 * Each register pattern is compared field by field. Position 0 is diagnostics, 1 is status, 4
	 * is inventory responses and 9 is command-active, the same flags setResponseMode sets. Any
	 * other combination throws IllegalStateException.
	 */
	public synchronized RfidTypes.ResponseMode getResponseMode() throws IOException, TimeoutException {
	    RfidRegisters.Bank.ModeRegs.ResponseModeReg mode = regs.modeRegs.responseMode.read();
		if(mode.equals(RfidRegisters.Bank.ModeRegs.ResponseModeReg.of(
				0, 0, 0, 0, 1, 0, 0, 0, 0,
				1, 0))) {
			return RfidTypes.ResponseMode.Compact;
		}
		else if(mode.equals(RfidRegisters.Bank.ModeRegs.ResponseModeReg.of(
				0, 1, 0, 0, 1, 0, 0, 0, 0,
				1, 0))) {
			return RfidTypes.ResponseMode.Normal;
		}
		else if(mode.equals(RfidRegisters.Bank.ModeRegs.ResponseModeReg.of(
				1, 1, 0, 0, 1, 0, 0, 0, 0,
				1, 0))) {
			return RfidTypes.ResponseMode.Extended;
		}
		else {
			throw new java.lang.IllegalStateException();
		}
	}

	/**
	 * Scans frequency slots 0 to 49 and returns the enabled ones in slot order. FrequencyTable.of
	 * validates mult, so a register mult with any of its low 9 bits set throws
	 * IllegalArgumentException.
	 */
	public synchronized RfidTypes.FrequencyTable[] getFrequencyTable() throws IOException, TimeoutException {
		ArrayList<RfidTypes.FrequencyTable> ret=new ArrayList<>();
		for (int i=0;i<50;i+=1) {
			commander.selectFrequency(i);
			RfidRegisters.Bank.FreqRegs.FreqEnabledReg cfg = regs.freqRegs.enabled.read();
			if (cfg.value()!=0) {
				RfidRegisters.Bank.FreqRegs.FreqDivMultReg divMult = regs.freqRegs.divMult.read();
				RfidTypes.FrequencyTable fp = RfidTypes.FrequencyTable.of(divMult.getMult(), divMult.getDiv());
				ret.add(fp);
			}
		}
		return ret.toArray(new RfidTypes.FrequencyTable[0]);
	}
	
	/**
	 * Writes the table straight to MAC registers. It rejects null or more than 50 entries, fills
	 * slots from 0, and resets every remaining slot up to 49 so no old channel stays active.
	 */
	public synchronized void setFrequencyTable(final RfidTypes.FrequencyTable[] fsByMhz) throws IOException, TimeoutException, InterruptedException, MacException {
		{
			if ((fsByMhz==null) || (fsByMhz.length>50)) {
				throw new IllegalArgumentException();
			}
		}
		// each table entry takes three registers starting at 188
		for (int i=0;i<50;i+=1) {
			if (i<fsByMhz.length) {
				macChannel.writeRegister(188+3*i+0,3);
				// Mult goes in the high 16 bits and div in the low 16. Slot 2 with mult 3584 and
				// div 24 writes (3584 << 16) | 24 = 234881048 to register 195. A div above 0xFFFF
				// would spill into the mult bits.
				int md=(fsByMhz[i].getMult()<<16)|(fsByMhz[i].getDiv());
				macChannel.writeRegister(188+3*i+1,md);
				macChannel.writeRegister(188+3*i+2,336003072);
			} else {
				macChannel.writeRegister(188+3*i+0,1);
				macChannel.writeRegister(188+3*i+1,0);
				macChannel.writeRegister(188+3*i+2,0);
			}
		}
	}
	
	/**
	 * Same table as setFrequencyTable, written through the commander's per-slot enable and
	 * mult/div setters instead of raw register addresses. Slots past the table's length are
	 * disabled.
	 */
	public synchronized void writeFrequencyTable(final RfidTypes.FrequencyTable[] fsByMhz) throws IOException {
	{
		if ((fsByMhz==null)||(fsByMhz.length>50)){
			throw new IllegalArgumentException();
		}
	}
	for (int i=0;i<50;i+=1) {
		commander.selectFrequency(i);
		if (i<fsByMhz.length){
			commander.setFrequencyEnabled(true);
			// The short casts keep the low 16 bits. Mult already fits, because FrequencyTable
			// rejects any mult above 0xFFFF.
			commander.setFrequencyShort((short)fsByMhz[i].getMult(),(short)fsByMhz[i].getDiv());
		} else {
			commander.setFrequencyEnabled(false);
		}
	}
}


	/**
	 * Selects the antenna and writes its power. No selector-bounds check follows, and no status is
	 * recorded.
	 */
	public final synchronized void setAntennaPower(int antId, int powerByDot1Dbm) throws IOException
	{
		commander.selectAntenna(antId);
		commander.setPowerLevel(powerByDot1Dbm);
	}


	public final synchronized Integer getAntennaPower(int antId) throws IOException, TimeoutException
	{
		commander.selectAntenna(antId);
		// The power is returned only if the selector reads back antId; otherwise the result is null.
		Integer selector = regs.antennaRegs.selector.read().value();
		if(selector == null)
		{
			return null;
		}
		if(selector.intValue() != antId)
		{
			return null;
		}
		// The selector check above means this power register belongs to antId and not to an
		// antenna left selected earlier.
		Integer powerByDot1Dbm = regs.antennaRegs.power.read().value();
		return powerByDot1Dbm;
	}


	/**
	 * Applies the power immediately, then stores it in OEM configuration as a register-init
	 * control word and data word, built from the banked power register's address and antId. The
	 * two words are read back and each comparison is logged. A mismatch is logged only and does
	 * not throw.
	 */
	public final synchronized void setAntennaPowerPersistent(int antId, int powerByDot1Dbm) throws IOException, TimeoutException, InterruptedException, MacException
	{
		setAntennaPower(antId, powerByDot1Dbm);
		OemConfigAddress.RegInitControl ctrl = new OemConfigAddress.RegInitControl(MacRegister.Ox0706AntennaBlock_HST_ANT_DESC_RFPOWER_Banked.address(), 0, 0, antId, 0);
		OemConfigAddress.RegInitData data = new OemConfigAddress.RegInitData(powerByDot1Dbm);
		core.writeOemConfig(OemConfigAddress.Ox0C60_OEMCFGADDR_REG_INIT_CTRL_Repeat.address(), new int[]{ctrl.toInt(), data.toInt()});
		// The read-back uses the same address and a length of 2, which covers exactly the control
		// and data words just written.
		int[] result = core.readOemConfig(OemConfigAddress.Ox0C60_OEMCFGADDR_REG_INIT_CTRL_Repeat.address(), 2);
		if(result[0] != ctrl.toInt())
		{
			Log.e("", "\u529f\u7387oem 0\u4e0d\u6b63\u786e\uff0c\u5e94\u4e3a" + ctrl.toInt() + "  \u5b9e\u4e3a" + result[0]);
		}
		else
		{
			Log.e("", "\u529f\u7387oem 0\u6b63\u786e\uff0c\u4e3a" + result[0]);
		}
		if(result[1] != data.toInt())
		{
			Log.e("", "\u529f\u7387oem 1\u4e0d\u6b63\u786e\uff0c\u5e94\u4e3a" + data.toInt() + "  \u5b9e\u4e3a" + result[1]);
		}
		else
		{
			Log.e("", "\u529f\u7387oem 1\u6b63\u786e\uff0c\u4e3a" + result[1]);
		}
	}


	/**
	 * Value types and enums that the reader's methods take and return. Several enums convert to
	 * and from register values by ordinal or by an explicit id, so reordering constants changes
	 * what is sent to or read from the radio.
	 */
	public static class RfidTypes
	{
		/**
		 * Built by getAntennaState from the state and sense registers of the selected antenna.
		 */
		public static final class AntennaState
		{
			public final AntennaStateValue state;
			public final int senseValue;

			public enum AntennaStateValue
			{
				Disabled,
				Enabled
			}

			AntennaState(AntennaStateValue state, int antennaSenseValue)
			{
				this.state = state;
				this.senseValue = antennaSenseValue;
			}

			public static AntennaState of(AntennaStateValue state, int antennaSenseValue)
			{
				return new AntennaState(state, antennaSenseValue);
			}
		}

		/**
		 * Filled by readTagInfo from misc registers; each field is read from the register whose
		 * name matches the field. Enum-typed fields come from ordinal lookups, so constant order
		 * matters.
		 */
		public static final class TagReadInfo
		{
			public ModulationType tagParams;
			public int qValue;
			public TariType cycle;
			public int powerLevel;
			public int threshold;
			public int length;
			public DivideRatio rssi;
			public MillerNumber flag;
			public int timeout;
			public int index;
			public int offset;
			public int count;
			public int mask;

			public enum TariType
			{
				HalfTari,
				OneTari
			}

			public enum DivideRatio
			{
				RFID_18K6C_DIVIDE_RATIO_8,
				RFID_18K6C_DIVIDE_RATIO_64DIV3
			}

			public enum MillerNumber
			{
				RFID_18K6C_MILLER_NUMBER_FM0,
				RFID_18K6C_MILLER_NUMBER_2,
				RFID_18K6C_MILLER_NUMBER_4,
				RFID_18K6C_MILLER_NUMBER_8
			}

			public enum ModulationType
			{
				DsbAsk,
				SsbAsk,
				PrAsk
			}
		}

		public enum MemoryBank
		{
			Reserved(0),
			Epc(1),
			Tid(2),
			User(3);

			private final int bits;

			MemoryBank(int bits)
			{
				this.bits = bits;
			}

			public int getBits()
			{
				return bits;
			}

			/**
			 * Maps by ordinal, so this relies on StUhf.Bank declaring its banks in the same order
			 * as these four constants. Here bits equals the ordinal for all four.
			 */
			public static final MemoryBank fromBank(StUhf.Bank bank)
			{
				return values()[bank.ordinal()];
			}
		}

		/**
		 * Each nested enum's value() is its ordinal, and that number goes straight into the QT
		 * command register. The first constant of each enum is sent as 0.
		 */
		public static final class QtConfig
		{
			public ReadWrite readWrite;
			public Persistence persistence;
			public ShortRange shortRange;
			public MemoryMap memoryMap;

			public enum ReadWrite
			{
				Read,
				Write;

				public int value()
				{
					return ordinal();
				}
			}

			public enum MemoryMap
			{
				Private,
				Public;

				public int value()
				{
					return ordinal();
				}
			}

			public enum Persistence
			{
				Temporary,
				Permanent;

				public int value()
				{
					return ordinal();
				}
			}

			public enum ShortRange
			{
				Disable,
				Enable;

				public int value()
				{
					return ordinal();
				}
			}

			public static final QtConfig of(ReadWrite qtReadWrite, Persistence qtPersistence, ShortRange qtShortRange, MemoryMap qtMemoryMap)
			{
				QtConfig ret = new QtConfig();
				ret.readWrite = qtReadWrite;
				ret.persistence = qtPersistence;
				ret.shortRange = qtShortRange;
				ret.memoryMap = qtMemoryMap;
				return ret;
			}
		}

		/**
		 * AccessOp decides the access-command value in the QT command register. Both write types
		 * map to the same value there.
		 */
		public static final class QtAccess
		{
			public AccessOp accessOp;
			public ReadOp readOp;
			public QtConfig config;

			public enum AccessOp
			{
				None,
				Read,
				WriteTypeSequential,
				WriteTypeRandom
			}

			public static class ReadOp
			{
				public AccessCommand access;
				public BlockWriteData blockWrite;
				public PointerWriteData pointerWrite;
			}
		}

		public static final class InventorySelect
		{
			public SelectedTarget selected;
			public InventorySession session;
			public InventoryTarget target;

			public enum SelectedTarget
			{
				RFID_18K6C_SELECT_ALL(1),
				RFID_18K6C_SELECT_DEASSERTED(2),
				RFID_18K6C_SELECT_ASSERTED(3);

				int id;

				SelectedTarget(int id)
				{
					this.id = id;
				}

				/**
				 * Linear search over the three ids 1 to 3. Any other id throws
				 * IllegalArgumentException, which is why getInventorySelect turns 0 into 1 before
				 * calling this.
				 */
				public static SelectedTarget fromId(int id)
				{
					for(SelectedTarget e : values())
					{
						if(id == e.id)
						{
							return e;
						}
					}
					throw new IllegalArgumentException();
				}
			}

			public enum InventorySession
			{
				RFID_18K6C_INVENTORY_SESSION_S0,
				RFID_18K6C_INVENTORY_SESSION_S1,
				RFID_18K6C_INVENTORY_SESSION_S2,
				RFID_18K6C_INVENTORY_SESSION_S3
			}

			public enum InventoryTarget
			{
				RFID_18K6C_INVENTORY_SESSION_TARGET_A,
				RFID_18K6C_INVENTORY_SESSION_TARGET_B
			}

			private InventorySelect(SelectedTarget selected, InventorySession session, InventoryTarget target)
			{
				this.selected = selected;
				this.session = session;
				this.target = target;
			}

			public static InventorySelect of(SelectedTarget selected, InventorySession session, InventoryTarget target)
			{
				return new InventorySelect(selected, session, target);
			}
		}

		public enum TagFocus
		{
			RFID_TAG_FOCUS_DISABLED,
			RFID_TAG_FOCUS_ENABLED
		}

		public enum ContinuousMode
		{
			Continuous,
			Noncontinuous
		}

		public enum PowerMode
		{
			Full,
			Standby;

			/**
			 * Any nonzero id decodes as Standby, while getId sends ordinals, so both sides agree
			 * on 0 for Full and 1 for Standby.
			 */
			static PowerMode fromId(int id)
			{
				if(id == 0)
				{
					return Full;
				}
				return Standby;
			}

			int getId()
			{
				return ordinal();
			}
		}

		public enum RegionProfile
		{
			FccGeneric,
			EtsiGeneric,
			EtsiLbt;

			public int value()
			{
				return ordinal();
			}
		}

		public enum RegisterAccess
		{
			RW,
			RO,
			WO
		}

		public enum RegisterType
		{
			Normal,
			Banked,
			Selector,
			Reserved
		}

		public enum ResponseMode
		{
			Compact,
			Normal,
			Extended
		}

		public enum TagProtocol
		{
			Iso18k6c
		}

		/**
		 * The values recorded in the per-thread status map. The reader itself records only OK,
		 * INVALID_PARAMETER and RADIO_FAILURE.
		 */
		public enum RfidStatus
		{
			RFID_STATUS_OK,
			RFID_ERROR_ALREADY_OPEN,
			RFID_ERROR_BUFFER_TOO_SMALL,
			RFID_ERROR_FAILURE,
			RFID_ERROR_DRIVER_LOAD,
			RFID_ERROR_DRIVER_MISMATCH,
			RFID_ERROR_RESERVED_01,
			RFID_ERROR_INVALID_ANTENNA,
			RFID_ERROR_INVALID_HANDLE,
			RFID_ERROR_INVALID_PARAMETER,
			RFID_ERROR_NO_SUCH_RADIO,
			RFID_ERROR_NOT_INITIALIZED,
			RFID_ERROR_NOT_SUPPORTED,
			RFID_ERROR_OPERATION_CANCELLED,
			RFID_ERROR_OUT_OF_MEMORY,
			RFID_ERROR_RADIO_BUSY,
			RFID_ERROR_RADIO_FAILURE,
			RFID_ERROR_RADIO_NOT_PRESENT,
			RFID_ERROR_CURRENTLY_NOT_ALLOWED,
			RFID_ERROR_RADIO_NOT_RESPONDING,
			RFID_ERROR_NONVOLATILE_INIT_FAILED,
			RFID_ERROR_NONVOLATILE_OUT_OF_BOUNDS,
			RFID_ERROR_NONVOLATILE_WRITE_FAILED,
			RFID_ERROR_RECEIVE_OVERFLOW,
			RFID_ERROR_UNEXPECTED_VALUE,
			RFID_ERROR_NONVOLATILE_CRC_FAILED,
			RFID_ERROR_NONVOLATILE_PACKET_HEADER,
			RFID_ERROR_NONVOLATILE_MAX_PACKET_LENGTH
		}

		/**
		 * Decoded from and written to select-slot registers by ordinal. SelectTarget values map
		 * the field read by cfg.second(), and SelectActionType values map the field read by
		 * cfg.third().
		 */
		public static final class SelectAction
		{
			public final SelectTarget target;
			public final SelectActionType action;
			public final boolean enableTruncate;

			public enum SelectActionType
			{
				RFID_18K6C_ACTION_ASLINVA_DSLINVB,
				RFID_18K6C_ACTION_ASLINVA_NOTHING,
				RFID_18K6C_ACTION_NOTHING_DSLINVB,
				RFID_18K6C_ACTION_NSLINVS_NOTHING,
				RFID_18K6C_ACTION_DSLINVB_ASLINVA,
				RFID_18K6C_ACTION_DSLINVB_NOTHING,
				RFID_18K6C_ACTION_NOTHING_ASLINVA,
				RFID_18K6C_ACTION_NOTHING_NSLINVS
			}

			public enum SelectTarget
			{
				RFID_18K6C_TARGET_INVENTORY_S0,
				RFID_18K6C_TARGET_INVENTORY_S1,
				RFID_18K6C_TARGET_INVENTORY_S2,
				RFID_18K6C_TARGET_INVENTORY_S3,
				RFID_18K6C_TARGET_SELECTED
			}

			private SelectAction(SelectTarget target, SelectActionType action, boolean enableTruncate)
			{
				this.target = target;
				this.action = action;
				this.enableTruncate = enableTruncate;
			}

			public static final SelectAction of(SelectTarget target, SelectActionType action, boolean enableTruncate)
			{
				return new SelectAction(target, action, enableTruncate);
			}
		}

		/**
		 * The bits value equals the ordinal for both constants, which getSingulationAlgorithm
		 * relies on when indexing values().
		 */
		public enum SingulationAlgorithm
		{
			FixedQ(0),
			DynamicQ(1);

			private final int bits;

			SingulationAlgorithm(int bits)
			{
				this.bits = bits;
			}

			public int getBits()
			{
				return bits;
			}
		}

		/**
		 * Holds one permission per password and memory area. The nested enums turn each permission
		 * into the pair of lock bits a tag lock command uses.
		 */
		public static final class TagPermissions
		{
			public final PasswordPermission killPasswordPermissions;
			public final PasswordPermission accessPasswordPermissions;
			public final MemoryPermission epcMemoryBankPermissions;
			public final MemoryPermission tidMemoryBankPermissions;
			public final MemoryPermission userMemoryBankPermissions;

			public enum MemoryPermission
			{
				RFID_18K6C_TAG_MEM_PERM_WRITEABLE(0),
				RFID_18K6C_TAG_MEM_PERM_ALWAYS_WRITEABLE(1),
				RFID_18K6C_TAG_MEM_PERM_SECURED_WRITEABLE(2),
				RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE(3),
				RFID_18K6C_TAG_MEM_PERM_NO_CHANGE(4);

				private final int bits;

				public byte ordinalByte()
				{
					return (byte) ordinal();
				}

				MemoryPermission(int bits)
				{
					this.bits = bits;
				}

				public byte getBitsByte()
				{
					return (byte) bits;
				}

				/**
				 * Gives the password-write bit: true for SECURED and ALWAYS_NOT; for the other
				 * three, bits & 2 is 0, so false. Together with permaLockBit this gives WRITEABLE
				 * (0,0), ALWAYS_WRITEABLE (0,1), SECURED (1,0), ALWAYS_NOT (1,1), and NO_CHANGE
				 * (0,0), the same as WRITEABLE.
				 */
				boolean pwdWriteBit()
				{
					if(this != RFID_18K6C_TAG_MEM_PERM_SECURED_WRITEABLE
							&& this != RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE)
					{
						if((bits & 2) != 0)
						{
							return true;
						}
						return false;
					}
					return true;
				}

				/**
				 * True only for ALWAYS_WRITEABLE and ALWAYS_NOT_WRITEABLE.
				 */
				boolean permaLockBit()
				{
					if(this != RFID_18K6C_TAG_MEM_PERM_ALWAYS_WRITEABLE
							&& this != RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE)
					{
						return false;
					}
					return true;
				}
			}

			public enum PasswordPermission
			{
				RFID_18K6C_TAG_PWD_PERM_ACCESSIBLE(0),
				RFID_18K6C_TAG_PWD_PERM_ALWAYS_ACCESSIBLE(1),
				RFID_18K6C_TAG_PWD_PERM_SECURED_ACCESSIBLE(2),
				RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE(3),
				RFID_18K6C_TAG_PWD_PERM_NO_CHANGE(4);

				private final int bits;

				PasswordPermission(int bits)
				{
					this.bits = bits;
				}

				public byte getBitsByte()
				{
					return (byte) bits;
				}

				/**
				 * Same rule as MemoryPermission.pwdWriteBit: true for SECURED and
				 * ALWAYS_NOT_ACCESSIBLE, and false for the other three, whose bits never have the
				 * value-2 bit set.
				 */
				boolean pwdReadWriteBit()
				{
					if(this != RFID_18K6C_TAG_PWD_PERM_SECURED_ACCESSIBLE
							&& this != RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE)
					{
						if((bits & 2) != 0)
						{
							return true;
						}
						return false;
					}
					return true;
				}

				/**
				 * True only for the two ALWAYS constants, giving each of them a perma-lock bit of
				 * 1.
				 */
				boolean permaLockBit()
				{
					if(this != RFID_18K6C_TAG_PWD_PERM_ALWAYS_ACCESSIBLE
							&& this != RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE)
					{
						return false;
					}
					return true;
				}
			}

			private TagPermissions(PasswordPermission killPasswordPermissions, PasswordPermission accessPasswordPermissions, MemoryPermission epcMemoryBankPermissions,
					MemoryPermission tidMemoryBankPermissions, MemoryPermission userMemoryBankPermissions)
			{
				this.killPasswordPermissions = killPasswordPermissions;
				this.accessPasswordPermissions = accessPasswordPermissions;
				this.epcMemoryBankPermissions = epcMemoryBankPermissions;
				this.tidMemoryBankPermissions = tidMemoryBankPermissions;
				this.userMemoryBankPermissions = userMemoryBankPermissions;
			}

			public static TagPermissions of(PasswordPermission killPasswordPermissions, PasswordPermission accessPasswordPermissions, MemoryPermission epcMemoryBankPermissions,
					MemoryPermission tidMemoryBankPermissions, MemoryPermission userMemoryBankPermissions)
			{
				return new TagPermissions(killPasswordPermissions, accessPasswordPermissions, epcMemoryBankPermissions,
						tidMemoryBankPermissions, userMemoryBankPermissions);
			}
		}

		/**
		 * The six antenna settings that getAntennaParams returns and the first setAntennaParams
		 * overload writes back unchanged.
		 */
		public static final class InventoryParams
		{
			public final int powerLevel;
			public final int dwellTime;
			public final int numberInventoryCycles;
			public final byte physicalRxPort;
			public final byte physicalTxPort;
			public final int antennaSenseThreshold;

			InventoryParams(int powerLevel, int dwellTime, int numberInventoryCycles, byte physicalRxPort, byte physicalTxPort,
					int antennaSenseThreshold)
			{
				this.powerLevel = powerLevel;
				this.dwellTime = dwellTime;
				this.numberInventoryCycles = numberInventoryCycles;
				this.physicalRxPort = physicalRxPort;
				this.physicalTxPort = physicalTxPort;
				this.antennaSenseThreshold = antennaSenseThreshold;
			}

			public static InventoryParams of(int powerLevel, int dwellTime, int numberInventoryCycles, byte physicalRxPort,
					byte physicalTxPort, int antennaSenseThreshold)
			{
				return new InventoryParams(powerLevel, dwellTime, numberInventoryCycles, physicalRxPort, physicalTxPort,
						antennaSenseThreshold);
			}
		}

		public static final class VersionInfo
		{
			public final int major;
			public final int minor;
			public final int maintenance;
			public final int release;

			private VersionInfo(int major, int minor, int maintenance, int release)
			{
				this.major = major;
				this.minor = minor;
				this.maintenance = maintenance;
				this.release = release;
			}

			public static VersionInfo of(int major, int minor, int maintenance, int release)
			{
				return new VersionInfo(major, minor, maintenance, release);
			}
		}

		public static final class HardwareVersion
		{
			public final int major;
			public final int minor;
			public final int maintenance;
			public final int release;

			private HardwareVersion(int major, int minor, int maintenance, int release)
			{
				this.major = major;
				this.minor = minor;
				this.maintenance = maintenance;
				this.release = release;
			}

			public static HardwareVersion of(int major, int minor, int maintenance, int release)
			{
				return new HardwareVersion(major, minor, maintenance, release);
			}
		}

		/**
		 * Filled field by field by readTagInfo. extended stays null unless the protocol decoded as
		 * Iso18k6c.
		 */
		public static final class TagInfo
		{
			public boolean success;
			public long tagId;
			public int pc;
			public TagProtocol protocol;
			public boolean flagSet;
			public int rssiA;
			public int rssiB;
			public boolean rssiEnabled;
			public int rssiC;
			public int rssiD;
			public TagExtendedInfo extended;

			public static class TagExtendedInfo
			{
				public TagReadInfo info;
			}
		}

		public static final class RegisterInfo
		{
			public RegisterType type;
			public short address;
			public short count;
			public short selector;
			public short value;
			public RegisterAccess access;
		}

		/**
		 * The second factory builds the mask and action from loose arguments. The mask bytes are
		 * copied into the SelectMask's own fixed array.
		 */
		public static final class SelectCriterion
		{
			public final SelectMask mask;
			public final SelectAction action;

			private SelectCriterion(SelectMask mask, SelectAction action)
			{
				this.mask = mask;
				this.action = action;
			}

			public static final SelectCriterion of(SelectMask mask, SelectAction action)
			{
				return new SelectCriterion(mask, action);
			}

			public static final SelectCriterion of(StUhf.Bank bank, int offset, int count, byte[] mask, SelectAction.SelectTarget target, SelectAction.SelectActionType action,
					boolean enableTruncate)
			{
				return new SelectCriterion(SelectMask.of(bank, offset, count, mask), SelectAction.of(target, action, enableTruncate));
			}
		}

		public static final class SelectMask
		{
			public final StUhf.Bank bank;
			public final int offset;
			public final int count;
			/**
			 * Always 32 bytes, whatever count says. The constructor copies the given bytes from
			 * index 0, leaves any remaining bytes zero, and throws ArrayIndexOutOfBoundsException
			 * if more than 32 are given.
			 */
			public final byte[] mask = new byte[32];

			public SelectMask(StUhf.Bank bank, int offset, int count, byte[] mask)
			{
				this.bank = bank;
				this.offset = offset;
				this.count = count;
				for(int i = 0; i < mask.length; i++)
				{
					this.mask[i] = mask[i];
				}
			}

			public static SelectMask of(StUhf.Bank bank, int offset, int count, byte[] mask)
			{
				return new SelectMask(bank, offset, count, mask);
			}
		}

		/**
		 * Tagged by getAlgorithm. The as-methods check the tag before casting, so a wrong call
		 * throws IllegalStateException instead of ClassCastException.
		 */
		public abstract static class SingulationParams
		{
			public abstract SingulationAlgorithm getAlgorithm();

			public final FixedQParams asFixedQ()
			{
				if(getAlgorithm() != SingulationAlgorithm.FixedQ)
				{
					throw new IllegalStateException();
				}
				return (FixedQParams) this;
			}

			public final DynamicQParams asDynamicQ()
			{
				if(getAlgorithm() != SingulationAlgorithm.DynamicQ)
				{
					throw new IllegalStateException();
				}
				return (DynamicQParams) this;
			}
		}

		public static final class DynamicQParams extends SingulationParams
		{
			public final int startQValue;
			public final int minQValue;
			public final int maxQValue;
			public final byte retryCount;
			public final boolean toggleTarget;
			public final int thresholdMultiplier;

			@Override
			public final SingulationAlgorithm getAlgorithm()
			{
				return SingulationAlgorithm.DynamicQ;
			}

			DynamicQParams(int startQValue, int minQValue, int maxQValue, byte retryCount, boolean toggleTarget,
					int thresholdMultiplier)
			{
				this.startQValue = startQValue;
				this.minQValue = minQValue;
				this.maxQValue = maxQValue;
				this.retryCount = retryCount;
				this.toggleTarget = toggleTarget;
				this.thresholdMultiplier = thresholdMultiplier;
			}

			public static final DynamicQParams of(int startQValue, int minQValue, int maxQValue, byte retryCount,
					boolean toggleTarget, int thresholdMultiplier)
			{
				return new DynamicQParams(startQValue, minQValue, maxQValue, retryCount, toggleTarget, thresholdMultiplier);
			}

			/**
			 * Converts each StUhf.Q to its ordinal, so the int fields hold the Q's position in
			 * that enum.
			 */
			public static final DynamicQParams of(StUhf.Q startQValue, StUhf.Q minQValue, StUhf.Q maxQValue, byte retryCount,
					boolean toggleTarget, int thresholdMultiplier)
			{
				return new DynamicQParams(startQValue.ordinal(), minQValue.ordinal(), maxQValue.ordinal(), retryCount, toggleTarget,
						thresholdMultiplier);
			}
		}

		public static final class FixedQParams extends SingulationParams
		{
			public final int qValue;
			public final byte retryCount;
			public final boolean toggleTarget;
			public final boolean repeatUntilNoTags;

			@Override
			public final SingulationAlgorithm getAlgorithm()
			{
				return SingulationAlgorithm.FixedQ;
			}

			FixedQParams(int qValue, byte retryCount, boolean toggleTarget, boolean repeatUntilNoTags)
			{
				this.qValue = qValue;
				this.retryCount = retryCount;
				this.toggleTarget = toggleTarget;
				this.repeatUntilNoTags = repeatUntilNoTags;
			}

			public static final FixedQParams of(int qValue, byte retryCount, boolean toggleTarget, boolean repeatUntilNoTags)
			{
				return new FixedQParams(qValue, retryCount, toggleTarget, repeatUntilNoTags);
			}

			public static final FixedQParams of(StUhf.Q qValue, byte retryCount, boolean toggleTarget, boolean repeatUntilNoTags)
			{
				return new FixedQParams(qValue.ordinal(), retryCount, toggleTarget, repeatUntilNoTags);
			}
		}

		/**
		 * countCriteria is always the array's length when built through of. setSelectCriteria uses
		 * only the first entry.
		 */
		public static final class SelectCriteria
		{
			public final int countCriteria;
			public final SingulationCriterion[] criteria;

			private SelectCriteria(int countCriteria, SingulationCriterion... pCriteria)
			{
				this.countCriteria = countCriteria;
				this.criteria = pCriteria;
			}

			public static SelectCriteria of(SingulationCriterion... rfid18k6cSingulationCriterions)
			{
				return new SelectCriteria(rfid18k6cSingulationCriterions.length, rfid18k6cSingulationCriterions);
			}
		}

		public static final class SingulationCriterion
		{
			public final boolean match;
			public final SingulationMask singulationMask;

			private SingulationCriterion(boolean match, SingulationMask singulationMask)
			{
				this.match = match;
				this.singulationMask = singulationMask;
			}

			public static final SingulationCriterion of(boolean match, SingulationMask singulationMask)
			{
				return new SingulationCriterion(match, singulationMask);
			}

			public static final SingulationCriterion of(boolean match, short offset, short count, byte[] mask)
			{
				return new SingulationCriterion(match, SingulationMask.of(offset, count, mask));
			}
		}

		public static final class SingulationMask
		{
			public final short offset;
			public final short count;
			public final byte[] mask;

			private SingulationMask(short offset, short count, byte[] mask)
			{
				this.offset = offset;
				this.count = count;
				// Clones the mask so later changes to the caller's array do not show up here. A
				// null mask throws NullPointerException.
				this.mask = (byte[]) mask.clone();
			}

			public static final SingulationMask of(short offset, short count, byte[] mask)
			{
				return new SingulationMask(offset, count, mask);
			}
		}

		public static final class SelectCriteriaList
		{
			public final SelectCriterion[] criterias;

			private SelectCriteriaList(SelectCriterion... criterias)
			{
				// At most 8 criteria are accepted, matching the eight slots getSelectCriteriaList
				// scans. The array is cloned shallowly, so the criteria objects themselves are
				// shared.
				if(criterias != null && criterias.length <= 8)
				{
					this.criterias = (SelectCriterion[]) criterias.clone();
					return;
				}
				throw new IllegalArgumentException();
			}

			public static final SelectCriteriaList of(SelectCriterion... criterias)
			{
				return new SelectCriteriaList(criterias);
			}
		}

		public static final class AccessCommand
		{
			public MemoryBank bank;
			public short offset;
			public byte count;

			private AccessCommand(MemoryBank bank, short offset, byte count)
			{
				this.bank = bank;
				this.offset = offset;
				this.count = count;
			}

			public static AccessCommand of(MemoryBank bank, short offset, byte count)
			{
				return new AccessCommand(bank, offset, count);
			}
		}

		/**
		 * Both lists are copied at construction, so later edits to the caller's lists do not
		 * change this object.
		 */
		public static final class PointerWriteData
		{
			public final MemoryBank bank;
			public final ArrayList<Short> pOffset;
			public final ArrayList<Short> pData;

			public PointerWriteData(MemoryBank bank, ArrayList<Short> pOffset, ArrayList<Short> pData)
			{
				this.bank = bank;
				this.pOffset = new ArrayList<>(pOffset);
				this.pData = new ArrayList<>(pData);
			}
		}

		public static final class BlockWriteData
		{
			public final MemoryBank bank;
			public final short offset;
			public final ArrayList<Short> pData;

			public BlockWriteData(MemoryBank bank, short offset, ArrayList<Short> pData)
			{
				this.bank = bank;
				this.offset = offset;
				this.pData = new ArrayList<>(pData);
			}
		}

		/**
		 * One synthesizer setting, given as a multiplier and a divider. The frequency in kHz is 24
		 * MHz × mult / (4 × div) / 1000.
		 */
		public static final class FrequencyTable
		{
			private final int mult;
			private final int div;

			private FrequencyTable(int mult, int div)
			{
				// Mult must fit in 16 bits, because the raw register write puts it in the upper
				// half of a 32-bit word.
				if((mult & ~0xffff) != 0)
				{
					throw new IllegalArgumentException();
				}
				// Mult must also be a multiple of 512, meaning its low 9 bits are zero. For
				// example, 3584 = 7 × 512 passes, and 3660 throws.
				if((mult & 0x1ff) != 0)
				{
					throw new IllegalArgumentException();
				}
				this.mult = mult;
				this.div = div;
			}

			int getMult()
			{
				return mult;
			}

			int getDiv()
			{
				return div;
			}

			/**
			 * Long arithmetic avoids overflow in 24 × 1000000 × mult. For mult 3584 and div 24 the
			 * result is 24000000 × 3584 / 96 = 896000000 Hz, returned as 896000 kHz.
			 */
			public int getFrequencyKhz()
			{
				int K = 1000;
				int M = 1000000;
				long frequency = 24L * M * mult / (div * 4L);
				return (int) (frequency / K);
			}

			/**
			 * Accepts 850 to 950 MHz, both ends included, and always uses div 24. For example,
			 * 896000 kHz gives mult = 896000000 × 4 / 1000000 = 3584. The result must still pass
			 * the constructor's multiple-of-512 check.
			 */
			public static FrequencyTable fromFrequencyKhz(int frequencyByKhz)
			{
				long frequency = frequencyByKhz * 1000;
				int M = 1000000;
				if(frequency < 850 * M)
				{
					throw new IllegalArgumentException();
				}
				if(950 * M < frequency)
				{
					throw new IllegalArgumentException();
				}
				int mult = (int) (frequency * 4L / 1000000L);
				int div = 24;
				return new FrequencyTable(mult, div);
			}

			public static FrequencyTable of(int mult, int div)
			{
				return new FrequencyTable(mult, div);
			}
		}
	}
}
