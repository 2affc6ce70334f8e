/*
 * Drives a register-based UHF RFID radio for ISO 18000-6C tags. Each public method writes selector
 * and parameter registers through the ChipSettings writer, reads values through the RegisterMap,
 * and where needed runs a command code on the host-interface register, passing a response callback
 * for tag operations. Reading a banked value takes a selector write followed by a read, and the
 * public methods that touch the radio are synchronized, which keeps such pairs from interleaving
 * between threads. Some outcomes are stored per calling thread in threadStatus and read back with
 * getLastStatus. The tag operations follow one pattern: applySelectFlags, then access parameters
 * and passwords, then execute, with a finally block that fires the handler's cancel token.
 */
package com.ralvivan;

import android.util.Pair;

import com.ralvivan.ReaderRegisters.RegisterMap;
import com.ralvivan.ReaderRegisters.RegisterMap.AntennaRegisters.AntennaSelectRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.FrequencyRegisters.FrequencyChannelRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.FrequencyRegisters.FrequencyDividerRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.HostInterfaceRegisters.HostInterfaceRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.PowerRegisters.PowerModeRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.PowerRegisters.ResponseModeRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.SelectRegisters.SelectConfigRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.SingulationRegisters.FixedQRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.SingulationRegisters.FlagRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.SingulationRegisters.InventoryGroupRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.SingulationRegisters.QAlgorithmRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.SingulationRegisters.SingulationAlgorithmRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.SingulationRegisters.RetryRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.SingulationRegisters.SingulationCriteriaRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.TagRegisters.ResultRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.TagRegisters.RssiRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.TagRegisters.TagInfoRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.WriteRegisters.QtFlagsRegister;
import com.ralvivan.ReaderRegisters.RegisterMap.WriteRegisters.RegisterWord;
import com.ralvivan.UhfRfidCommander.Rfid18k6cTypes.*;
import com.ralvivan.support.openapi.StUhf;
import com.ralvivan.support.util.CommandTransceiver.Preconditions;
import com.ralvivan.support.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Encapsulates the operations of the UHF RFID module on top of its register
 * interface. The status of the last operation is recorded per calling thread.
 */
public class UhfRfidCommander {
	/**
	 * Connection-level register layer. The constructor takes the board, settings writer, register
	 * map and host-interface register from it, and restart, status reads and the OEM block access
	 * go to it directly.
	 */
	private final IndyRegisters coreCommander;

	/**
	 * Derives the other final fields once, so they are fixed for the life of this object. The
	 * settings writer handles parameter writes, the board's register map handles reads, and that
	 * map's host-interface register executes commands and reports the last MAC error.
	 */
	UhfRfidCommander(IndyRegisters coreCommander) {
		this.coreCommander = coreCommander;
		registers = coreCommander.getBoard();
		registerWriter = coreCommander.getSettings();
		registerMap = registers.registerMap;
		commandExecutor = registerMap.hostInterface.register;
	}

	/**
	 * get the core commander beyond the UhfRfidCommander
	 * <p>
	 * discretion in using
	 */
	public IndyRegisters getCoreCommander() {
		// This accessor takes no lock, so work done on the returned object is not serialized with
		// the synchronized methods here and can fall between a selector write and the read that
		// depends on it.
		return coreCommander;
	}

	/**
	 * To check if the radio hardware is connected.
	 * 
	 * @return boolean, return true if the radio is open
	 * */
	public synchronized boolean reopen() {
		// Returns whatever resetBoard reports; no per-thread status is recorded.
		return coreCommander.resetBoard();
	}

	/**
	 * Release the radio.
	 * */
	public final synchronized void disconnect() {
		// Holding the monitor keeps the release from running in the middle of another synchronized
		// register sequence, and final keeps subclasses from changing it.
		coreCommander.release();
	}

	/**
	 * Restart the radio.
	 */
	public synchronized void resetRadio() throws TimeoutException, IOException,
			InterruptedException, MacErrorException {
		// readRegister and writeRegister call this same restart after any MAC error from the
		// link-profile commands.
		coreCommander.restart();
	}

	/**
	 * Get a pending response.
	 */
	public synchronized MacError getLastCommandStatus() throws IOException,
			TimeoutException {
		// Forwards to coreCommander.readStatus, a different call from the one getMacStatus uses;
		// neither of the two writes the per-thread status.
		return coreCommander.readStatus();
	}

	/**
	 * Get the pending response.
	 */
	public synchronized MacError getMacStatus() throws IOException,
			TimeoutException {
		return coreCommander.getMacStatus();
	}

	/**
	 * Selects the antenna port, then checks the host interface's last error.
	 * HOSTIF_ERR_SELECTORBNDS means the port number was out of range; in that case the error is
	 * cleared, INVALID_PARAMETER is recorded for the thread and null is returned. Otherwise the
	 * antenna registers are read for that port and OK is recorded.
	 */
	public synchronized AntennaConfig getAntennaConfig(int antennaPort)
			throws IOException, TimeoutException, InterruptedException,
			MacErrorException {
		// The port selector must be written before the antenna reads below, because they return
		// the values of the port chosen here.
		registerWriter.setAntennaPort(Integer.valueOf(antennaPort));
		MacError me = commandExecutor.getLastError();
		if (me == MacError.HOSTIF_ERR_SELECTORBNDS) {
			// Clearing the error before returning means the next getLastError check starts from a
			// cleared state instead of seeing this out-of-range result again.
			commandExecutor.clearError();
			threadStatus
					.put(Thread.currentThread(),
							RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}

		AntennaSelectRegister ant = registerMap.antenna.antennaSelect
				.read();
		// Port numbers are narrowed to byte, so only the low 8 bits of each register field survive
		// the cast.
		byte physicalTxPort = (byte) ant.getTxPort();
		byte physicalRxPort = (byte) ant.getRxPort();
		int dwellTime = registerMap.antenna.dwellTime
				.read().getValue();
		int powerLevel = registerMap.antenna.transmitPower
				.read().getValue();
		int numberInventoryCycles = registerMap.antenna.inventoryCount
				.read().getValue();
		int antennaSenseThreshold = registerMap.tag.antennaSenseThreshold
				.read().getValue();
		// create takes the receive port before the transmit port, matching the order of the
		// arguments passed here.
		AntennaConfig ret = AntennaConfig.create(powerLevel, dwellTime,
				numberInventoryCycles, physicalRxPort, physicalTxPort,
				antennaSenseThreshold);
		threadStatus.put(Thread.currentThread(),
				RfidStatus.RFID_STATUS_OK);
		return ret;
	}

	/**
	 * Set antenna parameter settings.
	 * 
	 * @param antennaPort
	 *            , antenna port to modify
	 * @param pConfig
	 *            , antenna config
	 * @return status of this operation, null if the port is invalid
	 */
	public synchronized Boolean setAntennaConfig(int antennaPort,
			AntennaConfig pConfig) throws IOException, TimeoutException,
			InterruptedException, MacErrorException {
		// A null pConfig fails here before any register is written. The method then follows
		// getAntennaConfig's port check, returning null for an out-of-range port, or true after
		// all five settings are written to that port.
		Preconditions.checkArgument(pConfig != null);
		registerWriter.setAntennaPort(Integer.valueOf(antennaPort));
		MacError me = commandExecutor.getLastError();
		if (me == MacError.HOSTIF_ERR_SELECTORBNDS) {
			commandExecutor.clearError();
			threadStatus
					.put(Thread.currentThread(),
							RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}

		// The writes below all go to the port selected above, so none of them may move before
		// setAntennaPort. setTxRxPorts takes the transmit port first.
		registerWriter.setTxRxPorts(pConfig.physicalTxPort,
				pConfig.physicalRxPort);
		registerWriter.setDwellTime(pConfig.dwellTime);
		registerWriter.setTransmitPower(pConfig.powerLevel);
		registerWriter.setInventoryCount(
				pConfig.numberInventoryCycles);
		registerWriter.setAntennaSenseThreshold(
				pConfig.antennaSenseThreshold);
		threadStatus.put(Thread.currentThread(),
				RfidStatus.RFID_STATUS_OK);
		return true;
	}

	/**
	 * Set antenna parameter settings.
	 * 
	 * @param antennaPort
	 *            , antenna port to modify
	 * @param powerLevel
	 *            , power level
	 * @return status of this operation, null if the port is invalid
	 */
	public synchronized Boolean setAntennaParams(int antennaPort,
			Integer powerLevel, Integer dwellTime, Integer numberInventoryCycles,
            Byte physicalRxPort, Byte physicalTxPort,
            Integer antennaSenseThreshold) throws IOException, TimeoutException,
			InterruptedException, MacErrorException {
		// Field-by-field form of setAntennaConfig: the same selector check, then the same five
		// writes in the same order. The boxed parameters are handed to the setters as they are.
		registerWriter.setAntennaPort(Integer.valueOf(antennaPort));
		MacError me = commandExecutor.getLastError();
		if (me == MacError.HOSTIF_ERR_SELECTORBNDS) {
			commandExecutor.clearError();
			threadStatus
					.put(Thread.currentThread(),
							RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}

		registerWriter.setTxRxPorts(physicalTxPort, physicalRxPort);
		registerWriter.setDwellTime(dwellTime);
		registerWriter.setTransmitPower(powerLevel);
		registerWriter.setInventoryCount(numberInventoryCycles);
		registerWriter.setAntennaSenseThreshold(
				antennaSenseThreshold);

		threadStatus.put(Thread.currentThread(),
				RfidStatus.RFID_STATUS_OK);
		return true;
	}

	/**
	 * set the antenna enable or disable
	 * 
	 * @param antennaPort
	 *            antenna port
	 * @param state
	 *            ,state
	 * @return ,status of this operation, null if the port is invalid
	 */
	public synchronized Boolean setAntennaState(int antennaPort,
			AntennaState.PortState state) throws IOException, TimeoutException,
			InterruptedException, MacErrorException {
		// A null state fails the precondition before the port is selected.
		Preconditions.checkArgument(state != null);

		registerWriter.setAntennaPort(Integer.valueOf(antennaPort));
		MacError me = commandExecutor.getLastError();
		if (me == MacError.HOSTIF_ERR_SELECTORBNDS) {
			commandExecutor.clearError();
			threadStatus
					.put(Thread.currentThread(),
							RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}

		// Only Enabled writes true; Disabled writes false.
		registerWriter.setAntennaEnabled(
				state == AntennaState.PortState.Enabled);
		threadStatus.put(Thread.currentThread(),
				RfidStatus.RFID_STATUS_OK);
		return true;
	}

	/**
	 * Get antenna state.
	 * 
	 * @param antennaPort
	 *            , antenna port to read
	 * @return antenna state, null if the port is invalid
	 */
	public synchronized AntennaState getAntennaState(int antennaPort)
			throws IOException, TimeoutException, InterruptedException,
			MacErrorException {
		// Same port check as the setters. On success this method records no status, so
		// getLastStatus keeps whatever an earlier call on this thread stored.
		registerWriter.setAntennaPort(Integer.valueOf(antennaPort));
		MacError me = commandExecutor.getLastError();
		if (me == MacError.HOSTIF_ERR_SELECTORBNDS) {
			commandExecutor.clearError();
			threadStatus
					.put(Thread.currentThread(),
							RfidStatus.RFID_ERROR_INVALID_PARAMETER);
			return null;
		}

		// Any non-zero enable value reads as Enabled, so a register value of 2 is reported the
		// same as 1.
		AntennaState.PortState state = registerMap.antenna.antennaEnabled
				.read().getValue() != 0 ? AntennaState.PortState.Enabled : AntennaState.PortState.Disabled;
		int antennaSenseValue = registerMap.antenna.antennaSenseValue
				.read().getValue();
		return AntennaState.create(state, antennaSenseValue);
	}

	public synchronized Integer getCurrentProfile() throws IOException,
			TimeoutException {
		// Reads the current-profile register with no selector write first and boxes its value.
		ResultRegister profile = registerMap.tag.currentProfile
				.read();
		return new Integer(profile.getValue());
	}

	/**
	 * Update the Link Profile.
	 * 
	 * @param profileIndex
	 *            , profile index
	 * @throws MacErrorException
	 */
	public synchronized void updateLinkProfile(byte profileIndex)
			throws IOException, TimeoutException, InterruptedException,
			MacErrorException {
		// The profile index must be in its register before CMD_UPDATELINKPROFILE runs, because the
		// command is sent with no other argument here.
		registerWriter.setProfileIndex(Byte.valueOf(profileIndex));
		commandExecutor.execute(CommandCode.CMD_UPDATELINKPROFILE);
	}

	/**
	 * Get the singulation algorithm
	 * 
	 * @return singulation algorithm type.
	 */
	public synchronized SingulationAlgorithmType getSingulationAlgorithm()
			throws IOException, TimeoutException {
		// The register's algorithm field indexes the enum's declaration order, with FixedQ at 0
		// and DynamicQ at 1. Any other field value makes values()[...] throw
		// ArrayIndexOutOfBoundsException.
		SingulationAlgorithmRegister cfg = registerMap.singulation.algorithm
				.read();
		return SingulationAlgorithmType.values()[cfg.getInventoryAlgorithm()];
	}

	/**
	 * Set the singulation algorithm.
	 * 
	 * @param algorithm
	 *            , algorithm type
	 */
	public synchronized Boolean setSingulationAlgorithm(
			SingulationAlgorithmType algorithm) throws IOException,
			TimeoutException {
		// A null algorithm fails the precondition. Only the first argument of setInventoryConfig
		// carries a value here: true for DynamicQ and false for FixedQ. applySelectFlags uses the
		// same setter for the second and third arguments. The method always returns true.
		Preconditions.checkArgument(algorithm != null);

		registerWriter.setInventoryConfig(
				algorithm == SingulationAlgorithmType.DynamicQ, (Byte) null,
				(Boolean) null, (Boolean) null);
		return true;
	}

	/**
	 * Erase a block of tag memory.
	 * 
	 * @param accessPassword
	 *            access password of the tag
	 * @param tagStopCount_0NoStop
	 *            number of tags after which the radio stops, 0 for no limit
	 * @param rfid_flag_perform_select
	 *            whether the select criteria are applied
	 * @param rfid_flag_perform_post_match
	 *            whether the post-match criteria are applied
	 * @param bank
	 *            memory bank
	 * @param Offset
	 *            start offset
	 * @param count
	 *            length to erase
	 * @param processor
	 *            handler of the responses
	 */
	public synchronized void eraseBlock(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match, StUhf.Bank bank, short Offset,
			byte count, AbstractResponseHandler processor)
			throws IOException, TimeoutException, InterruptedException,
			MacErrorException, UhfOperationException {
		// Tag-access order: applySelectFlags first, then bank, offset and count in the access
		// registers, then the password, and only then the command. The radio therefore has every
		// parameter before CMD_18K6CBLOCKERASE starts, and responses reach processor's callback
		// while execute runs.
		try {
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);

			coreCommander.getSettings().setAccessParams(bank, Offset, count);
			registerWriter.setAccessPassword(accessPassword);
			commandExecutor.execute(CommandCode.CMD_18K6CBLOCKERASE,
					processor.getCallback());
		} finally {
			// Runs whether execute returned or threw. The callback is asked for a cancel token
			// and, if it supplies one, onCancel is called; a handler whose createCancelToken
			// returns null gets no cancel call.
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}

	}

	/**
	 * Block write of consecutive words starting at {@code Offset}.
	 */
	public synchronized void writePairs(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match, StUhf.Bank bank, short Offset,
			ArrayList<Short> data,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {

		try {

			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);
			// restartSelect and a selector write of 0 come before the bank, pointer and count
			// writes, and the loop below then writes selector values 0, 1, 2 and so on.
			registerWriter.restartSelect();

			registerWriter.setSelector(Integer.valueOf(0));

			registerWriter.setBank(bank);
			registerWriter.setPointer(Short.valueOf(Offset));
			// Count is the number of words cast to byte, so only its low 8 bits are written; 256
			// words would be written as a count of 0.
			registerWriter.setCount(Byte.valueOf((byte) data.size()));
			registerWriter.setAccessPassword(accessPassword);
			int selector = 0;
			int index = 0;
			while (index < data.size()) {
				// Each pass selects the next register page. If that selector write left a MAC
				// error, the error is cleared and IllegalArgumentException aborts the call before
				// execute, and the finally block still runs.
				registerWriter.setSelector(Integer.valueOf(selector++));
				if (commandExecutor.getLastError() != MacError.MACERR_SUCCESS) {
					commandExecutor.clearError();
					throw new IllegalArgumentException();
				}
				// Two data words are packed into each register
				int offset;
				// Writes one register per pair of words, advancing offset by 2 each time and
				// stopping before IndyRegisters.DEFAULT_MAX_ATTEMPTS, after which the outer loop
				// moves to the next selector. The later word of the pair is the first argument of
				// RegisterWord.create and the earlier word the second. Each is masked to 16 bits,
				// so negative shorts carry no sign bits.
				for (offset = 0; index + 1 < data.size()
						&& offset < IndyRegisters.DEFAULT_MAX_ATTEMPTS; offset += 2) {
					registerMap.write.writeRegister(
							offset,
							RegisterWord.create(
									data.get(index + 1).intValue() & 0xFFFF,
									data.get(index).intValue() & 0xFFFF));
					index += 2;
				}
				// A leftover odd word is written alone with 0 as its partner, and the loop ends.
				// With three words a, b and c, the inner loop writes (b, a) at offset 0 and index
				// becomes 2, then this branch writes (c, 0) at offset 2. With four words the inner
				// loop consumes all of them and the outer condition ends the loop. An empty list
				// writes no data registers.
				if (offset < IndyRegisters.DEFAULT_MAX_ATTEMPTS
						&& index == data.size() - 1) {
					registerMap.write.writeRegister(
							offset,
							RegisterWord.create(
									data.get(index).intValue() & 0xFFFF, 0));
					break;
				}
			}
			// The block-write command runs only after all data pages have been written.
			commandExecutor.execute(CommandCode.CMD_18K6CBLOCKWRITE,
					processor.getCallback());
		} finally {
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}
	}

	/**
	 * Send an inventory command and process the responses by
	 * {@code processor}.
	 * 
	 * @param tagStopCount_0NoStop
	 *            number of tags after which the radio stops, 0 for no limit
	 * @param rfid_flag_perform_select
	 *            whether the select criteria are applied
	 * @param rfid_flag_perform_post_match
	 *            whether the post-match criteria are applied
	 * @param processor
	 *            handler of the responses
	 */

	public synchronized void inventory(Byte tagStopCount_0NoStop,
			Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {

		try {
			// Inventory needs no access parameters: only the select flags are applied before
			// CMD_18K6CINV runs with the processor's callback.
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);
			commandExecutor
					.execute(CommandCode.CMD_18K6CINV,processor.getCallback());
		} finally {
			// Same cancel-token step as the other tag operations, run even when execute throws.
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}
	}

	/**
	 * Send a kill-tag command.
	 * 
	 * @param accessPassword
	 *            access password of the tag
	 * @param tagStopCount_0NoStop
	 *            number of tags after which the radio stops, 0 for no limit
	 * @param rfid_flag_perform_select
	 *            whether the select criteria are applied
	 * @param rfid_flag_perform_post_match
	 *            whether the post-match criteria are applied
	 * @param killPassword
	 *            kill password of the tag
	 * @param processor
	 *            handler of the responses
	 */

	public synchronized void killTag(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match, StUhf.KillPassword killPassword,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {
		try {
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);
			// Both passwords are set after the select flags and before CMD_18K6CKILL.
			registerWriter.setAccessPassword(accessPassword);
			registerWriter.setKillPassword(killPassword);
			commandExecutor.execute(CommandCode.CMD_18K6CKILL,
					processor.getCallback());
		} finally {
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}
	}

	/**
	 * Send a lock-tag command.
	 * 
	 * @param accessPassword
	 *            access password of the tag
	 * @param tagStopCount_0NoStop
	 *            number of tags after which the radio stops, 0 for no limit
	 * @param rfid_flag_perform_select
	 *            whether the select criteria are applied
	 * @param rfid_flag_perform_post_match
	 *            whether the post-match criteria are applied
	 * @param processor
	 *            handler of the responses
	 */
	public synchronized void setTagLock(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match, Boolean KillPwdRWAction,
			Boolean KillPermaLockAction, Boolean AccsPwdRWAction,
			Boolean AccsPermaLockAction, Boolean EpcPwdRWAction,
			Boolean EpcPermaLockAction, Boolean TidPwdRWAction,
			Boolean TidPermaLockAction, Boolean UsrPwdRWAction,
			Boolean UsrPermaLockAction,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {
		try {
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);
			// The ten lock flags are passed in the order kill, access, EPC, TID and user, each as
			// a read/write action followed by a perma-lock action.
			registerWriter.setLockActions(KillPwdRWAction,
					KillPermaLockAction, AccsPwdRWAction, AccsPermaLockAction,
					EpcPwdRWAction, EpcPermaLockAction, TidPwdRWAction,
					TidPermaLockAction, UsrPwdRWAction, UsrPermaLockAction);
			registerWriter.setAccessPassword(accessPassword);
			commandExecutor.execute(CommandCode.CMD_18K6CLOCK,
					processor.getCallback());
		} finally {
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}
	}

	/**
	 * Sends CMD_18K6CQT with no memory access. The QT flags register is built from the
	 * access-command field of the None case plus the four QT options, and then the command runs
	 * with the processor's callback. The option enums are dereferenced, so a null option throws
	 * NullPointerException before the command is sent.
	 */
	public synchronized void setQtConfig(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match,
			QtConfig.QtReadWrite qtReadOrWriteRequired, QtConfig.QtPersistence qtPersitenceLevel,
			QtConfig.QtShortRange qtShortRangeRequired, QtConfig.QtMemoryMap qtMemoryMap,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {
		try {
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);
			// The switch is on the constant None, so the None branch is the one taken. readWithQt,
			// writeBlock and writeRandomWithQt use the same shape with their own constant.
			switch (TagAccessConfig.OpType.None) {
			case None: {
				registerWriter.setAccessPassword(accessPassword);
				int HST_TAGQTDAT_OPT_ACCESS_CMD_NONE = 0;
				int HST_TAGQTDAT_OPT_ACCESS_CMD_READ = 1;
				int HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE = 2;
				// QtFlagsRegister.create receives the access-command field, then read/write,
				// persistence, memory map and short range (each the ordinal of its enum), then
				// three zeros. The builder is keyed with OpType.None over a case table of None to
				// 0, Read to 1 and both write types to 2, with 0 as the default.
				registerMap.write.qtFlags
						.write(QtFlagsRegister
								.create((ValueSelector.SelectorBuilderFactory
										.create(TagAccessConfig.OpType.None,
												Integer.class)
										.addCase(TagAccessConfig.OpType.None, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE))
										.addCase(TagAccessConfig.OpType.Read, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_READ))
										.addCase(TagAccessConfig.OpType.WriteTypeSequential, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE))
										.addCase(TagAccessConfig.OpType.WriteTypeRandom, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE))
										.setDefault(
												Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE))).intValue(),
										qtReadOrWriteRequired.getValue(),
										qtPersitenceLevel.getValue(),
										qtMemoryMap.getValue(),
										qtShortRangeRequired.getValue(), 0, 0, 0));
				commandExecutor
						.execute(CommandCode.CMD_18K6CQT,
								processor.getCallback());
				break;
			}
			default:
				throw new IllegalArgumentException();
			}
		} finally {
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}

	}

	/**
	 * Send a read command in QT mode.
	 * 
	 * @param accessPassword
	 *            access password of the tag
	 * @param tagStopCount_0NoStop
	 *            number of tags after which the radio stops, 0 for no limit
	 * @param rfid_flag_perform_select
	 *            whether the select criteria are applied
	 * @param rfid_flag_perform_post_match
	 *            whether the post-match criteria are applied
	 * @param bank
	 *            memory bank to read
	 * @param offset
	 *            start offset
	 * @param count
	 *            length to read
	 * @param processor
	 *            handler of the responses
	 */
	public synchronized void readWithQt(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match,
			QtConfig.QtReadWrite qtReadOrWriteRequired, QtConfig.QtPersistence qtPersitenceLevel,
			QtConfig.QtShortRange qtShortRangeRequired, QtConfig.QtMemoryMap qtMemoryMap,
			StUhf.Bank bank, short offset, byte count,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {
		// Like setQtConfig, but with the Read constant, and the bank, offset and count are written
		// to the access registers before the password, so the read location is in place before
		// CMD_18K6CQT runs.
		try {
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);
			switch (TagAccessConfig.OpType.Read) {
			case Read: {
				coreCommander.getSettings().setAccessParams(bank, offset, count);
				registerWriter.setAccessPassword(accessPassword);
				int HST_TAGQTDAT_OPT_ACCESS_CMD_NONE = 0;
				int HST_TAGQTDAT_OPT_ACCESS_CMD_READ = 1;
				int HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE = 2;
				// Keyed with OpType.Read, whose case in the table is 1.
				registerMap.write.qtFlags
						.write(QtFlagsRegister
								.create((ValueSelector.SelectorBuilderFactory
										.create(TagAccessConfig.OpType.Read,
												Integer.class)
										.addCase(TagAccessConfig.OpType.None, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE))
										.addCase(TagAccessConfig.OpType.Read, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_READ))
										.addCase(TagAccessConfig.OpType.WriteTypeSequential, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE))
										.addCase(TagAccessConfig.OpType.WriteTypeRandom, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE))
										.setDefault(
												Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE))).intValue(),
										qtReadOrWriteRequired.getValue(),
										qtPersitenceLevel.getValue(),
										qtMemoryMap.getValue(),
										qtShortRangeRequired.getValue(), 0, 0, 0));
				commandExecutor
						.execute(CommandCode.CMD_18K6CQT,
								processor.getCallback());
				break;
			}
			default:
				throw new IllegalArgumentException();
			}
		} finally {
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}
	}

	/**
	 * Send a sequential write command in QT mode.
	 * 
	 * @param accessPassword
	 *            access password of the tag
	 * @param tagStopCount_0NoStop
	 *            number of tags after which the radio stops, 0 for no limit
	 * @param rfid_flag_perform_select
	 *            whether the select criteria are applied
	 * @param rfid_flag_perform_post_match
	 *            whether the post-match criteria are applied
	 * @param bank
	 *            memory bank to write to
	 * @param Offset
	 *            start offset
	 * @param data
	 *            words to write
	 * @param processor
	 *            handler of the responses
	 */
	public synchronized void writeBlock(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match,
			QtConfig.QtReadWrite qtReadOrWriteRequired, QtConfig.QtPersistence qtPersitenceLevel,
			QtConfig.QtShortRange qtShortRangeRequired, QtConfig.QtMemoryMap qtMemoryMap,
			StUhf.Bank bank, short Offset, ArrayList<Short> data,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {
		try {
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);

			switch (TagAccessConfig.OpType.WriteTypeSequential) {
			case WriteTypeSequential: {
				// Turns the sequential block into explicit (address, word) pairs so it can share
				// writeBlockPairs with the random write. The start is widened with & 0xffff, each
				// word gets the next address, and the address is cast back to short. Offset 0x0010
				// with words a, b and c gives (0x0010, a), (0x0011, b) and (0x0012, c); starting
				// at 0xFFFF, the second word's address 0x10000 becomes 0 after the cast.
				ArrayList<Pair<Short, Short>> pointer2Data = new ArrayList<Pair<Short, Short>>();
				int count = 0;
				int offset = Offset & 0xffff;
				while (count < data.size()) {
					pointer2Data.add(new Pair<Short, Short>(
							((Short) (short) offset), data.get(count)));
					++count;
					++offset;
				}
				// The data pages are written before the password and the QT flags, and all of them
				// before the command.
				writeBlockPairs(bank, pointer2Data);
				registerWriter.setAccessPassword(accessPassword);
				int HST_TAGQTDAT_OPT_ACCESS_CMD_NONE = 0;
				int HST_TAGQTDAT_OPT_ACCESS_CMD_READ = 1;
				int HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE = 2;
				// Keyed with WriteTypeSequential, which the table maps to 2, the same code as a
				// random write.
				registerMap.write.qtFlags
						.write(QtFlagsRegister
								.create((ValueSelector.SelectorBuilderFactory
										.create(TagAccessConfig.OpType.WriteTypeSequential,
												Integer.class)
										.addCase(TagAccessConfig.OpType.None, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE))
										.addCase(TagAccessConfig.OpType.Read, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_READ))
										.addCase(TagAccessConfig.OpType.WriteTypeSequential, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE))
										.addCase(TagAccessConfig.OpType.WriteTypeRandom, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE))
										.setDefault(
												Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE))).intValue(),
										qtReadOrWriteRequired.getValue(),
										qtPersitenceLevel.getValue(),
										qtMemoryMap.getValue(),
										qtShortRangeRequired.getValue(), 0, 0, 0));
				commandExecutor.execute(CommandCode.CMD_18K6CQT,
						processor.getCallback());
				break;
			}
			default:
				throw new IllegalArgumentException();
			}
		} finally {
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}
	}

	/**
	 * Send a random write command in QT mode, the offsets and data are given
	 * as two lists of the same length.
	 * 
	 * @param bank
	 *            memory bank to write to
	 * @param Offset
	 *            offsets of the words
	 * @param data
	 *            words to write
	 * @param processor
	 *            handler of the responses
	 */
	public synchronized void writeWithQt(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match,
			QtConfig.QtReadWrite qtReadOrWriteRequired, QtConfig.QtPersistence qtPersitenceLevel,
			QtConfig.QtShortRange qtShortRangeRequired, QtConfig.QtMemoryMap qtMemoryMap,
			StUhf.Bank bank, ArrayList<Short> Offset, ArrayList<Short> data,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {
		try {
			// Zips the two lists by position, driven by data's length. Offset must have at least
			// as many entries, or ArrayList.get throws IndexOutOfBoundsException, and extra
			// offsets are ignored. Offsets [4, 9] with data [x, y] become (4, x) and (9, y).
			ArrayList<Pair<Short, Short>> addressAndData = new ArrayList<Pair<Short, Short>>();
			for (int count = 0; count < data.size(); ++count) {
				addressAndData.add(new Pair<Short, Short>(Offset
						.get(count), data.get(count)));
			}
			writeRandomWithQt(accessPassword, tagStopCount_0NoStop,
					rfid_flag_perform_select, rfid_flag_perform_post_match,
					qtReadOrWriteRequired, qtPersitenceLevel,
					qtShortRangeRequired, qtMemoryMap, bank, addressAndData,
					processor);
		} finally {
			// writeRandomWithQt runs the same cancel step in its own finally, so on this path
			// createCancelToken is reached twice, once for each finally block.
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}

	}

	/**
	 * Send a random write command in QT mode.
	 * 
	 * @param bank
	 *            memory bank to write to
	 * @param addressAndData
	 *            Specifies a collection of pairs(address,data)
	 * @param processor
	 *            handler of the responses
	 */
	public synchronized void writeRandomWithQt(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match,
			QtConfig.QtReadWrite qtReadOrWriteRequired, QtConfig.QtPersistence qtPersitenceLevel,
			QtConfig.QtShortRange qtShortRangeRequired, QtConfig.QtMemoryMap qtMemoryMap,
			StUhf.Bank bank, ArrayList<Pair<Short, Short>> addressAndData,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {
		try {
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);
			switch (TagAccessConfig.OpType.WriteTypeRandom) {
			case WriteTypeRandom: {
				// The caller's pairs are written in list order through writeBlockPairs, so their
				// addresses need not be consecutive.
				writeBlockPairs(bank, addressAndData);
				registerWriter.setAccessPassword(accessPassword);
				int HST_TAGQTDAT_OPT_ACCESS_CMD_NONE = 0;
				int HST_TAGQTDAT_OPT_ACCESS_CMD_READ = 1;
				int HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE = 2;
				// Keyed with WriteTypeRandom, which the table maps to 2.
				registerMap.write.qtFlags
						.write(QtFlagsRegister
								.create((ValueSelector.SelectorBuilderFactory
										.create(TagAccessConfig.OpType.WriteTypeRandom,
												Integer.class)
										.addCase(TagAccessConfig.OpType.None, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE))
										.addCase(TagAccessConfig.OpType.Read, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_READ))
										.addCase(TagAccessConfig.OpType.WriteTypeSequential, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE))
										.addCase(TagAccessConfig.OpType.WriteTypeRandom, Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_WRITE))
										.setDefault(
												Integer.valueOf(HST_TAGQTDAT_OPT_ACCESS_CMD_NONE))).intValue(),
										qtReadOrWriteRequired.getValue(),
										qtPersitenceLevel.getValue(),
										qtMemoryMap.getValue(),
										qtShortRangeRequired.getValue(), 0, 0, 0));
				commandExecutor.execute(CommandCode.CMD_18K6CQT,
						processor.getCallback());
				break;
			}
			default:
				throw new IllegalArgumentException();
			}
		} finally {
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}
	}

	/**
	 * read block memory.
	 * 
	 * @param accessPassword
	 *            access password of the tag
	 * @param tagStopCount_0NoStop
	 *            number of tags after which the radio stops, 0 for no limit
	 * @param rfid_flag_perform_select
	 *            whether the select criteria are applied
	 * @param rfid_flag_perform_post_match
	 *            whether the post-match criteria are applied
	 * @param bank
	 *            memory bank to read
	 * @param offset
	 *            start offset
	 * @param count
	 *            length to read
	 * @param processor
	 *            handler of the responses
	 */
	public synchronized void readBlock(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match, StUhf.Bank bank, short offset,
			byte count, AbstractResponseHandler processor)
			throws IOException, TimeoutException, InterruptedException,
			MacErrorException, UhfOperationException {
		try {
			// Same access order as eraseBlock but with CMD_18K6CREAD. The data read is delivered
			// only through the processor's callback, since the method returns nothing.
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);

			coreCommander.getSettings().setAccessParams(bank, offset, count);
			registerWriter.setAccessPassword(accessPassword);
			commandExecutor
					.execute(CommandCode.CMD_18K6CREAD, processor.getCallback());
		} finally {
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}

	}

	/**
	 * write data from pointer2Data's value to tag memory
	 * 
	 * @param accessPassword
	 *            access password of the tag
	 * @param tagStopCount_0NoStop
	 *            number of tags after which the radio stops, 0 for no limit
	 * @param rfid_flag_perform_select
	 *            whether the select criteria are applied
	 * @param rfid_flag_perform_post_match
	 *            whether the post-match criteria are applied
	 * @param bank
	 *            memory bank to write to
	 * @param pointer2Data
	 *            Specifies a collection of pairs(address,data)
	 * @param processor
	 *            handler of the responses
	 */
	public synchronized void writePairs(StUhf.AccessPassword accessPassword,
			Byte tagStopCount_0NoStop, Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match, StUhf.Bank bank,
			ArrayList<Pair<Short, Short>> pointer2Data,
			AbstractResponseHandler processor) throws IOException,
			TimeoutException, InterruptedException, MacErrorException,
			UhfOperationException {
		try {
			applySelectFlags(tagStopCount_0NoStop, rfid_flag_perform_select,
					rfid_flag_perform_post_match);

			// Pairs are written before the password. This overload then runs CMD_18K6CWRITE rather
			// than the QT command and writes no QT flags.
			writeBlockPairs(bank, pointer2Data);

			registerWriter.setAccessPassword(accessPassword);

			commandExecutor.execute(CommandCode.CMD_18K6CWRITE,
					processor.getCallback());
		} finally {
			ResponseHandler.Cancellation cancelToken = processor.getCallback()
					.createCancelToken();
			if (cancelToken != null)
				cancelToken.onCancel();
		}
	}

	/**
	 * Get the singulation criteria
	 */
	public synchronized SingulationCriteria getSingulationCriteria() throws IOException,
			TimeoutException {
		// Reads the singulation-criteria register once. A zero enable field yields an empty
		// SingulationCriteria whose count is 0.
		SingulationCriteriaRegister cfg = registerMap.singulation.criteria
				.read();
		if (cfg.getEnabled() != 0) {
			// At most one criterion comes back. A match flag of 0 is reported as match = true and
			// any other value as false. The mask is read using the register's count, which is also
			// stored as the criterion's count.
			return SingulationCriteria.create(SingulationCriterion.createFromBytes(
					cfg.getMatchFlag() == 0, (short) cfg.getOffset(),
					(short) cfg.getCount(),
					registerMap.singulation.readMask(cfg
							.getCount())));

		} else {
			return SingulationCriteria.create();
		}

	}

	public synchronized boolean isPostMatchEnabled() throws IOException,
			TimeoutException {
		// Forwards to the settings writer with no selector write and records no status.
		return coreCommander.getSettings().isPostMatchEnabled();
	}

	public synchronized void setPostMatchEnabled(boolean enable)
			throws IOException, TimeoutException {
		coreCommander.getSettings().setPostMatchEnabled(Boolean.valueOf(enable));
	}

	/**
	 * Set Tag Singulation Criteria, only the first criterion is applied.
	 * 
	 * @param criteria
	 * @return true
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public synchronized Boolean setSingulationCriteria(
			SingulationCriteria criteria) throws IOException, TimeoutException {
		// A null criteria throws NullPointerException here. Only criteria[0] is written even when
		// count is larger: its match flag, offset and count go into the post-match configuration
		// with enable set to true, and the mask bytes follow.
		if (criteria.count > 0) {
			SingulationCriterion criterion = criteria.criteria[0];
			SingulationMask mask = criterion.mask;

			registerWriter.setPostMatchConfig(true,
					criterion.match, mask.offset, mask.count);

			// mask.count is a short, and & 0xffff turns a negative short into its unsigned value,
			// so a count stored as -1 is passed as 65535.
			registerMap.singulation
					.writeMask(mask.count & 0xffff, mask.maskBytes);
		} else {
			// To disable
			registerWriter.setPostMatchConfig(false,
					false, (short) 0, (short) 0);
		}
		return true;
	}

	/**
	 * Get current inventory group
	 * 
	 * @return Inventory Group
	 */
	public synchronized InventoryGroup getInventoryGroup() throws IOException,
			TimeoutException {
		// Reads select, session and target from one register. A select field of 0 is read as 1,
		// RFID_18K6C_SELECT_ALL; 2 and 3 map to DEASSERTED and ASSERTED, and any other value
		// throws IllegalArgumentException in fromValue. Session and target are used as ordinals,
		// so a field beyond the enum's size throws ArrayIndexOutOfBoundsException.
		InventoryGroupRegister cfg = registerMap.singulation.inventoryGroup
				.read();
		return InventoryGroup
				.create(InventoryGroup.SelectMode.fromValue(cfg.getSelect() == 0 ? 1
						: cfg.getSelect()), InventoryGroup.InventorySession
						.values()[cfg.getSession()],
						InventoryGroup.InventoryTarget.values()[cfg
								.getTarget()]);
	}

	/**
	 * Set current inventory group
	 * 
	 * @param pGroup
	 *            inventory group
	 * @return status
	 */
	public synchronized Boolean setInventoryGroup(InventoryGroup pGroup)
			throws IOException, TimeoutException {
		// A null pGroup throws NullPointerException. Otherwise the three enums are passed straight
		// to setQuerySettings and true is returned.
		registerWriter.setQuerySettings(pGroup.select, pGroup.session,
				pGroup.target);
		return true;
	}

	/**
	 * Clear the tag buffer of the radio
	 * 
	 * @return status of the operation
	 */
	public synchronized Boolean clearTagBuffer() throws IOException {
		// Implemented as a cancel on the host-interface register. Nothing is read back, so true is
		// returned unless cancel throws.
		commandExecutor.cancel();
		return true;
	}

	/**
	 * Get the report mode
	 * 
	 * @return The report mode
	 * @throws TimeoutException
	 * @throws IOException
	 */
	public synchronized ReportMode getReportMode() throws IOException,
			TimeoutException {
		// Only 0xffff in the power-cycles register means Continuous; every other value, 0
		// included, is Noncontinuous.
		int v = registerMap.antenna.powerCycles
				.read().getValue();
		if (v == 0xffff)
			return ReportMode.Continuous;
		else
			return ReportMode.Noncontinuous;
	}

	/**
	 * Sets the report mode
	 */
	public synchronized void setReportMode(ReportMode mode) throws IOException {
		// Noncontinuous writes 1. Any other mode, null included, writes 0xffff, which as a short
		// is -1.
		registerWriter.setPowerCycles(
				(short) (mode == ReportMode.Noncontinuous ? 1 : 0xffff));
	}

	/**
	 * Gets the power mode
	 * 
	 * @return The current power mode
	 * @throws TimeoutException
	 * @throws IOException
	 */
	public synchronized PowerMode getPowerMode() throws IOException,
			TimeoutException {
		// The register value goes through PowerMode.fromInt, where 1 gives Full and every other
		// value gives Standby.
		PowerModeRegister ret = registerMap.power.powerMode
				.read();
		return PowerMode.fromInt(ret.getValue());
	}

	/**
	 * Set Power Mode Setting
	 * 
	 * @param state
	 *            Power mode
	 * @throws MacErrorException
	 */
	public synchronized void setPowerMode(PowerMode state) throws IOException,
			TimeoutException, InterruptedException, MacErrorException {
		// getValue is the enum ordinal, so Full is written as 0 and Standby as 1, and the register
		// is written before CMD_SETPWRMGMTCFG runs. A null state throws NullPointerException
		// before any write.
		registerWriter.setPowerMode(Integer.valueOf(state.getValue()));
		commandExecutor.execute(CommandCode.CMD_SETPWRMGMTCFG);
	}

	/**
	 * Turn on/off the carrier wave
	 */
	public synchronized void setCarrierWave(boolean enable) throws IOException,
			TimeoutException, InterruptedException, MacErrorException {
		// No registers are prepared; the command code alone chooses on or off.
		commandExecutor.execute(enable ? CommandCode.CMD_CWON
				: CommandCode.CMD_CWOFF);
	}

	/**
	 * Transmit random data
	 * 
	 * @param duration
	 *            duration of the transmission
	 * @throws InterruptedException
	 */
	public synchronized void transmitRandom(int duration) throws IOException,
			TimeoutException, InterruptedException, MacErrorException {
		// The duration register must hold its value before CMD_TX_RANDOM_DATA starts.
		registerWriter.setDuration(duration);
		commandExecutor.execute(CommandCode.CMD_TX_RANDOM_DATA);
	}

	/**
	 * To set the response packet mode of the tag module
	 * 
	 * @param responseMode
	 *            , see the {@link ResponseMode} enumeration
	 * @return ,true
	 */
	public synchronized Boolean setResponseMode(ResponseMode responseMode)
			throws IOException {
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

		// The cases fall through: Extended sets F0 and continues into Normal, which sets F1 and
		// continues into Compact, which sets nothing. So Extended gives F0 and F1, Normal gives F1
		// only, and Compact gives neither. A null responseMode throws NullPointerException at the
		// switch.
		switch (responseMode) {
		case Extended:
			F0_en_diags = true;
		case Normal:
			F1_en_status = true;
		case Compact:

			break;
		default:
			throw new IllegalArgumentException();
		}
		// F4 and F9 are set for every mode, so the three modes differ only in F0 and F1.
		F4_en_invresp = true;
		F9_en_commandactive = true;
		registerWriter.setDiagnosticFlags(F0_en_diags, F1_en_status,
				F2_en_cycle, F3_en_round, F4_en_invresp, F5_en_cwdiags,
				F6_en_accessdiags, F7_en_randoncwdiags, F8_en_csmdiags,
				F9_en_commandactive);
		return true;
	}

	/**
	 * Get all enabled Tag Select Criteria
	 */
	public synchronized SelectCriteria getSelectCriteria()
			throws IOException, TimeoutException {
		// Walks a fixed eight select banks, rather than the count from selectBank.readCached that
		// setSelectCriteria uses. For each bank the selector is written before selectConfig and
		// the mask registers are read, so the reads describe that bank. Disabled banks are
		// skipped.
		final int bankSize = 8;
		ArrayList<SelectCriterion> retRaw = new ArrayList<SelectCriterion>();
		for (int i1 = 0; i1 < bankSize; ++i1) {
			registerWriter.setSelectBank(i1);
			SelectConfigRegister cfg = registerMap.select.selectConfig
					.read();
			if (cfg.getEnabled() == 0) {
				continue;
			}
			int tagmskLen = registerMap.select.length
					.read().getValue();
			// Bank, target and action come from register fields used as enum ordinals, and
			// truncate is true for any non-zero value.
			SelectCriterion ele = SelectCriterion.create(SelectMask.create(
					StUhf.Bank.values()[registerMap.select.maskBank
							.read().getValue()],
					registerMap.select.pointer
							.read().getValue(),
					tagmskLen,
					registerMap.select
							.readMask(tagmskLen)), SelectAction.create(
					SelectAction.SelectTarget.values()[cfg.getTargetIndex()],
					SelectAction.SelectActionType.values()[cfg
							.getActionIndex()], cfg.getTruncate() != 0));
			retRaw.add(ele);
		}
		// Enabled criteria are compacted in bank order, so an entry's array position is not its
		// bank index. With banks 1 and 5 enabled, element 0 is bank 1 and element 1 is bank 5, and
		// passing the result to setSelectCriteria writes them into banks 0 and 1.
		return SelectCriteria.create(retRaw.toArray(new SelectCriterion[0]));
	}

	/**
	 * Set Tag Select Criteria
	 * 
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws InterruptedException
	 * @throws IllegalArgumentException
	 */
	public synchronized Boolean setSelectCriteria(
			SelectCriteria rfid_18K6C_SELECT_CRITERIA) throws InterruptedException, IOException, TimeoutException {
		// Get the total select banks supported
		int bankSize = registerMap.select.selectBank
				.readCached().getCount();
		// bankSize comes from the cached select-bank register. More criteria than banks throws
		// IllegalArgumentException before anything is written, and SelectCriteria itself already
		// caps the array at eight.
		if (rfid_18K6C_SELECT_CRITERIA.criteria.length > bankSize)
			throw new IllegalArgumentException();
		int index = 0;
		// Set the select criterion
		for (index = 0; index < rfid_18K6C_SELECT_CRITERIA.criteria.length; ++index) {
			// Criterion i goes to bank i, enabled.
			setSelectCriterion(index, rfid_18K6C_SELECT_CRITERIA.criteria[index],
					true);
		}
		// Banks past the last criterion are disabled, so the radio holds exactly the criteria
		// given. With eight banks and three criteria, banks 0 to 2 are written and banks 3 to 7
		// disabled; an empty criteria array disables all eight.
		for (; index < bankSize; ++index) {
			setSelectCriterionEnabled(index, false);
		}
		threadStatus.put(Thread.currentThread(), RfidStatus.RFID_STATUS_OK);
		return true;
	}

	/**
	 * Get Tag Select Criterion
	 */
	public synchronized SelectCriterion getSelectCriterion(int index)
			throws IOException, TimeoutException {
		// Unlike getSelectCriteria, this reads the bank whether or not its enable bit is set, so a
		// disabled bank still yields a criterion.
		if (index > 8)
			throw new IllegalArgumentException();
		registerWriter.setSelectBank(index);
		SelectConfigRegister cfg = registerMap.select.selectConfig
				.read();

		int tagmskLen = registerMap.select.length
				.read().getValue();
		return SelectCriterion.create(SelectMask.create(
				StUhf.Bank.values()[registerMap.select.maskBank
						.read().getValue()],
				registerMap.select.pointer.read()
						.getValue(), tagmskLen,
				registerMap.select.readMask(tagmskLen)),
				SelectAction.create(
						SelectAction.SelectTarget.values()[cfg.getTargetIndex()],
						SelectAction.SelectActionType.values()[cfg
								.getActionIndex()], cfg.getTruncate() != 0));
	}

	/**
	 * Set Tag Select Criterion
	 * 
	 * @throws IOException
	 * @throws TimeoutException
	 * @throws InterruptedException
	 * @throws IllegalArgumentException
	 */
	public synchronized Boolean setSelectCriterion(int selectCriteriaIndex,
			SelectCriterion rfid_18K6C_SELECT_CRITERION, Boolean enable)
			throws InterruptedException, IOException, TimeoutException {
		// Rejects an index at or beyond the cached bank count. The bank selector is written first
		// so that the config, mask bank, pointer, length and mask writes all land in that bank.
		// The mask length goes both into the length register and into the call with the mask
		// bytes.
		int bankSize = registerMap.select.selectBank
				.readCached().getCount();
		if(selectCriteriaIndex>=bankSize)
			throw new IllegalArgumentException();
		SelectMask mask = rfid_18K6C_SELECT_CRITERION.mask;
		SelectAction action = rfid_18K6C_SELECT_CRITERION.action;
		registerWriter.setSelectBank(selectCriteriaIndex);
		registerWriter.setSelectConfig(
				enable,
				action.target,
				action.action,
				action.enableTruncate) ;
		registerWriter.setMaskBank(mask.bank);
		registerWriter.setMaskPointer(mask.offset);
		registerWriter.setSelectLength(mask.count);
		registerWriter.setMask(mask.count,
				mask.maskBytes);
		threadStatus.put(Thread.currentThread(), RfidStatus.RFID_STATUS_OK);
		return true;
	}

	public synchronized Boolean setSelectCriterionEnabled(
			int selectCriteriaIndex,boolean enable)
			throws InterruptedException, IOException, TimeoutException {
		// Writes only the enable flag of the chosen bank; target, action and truncate are passed
		// to setSelectConfig as null.
		int bankSize = registerMap.select.selectBank
				.readCached().getCount();
		if(selectCriteriaIndex>=bankSize)
			throw new IllegalArgumentException();
		registerWriter.setSelectBank(selectCriteriaIndex);
		registerWriter.setSelectConfig(
				enable,
				(SelectAction.SelectTarget) null,
				(SelectAction.SelectActionType) null,
				(Boolean) null);
		threadStatus.put(Thread.currentThread(), RfidStatus.RFID_STATUS_OK);
		return true;
	}


	/**
	 * Whether the select criterion at {@code index} is enabled
	 * @param index
	 * @return true if enabled
	 * @throws TimeoutException
	 */
	public synchronized boolean isSelectCriterionEnabled(int index)
			throws IOException, TimeoutException {
		final int bankSize = 8;
		if (index > bankSize)
			throw new IllegalArgumentException();
		// Selects the bank, then reports its enable field as a boolean.
		registerWriter.setSelectBank(index);
		SelectConfigRegister cfg = registerMap.select.selectConfig
				.read();
		return cfg.getEnabled() != 0;
	}
	/**
	 * Get SingulationAlgorithmConfig, see {@link SingulationAlgorithm}
	 * 
	 * @return returns Algorithm config
	 */
	public synchronized SingulationAlgorithm getSingulationAlgorithmConfig()
			throws IOException, TimeoutException {
		// Two steps: the algorithm type is read from the register, then that algorithm's
		// parameters are read through readSingulationAlgorithm.
		return (readSingulationAlgorithm(getSingulationAlgorithm()));
	}

	/**
	 * Read singulation algorithm config.
	 * 
	 * @param algorithm
	 *            , Singulation algorithm type
	 * @return Singulation algorithm config structure
	 */
	public synchronized SingulationAlgorithm readSingulationAlgorithm(
			SingulationAlgorithmType algorithm) throws IOException,
			TimeoutException {
		// A null algorithm fails the precondition. Each case first writes the Q-algorithm register
		// (0 for FixedQ, 1 for DynamicQ) and then reads the Q-parameter, retry and flag registers,
		// so this read also leaves that register holding the value written.
		Preconditions.checkArgument(algorithm != null);
		SingulationAlgorithm ret = null;
		int RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ = 0;
		int RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ = 1;
		switch (algorithm) {
		case FixedQ:
			registerWriter.setQAlgorithm(
					RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ);
			FixedQRegister p0 = registerMap.singulation.qParams
					.read();
			RetryRegister p1 = registerMap.singulation.retry
					.read();
			FlagRegister p2 = registerMap.singulation.flags
					.read();
			// The retry count is narrowed to byte, keeping its low 8 bits. Toggle and
			// repeat-until-no-tags are true for any non-zero field.
			FixedQAlgorithm t = FixedQAlgorithm.create(p0.getQValue(),
					(byte) p1.getRetryCount(), p2.getToggleTarget() != 0,
					p2.getRepeatUntilNoTags() != 0);
			ret = t;
			break;
		case DynamicQ:
			registerWriter.setQAlgorithm(
					RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ);
			p0 = registerMap.singulation.qParams
					.read();
			p1 = registerMap.singulation.retry
					.read();
			p2 = registerMap.singulation.flags
					.read();
			// Start, minimum and maximum Q and the threshold multiplier all come from the
			// Q-parameter register. Repeat-until-no-tags is not part of the dynamic result.
			DynamicQAlgorithm t2 = DynamicQAlgorithm.create(p0.getQValue(),
					p0.getMinQValue(), p0.getMaxQValue(),
					(byte) p1.getRetryCount(), p2.getToggleTarget() != 0,
					p0.getThresholdMultiplier());
			ret = t2;
			break;
		default:
			throw new IllegalArgumentException();
		}
		return ret;
	}

	/**
	 * @param algorithm
	 *            the algorithm type is taken from
	 *            algorithm.getType().
	 * @return true, or null if the type is not supported
	 */
	public synchronized Boolean setSingulationAlgorithmConfig(
			SingulationAlgorithm algorithm) throws IOException,
			TimeoutException {
		// A null algorithm fails the precondition. Each case writes the algorithm selector, its Q
		// parameters, the retry count and the toggle settings, and ends with resetStartRound.
		Preconditions.checkArgument(algorithm != null);
		int RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ = 0;
		int RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ = 1;
		switch (algorithm.getType()) {
		case FixedQ:
			FixedQAlgorithm p = algorithm.asFixedQ();
			registerWriter.setQAlgorithm(
					RFID_18K6C_SINGULATION_ALGORITHM_FIXEDQ);
			// Only the Q value is given, wrapped by StUhf.Q.ValueOf; the other three Q fields are
			// passed as null.
			registerWriter.setQParams(StUhf.Q.ValueOf(p.qValue),
					null, null, null);
			registerWriter.setRetryCount(p.retryCount);
			registerWriter.setToggleTarget(p.toggleTarget,
					p.repeatUntilNoTags);
			registerWriter.resetStartRound();
			break;
		case DynamicQ:
			DynamicQAlgorithm p2 = algorithm.asDynamicQ();
			registerWriter.setQAlgorithm(
					RFID_18K6C_SINGULATION_ALGORITHM_DYNAMICQ);
			// setQParamsRaw takes start, then maximum, then minimum Q, then the threshold
			// multiplier, so the maximum comes before the minimum here, the reverse of
			// DynamicQAlgorithm.create.
			registerWriter.setQParamsRaw(p2.startQValue,
					p2.maxQValue, p2.minQValue, p2.thresholdMultiplier);
			registerWriter.setRetryCount(p2.retryCount);
			// Dynamic Q passes null for repeat-until-no-tags.
			registerWriter.setToggleTarget(p2.toggleTarget, null);
			registerWriter.resetStartRound();
			break;
		default:
			return null;
		}
		return true;
	}

	public static final UhfRfidCommander create() {
		// Builds the register layer with IndyRegisters.create and wraps it; the package-private
		// constructor is the other way to get an instance.
		return new UhfRfidCommander(IndyRegisters.create());
	}

	/**
	 * Last status for each thread. The map is read and written only inside synchronized methods,
	 * so the monitor guards it. Each entry holds its Thread as a key until getLastStatus prunes
	 * dead threads.
	 */
	private final HashMap<Thread, RfidStatus> threadStatus = new HashMap<Thread, RfidStatus>();
	private final ReaderRegisters registers;
	private final IndyRegisters.ChipSettings registerWriter;
	private final RegisterMap registerMap;
	private final HostInterfaceRegister commandExecutor;

	/**
	 * Returns null when the calling thread has no recorded status yet. Pruning happens only here,
	 * so until this is called the map keeps one entry for each thread that ever stored a status.
	 */
	public synchronized RfidStatus getLastStatus() {
		// Drop the entries of threads that are no longer alive
		Iterator<Thread> it = threadStatus.keySet().iterator();
		while (it.hasNext()) {
			if (!it.next().isAlive())
				it.remove();
		}
		return threadStatus.get(Thread.currentThread());
	}

	/**
	 * Read a ISO18000_6C RFID module register
	 * 
	 * @param profile
	 *            , link profile
	 * @param address
	 *            , register address
	 * @return Register value, null if operate unsuccessfully
	 * @throws MacErrorException
	 */
	public synchronized Short readRegister(final byte profile,
			final byte address) throws IOException, TimeoutException,
			InterruptedException, MacErrorException {
		// The profile selector and address go into registers before CMD_LPROF_RDXCVRREG runs. The
		// value comes back through a response frame, not through a register read.
		registerWriter.setLinkProfileSelector(Byte.valueOf(profile));
		registerWriter.setLinkProfileAddress(Byte.valueOf(address));
		// The anonymous handler can only capture effectively final locals, so the AtomicReference
		// is the slot it fills from onResponse. A null value means no matching frame arrived.
		final AtomicReference<Integer> readData = new AtomicReference<Integer>(
				null);
		try {
			commandExecutor.execute(CommandCode.CMD_LPROF_RDXCVRREG,
					new AbstractResponseHandler() {
						@Override
						public void onResponse(
								RfidFrame.LinkProfileRegisterReadFrame resp) {
							int resAddress = resp.getAddress();
							// Only a frame for the requested address is kept. address is a signed
							// byte, so it is masked to 0..255 before the comparison; byte -1 is
							// compared as 255.
							if (resAddress == (address & 0xff)) {
								readData.set(resp.getData());
							}
						}
					}.getCallback());
			threadStatus.put(Thread.currentThread(),
					RfidStatus.RFID_STATUS_OK);
			// The stored int is narrowed with shortValue, keeping its low 16 bits. When no frame
			// matched, null is returned while the status still reads OK.
			return readData.get() == null ? null : Short.valueOf(readData.get().shortValue());
		} catch (MacErrorException e) {
			// Any MAC error triggers a full restart before the status is chosen. The three
			// selector and address errors map to INVALID_PARAMETER and the rest to RADIO_FAILURE,
			// and null is returned instead of rethrowing.
			coreCommander.restart();
			switch (e.getMacError()) {
			case RFTC_ERR_LPROFBADSELECTOR:
			case RFTC_ERR_BADXCVRADDR:
			case RFTC_ERR_XCVRADDRNOTINLIST:
				threadStatus
						.put(Thread.currentThread(),
								RfidStatus.RFID_ERROR_INVALID_PARAMETER);
				break;
			default:
				threadStatus.put(Thread.currentThread(),
						RfidStatus.RFID_ERROR_RADIO_FAILURE);
				break;
			}
			return null;
		} catch (UhfOperationException e) {
			e.printStackTrace();
			// An UhfOperationException from execute is treated as impossible for this command: its
			// trace is printed and it is turned into an AssertionError.
			throw new AssertionError("MacCommandAbortException never thrown here");
		}
	}

	/**
	 * Write a ISO18000_6C RFID module register
	 * 
	 * @param profile
	 *            , link profile
	 * @param address
	 *            , register address
	 * @param value
	 *            , value to write
	 * @return true if success, false if failed
	 */
	public synchronized Boolean writeRegister(final byte profile,
			final byte address, final short value) throws IOException,
			TimeoutException, InterruptedException, MacErrorException {
		// Selector, address and data are all in their registers before CMD_LPROF_WRXCVRREG runs.
		// On a MAC error the radio is restarted and false is returned, and here
		// HOSTIF_ERR_SELECTORBNDS is also counted as an invalid parameter, which readRegister does
		// not list.
		registerWriter.setLinkProfileSelector(Byte.valueOf(profile));
		registerWriter.setLinkProfileAddress(Byte.valueOf(address));
		registerWriter.setLinkProfileData(Short.valueOf(value));
		try {
			commandExecutor.execute(CommandCode.CMD_LPROF_WRXCVRREG);
			threadStatus.put(Thread.currentThread(),
					RfidStatus.RFID_STATUS_OK);
			return true;
		} catch (MacErrorException e) {
			coreCommander.restart();
			switch (e.getMacError()) {
			case RFTC_ERR_LPROFBADSELECTOR:
			case RFTC_ERR_BADXCVRADDR:
			case RFTC_ERR_XCVRADDRNOTINLIST:
			case HOSTIF_ERR_SELECTORBNDS:
				threadStatus
						.put(Thread.currentThread(),
								RfidStatus.RFID_ERROR_INVALID_PARAMETER);
				break;
			default:
				threadStatus.put(Thread.currentThread(),
						RfidStatus.RFID_ERROR_RADIO_FAILURE);
			}
			return false;
		}

	}

	/**
	 * Get tag information of a profile from tag module.
	 * 
	 * @param pofileIndex
	 *            , profile index
	 * @return tag information, null if not available
	 * @throws TimeoutException
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public synchronized TagInfo getProfileInfo(byte pofileIndex) throws IOException,
			TimeoutException, InterruptedException, MacErrorException {
		// The RF profile selector is written first. A null error code from getLastErrorCode ends
		// the call with null before any read, and an out-of-range profile clears the error and
		// throws IllegalArgumentException.
		registerWriter.setRfProfile(Byte.valueOf(pofileIndex));
		Integer errocode = commandExecutor.getLastErrorCode();
		if (errocode == null)
			return null;
		if (MacError.HOSTIF_ERR_SELECTORBNDS == MacError
				.fromErrorCode(errocode.intValue())) {
			commandExecutor.clearError();
			throw new IllegalArgumentException("not a valid profile");
		}
		TagInfo ret = new TagInfo();

		TagInfoRegister cfg = registerMap.tag.profileConfig
				.read();
		// A null register read also returns null; otherwise the fields are filled in order.
		if (cfg == null)
			return null;
		ret.present = cfg.getPresent() != 0;
		ret.denseReaderMode = cfg.getDenseReaderMode() != 0;
		// & binds tighter than |, so the low word is masked to an unsigned 32-bit value before it
		// is ORed with the shifted high word.
		ret.profileId = registerMap.tag.profileIdHigh.read().getValue() << 32
				| registerMap.tag.profileIdLow.read().getValue() & 0xffffffffL;
		ret.profileVersion = registerMap.tag.profileIdVersion
				.read().getValue();

		// Protocol field 0 is the only value recognized. Any other value leaves protocol null and
		// skips the radio-parameter block below.
		ret.protocol = registerMap.tag.protocol
				.read().getValue() == 0 ? ProtocolType.Iso18k6c : null;
		RssiRegister rssiConfig = registerMap.tag.rssiAverageConfig
				.read();
		ret.widebandRssiSamples = rssiConfig.getWidebandRssiSamples();
		ret.narrowbandRssiSamples = rssiConfig.getNarrowbandRssiSamples();
		ret.realtimeRssiEnabled = rssiConfig.getRealtimeRssiEnabled() != 0;
		ret.realtimeWidebandRssiSamples = rssiConfig.getRealtimeWidebandRssiSamples();
		ret.realtimeNarrowbandRssiSamples = rssiConfig.getRealtimeNarrowbandRssiSamples();
		if (ret.protocol != null && ret.protocol == ProtocolType.Iso18k6c) {
			ret.iso18k6cData = new TagInfo.Iso18k6cTagData();
			ret.iso18k6cData.radioParams = new TagRadioParams();
			// Ask mode, tari, divide ratio and Miller number are register fields used as enum
			// ordinals, and an out-of-range field throws ArrayIndexOutOfBoundsException. A Miller
			// field of 2, for example, gives RFID_18K6C_MILLER_NUMBER_4.
			ret.iso18k6cData.radioParams.askMode = TagRadioParams.AskMode
					.values()[registerMap.tag.askMode
					.read().getValue()];
			ret.iso18k6cData.radioParams.linkFrequency = registerMap.tag.linkFrequency.read()
					.getValue();
			ret.iso18k6cData.radioParams.tari = TagRadioParams.TariMode
					.values()[registerMap.tag.tari
					.read().getValue()];
			ret.iso18k6cData.radioParams.rtcal = registerMap.tag.rtcal
					.read().getValue();
			ret.iso18k6cData.radioParams.trcal = registerMap.tag.trcal
					.read().getValue();
			ret.iso18k6cData.radioParams.pulseWidth = registerMap.tag.pulseWidth
					.read().getValue();
			ret.iso18k6cData.radioParams.divideRatio = TagRadioParams.DivideRatio
					.values()[registerMap.tag.divideRatio
					.read().getValue()];
			ret.iso18k6cData.radioParams.millerNumber = TagRadioParams.MillerNumber
					.values()[registerMap.tag.millerNumber
					.read().getValue()];
			ret.iso18k6cData.radioParams.varT2Delay = registerMap.tag.varT2Delay
					.read().getValue();
			ret.iso18k6cData.radioParams.rxDelay = registerMap.tag.rxDelay
					.read().getValue();
			ret.iso18k6cData.radioParams.minT2Delay = registerMap.tag.minT2Delay
					.read().getValue();
			ret.iso18k6cData.radioParams.txPropagationDelay = registerMap.tag.txPropagationDelay
					.read().getValue();
			ret.iso18k6cData.radioParams.profX = registerMap.tag.profX
					.read().getValue();
		}
		return ret;
	}

	/**
	 * Called first by every tag operation here. The stop count and the perform-select flag go into
	 * the inventory config. The post-match flag is written as the first argument of
	 * setPostMatchConfig, the same position setSingulationCriteria uses for its enable flag.
	 */
	public synchronized void applySelectFlags(Byte tagStopCount_0NoStop,
			Boolean rfid_flag_perform_select,
			Boolean rfid_flag_perform_post_match) throws IOException,
			TimeoutException {
		registerWriter.setInventoryConfig(null, tagStopCount_0NoStop, rfid_flag_perform_select,
				null);

		registerWriter.setPostMatchConfig(rfid_flag_perform_post_match,
				(Boolean) null, (Short) null, (Short) null);
	}

	/**
	 * Loads (address, word) pairs into the write registers for a later tag write; it runs no
	 * command itself. It is package-private and unsynchronized, so it relies on the lock held by
	 * its synchronized callers. The pointer is reset to 0, the pairs are split into two lists, and
	 * the bank and word count are set before the data pages.
	 */
	void writeBlockPairs(StUhf.Bank bank, ArrayList<Pair<Short, Short>> pointer2Data)
			throws IOException, TimeoutException, InterruptedException,
			MacErrorException {
		registerWriter.setPointer((short) 0);
		ArrayList<Short> pOffset = new ArrayList<Short>();
		ArrayList<Short> pData = new ArrayList<Short>();

		for (int i = 0; i < pointer2Data.size(); ++i) {
			pOffset.add(pointer2Data.get(i).first);
			pData.add(pointer2Data.get(i).second);
		}

		registerWriter.restartSelect();
		registerWriter.setBank(bank);
		// The count is the number of pairs cast to byte, so only its low 8 bits are stored.
		registerWriter.setCount((byte) pData.size());

		int selector = 0;
		int index = 0;
		while (index < pData.size()) {
			// Each outer pass selects the next page. A MAC error left by the selector write is
			// cleared and reported as IllegalArgumentException before anything more is written.
			registerWriter.setSelector(selector++);
			if (commandExecutor.getLastError() != MacError.MACERR_SUCCESS) {
				commandExecutor.clearError();
				throw new IllegalArgumentException();
			}
			int offset;
			// Each slot takes one pair, as address and data, at offsets from 0 up to
			// IndyRegisters.DEFAULT_MAX_ATTEMPTS minus one on each page. With a limit of L and 2L
			// + 1 pairs, selector 0 holds pairs 0 to L-1, selector 1 holds pairs L to 2L-1, and
			// selector 2 holds the last pair at offset 0. An empty list writes no pages.
			for (offset = 0; index < pData.size()
					&& offset < IndyRegisters.DEFAULT_MAX_ATTEMPTS; ++offset, ++index) {
				registerWriter
						.setRawRegister((short) offset, pOffset.get(index).shortValue(),
								pData.get(index).shortValue());
			}
		}

	}

	/**
	 * Get current response mode
	 * 
	 * @return response mode
	 * @throws TimeoutException
	 * @throws IOException
	 */
	public synchronized ResponseMode getResponseMode() throws IOException,
			TimeoutException {
		ResponseModeRegister mode = registerMap.power.responseMode
				.read();
		// Compares the whole register with three patterns that differ only in their first two
		// fields, in step with the F0/F1 choice in setResponseMode. Any other register content
		// throws IllegalStateException.
		if (mode.equals(ResponseModeRegister.create(0, 0, 0, 0, 1, 0, 0, 0, 0,
				1, 0)))
			return ResponseMode.Compact;

		else if (mode.equals(ResponseModeRegister.create(0, 1, 0, 0, 1, 0, 0,
				0, 0, 1, 0)))
			return ResponseMode.Normal;
		else if (mode.equals(ResponseModeRegister.create(1, 1, 0, 0, 1, 0, 0,
				0, 0, 1, 0)))
			return ResponseMode.Extended;
		else
			throw new IllegalStateException();

	}

	public synchronized FrequencySetting[] getFrequencyTable()
			throws IOException, TimeoutException {
		// Walks channel selectors 0 to 49; for each enabled channel the ratio register is read and
		// its multiplier and divider are kept. Disabled channels are skipped, so positions in the
		// result are not channel numbers: with channels 3 and 7 enabled, the array has two
		// entries.
		ArrayList<FrequencySetting> ret = new ArrayList<FrequencySetting>();
		for (int i = 0; i < 50; ++i) {
			registerWriter.setChannelSelector(i);
			FrequencyChannelRegister cfg = registerMap.frequency.channelEnabled
					.read();
			if (cfg.getEnabled() != 0) {
				FrequencyDividerRegister divMult = registerMap.frequency.ratio
						.read();
				FrequencySetting fp = FrequencySetting.create(
						divMult.getMultiplier(), divMult.getDivider());
				ret.add(fp);
			}
		}
		return ret.toArray(new FrequencySetting[0]);

	}

	/**
	 * Write the frequency table, unused channels are cleared
	 * 
	 * @param fsByMhz
	 * @throws InterruptedException
	 * @throws TimeoutException
	 * @throws IOException
	 */
	public synchronized void setFrequencyTable(FrequencySetting[] fsByMhz)
			throws IOException, TimeoutException, InterruptedException,
			MacErrorException {
		// Accepts up to 50 settings; null or more than 50 throws IllegalArgumentException before
		// any write. Channel i is written directly at three consecutive host register addresses
		// starting at 0xbc + 3 * i, so channel 2 uses 0xc2, 0xc3 and 0xc4.
		if (fsByMhz == null || fsByMhz.length > 50)
			throw new IllegalArgumentException();
		for (int i = 0; i < 50; i++) {
			if (i < fsByMhz.length) {
				commandExecutor.writeRegister(
						0xbc + (3 * i) + 0,
						3);
				// Set the frequency multiplier to the value for this frequency
				int md = fsByMhz[i].getMultiplier() << 16
						| fsByMhz[i].getDivider();
				// The middle word packs the multiplier into the upper 16 bits and the divider into
				// the lower bits, and FrequencySetting rejects multipliers wider than 16 bits.
				// Multiplier 3584 (0x0E00) with divider 24 (0x18) gives 0x0E000018.
				commandExecutor.writeRegister(
						0xbc + (3 * i) + 1,
						md);
				commandExecutor.writeRegister(0xbc + (3 * i) + 2,
						0x14070000);
			} else {

				// Channels past the array get the values 1, 0 and 0 at their three addresses, so
				// entries left from an earlier, longer table do not remain.
				commandExecutor.writeRegister(0xbc + (3 * i) + 0,
						1);
				commandExecutor.writeRegister(0xbc + (3 * i) + 1,
						0);
				commandExecutor.writeRegister(0xbc + (3 * i) + 2,
						0x0);
			}
		}
	}

	/**
	 * Set Frequency Channels, unused channels are disabled.
	 * 
	 * @param fsByMhz
	 *            all frequency channels to be set
	 * @throws IOException
	 *             IO exception
	 */
	public synchronized void setFrequencyChannels(FrequencySetting[] fsByMhz)
			throws IOException {
		if (fsByMhz == null || fsByMhz.length > 50)
			throw new IllegalArgumentException();
		// Same table as setFrequencyTable, but written through the channel selector and the
		// settings writer instead of raw addresses. Channels 0 to length-1 are enabled with their
		// ratio, and the rest up to 49 are disabled. Multiplier and divider are narrowed to short.
		for (int i = 0; i < 50; ++i) {
			registerWriter.setChannelSelector(i);
			if (i < fsByMhz.length) {
				registerWriter.setChannelEnabled(true);
				registerWriter.setFrequencyRatio(
						(short) fsByMhz[i].getMultiplier(),
						(short) fsByMhz[i].getDivider());
			} else {
				registerWriter.setChannelEnabled(false);
			}
		}
	}

	/**
	 * set transmit power, the power is always set on antenna port 0
	 * 
	 * @param powerByDot1Dbm
	 * @throws IOException
	 */
	public synchronized final void setAntennaPower(int antId, int powerByDot1Dbm)
			throws IOException {
		// The port selector is set to 0 before the power write, so the value lands on port 0.
		registerWriter.setAntennaPort(0);
		registerWriter.setTransmitPower(powerByDot1Dbm);
	}

	/**
	 * get the transmit power of antenna port 0
	 * 
	 * @return power, null if no found
	 * @throws IOException
	 * @throws TimeoutException
	 */
	public synchronized final Integer getAntennaPower(int antId)
			throws IOException, TimeoutException {
		// The port selector is read back after being set to 0. Any other value means the selection
		// did not hold, and null is returned instead of another port's power.
		registerWriter.setAntennaPort(0);
		int selector = registerMap.antenna.antennaPort
				.read().getValue();
		if (selector != 0)
			return null;
		Integer powerByDot1Dbm = registerMap.antenna.transmitPower
				.read().getValue();
		return powerByDot1Dbm;
	}

	/**
	 * set transmit power and store it in the OEM configuration, the stored
	 * values are read back and logged
	 * 
	 * @param powerByDot1Dbm
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws MacErrorException
	 * @throws TimeoutException
	 */
	public synchronized final void setAntennaPowerVerified(int antId,
			int powerByDot1Dbm) throws IOException, TimeoutException,
			InterruptedException, MacErrorException {
		// After the live write, the same power is stored as a control word and a data word in the
		// OEM configuration block and then read back. A mismatch is only logged: the method
		// returns normally either way, so callers cannot tell from it whether the stored values
		// match.
		setAntennaPower(antId, powerByDot1Dbm);
		OemCfgAddress.RegInitCtrlConfig ctrl = new OemCfgAddress.RegInitCtrlConfig(
				RegisterAddress.Ox0706AntennaBlock_HST_ANT_DESC_RFPOWER_Banked
						.getRegister(), 0, 0, antId, 0);
		OemCfgAddress.RegInitDataConfig data = new OemCfgAddress.RegInitDataConfig(powerByDot1Dbm);
		coreCommander
				.writeBlock(
						OemCfgAddress.Ox0C60_OEMCFGADDR_REG_INIT_CTRL_Repeat
								.getAddress(),
						new int[] { ctrl.getValue(), data.getValue() });
		int[] result = coreCommander.readBlock( OemCfgAddress.Ox0C60_OEMCFGADDR_REG_INIT_CTRL_Repeat
				.getAddress(), 2);
		if( result[0]!=ctrl.getValue()){
			LogUtil.logObjects("", new Object[]{"power oem 0 error\uff0cshould be "+ctrl.getValue()+"  but "+result[0]});
		}else{
			LogUtil.logObjects("", new Object[]{"power oem 0 ok\uff0cis"+result[0]});
		}
		if( result[1]!=data.getValue()){
			LogUtil.logObjects("", new Object[]{"power oem 1 error\uff0cshould be "+data.getValue()+"  but "+result[1]});
		}else{
			LogUtil.logObjects("", new Object[]{"power oem 1 ok:\uff0cis"+result[1]});
		}
	}
	

	/**
	 * Holds the data types and enums passed between callers and the commander. Several enums are
	 * decoded from register fields by ordinal, so reordering their constants changes what a
	 * register value decodes to.
	 */
	public static class Rfid18k6cTypes {
		
		/**
		 * ISO18K6C's protocol types
		 */
		public static enum ProtocolType {
			/**
			 * getProfileInfo maps only protocol code 0 to this constant.
			 */
			Iso18k6c, 
		}

		/**
		 * Status codes of the rfid operations
		 */
		public static enum RfidStatus {
			/**
			 * Stored per thread by the commander. The methods here record only RFID_STATUS_OK,
			 * RFID_ERROR_INVALID_PARAMETER and RFID_ERROR_RADIO_FAILURE.
			 */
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
			RFID_ERROR_NONVOLATILE_MAX_PACKET_LENGTH,
		}

		/**
		 * Version number
		 */
		public static final class DriverVersion {
			/**
			 * Immutable four-part version; it can only be built through create.
			 */
			public final int major;
			public final int minor;
			public final int maintenance;
			public final int release;

			private DriverVersion(int major, int minor, int maintenance, int release) {
				this.major = major;
				this.minor = minor;
				this.maintenance = maintenance;
				this.release = release;
			}

			public static DriverVersion create(int major, int minor, int maintenance, int release) {
				return new DriverVersion(major, minor, maintenance, release);
			}
		}

		/**
		 * Version number
		 */
		public static final class MacVersion {
			/**
			 * Immutable four-part version with the same layout as DriverVersion; it can only be
			 * built through create.
			 */
			public final int major;
			public final int minor;
			public final int maintenance;
			public final int release;

			private MacVersion(int major, int minor, int maintenance, int release) {
				this.major = major;
				this.minor = minor;
				this.maintenance = maintenance;
				this.release = release;
			}

			public static MacVersion create(int major, int minor, int maintenance, int release) {
				return new MacVersion(major, minor, maintenance, release);
			}
		}

		/**
		 * getValue is the ordinal, so FccGeneric is 0, EtsiGeneric 1 and EtsiLbt 2, and reordering
		 * the constants changes the values.
		 */
		public static enum RegulatoryRegion {
			FccGeneric,
			EtsiGeneric,
			EtsiLbt;

			public int getValue() {
				return ordinal();
			}
		}

		/**
		 * Class used to store a collection of memory locations with their
		 * corresponding datas used for the Random Block Write Command
		 * 
		 */
		public static final class RandomWriteParams {
			/**
			 * Both lists are copied into new ArrayLists, so later changes to the caller's lists do
			 * not show here. The two lengths are not compared.
			 */
			public RandomWriteParams(Bank bank, ArrayList<Short> pOffset,
					ArrayList<Short> pData) {
				this.bank = bank;
				this.offsets = new ArrayList<Short>(pOffset);
				this.data = new ArrayList<Short>(pData);
			}

			public final Bank bank;

			/**
			 * Memory locations defined by offsets
			 */
			public final ArrayList<Short> offsets;
			/**
			 * The data itself
			 */
			public final ArrayList<Short> data;
		}

		/**
		 * Class used to store a starting memory location followed by the data
		 * used for the Sequential Block Write Command
		 * 
		 */
		public static final class SequentialWriteParams {

			/**
			 * The data list is copied; offset is the address of the first word.
			 */
			public SequentialWriteParams(Bank bank, short offset,
					ArrayList<Short> pData) {
				this.bank = bank;
				this.offset = offset;
				this.data = new ArrayList<Short>(pData);
			}

			public final Bank bank;

			/**
			 * Starting offset to write the data
			 */
			public final short offset;
			/**
			 * The data itself
			 */
			public final ArrayList<Short> data;

		}

		/**
		 * A memory location of a tag
		 * 
		 */
		public static final class MemoryLocation {
			/**
			 * Mutable bank, offset and count, the same three values readBlock and readWithQt take
			 * as arguments.
			 */
			private MemoryLocation(Bank bank, short offset, byte count) {
				this.bank = bank;
				this.offset = offset;
				this.count = count;
			}

			public Bank bank;
			public short offset;
			public byte count;

			public static MemoryLocation create(Bank bank, short offset,
					byte count) {
				return new MemoryLocation(bank, offset, count);
			}

		}

		/**
		 * Tag access configuration for the QT operations
		 * 
		 */
		public static final class TagAccessConfig {
			/**
			 * Mutable holder of an operation type, its memory parameters and its QT options.
			 */
			public OpType opType;

			public TagOpParams params;

			public QtConfig qtConfig;

			/**
			 * Holds one slot for each access kind: a read location, a sequential write and a
			 * random write.
			 */
			public static class TagOpParams {
				public MemoryLocation readLocation;
				public SequentialWriteParams writeSequentialParams;
				public RandomWriteParams writeRandomParams;
			}

			/**
			 * The QT methods key their access-command table with these constants: None gives 0,
			 * Read 1, and both write types 2.
			 */
			public static enum OpType {
				None,
				Read,
				WriteTypeSequential,
				WriteTypeRandom
			}

		}

		public static final class QtConfig {
			/**
			 * Plain factory that copies the four options into a new mutable QtConfig.
			 */
			public static final QtConfig create(QtReadWrite qtReadWrite, QtPersistence qtPersistence, QtShortRange qtShortRange, QtMemoryMap qtMemoryMap ){
				QtConfig ret = new QtConfig();
				ret.readWrite = qtReadWrite;
				ret.persistence = qtPersistence;
				ret.shortRange = qtShortRange;
				ret.memoryMap = qtMemoryMap;
				return ret;
			}
			/**
			 * Each option's getValue is its ordinal and goes straight into QtFlagsRegister, so
			 * Read is 0 and Write 1; in each QT enum the declaration order is the encoded value.
			 */
			public static enum QtReadWrite {
				Read,
				Write;
				public int getValue() {
					return ordinal();
				}
			}
			
			/**
			 * Private encodes as 0 and Public as 1.
			 */
			public static enum QtMemoryMap {
				Private,
				Public;
				public int getValue() {
					return ordinal();
				}
			}
			
			/**
			 * Temporary encodes as 0 and Permanent as 1.
			 */
			public static enum QtPersistence {
				Temporary,
				Permanent;
				public int getValue() {
					return ordinal();
				}
			}
			
			/**
			 * Disable encodes as 0 and Enable as 1.
			 */
			public static enum QtShortRange {
				Disable,
				Enable;
				public int getValue() {
					return ordinal();
				}
			}
			
			public QtReadWrite readWrite;
			public QtPersistence persistence;
			public QtShortRange shortRange;
			public QtMemoryMap memoryMap;
		}

		public static final class TagInfo {

			/**
			 * Filled field by field by getProfileInfo; iso18k6cData stays null unless the protocol
			 * is Iso18k6c.
			 */
			public boolean present;
			public boolean denseReaderMode;
			public boolean realtimeRssiEnabled;

			public long profileId;
			public int profileVersion;

			public ProtocolType protocol;

			public int realtimeWidebandRssiSamples;
			public int widebandRssiSamples;
			public int narrowbandRssiSamples;
			public int realtimeNarrowbandRssiSamples;

			public Iso18k6cTagData iso18k6cData;

			public static class Iso18k6cTagData {
				public TagRadioParams radioParams;
			}
		}

		/**
		 * Radio parameters read with the tag information
		 * 
		 */
		public static final class TagRadioParams {
			/**
			 * Values read from the tag registers in getProfileInfo; the four enums below are
			 * decoded by ordinal.
			 */
			public AskMode askMode;
			public int linkFrequency;
			public TariMode tari;
			public int rtcal;
			public int trcal;
			public int pulseWidth;
			public DivideRatio divideRatio;
			public MillerNumber millerNumber;
			public int varT2Delay;
			public int rxDelay;
			public int minT2Delay;
			public int txPropagationDelay;
			public int profX;

			public static enum AskMode {
				DsbAsk,
				SsbAsk,
				PrAsk
			}
			public static enum TariMode {
				HalfTari,
				OneTari
			}
			public static enum DivideRatio {
				RFID_18K6C_DIVIDE_RATIO_8,
				RFID_18K6C_DIVIDE_RATIO_64DIV3
			}
			public static enum MillerNumber {
				RFID_18K6C_MILLER_NUMBER_FM0,
				RFID_18K6C_MILLER_NUMBER_2,
				RFID_18K6C_MILLER_NUMBER_4,
				RFID_18K6C_MILLER_NUMBER_8
			}
			
		}

		/**
		 * Continuous corresponds to power cycles of 0xffff, and Noncontinuous to any other value;
		 * setReportMode writes Noncontinuous as 1.
		 */
		public static enum ReportMode {
			Continuous,
			Noncontinuous,
		}

		public static enum PowerMode {
			Full,
			Standby;
			/**
			 * 1 is Full; every other integer, 0 and negatives included, is Standby.
			 */
			static PowerMode fromInt(int i) {
				if (i == 1)
					return Full;
				else
					return Standby;
			}

			int getValue() {
				// Ordinal value, Full 0 and Standby 1, which setPowerMode writes.
				return ordinal();
			}
		}

		public static final class AntennaConfig {
			/**
			 * Immutable antenna settings; the constructor takes the receive port before the
			 * transmit port.
			 */
			public final int powerLevel;
			public final int dwellTime;
			public final int numberInventoryCycles;
			public final byte physicalTxPort;
			public final byte physicalRxPort;
			public final int antennaSenseThreshold;

			AntennaConfig(int powerLevel, int dwellTime,
					int numberInventoryCycles, byte physicalRxPort,
					byte physicalTxPort, int antennaSenseThreshold) {
				this.powerLevel = powerLevel;
				this.dwellTime = dwellTime;
				this.numberInventoryCycles = numberInventoryCycles;
				this.physicalRxPort = physicalRxPort;
				this.physicalTxPort = physicalTxPort;
				this.antennaSenseThreshold = antennaSenseThreshold;
			}

			public static AntennaConfig create(int powerLevel, int dwellTime,
					int numberInventoryCycles, byte physicalRxPort,
					byte physicalTxPort, int antennaSenseThreshold) {
				return new AntennaConfig(powerLevel, dwellTime,
						numberInventoryCycles, physicalRxPort, physicalTxPort,
						antennaSenseThreshold);
			}
		}

		/**
		 * antenna state
		 * 
		 * @see PortState
		 */
		public static final class AntennaState {
			public static enum PortState {
				/**
				 * getAntennaState picks Enabled for a non-zero enable register and Disabled
				 * otherwise.
				 */
				Disabled, Enabled
			}

			public final PortState state;
			public final int antennaSenseValue;

			AntennaState(PortState state, int antennaSenseValue) {
				this.state = state;
				this.antennaSenseValue = antennaSenseValue;
			}

			public static AntennaState create(PortState state,
					int antennaSenseValue) {
				return new AntennaState(state, antennaSenseValue);
			}
		}

		/**
		 * singulation algorithm type
		 */
		public static enum SingulationAlgorithmType {
			/**
			 * value equals the ordinal for both constants. getSingulationAlgorithm decodes by
			 * ordinal rather than through getValue, so the two must stay in step.
			 */
			FixedQ(0), DynamicQ(1),;
			/**
			 * Value of this enum constant
			 */
			private final int value;

			SingulationAlgorithmType(int value) {
				this.value = value;
			}

			public int getValue() {
				return value;
			}
		}

		/**
		 * Describe a frequency with a data combination of multiplier and
		 * divider
		 * <p>
		 * frequency = 24 MHz * multiplier / (4 * divider)
		 */
		public static final class FrequencySetting {
			private FrequencySetting(int mult, int div) {
				// Rejects a multiplier with any bit above the low 16, or with any of the low 9
				// bits set, so a valid multiplier is a multiple of 512 below 65536; the divider is
				// not checked. 3584 (7 * 512) passes, while 3660 fails the second test.
				if ((mult & 0xFFFF0000) != 0)
					throw new IllegalArgumentException();
				if ((mult & 0x1FF) != 0)
					throw new IllegalArgumentException();
				multiplier = mult;
				divider = div;
			}

			int getMultiplier() {
				return multiplier;
			}

			int getDivider() {
				return divider;
			}

			public int getFrequencyKhz() {
				// Applies 24 MHz * multiplier / (4 * divider) in long arithmetic and drops the
				// sub-kHz remainder. Multiplier 3584 with divider 24 gives 24,000,000 * 3584 / 96
				// = 896,000,000 Hz, returned as 896000. A divider of 0 throws ArithmeticException.
				final int K = 1000;
				final int M = 1000 * K;
				long frequency = (24L * M * multiplier) / (4L * divider);
				return (int) (frequency / K);
			}

			public static FrequencySetting fromKhz(int frequencyByKhz) {
				// Accepts 850,000 to 950,000 kHz inclusive. The multiplier is four times the
				// frequency in whole MHz, the divider is fixed at 24, and the pair then goes
				// through the constructor checks; 896000 kHz gives multiplier 3584 with divider
				// 24.
				final long frequency = frequencyByKhz * 1000;
				final int M = 1000 * 1000;
				if (frequency < 850L * M)
					throw new IllegalArgumentException();
				if (950L * M < frequency)
					throw new IllegalArgumentException();
				int mult = (int) (4 * frequency / 1000000);
				int div = 24;
				return create(mult, div);
			}

			public static FrequencySetting create(int mult, int div) {
				return new FrequencySetting(mult, div);
			}

			private final int multiplier;
			private final int divider;
		}

		public enum TagFocus {
			/**
			 * Two-state flag whose ordinals are 0 for disabled and 1 for enabled.
			 */
			RFID_TAG_FOCUS_DISABLED,
			RFID_TAG_FOCUS_ENABLED,
		}

		public enum ResponseMode {
			/**
			 * setResponseMode maps these to diagnostic flags: Compact sets neither F0 nor F1,
			 * Normal sets F1, and Extended sets both.
			 */
			Compact,
			Normal,
			Extended
		}
		
		public abstract static class SingulationAlgorithm {
			/**
			 * Base of the two algorithm configurations. asFixedQ and asDynamicQ check getType
			 * before casting, so asking for the wrong kind throws IllegalStateException instead of
			 * ClassCastException.
			 */
			public abstract SingulationAlgorithmType getType();

			public final FixedQAlgorithm asFixedQ() {
				if (getType() != SingulationAlgorithmType.FixedQ)
					throw new IllegalStateException();
				return (FixedQAlgorithm) this;
			}

			public final DynamicQAlgorithm asDynamicQ() {
				if (getType() != SingulationAlgorithmType.DynamicQ)
					throw new IllegalStateException();
				return (DynamicQAlgorithm) this;
			}
		}

		/**
		 * Fixed Q Singulation algorithm
		 */
		public static final class FixedQAlgorithm extends SingulationAlgorithm {
			@Override
			public final SingulationAlgorithmType getType() {
				// The type is fixed as FixedQ, which setSingulationAlgorithmConfig switches on.
				return SingulationAlgorithmType.FixedQ;
			}

			public static final FixedQAlgorithm create(int qValue,
					byte retryCount, boolean toggleTarget,
					boolean repeatUntilNoTags) {
				return new FixedQAlgorithm(qValue, retryCount, toggleTarget,
						repeatUntilNoTags);
			}

			public static final FixedQAlgorithm createFromQ(
					StUhf.Q qValueWrapper, byte retryCount, boolean toggleTarget,
					boolean repeatUntilNoTags) {
				// createFromQ stores the StUhf.Q constant's ordinal as the Q value, so that
				// wrapper's declaration order gives the number.
				return new FixedQAlgorithm(qValueWrapper.ordinal(), retryCount,
						toggleTarget, repeatUntilNoTags);
			}

			FixedQAlgorithm(int qValue, byte retryCount, boolean toggleTarget,
					boolean repeatUntilNoTags) {
				this.qValue = qValue;
				this.retryCount = retryCount;
				this.toggleTarget = toggleTarget;
				this.repeatUntilNoTags = repeatUntilNoTags;
			}

			public final int qValue;

			public final byte retryCount;

			public final boolean toggleTarget;

			public final boolean repeatUntilNoTags;
		}

		/**
		 * Dynamic Q singulation algorithm
		 */
		public static final class DynamicQAlgorithm extends SingulationAlgorithm {
			@Override
			public final SingulationAlgorithmType getType() {
				// The type is fixed as DynamicQ, which selects the setQParamsRaw branch in
				// setSingulationAlgorithmConfig.
				return SingulationAlgorithmType.DynamicQ;
			}

			public static final DynamicQAlgorithm create(int startQValue,
					int minQValue, int maxQValue, byte retryCount,
					boolean toggleTarget, int thresholdMultiplier) {
				return new DynamicQAlgorithm(startQValue, minQValue, maxQValue,
						retryCount, toggleTarget, thresholdMultiplier);
			}

			public static final DynamicQAlgorithm createFromQ(
					StUhf.Q startQValueWrapper, StUhf.Q minQValueWrapper,
					StUhf.Q maxQValueWrapper, byte retryCount,
					boolean toggleTarget, int thresholdMultiplier) {
				// As in FixedQAlgorithm, each StUhf.Q wrapper is stored as its ordinal for start,
				// minimum and maximum Q.
				return new DynamicQAlgorithm(startQValueWrapper.ordinal(),
						minQValueWrapper.ordinal(), maxQValueWrapper.ordinal(),
						retryCount, toggleTarget, thresholdMultiplier);
			}

			DynamicQAlgorithm(int startQValue, int minQValue, int maxQValue,
					byte retryCount, boolean toggleTarget,
					int thresholdMultiplier) {
				this.startQValue = startQValue;
				this.minQValue = minQValue;
				this.maxQValue = maxQValue;
				this.retryCount = retryCount;
				this.toggleTarget = toggleTarget;
				this.thresholdMultiplier = thresholdMultiplier;
			}

			public final int startQValue;

			public final int minQValue;

			public final int maxQValue;

			public final byte retryCount;

			public final boolean toggleTarget;

			public final int thresholdMultiplier;
		}

		/**
		 * Inventory group
		 */
		public static final class InventoryGroup {

			public static enum SelectMode {
				/**
				 * Codes 1 to 3 are the register values. fromValue searches them linearly and
				 * throws IllegalArgumentException for anything else, including 0, which
				 * getInventoryGroup maps to 1 before calling it.
				 */
				RFID_18K6C_SELECT_ALL(1),
				RFID_18K6C_SELECT_DEASSERTED(2),
				RFID_18K6C_SELECT_ASSERTED(3);
				SelectMode(int id) { value = id;}
				int value;
				public static SelectMode fromValue( int id ){
					for( SelectMode e: values() ){
						if( id==e.value ) return e;
					}
					throw new IllegalArgumentException();
				}
			}
			public static enum InventorySession {
				/**
				 * Session and target are decoded from register fields by ordinal, so declaration
				 * order is the register encoding.
				 */
				RFID_18K6C_INVENTORY_SESSION_S0,
				RFID_18K6C_INVENTORY_SESSION_S1,
				RFID_18K6C_INVENTORY_SESSION_S2,
				RFID_18K6C_INVENTORY_SESSION_S3
			}
			public static enum InventoryTarget {
				RFID_18K6C_INVENTORY_SESSION_TARGET_A,
				RFID_18K6C_INVENTORY_SESSION_TARGET_B
			}
			public static InventoryGroup create(SelectMode selected, InventorySession session, InventoryTarget target) {
				return new InventoryGroup(selected,session,target);
			}
			private InventoryGroup(SelectMode selected, InventorySession session, InventoryTarget target) {
				this.select=selected;
				this.session=session;
				this.target=target;
			}
			public SelectMode select;
			public InventorySession session;
			public InventoryTarget target;
		}

		/**
		 * select criteria, at most 8
		 */
		public static final class SelectCriteria {
			private SelectCriteria(SelectCriterion... criterias) {
				// Null or more than eight criteria throws. The array is cloned shallowly, so the
				// caller may reuse its array, while the SelectCriterion objects themselves are
				// shared.
				if (criterias == null || criterias.length > 8)
					throw new IllegalArgumentException();
				this.criteria = criterias.clone();
			}

			public static final SelectCriteria create(
					SelectCriterion... criterias) {
				return new SelectCriteria(criterias);
			}

			public final SelectCriterion[] criteria;
		}

		public static enum MemoryBankMode {
			/**
			 * Bank mode field of MemoryAccessSpec.
			 */
			Normal,
			Banked,
			Selector,
			Reserved,
		}

		/**
		 * A select criterion is composed of a select mask and a select action
		 */

		public static final class SelectCriterion {
			private SelectCriterion(SelectMask mask, SelectAction action) {
				// Pairs a mask with an action; createFromParts builds both in one call.
				this.mask = mask;
				this.action = action;
			}

			public static final SelectCriterion create(SelectMask mask,
					SelectAction action) {
				return new SelectCriterion(mask, action);
			}

			public static final SelectCriterion createFromParts(StUhf.Bank bank,
					int offset, int count, byte[] maskBytes,
					SelectAction.SelectTarget target, SelectAction.SelectActionType action,
					boolean enableTruncate) {
				return new SelectCriterion(SelectMask.create(bank, offset,
						count, maskBytes), SelectAction.create(target, action,
						enableTruncate));
			}

			public final SelectMask mask;
			public final SelectAction action;
		}

		/**
		 * The select mask is described by the memory bank and the offset
		 * and length
		 */
		public static final class SelectMask {
			public SelectMask(StUhf.Bank bank, int offset, int count, byte[] maskBytes) {
				// Copies maskBytes into a fixed 32-byte array. Shorter input leaves the remaining
				// bytes 0, more than 32 bytes throws ArrayIndexOutOfBoundsException, and null
				// throws NullPointerException. count is stored as given and is not compared with
				// the array length.
				this.bank = bank;
				this.offset = offset;
				this.count = count;
				for (int i = 0; i < maskBytes.length; ++i) {
					this.maskBytes[i] = maskBytes[i];
				}
			}

			public static SelectMask create(StUhf.Bank bank, int offset, int count,
					byte[] maskBytes) {
				return new SelectMask(bank, offset, count, maskBytes);
			}

			public final StUhf.Bank bank;

			public final int offset;

			public final int count;

			public final byte[] maskBytes = new byte[32];
		}

		/**
		 * The select action
		 */
		public static final class SelectAction {

			public static enum SelectTarget {
				/**
				 * Target and action are written by setSelectConfig and decoded by ordinal in
				 * getSelectCriteria, so declaration order is the register encoding.
				 */
				RFID_18K6C_TARGET_INVENTORY_S0,
				RFID_18K6C_TARGET_INVENTORY_S1,
				RFID_18K6C_TARGET_INVENTORY_S2,
				RFID_18K6C_TARGET_INVENTORY_S3, RFID_18K6C_TARGET_SELECTED
			}

			public static enum SelectActionType {
				RFID_18K6C_ACTION_ASLINVA_DSLINVB,
				RFID_18K6C_ACTION_ASLINVA_NOTHING,
				RFID_18K6C_ACTION_NOTHING_DSLINVB,
				RFID_18K6C_ACTION_NSLINVS_NOTHING,
				RFID_18K6C_ACTION_DSLINVB_ASLINVA,
				RFID_18K6C_ACTION_DSLINVB_NOTHING,
				RFID_18K6C_ACTION_NOTHING_ASLINVA,
				RFID_18K6C_ACTION_NOTHING_NSLINVS,
			}

			private SelectAction(SelectTarget target, SelectActionType action,
					boolean enableTruncate) {
				this.target = target;
				this.action = action;
				this.enableTruncate = enableTruncate;
			}

			public static final SelectAction create(SelectTarget target,
					SelectActionType action, boolean enableTruncate) {
				return new SelectAction(target, action, enableTruncate);
			}

			public final SelectTarget target;
			public final SelectActionType action;
			public final boolean enableTruncate;
		}

		/**
		 * Singulation criteria
		 */
		public static final class SingulationCriteria {
			/**
			 * Number of singulation criteria
			 */
			public final int count;
			/**
			 * count is set from the varargs length, and the array is stored without a copy, so
			 * when a caller passes its own array, later changes to it show through here.
			 */
			public final SingulationCriterion criteria[];

			private SingulationCriteria(int countCriteria,
					SingulationCriterion... pCriteria) {
				count = countCriteria;
				criteria = pCriteria;
			}

			public static SingulationCriteria create(
					SingulationCriterion... rfid18k6cSingulationCriterions) {
				return new SingulationCriteria(
						rfid18k6cSingulationCriterions.length,
						rfid18k6cSingulationCriterions);
			}
		}

		/**
		 * Singulation criterion
		 */
		public static final class SingulationCriterion {
			private SingulationCriterion(boolean match,
					SingulationMask singulationMask) {
				// match true means the mask must match; getSingulationCriteria sets it from a
				// match flag of 0.
				this.match = match;
				this.mask = singulationMask;
			}

			public static final SingulationCriterion create(boolean match,
					SingulationMask singulationMask) {
				return new SingulationCriterion(match, singulationMask);
			}

			public static final SingulationCriterion createFromBytes(
					boolean match, short offset, short count, byte[] maskBytes) {
				return new SingulationCriterion(match, SingulationMask.create(
						offset, count, maskBytes));
			}

			/**
			 * Whether the mask should match or mismatch
			 */
			public final boolean match;

			/**
			 * The select mask itself
			 */
			public final SingulationMask mask;

		}

		/**
		 * Singulation mask.
		 */
		public static final class SingulationMask {

			private SingulationMask(short offset, short count, byte[] maskbytes) {
				// The mask bytes are cloned. Offset and count are shorts, and
				// setSingulationCriteria passes count to writeMask masked to 16 bits.
				this.offset = offset;
				this.count = count;
				this.maskBytes = maskbytes.clone();
			}

			/**
			 * Create an object
			 */
			public static final SingulationMask create(short offset,
					short count, byte[] maskBytes) {
				return new SingulationMask(offset, count, maskBytes);
			}

			public final short offset;

			public final short count;

			public final byte[] maskBytes;
		}

		/**
		 * Defines the memory access parameters
		 */
		public static final class MemoryAccessSpec {
			/**
			 * Mutable description of a memory bank's access mode, bank mode and selector settings.
			 */
			public AccessMode accessMode;

			public MemoryBankMode bankMode;

			public short reserved;

			public short bankSize;

			public short selectorAddress;

			public short selectorValue;
		}

		/**
		 * permissions of the passwords and the memory banks of a tag
		 */
		public static final class TagMemoryPermissions {
			/**
			 * Immutable set of five permissions: two for the passwords and three for the memory
			 * banks.
			 */
			public final PasswordPermission killPasswordPermissions;
			public final PasswordPermission accessPasswordPermissions;
			public final MemoryPermission epcMemoryPermissions;
			public final MemoryPermission tidMemoryPermissions;
			public final MemoryPermission userMemoryPermissions;

			private TagMemoryPermissions(
					PasswordPermission killPasswordPermissions,
					PasswordPermission accessPasswordPermissions,
					MemoryPermission epcMemoryBankPermissions,
					MemoryPermission tidMemoryBankPermissions,
					MemoryPermission userMemoryBankPermissions) {
				this.killPasswordPermissions = killPasswordPermissions;
				this.accessPasswordPermissions = accessPasswordPermissions;
				this.epcMemoryPermissions = epcMemoryBankPermissions;
				this.tidMemoryPermissions = tidMemoryBankPermissions;
				this.userMemoryPermissions = userMemoryBankPermissions;
			}

			public static TagMemoryPermissions create(
					PasswordPermission killPasswordPermissions,
					PasswordPermission accessPasswordPermissions,
					MemoryPermission epcMemoryBankPermissions,
					MemoryPermission tidMemoryBankPermissions,
					MemoryPermission userMemoryBankPermissions) {
				return new TagMemoryPermissions(killPasswordPermissions,
						accessPasswordPermissions, epcMemoryBankPermissions,
						tidMemoryBankPermissions, userMemoryBankPermissions);
			}

			/**
			 * Memory Bank permissions.
			 */
			public static enum MemoryPermission {
				/**
				 * bits equals the ordinal for each constant, so getOrdinalByte and getBitsByte
				 * return the same byte, from 0 to 4.
				 */
				RFID_18K6C_TAG_MEM_PERM_WRITEABLE(0x00),
				RFID_18K6C_TAG_MEM_PERM_ALWAYS_WRITEABLE(0x01),
				RFID_18K6C_TAG_MEM_PERM_SECURED_WRITEABLE(0x02),
				RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE(0x03),
				RFID_18K6C_TAG_MEM_PERM_NO_CHANGE(0x04),
				;
				public byte getOrdinalByte() {
					return (byte) ordinal();
				}

				public byte getBitsByte() {
					return (byte) bits;
				}

				private final int bits;

				MemoryPermission(int bits) {
					this.bits = bits;
				}

				boolean isSecuredWritable() {
					// True for SECURED_WRITEABLE and ALWAYS_NOT_WRITEABLE. The fallback test on
					// bit 0x02 is false for the other three, since 0, 1 and 4 have that bit clear.
					if (this == RFID_18K6C_TAG_MEM_PERM_SECURED_WRITEABLE
							|| this == RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE) {
						return true;
					} else {
						return (bits & 0x02) != 0;
					}
				}

				boolean isAlwaysWritable() {
					// True only for ALWAYS_WRITEABLE (1) and ALWAYS_NOT_WRITEABLE (3); NO_CHANGE
					// (4) gives false.
					if (this == RFID_18K6C_TAG_MEM_PERM_ALWAYS_WRITEABLE
							|| this == RFID_18K6C_TAG_MEM_PERM_ALWAYS_NOT_WRITEABLE) {
						return true;
					} else {
						return false;
					}
				}
			}

			/**
			 * Password states
			 */
			public static enum PasswordPermission {
				/**
				 * Same encoding as MemoryPermission, 0 to 4 in declaration order.
				 */
				RFID_18K6C_TAG_PWD_PERM_ACCESSIBLE(0x00),
				RFID_18K6C_TAG_PWD_PERM_ALWAYS_ACCESSIBLE(0x01),
				RFID_18K6C_TAG_PWD_PERM_SECURED_ACCESSIBLE(0x02),
				RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE(0x03),
				RFID_18K6C_TAG_PWD_PERM_NO_CHANGE(0x04),
				;
				private final int bits;

				PasswordPermission(int bits) {
					this.bits = bits;
				}

				public byte getBitsByte() {
					return (byte) bits;
				}

				boolean isSecuredAccessible() {
					// True for SECURED_ACCESSIBLE and ALWAYS_NOT_ACCESSIBLE; bit 0x02 is clear for
					// the other three values.
					if (this == RFID_18K6C_TAG_PWD_PERM_SECURED_ACCESSIBLE
							|| this == RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE) {
						return true;
					} else {
						return (bits & 0x02) != 0;
					}
				}

				boolean isAlwaysAccessible() {
					// True only for ALWAYS_ACCESSIBLE (1) and ALWAYS_NOT_ACCESSIBLE (3); NO_CHANGE
					// (4) gives false.
					if (this == RFID_18K6C_TAG_PWD_PERM_ALWAYS_ACCESSIBLE
							|| this == RFID_18K6C_TAG_PWD_PERM_ALWAYS_NOT_ACCESSIBLE) {
						return true;
					} else {
						return false;
					}
				}
			}
		}

		/**
		 * Memory banks as defined by the ISO/IEC 18000-6C specification
		 * 
		 */
		public static enum Bank {
			/**
			 * bits matches the ordinal for each bank. fromBank picks the constant at the
			 * StUhf.Bank's ordinal, so the two enums must list their banks in the same order, and
			 * an ordinal above 3 throws ArrayIndexOutOfBoundsException.
			 */
			Reserved(0),
			Epc(1),
			Tid(2),
			User(3), ;
			Bank(int bits){
				this.bits = bits;
			}
			private final int bits;
			public int getBits(){return bits;}
			public static final Bank fromBank(StUhf.Bank bank) {
				return values()[bank.ordinal()];
			}
		}

		/**
		 * access permission
		 */
		public static enum AccessMode {
			/**
			 * Access mode field of MemoryAccessSpec.
			 */
			RW,
			RO,
			WO,
		}

	}

}
