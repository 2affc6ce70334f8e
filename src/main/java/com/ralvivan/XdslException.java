/*
 * Carries a list of exception records, each a description, message and stack-trace text, that can
 * be turned into Android Bundles and rebuilt from them. Records come from the constructors or
 * addRecord calls. toBundle writes every record twice, once in a parcelable list under KEY_DETAIL
 * and once as separate bundles under KEY_DETAIL plus an index, and the Bundle constructor reads
 * the list first, falling back to the indexed keys only when the list is missing or empty.
 */
package com.ralvivan;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class XdslException extends Exception {

	private static final long serialVersionUID = 5031258662217637034L;
	public static final String KEY_DESCRIPTION = "Key2Scription";
	public static final String KEY_MESSAGE = "Key2Message";
	public static final String KEY_STACK_TRACE = "Key2StackTrace";
	public static final String KEY_TITLE = "Key2Title";
	public static final String KEY_DETAIL = "Key2Detail";

	public static final String KEY_INTENT = "KeyInIntent";

	public XdslException() {
		super();
	}

	// <editor-fold desc="NESTED CLASSES">
	/**
	 * 简单的一条异常记录
	 */
	public static class ExceptionRecord {
		// <editor-fold desc="MEMBERS">
		public final String description, message, stackTrace;

		// </editor-fold>
		/**
		 * Create a record from a description and an exception "e"
		 * 
		 * @param string
		 *            description
		 * @param e
		 *            exception
		 */
		public ExceptionRecord(String string, Exception e) {
			// A null description becomes empty; message stays null when the exception's getMessage
			// returns null.
			this.description = string == null ? "" : string;
			if (e != null) {
				this.message = e.getMessage();
				StackTraceElement[] ste = e.getStackTrace();
				StringBuilder sBuilder = new StringBuilder("");
				for (int i = 0; i < ste.length; i++) {
					final String gap = " ";
					// Each frame becomes one line, e.g. "A.java com.ralvivan.A run 42".
					sBuilder.append(ste[i].getFileName() + gap);
					sBuilder.append(ste[i].getClassName() + gap);
					sBuilder.append(ste[i].getMethodName() + gap);
					sBuilder.append(ste[i].getLineNumber());
					sBuilder.append("\r\n");
				}
				// One CRLF-terminated line per frame; empty when the exception carries no frames.
				this.stackTrace = sBuilder.toString();
			} else {
				this.stackTrace = message = "";
			}
		}

		/**
		 * Create a record from description, message and stack trace
		 * 
		 * @param sc
		 *            description
		 * @param m
		 *            message
		 * @param st
		 *            stack trace
		 */
		public ExceptionRecord(String sc, String m, String st) {
			description = sc == null ? "" : sc;
			message = m == null ? "" : m;
			stackTrace = st == null ? "" : st;
		}

		@Override
		public String toString() {
			// A record whose parts are all empty still yields three CRLF line breaks.
			return description + "\r\n" + message + "\r\n" + stackTrace
					+ "\r\n";
		}
	}

	// </editor-fold>
	/**
	 * records of all appRuntime exceptions
	 */
	ArrayList<ExceptionRecord> records = new ArrayList<ExceptionRecord>();

	/**
	 * create a bean of appRuntime exception
	 * 
	 * @param e
	 */
	public XdslException(String string, Exception e) {
		super();
		addRecord(string, e);
	}

	public XdslException(String string, String e) {
		super();
		addRecord(string, e, null);
	}

	/**
	 * 
	 * @param e
	 *            NULL for nothing
	 */
	public void addRecord(String string, Exception e) {
		records.add(new ExceptionRecord(string, e));
	}

	public void addRecord(String sc) {
		addRecord(sc, (String) null, null);
	}

	public void addRecord(String sc, String m) {
		addRecord(sc, m, null);
	}

	public void addRecord(String sc, String m, String st) {
		records.add(new ExceptionRecord(sc, m, st));
	}

	public XdslException(List<Bundle> lb) {
		super();
		// Nothing is added when the list is empty or its first element is null; otherwise null
		// elements are skipped and every other one becomes a record.
		if ((lb != null) && (lb.size() > 0) && (lb.get(0) != null)) {
			for (Bundle b : lb) {
				if (b != null) {
					addRecord(b.getString(KEY_DESCRIPTION),
							b.getString(KEY_MESSAGE), b
									.getString(KEY_STACK_TRACE));
				}
			}
		}
	}

	public XdslException(Bundle bundle) {
		if (bundle == null) {
			return;
		}
		ArrayList<Bundle> lb = bundle.getParcelableArrayList(KEY_DETAIL);
		/* 当有lb时，说明里面有多条异常信息 */
		if ((lb != null) && (lb.size() > 0) && (lb.get(0) != null)) {
			for (Bundle b : lb) {
				if (b != null) {
					addRecord(b.getString(KEY_DESCRIPTION),
							b.getString(KEY_MESSAGE), b
									.getString(KEY_STACK_TRACE));
				}
			}
		}
		// Indexed keys "Key2Detail0", "Key2Detail1" and so on are read in order until the first
		// missing one, capped at 10000 records.
		if (lb == null || lb.size() == 0) {
			int i = 0;
			for (i = 0; i < 10000; i++) {
				Bundle b = bundle.getBundle(KEY_DETAIL + i);
				if (b == null) {
					break;
				}
				addRecord(b.getString(KEY_DESCRIPTION),
						b.getString(KEY_MESSAGE), b.getString(KEY_STACK_TRACE));
			}
		}

	}

	public ArrayList<Bundle> toBundles() {
		ArrayList<Bundle> lb = new ArrayList<Bundle>();
		for (ExceptionRecord record : records) {
			Bundle bundle = new Bundle();
			// Only message can be null here, for a record built from an exception without a
			// message; the key is then left out.
			if (record.description != null) {
				bundle.putString(KEY_DESCRIPTION, record.description);
			}
			if (record.message != null) {
				bundle.putString(KEY_MESSAGE, record.message);
			}
			if (record.stackTrace != null) {
				bundle.putString(KEY_STACK_TRACE, record.stackTrace);
			}
			lb.add(bundle);
		}
		return lb;
	}

	public Bundle toBundle(String title) {
		Bundle result = new Bundle();
		result.putString(KEY_TITLE, title);
		result.putParcelableArrayList(KEY_DETAIL,
                (toBundles()));

		int i = 0;
		for (i = 0; i < records.size(); i++) {
			Bundle bundle = new Bundle();
			if (records.get(i).description != null) {
				bundle.putString(KEY_DESCRIPTION, records.get(i).description);
			}
			if (records.get(i).message != null) {
				bundle.putString(KEY_MESSAGE, records.get(i).message);
			}
			if (records.get(i).stackTrace != null) {
				bundle.putString(KEY_STACK_TRACE, records.get(i).stackTrace);
			}
			// These indexed copies match the fallback read in the Bundle constructor, e.g. the
			// third record goes under "Key2Detail2".
			result.putBundle(KEY_DETAIL + i, bundle);
		}

		return result;
	}

	public ArrayList<ExceptionRecord> getRecords() {
		ArrayList<ExceptionRecord> lXdslExceptionRecords = new ArrayList<XdslException.ExceptionRecord>();
		// Returns a new list, so callers adding or removing entries do not change this exception's
		// records; the record objects are shared.
		lXdslExceptionRecords.addAll(records);
		return lXdslExceptionRecords;
	}
}
