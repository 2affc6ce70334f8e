/*
 * Decides which hardware functions may be powered at the same time, across processes. Each
 * constant owns a named SingleInstanceLock that marks its function as claimed, and one shared
 * ReentrantFileLock serializes every check and claim. obtain reads the function's row in
 * ConflictPolicy's table and collects the conflicting functions that are already claimed. It takes
 * its own lock only when that set is empty. relinquish drops the claim only if this process holds
 * it, and toPowerFunction maps a FunctionType to its constant.
 */
package com.ralvivan;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One claim per function, held as a SingleInstanceLock named "FunctionPowerStatementFlag." plus the
 * identifier. functionLock wraps every check and claim, and conflictsWith, isObtained and
 * isLockedHere acquire it again while obtain already holds it.
 */
enum PowerFunctionSt917 {


    Barcode(ProductSdk.FunctionType.Barcode, "Barcode"),
    FingerPrint(ProductSdk.FunctionType.FingerPrint, "Pon"),
    Lf(ProductSdk.FunctionType.Lf, "CableTester"),
    Uhf(ProductSdk.FunctionType.Uhf, "RedLight"),
    FarIr(ProductSdk.FunctionType.FarIr, "Lookfor"),
    HfB(ProductSdk.FunctionType.HfB, "Hf"),

    Idcard(ProductSdk.FunctionType.Idcard, "Idcard")
    ;

    private static final String TAG = "FunctionStatement";
    /**
     * The public type put in the conflict set that obtain returns.
     */
    final ProductSdk.FunctionType power;
    /**
     * obtain and relinquish test it with isHeldByUs, meaning this process, while isObtained and
     * isLocked test isLocked, meaning any process.
     */
    private final SingleInstanceLock statementFlag;

    /**
     * One lock for all constants, so a check for one function cannot interleave with a claim of
     * another. It must be reentrant because obtain calls methods that take it again.
     */
    static final ReentrantFileLock functionLock = new ReentrantFileLock("FunctionPowerStatementFlag");


    /**
     * identifierId only builds the lock name and need not match the constant, for example Lf uses
     * "CableTester".
     */
    PowerFunctionSt917(ProductSdk.FunctionType powerType, String identifierId /*用于创建某些标识位*/) {
        this.power = powerType;
        // The full lock name is the prefix plus the identifier; for example, Lf's lock is
        // FunctionPowerStatementFlag.CableTester.
        this.statementFlag = new SingleInstanceLock("FunctionPowerStatementFlag." + identifierId);
    }

    public static synchronized Set<PowerFunctionSt917> conflictsOf(ProductSdk.FunctionType newFunction) {
        // A null type throws from toPowerFunction's switch before any lock is taken.
        return conflictsWith(toPowerFunction(newFunction));
    }

    /**
     * 获取和参数指定的功能冲突的功能集合
     * 思路： 1.获取ConflictPolicy里记录的与参数指定功能冲突的其它功能集合
     * 2.返回所有冲突 且已被控制的项。（如果之前控制（上电）某个功能时，发现传入的新的功能破坏了他功能使用的必要条件，
     * 那么它将调用relinquish自行断电(以实现本类存在需求--功能的限制使用)）
     *
     * @param newFunctionPowerStatement 描述uhf、指纹、条码、高频、低频.的控制单元
     * @return 与参数对应的控制单元冲突且已使用的功能集合
     */
    public static synchronized Set<PowerFunctionSt917> conflictsWith(PowerFunctionSt917 newFunctionPowerStatement) {//获取和参数指定的功能冲突的功能集合
        // A function this process already holds reports no conflicts.
        if (newFunctionPowerStatement.isLockedHere()) {//在本进程中锁定，不处理
            // This return comes before functionLock is taken, so a function held here is answered
            // without reading the policy table.
            return Collections.unmodifiableSet(new HashSet<PowerFunctionSt917>());
        }
        HashSet<PowerFunctionSt917> 当前冲突的功能集合 = new HashSet<PowerFunctionSt917>();
        try {
            // Released in finally, even if the table lookup or a claim check throws.
            functionLock.acquire();
            // The row is copied into a fresh map before iterating. The table needs a row for the
            // function, because putAll cannot take a missing (null) row.
            HashMap<PowerFunctionSt917, Boolean> parallellMapForParameterFunctionStatement = new HashMap<PowerFunctionSt917, Boolean>();//获取所有与当前功能冲突的功能罗列（包含可同时使用的与无需要要处理的）
            // The row lists every function, with false meaning it cannot run alongside. Only false
            // entries that are currently obtained are returned.
            parallellMapForParameterFunctionStatement.putAll(ConflictPolicy.getConflictTable().get(newFunctionPowerStatement));
            for (PowerFunctionSt917 statement : parallellMapForParameterFunctionStatement.keySet()) {
                //判断：冲突
                if (parallellMapForParameterFunctionStatement.get(statement) != null) {
                    if (parallellMapForParameterFunctionStatement.get(statement).booleanValue() == false) {
                        // isObtained sees claims from any process, so a function held by another
                        // process is a conflict too.
                        if (statement.isObtained()) {
                            当前冲突的功能集合.add(statement);
                        }
                    }
                }
            }
        } finally {
            functionLock.release();
        }
        return Collections.unmodifiableSet(当前冲突的功能集合);//返回所有冲突 且已被控制的项。（如果之前控制（上电）某个功能时，发现传入的新的功能破坏了他功能使用的必要条件，那么它将调用relinquish自行断电(以实现本类存在需求--功能的限制使用)）
    }

    /**
     * Each FunctionType maps to the constant of the same name. Any other value throws
     * IllegalArgumentException, and null throws NullPointerException from the switch.
     */
    public static PowerFunctionSt917 toPowerFunction(ProductSdk.FunctionType function) {
        switch (function) {
            case Barcode:
                return Barcode;
            case FarIr:
                return FarIr;
            case FingerPrint:
                return FingerPrint;
            case Lf:
                return Lf;
            case Uhf:
                return Uhf;
            case HfB:
                return HfB;
            case Idcard:
                return Idcard;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * 获得功能
     *
     * @return 冲突的功能集合
     */
    public Set<ProductSdk.FunctionType> obtain() {
        //0 lock
        //1 公共空间是否被占,被谁占
        //2 更新公共空间
        //3 unlock
        try {
            // Held across the conflict check and the tryLock, so no conflicting claim can be made
            // in between.
            functionLock.acquire();
            // An existing claim in this process returns an empty set, the same result as a new
            // claim.
            if (this.statementFlag.isHeldByUs() == true) {
                if (DebugLog.isEnabled()) {
                    DebugLog.error(TAG, "obtain:", power.name(), " is locked here");
                }
                return new HashSet<ProductSdk.FunctionType>();
            }

            //判断当前多个功能集合的冲突情况
            Set<PowerFunctionSt917> conflicts = conflictsWith(this);
            // Any held conflicting function makes obtain fail. Nothing is claimed, and the caller
            // gets the conflicting FunctionTypes.
            if (conflicts.size() > 0) {
                // The names are joined only for the log message.
                StringBuilder sb = new StringBuilder();
                for (PowerFunctionSt917 fps : conflicts) {
                    sb.append(" " + fps.name());
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.error(TAG, "obtain:" + this.power.name() + " failed with collision :" + sb.toString());
                }


                // The constants are mapped back to their FunctionType values, the type callers
                // work with.
                HashSet<ProductSdk.FunctionType> retRaw = new HashSet<ProductSdk.FunctionType>();
                for (PowerFunctionSt917 fs : conflicts) {
                    retRaw.add(fs.power);
                }
                return Collections.unmodifiableSet(retRaw);
            }

            if (DebugLog.isEnabled()) {
                DebugLog.info(TAG, "obtain:", power.name(), " is not locked here");
            }
            // A failed tryLock is only logged and reported, and the method still returns an empty
            // set.
            boolean obtained= this.statementFlag.tryLock();
            if(DebugLog.isEnabled()) {
                DebugLog.error(TAG, "obtain:" + power.name() + " relock success? " + obtained);
            }
            if (!obtained) {
                DebugLog.error(TAG, "obtain:" + power.name() + " relock success? " + obtained);
            }
            // This path returns a fresh mutable set, while the conflict path returns an
            // unmodifiable one.
            return new HashSet<ProductSdk.FunctionType>();
        } finally {
            functionLock.release();
        }
    }

    /**
     * isObtained and isLocked give the same answer: both read statementFlag.isLocked under
     * functionLock.
     */
    public synchronized boolean isObtained() {
        try {
            functionLock.acquire();
            return this.statementFlag.isLocked();
        } finally {
            functionLock.release();
        }
    }

    /**
     * The handles use this to see whether the function is claimed before cutting a pin that
     * another function shares.
     */
    public synchronized boolean isLocked() {
        try {
            functionLock.acquire();
            return this.statementFlag.isLocked();
        } finally {
            functionLock.release();
        }
    }


    /**
     * 判断该功能是否由本进程锁定
     */
    public synchronized boolean isLockedHere() {
        try {
            functionLock.acquire();
            // conflictsWith calls this to skip the conflict check for a function this process
            // already holds.
            return this.statementFlag.isHeldByUs();
        } finally {
            functionLock.release();
        }

    }

    /**
     * Only a claim held by this process is unlocked. Otherwise nothing happens.
     */
    public synchronized void relinquish() {
        try {
            functionLock.acquire();
            //0 lock
            //1 检查该类是否在自己进程存活
            //2 把它从自己进程移除
            //3 unlock
            if (this.statementFlag.isHeldByUs() == true) {
                this.statementFlag.unlock();
            }
        } finally {
            functionLock.release();
        }
    }
}
