/*
 * Runs a command and response exchange over a serial port, with byte, bit, argument-check and
 * hex-logging helpers alongside. A Transceiver owns one data connection and two threads: a reading
 * thread waits for input and posts each batch to a handler thread, which calls the data listener.
 * CommandTransceiver's listener passes every batch to its Dispatcher. The Dispatcher buffers the
 * bytes, lets the ResponsePicker extract responses, and routes each one by type to a
 * CommandExecutor on one worker thread, or else to the ResponseListener. Executors send through
 * the same Transceiver. Their createHandler routing counts only after registerExecutor and start,
 * because start clears the routing table.
 */
package com.ralvivan.support.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import com.ralvivan.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CommandTypeL keys the executor registry. ResponseTypeL is the enum a response reports through
 * getType and keys the routing table. BaseResponseL is what the picker produces and what executors
 * and the processor receive.
 */
public final class CommandTransceiver<CommandTypeL extends Enum<CommandTypeL>, ResponseTypeL extends Enum<ResponseTypeL>, BaseResponseL extends CommandTransceiver.Response<ResponseTypeL>> {
    /**
     * Wraps a Transceiver the caller built. The type arguments are inferred at the call site, so
     * the caller chooses the enums. A null argument fails here instead of later in start.
     */
    public final static <MyCommandTypeI extends Enum<MyCommandTypeI>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> CommandTransceiver<MyCommandTypeI, MyResponseTypeI, MyResponseI> fromTransceiver(Transceiver transceiver) {
        if (transceiver == null) {
            throw new NullPointerException();
        }
        return new CommandTransceiver<>(transceiver);
    }

    /**
     * Builds a polling serial Transceiver with the default flags. Only the file name is checked;
     * the baud rate goes on unchanged, and no port is opened until start.
     */
    public final static <MyCommandTypeI extends Enum<MyCommandTypeI>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> CommandTransceiver<MyCommandTypeI, MyResponseTypeI, MyResponseI> fromSerialPort(String fileName, int bandrate) {
        if (fileName == null) {
            throw new NullPointerException();
        }
        return new CommandTransceiver<>(Transceiver.create(fileName, bandrate));
    }

    /**
     * Same as fromSerialPort, but the caller's flag value replaces the default and is passed
     * through to the port opener untouched.
     */
    public final static <MyCommandTypeI extends Enum<MyCommandTypeI>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> CommandTransceiver<MyCommandTypeI, MyResponseTypeI, MyResponseI> fromSerialPortWithFlags(String fileName, int bandrate, int flag) {
        if (fileName == null) {
            throw new NullPointerException();
        }
        return new CommandTransceiver<>(Transceiver.create(fileName, bandrate, flag));
    }

    /**
     * Copies name, baud rate, flags, character size, parity and stop bits from the config into a
     * polling serial Transceiver. The config is read once here, so later changes to it have no
     * effect.
     */
    public final static <MyCommandTypeI extends Enum<MyCommandTypeI>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> CommandTransceiver<MyCommandTypeI, MyResponseTypeI, MyResponseI> fromAttribution(SerialPort.PortConfig attribution) {
        if (attribution == null) {
            throw new NullPointerException();
        }
        return new CommandTransceiver<>(Transceiver.createFromAttribution(attribution));
    }

    /**
     * Full form: data bits, parity and stop bits are given explicitly instead of being left null
     * as in the shorter factories.
     */
    public final static <MyCommandTypeI extends Enum<MyCommandTypeI>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> CommandTransceiver<MyCommandTypeI, MyResponseTypeI, MyResponseI> fromSerialPortConfig(String fileName, int bandrate, int flag, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
        if (fileName == null) {
            throw new NullPointerException();
        }
        return new CommandTransceiver<>(Transceiver.create(fileName, bandrate, flag, csize, parity, stopBits));
    }

    /**
     * Private, so instances come only from the static factories, each of which checks its argument
     * before supplying a Transceiver.
     */
    private CommandTransceiver(Transceiver transceiver) {
        this.transceiver = transceiver;
    }

    /**
     * Holds one executor per command type. Every access goes through a synchronized method of this
     * instance, so the map needs no lock of its own.
     */
    private final HashMap<CommandTypeL, CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?>> executors = new HashMap<>();

    /**
     * 必要时在该类中注册一个处理实例
     */
    public final synchronized CommandTransceiver<CommandTypeL, ResponseTypeL, BaseResponseL> registerExecutor(CommandTypeL commandTypeL, CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?> executor) {
        // A duplicate type is rejected before the executor is touched. Registering wires the
        // executor to this instance's dispatcher and transceiver, which its send and createHandler
        // rely on, but it does not yet route any response to it; that happens in createHandler.
        if (executors.containsKey(commandTypeL)) {
            throw new IllegalArgumentException("this executor's type has been registred");
        }
        executor.setDispatcher(dispatcher);
        executor.setTransceiver(transceiver);
        executors.put(commandTypeL, executor);
        return this;
    }

    /**
     * Looks the type up under this instance's lock and fails with IllegalStateException instead of
     * returning null when nothing was registered.
     */
    public final synchronized CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?> getExecutor(CommandTypeL commandTypeL) {
        if (executors.get(commandTypeL) == null) {
            throw new IllegalStateException("no specified executor added");
        }
        return executors.get(commandTypeL);
    }


    /**
     * Read by the dispatcher on the handler thread without this instance's lock, so a replacement
     * takes effect from the next received batch. While it is null, bytes pile up in the buffer and
     * nothing is dispatched.
     */
    private ResponsePicker<BaseResponseL> picker;

    /**
     * Replaces any earlier picker; it may be called before or after start.
     */
    public final synchronized CommandTransceiver<CommandTypeL, ResponseTypeL, BaseResponseL> setPicker(ResponsePicker<BaseResponseL> pickerManager) {
        this.picker = pickerManager;
        return this;
    }


    /**
     * Null until start succeeds, then true. The data callback drops a batch only when this is
     * false, and start refuses to run once it is non-null, so each instance starts at most once.
     */
    private Boolean started = null;
    /**
     * Fallback for responses that have no routed executor or no running worker. It is called
     * directly on the thread that dispatches.
     */
    private ResponseListener<BaseResponseL> processor;
    private final Transceiver transceiver;

    /**
     * Package-visible test for whether start has completed on this instance.
     */
    boolean isNotStarted() {
        return started == null;
    }

    /**
     * May be null, in which case unrouted responses are discarded.
     */
    public final synchronized CommandTransceiver<CommandTypeL, ResponseTypeL, BaseResponseL> setProcessor(ResponseListener<BaseResponseL> processor) {
        this.processor = processor;
        return this;
    }

    public final synchronized CommandTransceiver<CommandTypeL, ResponseTypeL, BaseResponseL> start() throws IOException {
        // Only the first call proceeds, because stop does not reset this field.
        if (started != null) {
            throw new IllegalStateException();
        }
        // 注册事件监听
        transceiver.setDataListener(new Transceiver.DataListener() {
            @Override
            public void onData(byte[] bytes) {
                // Runs on the transceiver's handler thread. Since start assigns true only after
                // everything else, a batch arriving earlier still sees null and is passed on.
                if (started != null && !started) {
                    return;
                }
                // Every batch goes through the dispatcher, so byte accumulation and response
                // extraction happen on this one handler thread.
                dispatcher.onBytesReceived(bytes);
            }
        });
        // 启动分发器
        dispatcher.start();
        // 收发器之启动
        if (!transceiver.isOpen()) {
            // A Transceiver the caller already opened is reused as it is. Otherwise, opening here
            // starts its reading and handler threads, and an IOException propagates with started
            // left null.
            transceiver.open();
        }
        // Set last, so a failed open leaves the instance marked as not started.
        started = true;
        return this;
    }

    /**
     * Shuts the worker down before closing the transceiver. Close interrupts and joins both
     * transceiver threads, so this call blocks until they end.
     */
    public final synchronized void stop() {
        // 停止分发器
        dispatcher.stop();
        // 拆除收发器
        transceiver.close();
    }

    /**
     * Created with the instance and handed to each executor in registerExecutor, so executors and
     * the data callback share this one object.
     */
    private final Dispatcher dispatcher = new Dispatcher();

    /**
     * Holds all receive-side state: the byte buffer, the last extracted responses, the
     * response-type table and the worker thread. Apart from start, which clears them, the buffers
     * are touched only by onBytesReceived, which the data callback calls on the handler thread.
     */
    private class Dispatcher {
        /**
         * Maps a response type to the executor that registered for it. It is locked on itself
         * because register may run on any caller's thread while dispatch reads it on the handler
         * thread.
         */
        final HashMap<ResponseTypeL, CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?>> executorsByType = new HashMap<>();
        /**
         * A single-thread executor, so executor onResponse calls run one after another in the
         * order the responses were dispatched.
         */
        ExecutorService executorService;
        /**
         * Keeps received bytes across batches. Apart from the clear in start, nothing in this
         * class removes bytes, so only the picker, which is handed this list, can trim it.
         */
        final ArrayList<Byte> pendingBytes = new ArrayList<>();
        /**
         * Reused output list for the picker, emptied before each pick.
         */
        final ArrayList<BaseResponseL> pendingResponses = new ArrayList<>();

        /**
         * Refuses to start while a previous worker still accepts tasks. After a stop, it creates a
         * new worker and empties the buffers and the type table.
         */
        public void start() {
            ExecutorService es = executorService;

            if (es != null && !es.isShutdown()) {
                throw new IllegalStateException("分发器当前仍在工作");
            }

            executorService = Executors.newSingleThreadExecutor();
            pendingBytes.clear();
            pendingResponses.clear();
            // Clearing the table drops routes from createHandler calls made before this start, so
            // executors must register their types after start to receive anything.
            synchronized (executorsByType) {
                executorsByType.clear();
            }
        }

        /**
         * Shutdown lets already queued onResponse tasks finish but accepts no new ones. From then
         * on, dispatch sends every response to the processor.
         */
        public void stop() {
            ExecutorService es = executorService;
            if (es != null && !es.isShutdown()) {
                es.shutdown();
            }
        }

        /**
         * A type already in the table is overwritten, so the last executor to register a type is
         * the one that receives it.
         */
        public void register(CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?> executor, ResponseTypeL... responseTypes) {
            synchronized (executorsByType) {
                for (ResponseTypeL e : responseTypes) {
                    executorsByType.put(e, executor);
                }
            }
        }

        /**
         * Chooses a target for each response: the executor registered for its type while the
         * worker is running, otherwise the processor.
         */
        public void dispatch(BaseResponseL response) {
            ResponseTypeL type = response.getType();
            final CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?> e;
            synchronized (executorsByType) {
                e = executorsByType.get(type);
            }
            // Read once into a local variable, so the shutdown check and execute act on the same
            // executor.
            final ExecutorService es = executorService;

            // Example: a response of type A, with an executor registered for A, goes to the worker
            // thread. The same response after stop, or a response of an unregistered type B, goes
            // to the processor on this thread.
            if (e != null && es != null && !es.isShutdown()) {
                es.execute(new Runnable() {
                    @Override
                    public void run() {
                        e.onResponse(response);
                    }
                });
            } else {// 如果该响应没有对应的执行者，就直接交给响应监听者处理
                // Runs synchronously on the handler thread, so a slow processor delays the
                // handling of the next batch.
                if (CommandTransceiver.this.processor != null) {
                    CommandTransceiver.this.processor.onResponse(response);
                }
            }
        }

        /**
         * Called once per received batch. Bytes are appended in arrival order, so after the second
         * batch arrives, a response split across two batches has all of its bytes in the buffer.
         */
        public void onBytesReceived(byte[] bytes) {
            for (int i = 0; i < bytes.length; i++) {
                pendingBytes.add(bytes[i]);
            }

            // 清除上一次提取出的响应，以免与本次接收的数据所产生的响应混淆
            pendingResponses.clear();

            ResponsePicker<BaseResponseL> picker = CommandTransceiver.this.picker;
            if (picker != null) {
                // The picker reads the accumulated bytes and appends each response it recognises
                // to pendingResponses.
                CommandTransceiver.this.picker.pick(pendingBytes, pendingResponses);

                // Responses are dispatched in the order the picker appended them.
                for (BaseResponseL e : pendingResponses) {
                    dispatch(e);
                }
            }
        }
    }

    /**
     * An enum with no constants, so null is the only value a variable of this type can hold; NONE
     * names that null.
     */
    public static enum Placeholder {
        ;

        public static final Placeholder NONE = null;
    }

    /**
     * 执行者基类
     *
     * @param <ResponseTypeE>
     * @param <MyResponseE>
     * @param <ParameterE>
     * @param <ResultE>
     */
    public static abstract class CommandExecutor<ResponseTypeE extends Enum<ResponseTypeE>, MyResponseE extends CommandTransceiver.Response<ResponseTypeE>, ParameterE, ResultE> {
        /**
         * The response types this executor wants routed to it, or null when it was constructed
         * with none.
         */
        private final ResponseTypeE[] responseTypes;
        /**
         * Lets subclasses see whether any types were given; it is set once in the constructor.
         */
        protected final boolean hasResponseTypes;
        /**
         * Set by registerExecutor. createHandler uses it to add this executor to the dispatcher's
         * type table.
         */
        private CommandTransceiver<?, ResponseTypeE, MyResponseE>.Dispatcher dispatcher;
        /**
         * Set by registerExecutor; send writes through it.
         */
        private Transceiver transceiver;

        /**
         * 在该类构造方法中显式的传入响应类型
         *
         * @param types
         */
        public CommandExecutor(ResponseTypeE... types) {
            // No arguments and an explicit null array both give an executor that createHandler
            // never routes anything to.
            if (types == null || types.length == 0) {
                responseTypes = null;
                hasResponseTypes = false;
            } else {
                responseTypes = types.clone();// 在此，将为内定的响应类型做一份拷贝，而不是直接引用！
                hasResponseTypes = true;
            }
        }

        /**
         * 处理指令
         */
        public abstract ResultE execute(ParameterE parameter) throws IOException, InterruptedException, Exception;

        /**
         * 处理包括我自己在内的一次接收数据而产生的所有响应
         */
        protected abstract void onResponse(MyResponseE response);

        /**
         * Delegates to the shared Transceiver, whose send serialises frames from all executors.
         * Before registerExecutor this field is null, so sending at that point throws
         * NullPointerException.
         */
        protected final void send(byte[] commandFrame) throws IOException {
            transceiver.send(commandFrame);
        }

        /**
         * Private, yet reachable from registerExecutor in the enclosing class, because nested
         * classes share private access.
         */
        private final void setDispatcher(CommandTransceiver<?, ResponseTypeE, MyResponseE>.Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        /**
         * Adds this executor to the dispatcher for each of its response types. Call it after
         * registerExecutor, which sets the dispatcher, and after start, because the dispatcher's
         * start clears the table. With no types it does nothing.
         */
        protected final void createHandler() {
            if (responseTypes != null && responseTypes.length > 0) {
                this.dispatcher.register(this, responseTypes);
            }
        }

        /**
         * Returns this for chaining; registerExecutor ignores the return value.
         */
        private final CommandExecutor<ResponseTypeE, MyResponseE, ParameterE, ResultE> setTransceiver(Transceiver transceiver) {
            this.transceiver = transceiver;
            return this;
        }
    }

    /**
     * 响应基类
     */
    public static abstract class Response<MyResponseType> extends ResponseBase {
        /**
         * The key the dispatcher uses to pick an executor for this response.
         */
        public abstract MyResponseType getType();
    }

    /***
     * 响应基类
     */
    public static abstract class ResponseBase {
        /**
         * The constructor is package-private, so code in other packages can extend this type only
         * through Response or Request.
         */
        ResponseBase() {
        }
    }

    /***
     * 请求基类
     */
    public static abstract class Request extends ResponseBase {
        /**
         * Encodes the request as a byte frame, a form that an executor's send accepts.
         */
        public abstract byte[] toBytes();
    }

    /**
     * 响应提取器
     *
     * @param <MyResponse>
     */
    public static abstract class ResponsePicker<MyResponse> {
        /**
         * Receives the dispatcher's accumulated bytes and its emptied result list. Each response
         * added to reciver is dispatched right after pick returns.
         */
        public abstract void pick(List<Byte> pending, List<MyResponse> reciver);
    }

    /**
     * 信息监听者
     */
    public static interface ResponseListener<MyResponse> {
        /**
         * Called on the dispatching thread when no executor takes a response.
         */
        void onResponse(MyResponse response);
    }

    /**
     * 硬件收发器
     */
    public static abstract class Transceiver {

        private static final String TAG = "Transceiver";

        /**
         * The handler whose thread delivers batches to the data listener; it is replaced on each
         * open.
         */
        private Handler handler;

        /**
         * Private, so the only subclasses are the nested ones, such as SerialTransceiver.
         */
        private Transceiver() {
        }

        /**
         * Set once by the subclass constructor. Every read, write and wait goes through it.
         */
        private DataConnection dataConnection;

        /**
         * A second call throws, so a Transceiver keeps the same connection for its whole life.
         */
        protected final synchronized void setDataConnection(DataConnection opener) {
            if (this.dataConnection != null) {
                throw new IllegalStateException("DataConnector has been set");
            }
            this.dataConnection = opener;
        }

        protected DataConnection getDataConnection() {
            return dataConnection;
        }

        /**
         * Starts a new HandlerThread and returns a Handler bound to its looper. The flag is set in
         * onLooperPrepared, which runs on the new thread just before its loop starts, and the loop
         * below yields until then.
         */
        protected Handler createHandler() {
            final AtomicBoolean looperPrepared = new AtomicBoolean(false);

            HandlerThread thread = new HandlerThread("Transceiver") {
                @Override
                protected void onLooperPrepared() {
                    looperPrepared.set(true);
                }
            };
            thread.start();
            // sleep(0) only yields the CPU, so this spins until the new thread has prepared its
            // looper.
            while (!looperPrepared.get()) {
                // 等待Looper准备完毕
                SystemClock.sleep(0);
            }

            // The looper exists by now, so getLooper returns without waiting.
            Handler handler = new Handler(thread.getLooper());

            return handler;
        }

        /**
         * The reading thread reads this once per batch when it posts the delivery, so replacing it
         * affects only later batches.
         */
        private DataListener dataListener;

        public void setDataListener(DataListener lisener) {
            dataListener = lisener;
        }

        protected DataListener getDataListener() {
            return dataListener;
        }

        /**
         * Called on the reading thread when a wait or read fails with anything other than an
         * interrupt.
         */
        private ErrorListener errorListener;

        public void setErrorListener(ErrorListener lisener) {
            this.errorListener = lisener;
        }

        protected ErrorListener getErrorListener() {
            return errorListener;
        }

        public static interface DataListener {
            void onData(byte[] bytes);
        }

        public static interface ErrorListener {
            void onError(Exception e);
        }

        /**
         * The thread started by open; close interrupts and joins it.
         */
        private Thread readingThread;

        public final synchronized Transceiver open() throws IOException {
            // A handler whose thread is still alive means an earlier open has not been closed.
            // After close that thread has ended, and opening again is allowed.
            if (handler != null && handler.getLooper().getThread().isAlive()) {
                throw new IllegalStateException("已经启用了");
            }
            // The handler thread is started before the connection is opened, so it has to be quit
            // again if opening fails.
            this.handler = createHandler();

            // Captured for the reading thread, so it keeps posting to the handler of this open
            // even after a later open replaces the field.
            final Handler mDispatchHandlerInThread = this.handler;

            try {
                // On failure, the new looper is quit and the field is cleared, so the next open
                // starts from scratch; the exception then reaches the caller.
                dataConnection.open();
            } catch (IOException | RuntimeException e) {
                mDispatchHandlerInThread.getLooper().quit();
                this.handler = null;
                throw e;
            }

            // Loops to wait for input, read whatever is available, and post a delivery task to the
            // handler thread. It ends on an interrupt, on any other exception, or when the handler
            // thread has died, and it closes the connection on the way out.
            readingThread = new Thread() {
                @Override
                public void run() {
                    if (DebugLog.isEnabled()) {
                        DebugLog.verbose(TAG, TAG + ":readingThread launched");
                    }
                    // The thread passes itself to waitForData, so the wait checks this thread's
                    // interrupt flag, which close sets.
                    final Thread thread = readingThread;

                    while (true) {
                        try {

                            // 等待数据到来
                            dataConnection.waitForData(thread, Integer.MAX_VALUE);

                            // 收取数据
                            final byte[] bytes = dataConnection.read();

                            // Logged only while BytesLog is enabled. The wait is given
                            // Integer.MAX_VALUE ms, about 24.8 days. If it times out, the read
                            // still returns whatever is available, possibly an empty array, and
                            // that array is delivered too.
                            Debug.BytesLog.verbose(TAG, TAG + ":readingThread NewDataReceived[" + bytes.length + "]", bytes);

                            // Taken before posting, so each delivery uses the listener that was
                            // set at read time. If none is set, onData throws NullPointerException
                            // inside the task, and the task's catch prints it.
                            final DataListener lisener = dataListener;

                            // 剔除意外
                            if (!mDispatchHandlerInThread.getLooper().getThread().isAlive()) {
                                if (DebugLog.isEnabled()) {
                                    // 分发器的线程已退出
                                    DebugLog.error(TAG, TAG + ":readingThread check out the dispatcher has been quit");
                                }
                                break;
                            }

                            // 分发数据
                            mDispatchHandlerInThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    Debug.BytesLog.verbose(TAG, TAG + ":dispatch:[" + bytes.length + "]", bytes);
                                    try {
                                        // Listener exceptions are caught, so one failing batch
                                        // does not stop the handler thread from delivering later
                                        // ones.
                                        lisener.onData(bytes);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // 清除分发线程的中断标记
                                    Thread.interrupted();
                                }
                            });
                        } catch (InterruptedException e) {
                            // The usual way out: close interrupts this thread, and the wait reacts
                            // with InterruptedException.
                            if (DebugLog.isEnabled()) {
                                e.printStackTrace();
                            }
                            if (DebugLog.isEnabled()) {
                                DebugLog.error(TAG, TAG + ":readingThread interrupted");
                            }
                            break;
                        } catch (Exception e) {
                            if (DebugLog.isEnabled()) {
                                e.printStackTrace();
                            }

                            // Any other failure, such as an IOException from the connection, goes
                            // to the error listener, or is printed when none is set. It then ends
                            // the loop and the connection is closed, so the Transceiver stops
                            // receiving.
                            ErrorListener lisener = errorListener;
                            if (lisener != null) {
                                lisener.onError(e);
                            } else {
                                e.printStackTrace();
                            }

                            break;
                        }
                    }

                    // Reached after every break, so the reading thread itself releases the port.
                    // Close waits for this by joining the thread.
                    dataConnection.close();

                    if (DebugLog.isEnabled()) {
                        DebugLog.error(TAG, TAG + ":readingThread quit");
                    }
                }
            };

            readingThread.start();

            return this;
        }

        /**
         * True only while the reading thread runs without a pending interrupt and the handler
         * thread is alive. After close, or after the reading thread quits on an error, it reports
         * false.
         */
        public boolean isOpen() {
            Thread thread = readingThread;
            Handler handler = this.handler;

            if (thread != null && thread.isAlive() && !thread.isInterrupted() && handler != null && handler.getLooper().getThread().isAlive()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Interrupts and joins the reading thread first, so the port is closed and no more tasks
         * are posted. It then quits the handler looper and joins its thread. Neither field is
         * cleared, so a second close only joins threads that have already ended.
         */
        public final synchronized Transceiver close() {
            Thread thread = readingThread;
            if (thread != null) {

                // 发送中断信号
                thread.interrupt();

                // 在回收线程时应忽视中断信号
                boolean isCurrentThreadInterrupted = Thread.interrupted();// 清除中断标记，记录并返回

                // The join is retried until it succeeds. An interrupt of the closing thread is
                // only remembered, so close cannot return while the reading thread still runs.
                while (true) {
                    try {
                        thread.join(); //[退出线程]
                    } catch (InterruptedException e) {
                        if (DebugLog.isEnabled()) {
                            e.printStackTrace();
                        }
                        isCurrentThreadInterrupted = true;
                        continue;
                    }
                    break;
                }

                if (isCurrentThreadInterrupted) {// 回复因此操作而清除的中断
                    Thread.currentThread().interrupt();
                }
            }

            if (handler != null) {

                // Quit drops the messages still queued, so batches that were posted but not yet
                // delivered are discarded.
                handler.getLooper().quit();// 令分发器线程退出

                // 在回收线程时应忽视中断信号
                boolean isCurrentThreadInterrupted = Thread.interrupted();// 清除中断标记，记录并返回

                while (true) {
                    try {
                        // The same retry as above, this time waiting for the handler thread to
                        // finish its current delivery and exit.
                        handler.getLooper().getThread().join(); //[退出线程]
                    } catch (InterruptedException e) {
                        if (DebugLog.isEnabled()) {
                            e.printStackTrace();
                        }
                        isCurrentThreadInterrupted = true;
                        continue;
                    }
                    break;
                }

                if (isCurrentThreadInterrupted) {// 回复因此操作而清除的中断
                    Thread.currentThread().interrupt();
                }
            }

            return this;
        }

        /**
         * A private lock used only by send, so it never contends with this object's monitor, which
         * open and close hold.
         */
        private final Object sendLock = new Object();

        /**
         * Null or empty frames are ignored. Writes hold a private lock, so frames from different
         * threads are written whole, one after another.
         */
        public void send(byte[] bytes) throws IOException {
            if (bytes == null || bytes.length == 0) {
                return;
            }
            synchronized (sendLock) {
                Debug.BytesLog.verbose(TAG, TAG + ":transmite ", bytes);

                // If the connection is not open, write throws IllegalStateException. An
                // IOException from the port reaches the caller with the lock released.
                dataConnection.write(bytes);
            }
        }

        //
        //----------|Transceiver与开放的工厂方|----------
        //

        public final static Transceiver create(String fileName, int bandrate) {
            // Polling connection with the default flags.
            return new SerialTransceiver(fileName, bandrate);
        }

        /**
         * Polling connection with the caller's flags.
         */
        public final static Transceiver create(String fileName, int bandrate, int flag) {
            return new SerialTransceiver(fileName, bandrate, flag);
        }

        /**
         * Polling connection with full line settings.
         */
        public final static Transceiver create(String fileName, int bandrate, int flag, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
            return new SerialTransceiver(fileName, bandrate, flag, csize, parity, stopBits);
        }

        /**
         * Polling connection configured from a port config object, which must be non-null.
         */
        public final static Transceiver createFromAttribution(SerialPort.PortConfig attribution) {
            return new SerialTransceiver(attribution.getName(), attribution.getBaudRate(), attribution.getFlags(), attribution.getCharSize(), attribution.getParity(), attribution.getStopBits());
        }

        /**
         * selectMaxPeriod is passed to SerialPort.waitReadable on every wait pass.
         */
        public final static Transceiver createSelect(long selectMaxPeriod, String fileName, int bandrate) {
            // Unlike create, this builds a SelectSerialDataConnection that blocks in
            // SerialPort.waitReadable instead of sleeping between checks.
            return new SerialTransceiver(selectMaxPeriod, fileName, bandrate);
        }

        public final static Transceiver createSelect(long selectMaxPeriod, String fileName, int bandrate, int flag) {
            return new SerialTransceiver(selectMaxPeriod, fileName, bandrate, flag);
        }

        public final static Transceiver createSelect(long selectMaxPeriod, String fileName, int bandrate, int flag, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
            return new SerialTransceiver(selectMaxPeriod, fileName, bandrate, flag, csize, parity, stopBits);
        }

        /**
         * Select-based counterpart of createFromAttribution; the config is read once here.
         */
        public final static Transceiver createSelectFromAttribution(long selectMaxPeriod, SerialPort.PortConfig attribution) {
            return new SerialTransceiver(selectMaxPeriod, attribution.getName(), attribution.getBaudRate(), attribution.getFlags(), attribution.getCharSize(), attribution.getParity(), attribution.getStopBits());
        }

        //
        //----------|DataConnection|----------
        //

        private static abstract class DataConnection {
            /**
             * Fails with IllegalStateException when the connection is already open.
             */
            protected abstract void open() throws IOException, IllegalStateException;

            protected abstract boolean isOpen();

            protected abstract void close();

            /**
             * Returns the bytes available right now, or an empty array when there are none.
             */
            protected abstract byte[] read() throws IOException, IllegalStateException;

            protected abstract void write(byte[] bytes) throws IOException, IllegalStateException;

            /**
             * 在指定时限内阻塞直至下列条件发生方返回
             * 1.当前线程被中断会抛出InterruptedException
             * 2.有数据到来
             * 3.超时表示无可用数据返回false。
             * 4.串口被关闭抛出异常
             *
             * @param thread
             * @param maxTimeByMs
             * @return 如果有数据到来，返回true，否则false意味着超时了!当流被关闭抛出异常
             */
            protected abstract boolean waitForData(Thread thread, int maxTimeByMs) throws IllegalStateException, InterruptedException, IOException;

            /**
             * Polling connection: it waits by checking available() and sleeping 10 ms between
             * checks.
             */
            public static final class SerialDataConnection extends DataConnection {
                private static final String TAG = "Transceiver:DataConnectionSerialPortSimple";

                private final String fileName;
                private final int baudRate;
                private final int flags;
                private final SerialPortOpener.TermiosConfigurator.DataBits dataBits;
                private final SerialPortOpener.TermiosConfigurator.StopBits stopBits;
                private final SerialPortOpener.TermiosConfigurator.Parity parity;

                /**
                 * Null means closed. Open sets it, close clears it, and isOpen tests nothing else.
                 */
                private FileDescriptor descriptor;
                private FileInputStream input;
                private FileOutputStream output;

                /**
                 * Stores the settings only; nothing is opened here.
                 */
                private SerialDataConnection(String fileName, int bandrate, int flags, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
                    this.fileName = fileName;
                    this.baudRate = bandrate;
                    this.flags = flags;
                    dataBits = csize;
                    this.parity = parity;
                    this.stopBits = stopBits;
                }

                /**
                 * Chains to the three-argument form and then to the six-argument one, leaving data
                 * bits, parity and stop bits null.
                 */
                public static final SerialDataConnection create(String fileName, int bandrate) {
                    // Default flags value, passed unchanged to SerialPort.openPortFull.
                    return create(fileName, bandrate, 0x182);
                }

                public static final SerialDataConnection create(String fileName, int bandrate, int flags) {
                    return create(fileName, bandrate, flags, null, null, null);
                }

                public static final SerialDataConnection create(String fileName, int bandrate, int flags, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
                    return new SerialDataConnection(fileName, bandrate, flags, csize, parity, stopBits);
                }

                @Override
                protected synchronized void open() throws IOException, IllegalStateException {
                    // Opening twice without a close in between fails. The state is guarded by this
                    // object's monitor.
                    if (isOpen()) {
                        throw new IllegalStateException("has been opened");
                    }

                    // If openPortFull throws, descriptor stays null and no streams are created, so
                    // the connection remains closed.
                    descriptor = SerialPort.openPortFull(fileName, baudRate, flags, dataBits, parity, stopBits);
                    // Both streams wrap the same descriptor; close() releases it through
                    // SerialPort.closePort.
                    input = new FileInputStream(descriptor);
                    output = new FileOutputStream(descriptor);

                    if (DebugLog.isEnabled()) {
                        DebugLog.verbose(TAG, "open " + fileName + " ok");
                    }
                }

                @Override
                protected synchronized boolean isOpen() {
                    if (descriptor != null) {
                        return true;
                    }
                    return false;
                }

                @Override
                protected synchronized void close() {
                    // Setting descriptor to null makes later read and write calls throw
                    // IllegalStateException and makes a second close do nothing.
                    if (isOpen()) {
                        SerialPort.closePort(descriptor);
                        descriptor = null;
                        if (DebugLog.isEnabled()) {
                            DebugLog.verbose(TAG, "close " + fileName + " ok");
                        }
                    }
                }

                @Override
                protected synchronized byte[] read() throws IOException, IllegalStateException {
                    if (!isOpen()) {
                        throw new IllegalStateException("has not been opened");
                    }

                    // available gives the count that can be read without blocking, and the result
                    // array is sized to it.
                    int len = input.available();

                    if (len > 0) {
                        byte[] ret = new byte[len];

                        input.read(ret);

                        if (DebugLog.isEnabled()) {
                            String msg = "read:  time:" + SystemClock.elapsedRealtime() + " length:" + len;

                            // The log level rises with batch size in steps of 50 bytes. 40 bytes
                            // gives 0 and verbose, 120 gives 2 and debug, 260 gives 5 and info,
                            // 499 gives 9 and warn, and 500 or more gives error.
                            switch (len / 50) {
                                case 0:
                                    DebugLog.verbose(TAG, msg);
                                    break;
                                case 1:
                                case 2:
                                    DebugLog.debug(TAG, msg);
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                    DebugLog.info(TAG, msg);
                                    break;
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                    DebugLog.warn(TAG, msg);
                                    break;
                                default:
                                    DebugLog.error(TAG, msg);
                            }
                        }

                        return ret;
                    } else {
                        // With nothing waiting, it returns an empty array, never null.
                        return new byte[0];
                    }
                }

                /**
                 * Unlike read, this is not synchronized; the Transceiver's sendLock orders the
                 * writes that come from its send.
                 */
                @Override
                protected void write(byte[] bytes) throws IOException, IllegalStateException {
                    if (!isOpen()) {
                        throw new IllegalStateException("has not been opened");
                    }
                    output.write(bytes);
                    // Flush pushes the frame out at once instead of leaving it in a buffer.
                    output.flush();
                }

                @Override
                protected boolean waitForData(Thread thread, int maxTimeByMs) throws IllegalStateException, InterruptedException, IOException {
                    // Computed once. With Integer.MAX_VALUE, the deadline is about 24.8 days away.
                    final long expireTime = SystemClock.elapsedRealtime() + maxTimeByMs;
                    int available = 0;

                    while (true) {
                        // Checks the given thread, which the reading thread sets to itself.
                        // Close's interrupt therefore ends the wait either at once through sleep
                        // or at the next check.
                        if (thread.isInterrupted()) {
                            throw new InterruptedException();
                        }

                        available = input.available();

                        // A negative count is treated as a closed port and reported as an
                        // IOException.
                        if (available < 0) {
                            throw new IOException("has not been opened or has been cloased ");
                        } else if (available > 0) {
                            return true;
                        } else {
                            // Reached only when no data is waiting, so data that arrives right at
                            // the deadline still returns true.
                            if (SystemClock.elapsedRealtime() > expireTime) {
                                return false;
                            } else {
                                // Sleep also throws InterruptedException when the thread is
                                // interrupted mid-sleep, which ends the wait early.
                                Thread.sleep(10);
                            }
                        }
                    }
                }
            }

            /**
             * Each pass calls SerialPort.waitReadable with selectMaxPeriod before checking
             * available(). The interrupt flag is tested only before that call, so close() also
             * waits until it returns.
             */
            public static final class SelectSerialDataConnection extends DataConnection {
                private static final String TAG = "Transceiver:DataConnectionSerialPortBlockBySelectSimple";

                private final String fileName;
                private final int baudRate;
                private final int flags;
                private final SerialPortOpener.TermiosConfigurator.DataBits dataBits;
                private final SerialPortOpener.TermiosConfigurator.StopBits stopBits;
                private final SerialPortOpener.TermiosConfigurator.Parity parity;

                private FileDescriptor descriptor;
                private FileInputStream input;
                private FileOutputStream output;

                private final long selectMaxPeriod;

                /**
                 * Same settings as the polling form, plus the value handed to waitReadable on each
                 * pass.
                 */
                private SelectSerialDataConnection(long selectMaxPeriod, String fileName, int bandrate, int flags, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
                    this.fileName = fileName;
                    this.baudRate = bandrate;
                    this.flags = flags;
                    this.dataBits = csize;
                    this.parity = parity;
                    this.stopBits = stopBits;
                    this.selectMaxPeriod = selectMaxPeriod;
                }

                /**
                 * Default flags, as in the polling form.
                 */
                public static final SelectSerialDataConnection create(long selectMaxPeriod, String fileName, int bandrate) {
                    return create(selectMaxPeriod, fileName, bandrate, 0x182);
                }

                public static final SelectSerialDataConnection create(long selectMaxPeriod, String fileName, int bandrate, int flags) {
                    return create(selectMaxPeriod, fileName, bandrate, flags, null, null, null);
                }

                public static final SelectSerialDataConnection create(long selectMaxPeriod, String fileName, int bandrate, int flags, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
                    return new SelectSerialDataConnection(selectMaxPeriod, fileName, bandrate, flags, csize, parity, stopBits);
                }

                @Override
                protected synchronized void open() throws IOException, IllegalStateException {
                    // Same open rules as the polling connection: a second open fails, and a
                    // failing openPortFull leaves the connection closed.
                    if (isOpen()) {
                        throw new IllegalStateException("has been opened");
                    }

                    descriptor = SerialPort.openPortFull(fileName, baudRate, flags, dataBits, parity, stopBits);
                    input = new FileInputStream(descriptor);
                    output = new FileOutputStream(descriptor);

                    if (DebugLog.isEnabled()) {
                        DebugLog.verbose(TAG, "open " + fileName + " ok");
                    }
                }

                @Override
                protected synchronized boolean isOpen() {
                    if (descriptor != null) {
                        return true;
                    }
                    return false;
                }

                @Override
                protected synchronized void close() {
                    // Same as the polling close: the descriptor goes back through
                    // SerialPort.closePort and the field is cleared.
                    if (isOpen()) {
                        SerialPort.closePort(descriptor);
                        descriptor = null;
                        if (DebugLog.isEnabled()) {
                            DebugLog.verbose(TAG, "close " + fileName + " ok");
                        }
                    }
                }

                @Override
                protected synchronized byte[] read() throws IOException, IllegalStateException {
                    if (!isOpen()) {
                        throw new IllegalStateException("has not been opened");
                    }

                    // Same read rules as the polling form, including the size-based log level.
                    int len = input.available();

                    if (len > 0) {
                        byte[] ret = new byte[len];

                        input.read(ret);

                        if (DebugLog.isEnabled()) {
                            String msg = "read:  time:" + SystemClock.elapsedRealtime() + " length:" + len;

                            switch (len / 50) {
                                case 0:
                                    DebugLog.verbose(TAG, msg);
                                    break;
                                case 1:
                                case 2:
                                    DebugLog.debug(TAG, msg);
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                    DebugLog.info(TAG, msg);
                                    break;
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                    DebugLog.warn(TAG, msg);
                                    break;
                                default:
                                    DebugLog.error(TAG, msg);
                            }
                        }

                        return ret;
                    } else {
                        return new byte[0];
                    }
                }

                @Override
                protected void write(byte[] bytes) throws IOException, IllegalStateException {
                    if (!isOpen()) {
                        throw new IllegalStateException("has not been opened");
                    }
                    output.write(bytes);
                    output.flush();
                }

                @Override
                protected boolean waitForData(Thread thread, int maxTimeByMs) throws IllegalStateException, InterruptedException, IOException {
                    // Deadline from the caller's limit in ms. The loop below runs at least once,
                    // even when the limit is 0.
                    final long expireTime = SystemClock.elapsedRealtime() + maxTimeByMs;
                    int available = 0;

                    do {

                        if (thread.isInterrupted()) {
                            throw new InterruptedException();
                        }

                        // The result of this call is ignored; available() below decides whether
                        // data arrived. A wake-up with nothing readable just leads to another pass
                        // while time remains.
                        SerialPort.waitReadable(descriptor, selectMaxPeriod);

                        available = input.available();

                        if (available < 0) {
                            throw new IOException("has not been opened or has been cloased ");
                        } else if (available > 0) {
                            return true;
                        }

                    } while (SystemClock.elapsedRealtime() <= expireTime);

                    // Reached only when the deadline has passed with no data seen.
                    return false;
                }
            }
        }

        /**
         * Each constructor installs exactly one connection. The forms with a file name first build
         * a polling connection, and the forms that take selectMaxPeriod first build a select-based
         * one.
         */
        private static final class SerialTransceiver extends Transceiver {

            public SerialTransceiver(String fileName, int bandrate) {
                setDataConnection(DataConnection.SerialDataConnection.create(fileName, bandrate));
            }

            public SerialTransceiver(String fileName, int bandrate, int flag) {
                setDataConnection(DataConnection.SerialDataConnection.create(fileName, bandrate, flag));
            }

            public SerialTransceiver(String fileName, int bandrate, int flag, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
                setDataConnection(DataConnection.SerialDataConnection.create(fileName, bandrate, flag, csize, parity, stopBits));
            }

            /**
             * This and the next two take selectMaxPeriod first and build the select-based
             * connection.
             */
            public SerialTransceiver(long selectMaxPeriod, String fileName, int bandrate) {
                setDataConnection(DataConnection.SelectSerialDataConnection.create(selectMaxPeriod, fileName, bandrate));
            }

            public SerialTransceiver(long selectMaxPeriod, String fileName, int bandrate, int flag) {
                setDataConnection(DataConnection.SelectSerialDataConnection.create(selectMaxPeriod, fileName, bandrate, flag));
            }

            public SerialTransceiver(long selectMaxPeriod, String fileName, int bandrate, int flag, SerialPortOpener.TermiosConfigurator.DataBits csize, SerialPortOpener.TermiosConfigurator.Parity parity, SerialPortOpener.TermiosConfigurator.StopBits stopBits) {
                setDataConnection(DataConnection.SelectSerialDataConnection.create(selectMaxPeriod, fileName, bandrate, flag, csize, parity, stopBits));
            }
        }
    }

    //----------------------------------------------------------
    //————————————————————————ByteUtils
    //----------------------------------------------------------

    public static final class ByteUtils {

        /**
         * Starts at 1 and folds in each signed byte as 31 times the running total plus the byte.
         * {1,2} gives 31*(31*1+1)+2 = 994. Null gives 0 and an empty array gives 1.
         */
        public static int arrayHashCode(byte[] array) {
            if (array == null) {
                return 0;
            }
            int hashCode = 1;
            for (byte element : array) {
                hashCode = 31 * hashCode + element;
            }
            return hashCode;
        }

        /**
         * Null fails here, unlike toHexDump, which prints NULL. Otherwise the output is the same
         * spaced uppercase text, so {0x0A,0xFF} gives "0A FF".
         */
        public static final String toHex(byte... bs) {
            if (bs == null) {
                throw new NullPointerException();
            }
            return toHexDump(bs);
        }

        /**
         * 每个字符输出为4位十六进制，以空格分隔
         */
        public static final String charsToHexDump(char... bs) {
            // Each char is split into four nibbles, high nibble first. 'A' (0x41) gives 0041 and
            // 0x1234 gives 1234, so {'A', 0x1234} becomes "0041 1234".
            if (bs == null) {
                throw new NullPointerException();
            }
            char[] cs = {"0".charAt(0), "1".charAt(0), "2".charAt(0), "3".charAt(0), "4".charAt(0), "5".charAt(0),
                    "6".charAt(0), "7".charAt(0), "8".charAt(0), "9".charAt(0), "A".charAt(0), "B".charAt(0),
                    "C".charAt(0), "D".charAt(0), "E".charAt(0), "F".charAt(0)};
            char space = " ".charAt(0);
            StringBuffer sb = new StringBuffer(bs.length * 4);
            // A space goes before and after each value. The final trim removes the two outer
            // spaces, and an empty input gives an empty string.
            sb.append(space);
            for (int i = 0; bs != null && i < bs.length; i++) {
                char c = bs[i];
                int nibble3 = c >> 12 & 0xf;
                int nibble2 = c >> 8 & 0xf;
                int nibble1 = c >> 4 & 0xf;
                int nibble0 = c & 0xf;
                sb.append(cs[nibble3]);
                sb.append(cs[nibble2]);
                sb.append(cs[nibble1]);
                sb.append(cs[nibble0]);
                sb.append(space);
            }
            return sb.toString().trim();
        }

        /**
         * Appends prefix, then each byte formatted by format4byte, then suffix. Each byte is
         * passed boxed, so %02X prints a negative byte as its unsigned value: ("[", "%02X", "]",
         * {0x0A,-1}) gives [0AFF]. A null format or array throws NullPointerException, while a
         * null prefix or suffix is appended as the text null.
         */
        public static final String format(String prefix, String format4byte, String suffix, byte[] bs) {
            if (format4byte != null && bs != null) {
                StringBuffer sb = new StringBuffer();
                sb.append(prefix);
                for (int i = 0; bs != null && i < bs.length; i++) {
                    sb.append(String.format(format4byte, Byte.valueOf(bs[i])));
                }
                sb.append(suffix);
                return sb.toString();
            }
            throw new NullPointerException();
        }

        /**
         * Unboxes element by element. A null array gives null, and a null element throws.
         */
        public static final byte[] toPrimitive(Byte... org) {
            if (org == null) {
                return null;
            }
            byte[] ret = new byte[org.length];
            for (int i = 0; i < ret.length; i++) {
                if (org[i] == null) {
                    throw new NullPointerException();
                }
                ret[i] = org[i];
            }
            return ret;
        }

        /**
         * All parts are checked before any copying, so a null part throws IllegalArgumentException
         * without partial work. An empty outer array gives an empty result.
         */
        public static final byte[] concat(byte[]... org) {
            if (org == null) {
                return null;
            }
            for (int i = 0; i < org.length; i++) {
                if (org[i] == null) {
                    throw new IllegalArgumentException();
                }
            }
            ByteBuilder bb = newByteBuilder();
            for (int i = 0; i < org.length; i++) {
                bb.append(org[i]);
            }
            return bb.toByteArray();
        }

        /**
         * Works in two passes: it sums the lengths to size the result, then copies in order. {1,2}
         * and {3} give {1,2,3}; a null part or element throws NullPointerException.
         */
        public static final int[] concatInts(Integer[]... org) {
            if (org == null) {
                return null;
            }
            int total = 0;
            for (int i = 0; i < org.length; i++) {
                total += org[i].length;
            }
            int[] ret = new int[total];
            int index = 0;
            for (int i = 0; i < org.length; i++) {
                Integer[] piece = org[i];
                int pieceLength = piece.length;
                for (int j = 0; j < pieceLength; j++) {
                    ret[index++] = piece[j];
                }
            }
            return ret;
        }

        /**
         * The same two-pass copy as concatInts, for Boolean values.
         */
        public static final boolean[] concatBooleans(Boolean[]... org) {
            if (org == null) {
                return null;
            }
            int total = 0;
            for (int i = 0; i < org.length; i++) {
                total += org[i].length;
            }
            boolean[] ret = new boolean[total];
            int index = 0;
            for (int i = 0; i < org.length; i++) {
                Boolean[] piece = org[i];
                int pieceLength = piece.length;
                for (int j = 0; j < pieceLength; j++) {
                    ret[index++] = piece[j];
                }
            }
            return ret;
        }

        /**
         * Every part and element is checked first; then each part is unboxed and appended.
         */
        public static final byte[] concatBoxed(Byte[]... org) {
            if (org == null) {
                return null;
            }
            for (int i = 0; i < org.length; i++) {
                if (org[i] == null) {
                    throw new IllegalArgumentException();
                }
                for (int j = 0; j < org[i].length; j++) {
                    if (org[i][j] == null) {
                        throw new IllegalArgumentException();
                    }
                }
            }
            ByteBuilder bb = newByteBuilder();
            for (int i = 0; i < org.length; i++) {
                bb.append(toPrimitive(org[i]));
            }
            return bb.toByteArray();
        }

        /**
         * Copies the half-open range from start to end, with end excluded. Start 1 and end 3 of
         * [10,20,30,40] give {20,30}, and start equal to end gives an empty array.
         */
        public static final byte[] toBytes(List<Byte> org, int start, int end) {
            if (end < start) {
                throw new IllegalArgumentException();
            }
            if (start < 0) {
                throw new IllegalArgumentException();
            }
            if (end > org.size()) {
                throw new IllegalArgumentException();
            }
            byte[] ret = new byte[end - start];
            for (int i = 0; i < ret.length; i++) {
                Byte ele = org.get(start + i);
                if (ele == null) {
                    throw new NullPointerException();
                }
                ret[i] = ele;
            }
            return ret;
        }

        /**
         * The same half-open range on a primitive array, with the same three bound checks.
         */
        public static final byte[] subBytes(byte[] org, int start, int end) {
            if (end < start) {
                throw new IllegalArgumentException();
            }
            if (start < 0) {
                throw new IllegalArgumentException();
            }
            if (end > org.length) {
                throw new IllegalArgumentException();
            }
            byte[] ret = new byte[end - start];
            for (int i = 0; i < ret.length; i++) {
                Byte ele = org[start + i];
                ret[i] = ele;
            }
            return ret;
        }

        /**
         * 不做参数检查的截取
         */
        public static final byte[] subBytesUnchecked(byte[] org, int start, int end) {
            // Bad bounds surface as the array's own exceptions: end below start gives
            // NegativeArraySizeException, and indices outside org give
            // ArrayIndexOutOfBoundsException.
            byte[] ret = new byte[end - start];
            for (int i = start; i < end; i++) {
                ret[i - start] = org[i];
            }
            return ret;
        }

        /**
         * Big-endian decode of up to four bytes, left-padded with zeros: {0x12,0x34} becomes
         * {0,0,0x12,0x34}, which is 0x1234 (4660). Each byte is masked to 0..255 before shifting
         * so its sign bits do not spread. {0x80,0,0,0} yields Integer.MIN_VALUE.
         */
        private static final Integer toIntegerHi2Low(byte... hi2low) {
            if (hi2low == null) {
                return null;
            }
            if (hi2low.length > 4) {
                throw new IllegalArgumentException();
            }
            byte[] bs = new byte[4];
            int gap = bs.length - hi2low.length;
            for (int i = 0; i < hi2low.length; i++) {
                bs[gap + i] = hi2low[i];
            }
            int i0 = bs[0];
            i0 &= 0xff;
            int i1 = bs[1];
            i1 &= 0xff;
            int i2 = bs[2];
            i2 &= 0xff;
            int i3 = bs[3];
            i3 &= 0xff;
            i0 <<= 24;
            i1 <<= 16;
            i2 <<= 8;
            return i0 | i1 | i2 | i3;
        }

        /**
         * Unlike toIntegerHi2Low, null throws instead of returning null. A single byte is returned
         * unsigned directly, so {0xFF} gives 255. An empty array gives 0 through the zero padding.
         */
        public static final int toIntHi2Low(byte... hi2low) {
            if (hi2low == null) {
                throw new IllegalArgumentException();
            }
            if (hi2low.length > 4) {
                throw new IllegalArgumentException();
            }
            if (hi2low.length == 1) {
                int ret = hi2low[0];
                ret &= 0xff;
                return ret;
            }
            byte[] bs = new byte[hi2low.length];
            for (int i = 0; i < bs.length; i++) {
                byte eleByte = hi2low[i];
                bs[i] = eleByte;
            }
            return toIntegerHi2Low(bs);
        }

        /**
         * Masks off sign extension: -1 gives 255, and 0x7F stays 127.
         */
        public static final int toUnsigned(byte value) {
            int retVal = value;
            retVal &= 0xff;
            return retVal;
        }

        /**
         * Little-endian decode by reversing first: {0x34,0x12} becomes {0x12,0x34}, which is
         * 0x1234.
         */
        public static final int toIntLow2Hi(byte... low2hi) {
            if (low2hi == null) {
                throw new IllegalArgumentException();
            }
            if (low2hi.length > 4) {
                throw new IllegalArgumentException();
            }
            return toIntegerHi2Low(reverse(low2hi));
        }

        /**
         * Byte i holds bits 8i to 8i+7 of v. v = 0x1234 with length 3 gives {0x34,0x12,0x00}, and
         * a negative v fills the upper bytes with 0xFF. Java takes long shift distances modulo 64,
         * so from byte 8 onward the pattern starts over at the low byte.
         */
        public static final byte[] toBytesLow2Hi(long v, int bytesLength) {
            if (bytesLength < 0) {
                throw new IllegalArgumentException();
            }
            if (bytesLength == 0) {
                return new byte[0];
            }
            byte[] ret = new byte[bytesLength];
            for (int i = 0; i < ret.length; i++) {
                byte element = (byte) (int) (v >> i * 8);
                ret[i] = element;
            }
            return ret;
        }

        /**
         * The little-endian bytes reversed: 0x1234 with length 3 gives {0x00,0x12,0x34}.
         */
        public static final byte[] toBytesHi2Low(long v, int bytesLength) {
            byte[] bb = toBytesLow2Hi(v, bytesLength);
            return reverse(bb);
        }

        /**
         * Returns a new array and leaves bs as it is; null throws NullPointerException.
         */
        public static final byte[] reverse(byte... bs) {
            byte[] ret = new byte[bs.length];
            for (int i = 0; i < bs.length; i++) {
                ret[i] = bs[bs.length - 1 - i];
            }
            return ret;
        }

        /**
         * Pairs bytes big-endian through makeShort: {0x12,0x34,0xFF,0xFE} gives {0x1234,-2}. An
         * odd length throws, and null gives null.
         */
        public static final short[] toShorts(byte... bs) {
            if (bs == null) {
                return null;
            }
            if (bs.length % 2 != 0) {
                throw new IllegalArgumentException();
            }
            short[] ret = new short[bs.length / 2];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = BitUtils.makeShort(bs[i * 2], bs[i * 2 + 1]);
            }
            return ret;
        }

        /**
         * Null throws IllegalArgumentException. More than eight bytes throw in toLongObjectHi2Low
         * after the reverse.
         */
        public static final long toLongLow2Hi(byte... low2hi) {
            if (low2hi == null) {
                throw new IllegalArgumentException();
            }
            return toLongObjectLow2Hi(low2hi);
        }

        /**
         * Reverses, then decodes big-endian. Null fails in reverse with NullPointerException.
         */
        public static final Long toLongObjectLow2Hi(byte... low2hi) {
            return toLongObjectHi2Low(reverse(low2hi));
        }

        public static final long toLongHi2Low(byte... hi2low) {
            if (hi2low == null) {
                throw new IllegalArgumentException();
            }
            return toLongObjectHi2Low(hi2low);
        }

        /**
         * Same padding scheme as the int form, with eight slots: {0x01,0x00} becomes
         * {0,0,0,0,0,0,0x01,0x00}, which is 256. Each byte is masked before shifting.
         */
        public static final Long toLongObjectHi2Low(byte... hi2low) {
            if (hi2low == null) {
                return null;
            }
            if (hi2low.length > 8) {
                throw new IllegalArgumentException();
            }
            byte[] bs = new byte[8];
            int gap = bs.length - hi2low.length;
            for (int i = 0; i < hi2low.length; i++) {
                bs[gap + i] = hi2low[i];
            }
            long i0 = bs[0] & 0xff;
            long i1 = bs[1] & 0xff;
            long i2 = bs[2] & 0xff;
            long i3 = bs[3] & 0xff;
            long i4 = bs[4] & 0xff;
            long i5 = bs[5] & 0xff;
            long i6 = bs[6] & 0xff;
            long i7 = bs[7] & 0xff;
            i0 <<= 56;
            i1 <<= 48;
            i2 <<= 40;
            i3 <<= 32;
            i4 <<= 24;
            i5 <<= 16;
            i6 <<= 8;
            return i0 | i1 | i2 | i3 | i4 | i5 | i6 | i7;
        }

        /**
         * Uppercase hex with a 0x prefix and no padding. Negative values print in two's
         * complement, so -1 gives 0xFFFFFFFF and 255 gives 0xFF.
         */
        public static String toHexString(int i) {
            return String.format(Locale.ENGLISH, "0x%X", Integer.valueOf(i));
        }

        /**
         * Long variant: -1L gives 0xFFFFFFFFFFFFFFFF.
         */
        public static String toHexString(long l) {
            return String.format(Locale.ENGLISH, "0x%X", Long.valueOf(l));
        }

        /**
         * Two uppercase digits per byte, with single spaces between them: {0x0A,0xFF} gives "0A
         * FF". Null gives NULL, and an empty array gives an empty string.
         */
        public static final String toHexDump(byte... bs) {
            if (bs == null) {
                return "NULL";
            }
            char[] cs = {"0".charAt(0), "1".charAt(0), "2".charAt(0), "3".charAt(0), "4".charAt(0), "5".charAt(0),
                    "6".charAt(0), "7".charAt(0), "8".charAt(0), "9".charAt(0), "A".charAt(0), "B".charAt(0),
                    "C".charAt(0), "D".charAt(0), "E".charAt(0), "F".charAt(0)};
            char space = " ".charAt(0);
            StringBuffer sb = new StringBuffer(bs.length * 4);
            sb.append(space);
            for (int i = 0; bs != null && i < bs.length; i++) {
                byte element = bs[i];
                // The byte widens with sign extension before the shift, and the mask keeps only
                // the high nibble, so -1 (0xFF) gives 0xF rather than a negative index.
                int bh = element >> 4 & 0xf;
                int bl = element & 0xf;
                sb.append(cs[bh]);
                sb.append(cs[bl]);
                sb.append(space);
            }
            return sb.toString().trim();
        }

        /**
         * The reverse of toHex with the spaces removed: two hex digits per byte, so "0AFF" gives
         * {0x0A,0xFF}.
         */
        public static final byte[] fromHex(String hex) {
            // Reads pairs from the start, so an odd length drops the last digit: "0AF" gives
            // {0x0A}. Non-hex text throws NumberFormatException, and a pair above 7F wraps through
            // the byte cast, so FF gives -1.
            byte[] bs = new byte[hex.length() / 2];
            for (int i = 0; i < bs.length; i++) {
                bs[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            return bs;
        }

        /**
         * Same digits as the array form but without the trim, so {0x0A} gives " 0A ". A null
         * element throws NullPointerException.
         */
        public static final String toHexDump(List<Byte> bs) {
            if (bs == null) {
                return "NULL";
            }
            char[] cs = {"0".charAt(0), "1".charAt(0), "2".charAt(0), "3".charAt(0), "4".charAt(0), "5".charAt(0),
                    "6".charAt(0), "7".charAt(0), "8".charAt(0), "9".charAt(0), "A".charAt(0), "B".charAt(0),
                    "C".charAt(0), "D".charAt(0), "E".charAt(0), "F".charAt(0)};
            char space = " ".charAt(0);
            StringBuffer sb = new StringBuffer(bs.size() * 4);
            sb.append(space);
            for (int i = 0; bs != null && i < bs.size(); i++) {
                byte element = bs.get(i).byteValue();
                int bh = element >> 4 & 0xf;
                int bl = element & 0xf;
                sb.append(cs[bh]);
                sb.append(cs[bl]);
                sb.append(space);
            }
            return sb.toString();
        }

        /**
         * Boxes every byte; null throws NullPointerException.
         */
        public static final Byte[] toBoxed(byte... org) {
            Byte[] ret = new Byte[org.length];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = org[i];
            }
            return ret;
        }

        /**
         * Whole-list counterpart of the ranged toBytes; a null element throws.
         */
        public static final byte[] toBytes(List<Byte> org) {
            byte[] ret = new byte[org.size()];
            for (int i = 0; i < ret.length; i++) {
                if (org.get(i) == null) {
                    throw new NullPointerException();
                }
                ret[i] = org.get(i).byteValue();
            }
            return ret;
        }

        /**
         * 返回pattern在sample中首次出现的位置，未找到返回-1
         */
        public static final int indexOf(byte[] sample, byte[] pattern) {
            // A straightforward scan that returns the first match: sample {1,2,3,2,3} with pattern
            // {2,3} gives 1. An empty pattern throws, a pattern longer than the sample gives -1,
            // and a null argument throws NullPointerException.
            if (sample != null && pattern != null) {
                if (pattern.length == 0) {
                    throw new IllegalArgumentException();
                }
                int ret = -1;
                int indexInSample = 0;
                // leavedInSample counts the bytes left from indexInSample. Stopping once fewer
                // than pattern.length remain keeps indexInSample + i inside sample.
                for (int leavedInSample = sample.length; leavedInSample >= pattern.length; leavedInSample--) {
                    if (sample[indexInSample] == pattern[0]) {
                        // The inner loop stops at the first mismatch; reaching the last pattern
                        // index means a full match.
                        for (int i = 0; i < pattern.length && sample[indexInSample + i] == pattern[i]; i++) {
                            if (i == pattern.length - 1) {
                                ret = indexInSample;
                                break;
                            }
                        }
                        if (ret != -1) {
                            return ret;
                        }
                    }
                    indexInSample++;
                }
                return ret;
            }
            throw new NullPointerException();
        }

        /**
         * Boxes each byte into a new ArrayList; null throws.
         */
        public static final List<Byte> toList(byte... org) {
            ArrayList<Byte> ret = new ArrayList<>();
            for (int i = 0; i < org.length; i++) {
                ret.add(Byte.valueOf(org[i]));
            }
            return ret;
        }

        /**
         * Two nulls count as equal and one null as unequal. Otherwise the lengths are compared,
         * then each byte.
         */
        public static final boolean bytesEquals(byte[] bs1, byte[] bs2) {
            if (bs1 == null && bs2 == null) {
                return true;
            }
            if (bs1 != null && bs2 != null) {
                if (bs1.length != bs2.length) {
                    return false;
                }
                for (int i = 0; i < bs2.length; i++) {
                    if (bs1[i] != bs2[i]) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Wraps a growable ByteArrayOutputStream; instances come from newByteBuilder.
         */
        public static final class ByteBuilder {
            private ByteArrayOutputStream stream;

            private ByteBuilder(int capacity) {
                stream = new ByteArrayOutputStream(capacity);
            }

            private ByteBuilder() {
                stream = new ByteArrayOutputStream();
            }

            public ByteBuilder append(byte... bs) {
                try {
                    // Writes into memory, where no IOException arises; the catch exists because
                    // OutputStream.write(byte[]) declares it. A null array throws
                    // NullPointerException.
                    stream.write(bs);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return this;
            }

            /**
             * Returns a fresh copy of everything appended so far, so later appends do not change
             * it.
             */
            public byte[] toByteArray() {
                return stream.toByteArray();
            }
        }

        public static final ByteBuilder newByteBuilder() {
            return new ByteBuilder();
        }

        /**
         * capacity only sizes the initial buffer, which grows as needed.
         */
        public static final ByteBuilder newByteBuilder(int capacity) {
            return new ByteBuilder(capacity);
        }
    }

    //----------------------------------------------------------
    //————————————————————————BitUtils
    //----------------------------------------------------------

    public static final class BitUtils {

        /**
         * Starts an empty builder for the enum type inferred at the call site.
         */
        public static final <T extends Enum<T>> BitsMapper.Builder<T> newBitsMapperBuilder() {
            return new BitsMapper.Builder<>();
        }

        /**
         * 将枚举元素映射到一个long值中的若干位
         */
        public static final class BitsMapper<TOfMapper extends Enum<TOfMapper>> implements Cloneable {
            /**
             * Field lookup by enum element. A later add for the same element replaces the earlier
             * range here.
             */
            private final HashMap<TOfMapper, BitRange<TOfMapper>> ranges = new HashMap<>();
            /**
             * Ranges in the order they were added, kept for toString.
             */
            private final ArrayList<BitRange<TOfMapper>> orderedRanges = new ArrayList<>();
            /**
             * The packed value that all getters read and that set writes.
             */
            private long value = 0L;

            /**
             * Copies both collections, so later builder changes do not reach this mapper. BitRange
             * fields are final, so the shared range objects carry no changing state.
             */
            private BitsMapper(ArrayList<BitRange<TOfMapper>> array, Map<TOfMapper, BitRange<TOfMapper>> maps) {
                orderedRanges.addAll(array);
                ranges.putAll(maps);
            }

            /**
             * Replaces the whole packed value; every field is read from it afterwards.
             */
            public BitsMapper<TOfMapper> setValue(long mappedValue) {
                value = mappedValue;
                return this;
            }

            /**
             * Builds a mask of bits start to latest inclusive, applies it and shifts the result
             * down. For range [4,7] on value 0xAB, the mask is 0xF0, the masked value 0xA0, and
             * the shift by 4 gives 0xA. An unknown element throws IllegalArgumentException.
             */
            public long getLong(TOfMapper t) {
                BitRange<TOfMapper> bitsMap = ranges.get(t);
                if (bitsMap == null) {
                    throw new IllegalArgumentException();
                }
                if (bitsMap.latest - bitsMap.start + 1 > 64) {
                    throw new IllegalArgumentException();
                }
                long mask = 0L;
                for (int i = bitsMap.start; i <= bitsMap.latest; i++) {
                    long eleMask = 1L << i;
                    mask |= eleMask;
                }
                long masked = value & mask;
                // The shift is unsigned, so a field that reaches bit 63 comes back without sign
                // extension.
                return masked >>> bitsMap.start;
            }

            /**
             * Accepts only ranges up to 16 bits wide. The cast keeps the low 16 bits, so a full
             * 16-bit field 0xFFFF reads as -1.
             */
            public short getShort(TOfMapper t) {
                BitRange<TOfMapper> bitsMap = ranges.get(t);
                if (bitsMap == null) {
                    throw new IllegalArgumentException();
                }
                if (bitsMap.latest - bitsMap.start + 1 > 16) {
                    throw new IllegalArgumentException();
                }
                return (short) (int) getLong(t);
            }

            /**
             * Accepts ranges up to 32 bits wide; a 32-bit field with its top bit set reads as a
             * negative int.
             */
            public int getInt(TOfMapper t) {
                BitRange<TOfMapper> bitsMap = ranges.get(t);
                if (bitsMap == null) {
                    throw new IllegalArgumentException();
                }
                if (bitsMap.latest - bitsMap.start + 1 > 32) {
                    throw new IllegalArgumentException();
                }
                return (int) getLong(t);
            }

            /**
             * Only for single-bit ranges; it is true when that bit is 1.
             */
            public boolean getBoolean(TOfMapper t) {
                BitRange<TOfMapper> bitsMap = ranges.get(t);
                if (bitsMap == null) {
                    throw new IllegalArgumentException();
                }
                if (bitsMap.start != bitsMap.latest) {
                    throw new IllegalArgumentException();
                }
                return getLong(t) == 1L;
            }

            /**
             * Rejects values wider than the range, then clears the range and ORs the value in at
             * its offset. For range [4,7], value 0xAB and put 0x5: maskFrom0 is 0xF, clearMask is
             * 0xF0, and the result is 0x0B | 0x50 = 0x5B. Putting 0x10 there throws, and a
             * negative value throws unless the range is 64 bits wide.
             */
            public BitsMapper<TOfMapper> set(TOfMapper t, long putValueOrg) {
                BitRange<TOfMapper> bitsMap = ranges.get(t);
                if (bitsMap == null) {
                    throw new IllegalArgumentException();
                }
                long len = bitsMap.latest - bitsMap.start + 1;
                long maskFrom0 = 0L;
                for (int i = 0; i < len; i++) {
                    long eleMask = 1L << i;
                    maskFrom0 |= eleMask;
                }
                if ((putValueOrg & ~maskFrom0) != 0L) {
                    throw new IllegalArgumentException("TOfMapper:" + t + " putValueOrg:"
                            + Long.toHexString(putValueOrg) + " maskFrom0:" + Long.toHexString(maskFrom0)
                            + " (putValueOrg&(~maskFrom0)):" + Long.toHexString(putValueOrg & ~maskFrom0));
                }
                long clearMask = maskFrom0 << bitsMap.start;
                long putValue = putValueOrg & maskFrom0;
                value = value & ~clearMask | putValue << bitsMap.start;
                return this;
            }

            public long getValue() {
                return value;
            }

            /**
             * Keeps the low 32 bits of the packed value.
             */
            public int getIntValue() {
                return (int) value;
            }

            /**
             * A new mapper over the same ranges whose value starts at 0; the current value is not
             * carried over.
             */
            public BitsMapper<TOfMapper> copy() {
                return new BitsMapper<>(orderedRanges, ranges);
            }

            /**
             * Lists each range in insertion order with its current field value, for example
             * BitsMapper:0x5B[A[4,7]:0x5  ] for a single range A.
             */
            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("BitsMapper:" + ByteUtils.toHexString(getValue()) + "[");
                for (int i = 0; i < orderedRanges.size(); i++) {
                    BitRange<TOfMapper> v = orderedRanges.get(i);
                    sb.append(v.element.name() + "[" + v.start + "," + v.latest + "]:" + ByteUtils.toHexString(getLong(v.element)));
                    sb.append("  ");
                }
                sb.append("]");
                return sb.toString();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return copy();
            }

            /**
             * An inclusive bit range inside a long, checked to lie within 0 to 63 with start not
             * after latest.
             */
            private static final class BitRange<TOfMap extends Enum<TOfMap>> {
                public final TOfMap element;
                public final int start;
                public final int latest;

                /**
                 * Example: (X, 4, 7) is accepted, while (X, 7, 4), (X, -1, 3) and (X, 0, 64) all
                 * throw IllegalArgumentException.
                 */
                public BitRange(TOfMap element, int includeAbsoluteStart, int includeAbsoluteLatest) {
                    if (element == null) {
                        throw new IllegalArgumentException();
                    }
                    if (includeAbsoluteStart < 0) {
                        throw new IllegalArgumentException();
                    }
                    if (includeAbsoluteStart > includeAbsoluteLatest) {
                        throw new IllegalArgumentException();
                    }
                    if (includeAbsoluteLatest >= 64) {
                        throw new IllegalArgumentException();
                    }
                    this.element = element;
                    start = includeAbsoluteStart;
                    latest = includeAbsoluteLatest;
                }
            }

            /**
             * Collects ranges for one enum type. Overlapping ranges are not checked, so two
             * elements may share bits.
             */
            public static final class Builder<TOfBuilder extends Enum<TOfBuilder>> {
                private final HashMap<TOfBuilder, BitRange<TOfBuilder>> ranges = new HashMap<>();
                private final ArrayList<BitRange<TOfBuilder>> orderedRanges = new ArrayList<>();

                private Builder() {
                }

                /**
                 * 位序号从0开始
                 */
                public Builder<TOfBuilder> add(TOfBuilder t, int includeAbsoluteStart, int includeAbsoluteLatest) {
                    // Uses zero-based inclusive bits. Adding the same element twice replaces its
                    // lookup range but leaves both ranges in the ordered list, so toString shows
                    // the element twice, each time with the value read through the later range.
                    BitRange<TOfBuilder> v = new BitRange<>(t, includeAbsoluteStart, includeAbsoluteLatest);
                    ranges.put(t, v);
                    orderedRanges.add(v);
                    return this;
                }

                /**
                 * 位序号从1开始
                 */
                public Builder<TOfBuilder> addOneBased(TOfBuilder t, int includeAbsoluteStart, int includeAbsoluteLatest) {
                    // Subtracts one from both ends: (X, 1, 8) covers bits 0 to 7, and a start of 0
                    // becomes -1 and throws.
                    BitRange<TOfBuilder> v = new BitRange<>(t, includeAbsoluteStart - 1, includeAbsoluteLatest - 1);
                    ranges.put(t, v);
                    orderedRanges.add(v);
                    return this;
                }

                /**
                 * The mapper copies both collections, so the builder can be reused or extended
                 * without affecting mappers built earlier.
                 */
                public BitsMapper<TOfBuilder> build() {
                    return new BitsMapper<>(orderedRanges, ranges);
                }
            }
        }

        /**
         * Each byte becomes eight binary digits, zero-padded on the left, with gap only between
         * bytes: {5,0xFF} with [, a space and ] gives [00000101 11111111]. A null prefix or gap is
         * skipped, but a null suffix is appended as the text null.
         */
        public static final String toBinaryString(byte[] bs, String prefix, String gap, String suffix) {
            StringBuilder sb = new StringBuilder();
            if (prefix != null) {
                sb.append(prefix);
            }
            for (int i = 0; i < bs.length; i++) {
                // Masking with 0xff avoids the 32-digit form that Integer.toBinaryString gives for
                // a negative int.
                String bString = Integer.toBinaryString(bs[i] & 0xff);
                for (int j = 0; j < 8 - bString.length(); j++) {
                    sb.append("0");
                }
                sb.append(bString);
                if (i != bs.length - 1 && gap != null) {
                    sb.append(gap);
                }
            }
            sb.append(suffix);
            return sb.toString();
        }

        /**
         * Shifts the bit down and tests it: value 0b100 with index 2 gives true, and index 1 gives
         * false.
         */
        public static final boolean isBitSet(long value, int bitIndexFrom0) {
            if (bitIndexFrom0 >= 0 && bitIndexFrom0 <= 64) {
                return (value >> bitIndexFrom0 & 1L) == 1L;
            }
            throw new IllegalArgumentException();
        }

        /**
         * Int variant of the same test; index 31 reads the sign bit.
         */
        public static final boolean isBitSet(int value, int bitIndexFrom0) {
            if (bitIndexFrom0 >= 0 && bitIndexFrom0 <= 32) {
                return (value >> bitIndexFrom0 & 1) == 1;
            }
            throw new IllegalArgumentException();
        }

        /**
         * Extracts bits start to limit-1 as a value shifted down to bit 0. 0xB6 (10110110) with
         * start 2 and limit 5 takes bits 2, 3 and 4, which are 1, 0 and 1, giving 5. Equal start
         * and limit give 0.
         */
        public static final byte getBits(byte value, int start, int limit) {
            if (start >= 0 && start <= 7) {
                if (limit >= 0 && limit <= 8) {
                    if (start > limit) {
                        throw new IllegalArgumentException();
                    }
                    return (byte) (value >> start & byteMask(0, limit - start));
                }
                throw new IllegalArgumentException();
            }
            throw new IllegalArgumentException();
        }

        /**
         * The same extraction on an int. Start 0 with limit 32 uses an all-ones mask and returns
         * the value as it is.
         */
        public static final int getBits(int value, int start, int limit) {
            if (start >= 0 && start <= 31) {
                if (limit >= 0 && limit <= 32) {
                    if (start > limit) {
                        throw new IllegalArgumentException();
                    }
                    return value >> start & intMask(0, limit - start);
                }
                throw new IllegalArgumentException();
            }
            throw new IllegalArgumentException();
        }

        /**
         * Sets or clears bits start to limit-1 and returns the new byte; the caller's variable is
         * unchanged. 0 with start 1, limit 3 and true gives 6.
         */
        public static final byte setBits(byte destination, int start, int limit, boolean value) {
            if (start >= 0 && start <= 7) {
                if (limit >= 0 && limit <= 8) {
                    if (start > limit) {
                        throw new IllegalArgumentException();
                    }
                    byte mask = byteMask(start, limit);
                    if (value) {
                        destination |= mask;
                    } else {
                        destination &= ~mask;
                    }
                    return destination;
                }
                throw new IllegalArgumentException();
            }
            throw new IllegalArgumentException();
        }

        /**
         * Puts ones at bits start to limit-1: (2,5) gives 0x1C, (0,8) also sets bit 7 and reads as
         * -1, and equal arguments give 0.
         */
        public static final byte byteMask(int bitStartIndexFrom0, int bitLimitAbsoluteIndexFrom0) {
            if (bitStartIndexFrom0 >= 0 && bitStartIndexFrom0 <= 7) {
                if (bitLimitAbsoluteIndexFrom0 >= 0 && bitLimitAbsoluteIndexFrom0 <= 8) {
                    if (bitStartIndexFrom0 > bitLimitAbsoluteIndexFrom0) {
                        throw new IllegalArgumentException();
                    }
                    byte ret = 0;
                    for (int i = bitStartIndexFrom0; i < bitLimitAbsoluteIndexFrom0; i++) {
                        ret |= 1 << i;
                    }
                    return ret;
                }
                throw new IllegalArgumentException();
            }
            throw new IllegalArgumentException();
        }

        /**
         * Int variant: (0,32) gives -1, and (4,8) gives 0xF0.
         */
        public static final int intMask(int bitStartIndexFrom0, int bitLimitAbsoluteIndexFrom0) {
            if (bitStartIndexFrom0 >= 0 && bitStartIndexFrom0 <= 31) {
                if (bitLimitAbsoluteIndexFrom0 >= 0 && bitLimitAbsoluteIndexFrom0 <= 32) {
                    if (bitStartIndexFrom0 > bitLimitAbsoluteIndexFrom0) {
                        throw new IllegalArgumentException();
                    }
                    int ret = 0;
                    for (int i = bitStartIndexFrom0; i < bitLimitAbsoluteIndexFrom0; i++) {
                        ret |= 1 << i;
                    }
                    return ret;
                }
                throw new IllegalArgumentException();
            }
            throw new IllegalArgumentException();
        }

        /**
         * Every byte value fits, so this is true for all input.
         */
        public static final boolean isByte(byte byteOfByte) {
            return true;
        }

        /**
         * Only 0 to 255 pass. A negative short sign-extends into the high bits and fails, so
         * (short)-1 gives false.
         */
        public static final boolean isByte(short shortOfByte) {
            if ((shortOfByte & ~0xff) != 0) {
                return false;
            }
            return true;
        }

        /**
         * Chars are unsigned, so 0 to 255 pass and higher code units fail.
         */
        public static final boolean isByte(char shortOfByte) {
            if ((shortOfByte & ~0xff) != 0) {
                return false;
            }
            return true;
        }

        /**
         * 255 passes, while 256 and -1 fail.
         */
        public static final boolean isByte(int intOfByte) {
            if ((intOfByte & ~0xff) != 0) {
                return false;
            }
            return true;
        }

        public static final boolean isByte(long longOfByte) {
            if ((longOfByte & ~0xffL) != 0L) {
                return false;
            }
            return true;
        }

        /**
         * Identity overload, so callers can use toByte with any of these primitive types.
         */
        public static final byte toByte(byte byteOfByte) {
            return byteOfByte;
        }

        /**
         * Accepts 0 to 255 only; the cast maps 200 to -56.
         */
        public static final byte toByte(char byteOfChar) {
            if (!isByte(byteOfChar)) {
                throw new IllegalArgumentException();
            }
            return (byte) byteOfChar;
        }

        public static final byte toByte(short byteOfShort) {
            if (!isByte(byteOfShort)) {
                throw new IllegalArgumentException();
            }
            return (byte) byteOfShort;
        }

        public static final byte toByte(int intOfByte) {
            if (!isByte(intOfByte)) {
                throw new IllegalArgumentException();
            }
            return (byte) intOfByte;
        }

        public static final byte toByte(long longOfByte) {
            if (!isByte(longOfByte)) {
                throw new IllegalArgumentException();
            }
            return (byte) (int) longOfByte;
        }

        /**
         * True for every value, since every byte fits in a short.
         */
        public static final boolean isShort(byte byteOfShort) {
            return true;
        }

        public static final boolean isShort(short shortOfShort) {
            return true;
        }

        /**
         * True for every char; toShort(char) keeps the 16 bits as they are.
         */
        public static final boolean isShort(char charOfShort) {
            return true;
        }

        /**
         * 0 to 65535 pass; -1 fails because its high bits are set.
         */
        public static final boolean isShort(int intOfShort) {
            if ((intOfShort & ~0xffff) != 0) {
                return false;
            }
            return true;
        }

        public static final boolean isShort(long longOfShort) {
            if ((longOfShort & ~0xffffL) != 0L) {
                return false;
            }
            return true;
        }

        /**
         * Returns the byte unsigned: (byte)-1 gives 255.
         */
        public static final short toShort(byte byteOfShort) {
            if (!isShort(byteOfShort)) {
                throw new IllegalArgumentException();
            }
            return (short) (byteOfShort & 0xff);
        }

        /**
         * Keeps all 16 bits, so 0xFFFF gives -1.
         */
        public static final short toShort(char charOfShort) {
            if (!isShort(charOfShort)) {
                throw new IllegalArgumentException();
            }
            return (short) (charOfShort & 0xffff);
        }

        public static final short toShort(short shortOfShort) {
            if (!isShort(shortOfShort)) {
                throw new IllegalArgumentException();
            }
            return (short) (shortOfShort & 0xffff);
        }

        /**
         * Accepts 0 to 65535; 65535 comes back as -1.
         */
        public static final short toShort(int intOfShort) {
            if (!isShort(intOfShort)) {
                throw new IllegalArgumentException();
            }
            return (short) intOfShort;
        }

        public static final short toShort(long longOfShort) {
            if (!isShort(longOfShort)) {
                throw new IllegalArgumentException();
            }
            return (short) (int) longOfShort;
        }

        /**
         * High byte then low byte, each unsigned: (0x12,0x34) gives 0x1234, and (0xFF,0xFE) gives
         * -2.
         */
        public static final short makeShort(byte byteOfH, byte byteOfL) {
            return (short) ((byteOfH & 0xff) << 8 | byteOfL & 0xff);
        }
    }

    //----------------------------------------------------------
    //————————————————————————Preconditions
    //----------------------------------------------------------

    public static final class Preconditions {

        /**
         * getMap returns the builder's own HashMap, so later puts through the builder show up in
         * maps already handed out.
         */
        public static final class MapBuilder<K, V> {
            private final HashMap<K, V> map = new HashMap<>();

            private MapBuilder() {
            }

            public MapBuilder<K, V> put(K k, V v) {
                map.put(k, v);
                return this;
            }

            public HashMap<K, V> getMap() {
                return map;
            }
        }

        /**
         * A fresh builder with an empty map.
         */
        public static final <K, V> MapBuilder<K, V> newMapBuilder() {
            return new MapBuilder<>();
        }

        /**
         * Throws IllegalStateException without a message when the expression is false.
         */
        public static final void checkState(final boolean expression) {
            if (!expression) {
                throw new IllegalStateException();
            }
        }

        public static final void checkState(final boolean expression, final String message) {
            if (!expression) {
                throw new IllegalStateException(message);
            }
        }

        public static final void checkArgument(final boolean expression) {
            if (!expression) {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Message form of checkArgument.
         */
        public static final void checkArgument(final boolean expression, final String message) {
            if (!expression) {
                throw new IllegalArgumentException(message);
            }
        }

        /**
         * Throws the exception the caller built, whose stack trace points to where it was created
         * rather than to this check. A non-null v is returned for chaining.
         */
        public static final <T, TOfThrow extends Throwable> T requireNonNull(
                final T v, final TOfThrow tOfThrow) throws TOfThrow {
            if (v == null) {
                throw tOfThrow;
            }
            return v;
        }

        /**
         * State form: null gives IllegalStateException.
         */
        public static final <T> T requireNonNullState(final T v) {
            if (v == null) {
                throw new IllegalStateException();
            }
            return v;
        }

        /**
         * Argument form without a message.
         */
        public static final <T> T requireNonNullArg(final T v) {
            if (v == null) {
                throw new IllegalArgumentException();
            }
            return v;
        }

        /**
         * Null gives IllegalArgumentException carrying the given message.
         */
        public static final <T> T requireNonNullMessage(final T v, String exceptionMessage) {
            if (v == null) {
                throw new IllegalArgumentException(exceptionMessage);
            }
            return v;
        }

        /**
         * Throws the caller's instance when the condition does not hold.
         */
        public static final <TOfThrow extends Throwable> void check(final boolean condition,
                final TOfThrow tOfThrow) throws TOfThrow {
            // The exception object is built by the caller even when the condition holds.
            if (!condition) {
                throw tOfThrow;
            }
        }
    }

    //----------------------------------------------------------
    //————————————————————————Debug.Bytes
    //----------------------------------------------------------

    /**
     * 部分调试
     */
    public static final class Debug {

        /**
         * 针对字节的调试
         */
        public static final class BytesLog {

            /**
             * The gate for every BytesLog method, set once by the static block below.
             */
            private static boolean enabled = false;

            static {
                // Compares this class's runtime simple name with the literal BytesLog. The class
                // is declared under that name, so as written this sets enabled to true.
                enabled = "BytesLog".equals(BytesLog.class.getSimpleName());
            }

            /**
             * 是否启用
             */
            public static boolean isEnabled() {
                return enabled;
            }

            /**
             * 指定数据
             */
            public static void wtf(String tag, String msg, byte[] bytes) {
                // Builds the hex dump only when enabled, so disabled logging costs one field read.
                // It logs at Android's ASSERT priority.
                if (enabled) {
                    Log.println(Log.ASSERT, tag, msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void error(String tag, String msg, byte[] bytes) {
                // Error level. The message is followed directly by the spaced hex dump, for
                // example msg followed by 0A FF.
                if (enabled) {
                    Log.e(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void warn(String tag, String msg, byte[] bytes) {
                // Warn level, with the same message and dump format.
                if (enabled) {
                    Log.w(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void info(String tag, String msg, byte[] bytes) {
                // Info level, with the same message and dump format.
                if (enabled) {
                    Log.i(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void debug(String tag, String msg, byte[] bytes) {
                // Debug level, with the same message and dump format.
                if (enabled) {
                    Log.d(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void verbose(String tag, String msg, byte[] bytes) {
                // Verbose level. Transceiver uses this for every read, dispatch and transmit.
                if (enabled) {
                    Log.v(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void wtfBytes(String tag, String msg, List<Byte> bytes) {
                // The list forms use the untrimmed dump, so the hex text is preceded and followed
                // by a space.
                if (enabled) {
                    Log.println(Log.ASSERT, tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void errorBytes(String tag, String msg, List<Byte> bytes) {
                // Error level for a byte list; a null list prints NULL.
                if (enabled) {
                    Log.e(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void warnBytes(String tag, String msg, List<Byte> bytes) {
                if (enabled) {
                    Log.w(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void infoBytes(String tag, String msg, List<Byte> bytes) {
                if (enabled) {
                    Log.i(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void debugBytes(String tag, String msg, List<Byte> bytes) {
                if (enabled) {
                    Log.d(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }

            /**
             * 指定数据
             */
            public static void verboseBytes(String tag, String msg, List<Byte> bytes) {
                if (enabled) {
                    Log.v(tag, "" + msg + ByteUtils.toHexDump(bytes));
                }
            }
        }
    }
}
