/*
 * Wraps the XdslManager singleton in a public facade. start and stop are passed straight through,
 * and the manager's connection state is mapped onto the State constants. Config, PhyParams and
 * ErrorStats are snapshots built from bundle lists that XdslManager.getData returns for a given
 * data kind. Each snapshot class has a nested type class whose static constants register
 * themselves in a shared list; they are used to read one value, or to list which values are
 * present (in shuffled order). Callers reach the facade through getInstance, which returns null
 * until ModemMonitor has a context.
 */
package com.ralvivan.support.openapi;

import android.os.Bundle;

import com.ralvivan.DslLog;
import com.ralvivan.DslConstants.DslNames;
import com.ralvivan.DslConstants.DataKind;
import com.ralvivan.ModemMonitor;
import com.ralvivan.XdslManager;
import com.ralvivan.XdslManager.ConnState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class StXdsl {

	private final static String Tag = "StXdsl";

	/**
	 * Synchronized on this instance, so it shares a monitor with getPhyParams; the manager's
	 * result and any InterruptedException from it pass through unchanged.
	 */
	public synchronized boolean start() throws InterruptedException {
		return XdslManager.getInstance().start();
	}

	/**
	 * <b>功能描述:</b>无论当前状态如何，都将stop一边。
	 */
	public void stop() {
		XdslManager.getInstance().stop();
	}

	/**
	 * <b>功能描述:</b>在state==State.Running;具体线路上是否已经正常连接
	 */
	public boolean isActived() {
		// The line data is only fetched when the manager reports CONNECTED; every other state
		// answers false without querying condition data.
		if (XdslManager.getInstance().getState() == ConnState.CONNECTED) {
			Config config = getConfig();
			return config != null && config.isActived();
		} else {
			return false;
		}
	}

	public State getState() {
		// Any manager state other than CONNECTING or CONNECTED, including null, maps to Stoped.
		return State.getStatusByInner(XdslManager.getInstance().getState());
	}

	public Config getConfig() {
		Config dataConfig = null;
		// A null list from the manager yields null; otherwise only the first bundle of the
		// condition list becomes the Config.
		List<Bundle> bundles = XdslManager.getInstance().getData(DataKind.Condtion);
		if (bundles == null) {
			return null;
		}
		dataConfig = new Config(bundles.get(0));
		return dataConfig;
	}

	public PhyParams getPhyParams() {
		// Holds this instance's monitor for the fetch, and notifyAll then wakes any thread waiting
		// on this same object.
		synchronized (this) {
			PhyParams phyParams = null;
			List<Bundle> bundles = XdslManager.getInstance().getData(DataKind.Params);
			if (bundles == null) {
				return null;
			}
			// Each bundle's name and up/down values are logged at verbose level before the list is
			// wrapped.
			for (Bundle b : bundles) {
				DslLog.logVerbose(Tag, "" + b.getString("phy_name") + " " + b.getString("phy_up") + " "
						+ b.getString("phy_down"));
			}
			phyParams = new PhyParams(bundles);
			notifyAll();
			return phyParams;
		}
	}

	public ErrorStats getErrorStats() {
		ErrorStats errorStats = null;
		// A null list from the manager yields null rather than an empty ErrorStats.
		List<Bundle> bundles = XdslManager.getInstance().getData(DataKind.ErrorStatistics);
		if (bundles == null) {
			return null;
		}
		errorStats = new ErrorStats(bundles);
		return errorStats;
	}

	public static final class Config extends DataAbstract {
		public static final class ConfigType {
			/**
			 * Declared before the constants because static fields initialize in textual order;
			 * each constructor adds to this list, which must already exist when the constants
			 * below are built.
			 */
			private static final ArrayList<ConfigType> AllTypes = new ArrayList<ConfigType>();

			/**
			 * Each key is taken from the DslNames tables at the ordinal of the matching id.
			 */
			public static final ConfigType ConnStandard = new ConfigType(DslNames.StatNames.StatKeys[DslNames.StatNames.StatId.idConnStandard.ordinal()]);
			public static final ConfigType OperStatus = new ConfigType(DslNames.StatNames.StatKeys[DslNames.StatNames.StatId.idOperStatus.ordinal()]);
			public static final ConfigType ActivedTimes = new ConfigType(DslNames.StatNames.ActivedTimesLabels[DslNames.StatNames.ActivedTimesId.idActivedTimes.ordinal()]);

			private String mNamesKey;

			private ConfigType(String k) {
				mNamesKey = k;
				AllTypes.add(this);
			}

			private String getNamesKey() {
				return mNamesKey;
			}

			private static ConfigType[] getAllTypes() {
				return AllTypes.toArray(new ConfigType[] {});
			}

			/**
			 * Linear search returning the first registered type whose key equals the given bundle
			 * key, or null when none matches.
			 */
			private static ConfigType TypeOf(String string) {
				for (ConfigType t : getAllTypes()) {
					if (t.getNamesKey().equals(string)) {
						return t;
					}
				}
				return null;
			}
		}

		Bundle mBundle;

		public String getData(ConfigType type) {
			if (mBundle != null) {
				return mBundle.getString(type.getNamesKey());
			} else {
				return null;
			}
		}

		public ConfigType[] getAvailableTypes() {
			List<ConfigType> typesList = new ArrayList<ConfigType>();
			if (mBundle != null) {
				// Bundle keys without a registered type are dropped, so the result holds only the
				// known types present in this bundle.
				for (String k : mBundle.keySet()) {
					ConfigType t = ConfigType.TypeOf(k);
					if (t != null) {
						typesList.add(t);
					}
				}
			}
			return disorderArray(typesList.toArray(new ConfigType[] {}));
		}

		/**
		 * Active means the OperStatus value contains the substring "time"; a missing value or any
		 * other text gives false.
		 */
		private boolean isActived() {
			String string = getData(ConfigType.OperStatus);
			if (string == null) {
				return false;
			} else if (string.contains("time")) {
				return true;
			} else {
				return false;
			}
		}

		private Config(Bundle bundle) {
			super();
			mBundle = bundle;
		}
	}

	public static final class ErrorStats extends DataAbstract {
		public static final class ErrorStatsType {
			private static final ArrayList<ErrorStatsType> AllTypes = new ArrayList<ErrorStatsType>();

			/**
			 * Up and Dw constants share a name and differ only in the value key, so one bundle
			 * serves both directions; OcdDw has no Up partner.
			 */
			public static final ErrorStatsType CrcUp = new ErrorStatsType("NameVl_CRC", "phy_up");
			public static final ErrorStatsType CrcDw = new ErrorStatsType("NameVl_CRC", "phy_down");
			public static final ErrorStatsType HecUp = new ErrorStatsType("NameVl_HEC", "phy_up");
			public static final ErrorStatsType HecDw = new ErrorStatsType("NameVl_HEC", "phy_down");
			public static final ErrorStatsType FecUp = new ErrorStatsType("NameVl_FEC", "phy_up");
			public static final ErrorStatsType FecDw = new ErrorStatsType("NameVl_FEC", "phy_down");
			public static final ErrorStatsType NcdUp = new ErrorStatsType("NameVl_NCD", "phy_up");
			public static final ErrorStatsType NcdDw = new ErrorStatsType("NameVl_NCD", "phy_down");
			public static final ErrorStatsType OcdDw = new ErrorStatsType("NameVl_OCD", "phy_down");
			public static final ErrorStatsType SFErrUp = new ErrorStatsType("NameVl_SFERR", "phy_up");
			public static final ErrorStatsType SFErrDw = new ErrorStatsType("NameVl_SFERR", "phy_down");

			private String name;

			private String valuesKey;

			private static final String NamesKey = "phy_name";

			private ErrorStatsType(String name, String key2Value) {
				super();
				this.name = name;
				this.valuesKey = key2Value;
				AllTypes.add(this);
			}

			private String getName() {
				return name;
			}

			private String getValuesKey() {
				return valuesKey;
			}

			private static String getNamesKey() {
				return NamesKey;
			}

			private static ErrorStatsType[] getAllValues() {
				return AllTypes.toArray(new ErrorStatsType[] {});
			}

			/**
			 * Matches every type whose name equals the bundle's phy_name. For example, phy_name
			 * "NameVl_CRC" gives [CrcUp, CrcDw], and "NameVl_OCD" gives only [OcdDw]. A null
			 * bundle, a missing key or a null value gives an empty array, never null.
			 */
			private static ErrorStatsType[] TypeOf(Bundle bundle) {
				ArrayList<ErrorStatsType> typesList = new ArrayList<ErrorStatsType>();
				if (bundle != null && bundle.containsKey(getNamesKey())) {
					String n = bundle.getString(getNamesKey());
					if (n != null) {
						ErrorStatsType[] allTypes = getAllValues();
						for (int i = 0; i < allTypes.length; i++) {
							if (allTypes[i].getName().equals(n)) {
								typesList.add(allTypes[i]);
							}
						}
					}

				}
				return typesList.toArray(new ErrorStatsType[typesList.size()]);
			}

		}

		List<Bundle> mBundles;

		public String getData(ErrorStatsType type) {
			// For example, CrcDw returns the "phy_down" string of the first bundle whose phy_name
			// is "NameVl_CRC", or null when no bundle has that name.
			return peekFistStringMatchKeyFromBundles(mBundles, ErrorStatsType.getNamesKey(), type.getName(), type.getValuesKey());
		}

		public ErrorStatsType[] getAvailableTypes() {
			List<ErrorStatsType> typesList = new ArrayList<ErrorStatsType>();
			if (mBundles != null) {
				// Each bundle adds the types for its phy_name; two bundles with the same name add
				// the same types twice.
				for (Bundle b : mBundles) {
					ErrorStatsType[] type = ErrorStatsType.TypeOf(b);
					if (type != null) {
						for (int i = 0; i < type.length; i++) {
							typesList.add(type[i]);
						}
					}
				}
			}
			return disorderArray(typesList.toArray(new ErrorStatsType[] {}));
		}

		private ErrorStats(List<Bundle> bundle) {
			super();
			mBundles = bundle;
		}
	}

	public static final class PhyParams extends DataAbstract {

		public static final class PhyParamsType {
			private static final ArrayList<PhyParamsType> AllTypes = new ArrayList<PhyParamsType>();

			/**
			 * Laid out like ErrorStatsType: each name pairs with a "phy_up" and a "phy_down" value
			 * key, and all of them share the "phy_name" identity key.
			 */
			public static final PhyParamsType FastChannelRateUp = new PhyParamsType("NameVl_FastChannelRate", "phy_up");
			public static final PhyParamsType FastChannelRateDw = new PhyParamsType("NameVl_FastChannelRate", "phy_down");
			public static final PhyParamsType InterleavedRateUp = new PhyParamsType("NameVl_InterleavedRate", "phy_up");
			public static final PhyParamsType InterleavedRateDw = new PhyParamsType("NameVl_InterleavedRate", "phy_down");
			public static final PhyParamsType MaxSpeedUp = new PhyParamsType("NameVl_MaxSpeed", "phy_up");
			public static final PhyParamsType MaxSpeedDw = new PhyParamsType("NameVl_MaxSpeed", "phy_down");
			public static final PhyParamsType SNRMarginUp = new PhyParamsType("NameVl_SnrMargin", "phy_up");
			public static final PhyParamsType SNRMarginDw = new PhyParamsType("NameVl_SnrMargin", "phy_down");
			public static final PhyParamsType LineAttnUp = new PhyParamsType("NameVl_LineAttn", "phy_up");
			public static final PhyParamsType LineAttnDw = new PhyParamsType("NameVl_LineAttn", "phy_down");
			public static final PhyParamsType TxPowerUp = new PhyParamsType("NameVl_TxPower", "phy_up");
			public static final PhyParamsType TxPowerDw = new PhyParamsType("NameVl_TxPower", "phy_down");

			private String name;

			private String valuesKey;

			private static final String NamesKey = "phy_name";

			private PhyParamsType(String name, String valuesKey) {
				super();
				this.name = name;
				this.valuesKey = valuesKey;
				AllTypes.add(this);
			}

			private String getName() {
				return name;
			}

			private String getValuesKey() {
				return valuesKey;
			}

			private static String getNamesKey() {
				return NamesKey;
			}

			private static PhyParamsType[] getAllTypes() {
				return AllTypes.toArray(new PhyParamsType[0]);
			}

			/**
			 * Works the same way as ErrorStatsType.TypeOf: the result always holds the types named
			 * by the bundle's phy_name and may be empty.
			 */
			private static PhyParamsType[] TypeOf(Bundle bundle) {
				ArrayList<PhyParamsType> typesList = new ArrayList<PhyParamsType>();
				if (bundle != null && bundle.containsKey(getNamesKey())) {
					String n = bundle.getString(getNamesKey());
					if (n != null) {
						PhyParamsType[] allTypes = getAllTypes();
						for (int i = 0; i < allTypes.length; i++) {
							if (allTypes[i].getName().equals(n)) {
								typesList.add(allTypes[i]);
							}
						}
					}

				}
				return typesList.toArray(new PhyParamsType[0]);
			}

		}

		List<Bundle> mBundles;

		public String getData(PhyParamsType type) {
			return peekFistStringMatchKeyFromBundles(mBundles, PhyParamsType.getNamesKey(), type.getName(), type.getValuesKey());
		}

		private PhyParams(List<Bundle> bundles) {
			super();
			mBundles = bundles;
		}

		public PhyParamsType[] getAvailableTypes() {
			List<PhyParamsType> typesList = new ArrayList<PhyParamsType>();
			if (mBundles != null) {
				for (Bundle b : mBundles) {
					PhyParamsType[] type = PhyParamsType.TypeOf(b);
					if (type != null) {
						for (int i = 0; i < type.length; i++) {
							typesList.add(type[i]);
						}
					}
				}
			}
			return disorderArray(typesList.toArray(new PhyParamsType[] {}));
		}
	}

	private static abstract class DataAbstract {
		// Returns dstsKey's value from the first bundle whose idenfitysKey value equals identifysV,
		// or, without idenfitysKey, the first non-null value of dstsKey.
		protected String peekFistStringMatchKeyFromBundles(List<Bundle> bundles, String idenfitysKey, String identifysV, String dstsKey) {
			// A null list or a null target key ends the search at once; null bundles inside the
			// list are skipped.
			if (bundles == null || dstsKey == null) {
				return null;
			}
			for (int i = 0; i < bundles.size(); i++) {
				Bundle b = bundles.get(i);
				if (b == null) {
					continue;
				}
				if (idenfitysKey != null) {
					String v = b.getString(idenfitysKey);
					// Continues only when v and identifysV are both null or both non-null. If both
					// are null, a bundle that lacks the identity key matches. If both are set, the
					// strings must be equal.
					if ((v == null ^ identifysV == null) == false) {
						if (v == null || v.equals(identifysV)) {
							return b.getString(dstsKey);
						}
					}
				} else {
					String v = b.getString(dstsKey);
					if (v != null) {
						return v;
					}
				}
			}
			return null;
		}

		// Shuffles the array in place by random pair swaps.
		protected static <T> T[] disorderArray(T[] array) {
			// The same array is shuffled and returned; arrays shorter than two come back
			// unchanged.
			int length = array.length;
			if (array == null || length < 2) {
				return array;
			}
			Random random = new Random();
			// Makes length rounds, each swapping two random positions. A round that draws the same
			// index twice does nothing. For example, a 3-element array gets three swap attempts.
			for (int i = 0; i < array.length; i++) {
				int i1 = Math.abs(random.nextInt()) % length;
				int i2 = Math.abs(random.nextInt()) % length;
				if (i1 != i2) {
					T os = array[i1];
					T od = array[i2];
					array[i1] = od;
					array[i2] = os;
				}
			}
			return array;
		}
	}

	/**
	 * Enum-like constants compared by identity; the private constructor keeps these three as the
	 * only instances.
	 */
	public static final class State {
		public static final State Stoped = new State();
		public static final State Starting = new State();
		public static final State Running = new State();

		private State() {
		}

		/**
		 * Maps IDLE to Stoped, CONNECTING to Starting and CONNECTED to Running; null and any other
		 * value fall back to Stoped.
		 */
		private static State getStatusByInner(ConnState xdslStatus) {
			if (xdslStatus == null) {
				return Stoped;
			}
			if (xdslStatus == ConnState.IDLE) {
				return Stoped;
			} else if (xdslStatus == ConnState.CONNECTING) {
				return Starting;
			} else if (xdslStatus == ConnState.CONNECTED) {
				return Running;
			}
			return Stoped;
		}
	}

	/**
	 * Created lazily by getInstance and kept for later calls.
	 */
	private static StXdsl mSinglton;

	/**
	 * Class-level synchronization keeps creation to one instance; when ModemMonitor has no
	 * context, it returns null without creating one, so callers must check for null.
	 */
	public static synchronized StXdsl getInstance() throws IllegalStateException {
		if (ModemMonitor.getContext() == null) {
			return null;
		}
		if (mSinglton == null) {
			mSinglton = new StXdsl();
		}
		return mSinglton;
	}

	private StXdsl() {
		super();
	}
}
