/*
 * Turns bytes read from a serial port, or any other DataConnector, into typed responses and hands
 * each response to the executor registered for its type. The path runs as follows.
 * Transceiver.open starts a reading thread that polls the connector and posts each chunk to a
 * HandlerThread. The data listener installed by start passes the chunk to Dispatcher.onData, which
 * appends it to a shared buffer and lets the ResponsePicker fill a list of responses.
 * dispatchResponse then runs each one on a single worker thread for the executor routed to its
 * type, or passes it to the processor. Calls must follow a set order: registerExecutor, then
 * start, then registerRoutes, because start clears every route. The nested BitOps, ByteUtils, Logs
 * and Checks classes supply bit-field, byte-conversion, hex-logging and null-check helpers.
 */
package com.ralvivan.support.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.DataBits;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.Parity;
import com.ralvivan.support.util.SerialPortOpener.TermiosConfigurator.StopBits;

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

/**
 * CommandTypeL keys the registered executors, ResponseTypeL keys the response routes, and
 * BaseResponseL is the response class the picker produces. The constructor is private, so
 * instances come only from the static create methods.
 */
public final class SerialCommander<CommandTypeL extends Enum<CommandTypeL>, ResponseTypeL extends Enum<ResponseTypeL>, BaseResponseL extends SerialCommander.Response<ResponseTypeL>> {

    // 静态工厂方法
    public static final <MyCommandTypeI extends Enum<MyCommandTypeI>, BaseExecutorI extends CommandExecutor<MyResponseTypeI, ? extends MyResponseI, ?, ?>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI> createWith(Transceiver transceiver) {
        if (transceiver == null)
            throw new NullPointerException();
        return new SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI>(transceiver);
    }

    /**
     * Builds a serial Transceiver through forPort, which uses the fixed flags of
     * SerialConnector.createSerial. The port is opened later by start, not here.
     */
    public static final <MyCommandTypeI extends Enum<MyCommandTypeI>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI> createFromPort(String fileName,
            int bandrate) {
        if (fileName == null)
            throw new NullPointerException();
        return new SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI>(Transceiver.forPort(fileName, bandrate));
    }

    /**
     * Like createFromPort, but the given flags go to SerialPort.openPortFull when the port opens;
     * data bits, parity and stop bits stay null.
     */
    public static final <MyCommandTypeI extends Enum<MyCommandTypeI>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI> createFromPortFlags(String fileName,
            int bandrate, int flag) {
        if (fileName == null)
            throw new NullPointerException();
        return new SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI>(Transceiver.forPortFlags(fileName, bandrate, flag));
    }

    /**
     * Reads the name, baud rate, flags, char size, parity and stop bits from the PortConfig; a
     * null config throws NullPointerException.
     */
    public static final <MyCommandTypeI extends Enum<MyCommandTypeI>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI> createFromAttribution(SerialPort.PortConfig attribution) {
        if (attribution == null)
            throw new NullPointerException();
        return new SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI>(Transceiver.forPortConfig(attribution));
    }

    /**
     * Passes all six port settings straight through to the SerialConnector; only fileName is
     * null-checked here.
     */
    public static final <MyCommandTypeI extends Enum<MyCommandTypeI>, MyResponseTypeI extends Enum<MyResponseTypeI>, MyResponseI extends Response<MyResponseTypeI>> SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI> createFromPortFull(String fileName,
            int bandrate, int flag, DataBits csize, Parity parity, StopBits stopBits) {
        if (fileName == null)
            throw new NullPointerException();
        return new SerialCommander<MyCommandTypeI, MyResponseTypeI, MyResponseI>(Transceiver.forPortFull(fileName, bandrate, flag, csize, parity, stopBits));
    }

    /**
     * The transceiver is final and is handed to every executor registered later, so all executors
     * write through the same port.
     */
    private SerialCommander(Transceiver transceiver) {
        this.transceiver = transceiver;
    }

    /**
     * Holds one executor per command type and is touched only inside the commander's synchronized
     * methods.
     */
    private final HashMap<CommandTypeL, CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?>> executors = new HashMap<>();

    @SuppressWarnings("unused")
    public final synchronized SerialCommander<CommandTypeL, ResponseTypeL, BaseResponseL> registerExecutor(CommandTypeL commandTypeL,
            CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?> executor) {
        // A second registration for the same command type throws before anything is attached, so
        // the executor already registered stays in place.
        if (executors.containsKey(commandTypeL))
            throw new IllegalArgumentException("this executor's type has been registred");
        // send and registerRoutes depend on these two, so an executor only works after it has been
        // registered.
        executor.attachDispatcher(dispatcher);
        executor.attachTransceiver(transceiver);
        executors.put(commandTypeL, executor);
        return this;
    }

    /**
     * Throws IllegalStateException instead of returning null when no executor exists for the type.
     */
    public final synchronized CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?> getExecutor(CommandTypeL commandTypeL) {
        if (executors.get(commandTypeL) == null)
            throw new IllegalStateException("no specified executor added");
        return executors.get(commandTypeL);
    }

    /**
     * Read without the commander's lock by Dispatcher.onData on the dispatch thread. While it is
     * null, incoming bytes keep collecting in the buffer and nothing is dispatched.
     */
    private ResponsePicker<BaseResponseL> picker;

    @SuppressWarnings("unused")
    public final synchronized SerialCommander<CommandTypeL, ResponseTypeL, BaseResponseL> setPicker(ResponsePicker<BaseResponseL> pickerManager) {
        this.picker = pickerManager;
        return this;
    }

    /**
     * Null means start has not completed. start sets it to true and refuses to run unless it is
     * null, so stop followed by start throws IllegalStateException. The data listener drops a
     * chunk only when this is false.
     */
    Boolean started = null;
    /**
     * Fallback receiver for responses whose type has no routed executor, or that arrive after the
     * worker has been shut down.
     */
    private ResponseListener<BaseResponseL> processor;
    private final Transceiver transceiver;

    /**
     * The listener is installed and the dispatcher reset before the port opens, so the first chunk
     * finds a worker ready. started is set only after open returns without throwing.
     */
    public final synchronized SerialCommander<CommandTypeL, ResponseTypeL, BaseResponseL> start() throws IOException {
        if (started != null)
            throw new IllegalStateException();
        // Runs on the transceiver's dispatch handler thread, once per chunk the reading thread
        // posts.
        transceiver.setDataListener(new Transceiver.DataListener() {
            @Override
            public void onData(byte[] bs) {
                if (started != null && !started)
                    return;
                dispatcher.onData(bs);
            }
        });
        // Creates a fresh worker and clears the buffer, pending responses and every type route, so
        // any registerRoutes call made before start is lost.
        dispatcher.reset();
        // A transceiver that createWith received already open is used as it is, not reopened.
        if (!transceiver.isOpen())
            transceiver.open();
        started = true;
        return this;
    }

    /**
     * The worker is shut down first, so later responses fall back to the processor while close
     * interrupts and joins the reading thread and the handler thread.
     */
    public final synchronized void stop() {
        dispatcher.shutdown();
        transceiver.close();
    }

    @SuppressWarnings("unused")
    public final synchronized SerialCommander<CommandTypeL, ResponseTypeL, BaseResponseL> setProcessor(ResponseListener<BaseResponseL> processor) {
        this.processor = processor;
        return this;
    }

    /**
     * An enum with no constants, so none, which is always null, is its only value.
     */
    public static enum Empty {

        ;

        @SuppressWarnings("unused")
        public static final Empty none = null;

    }

    /**
     * The subclass supplies execute and onResponse. send and registerRoutes use the transceiver
     * and dispatcher that registerExecutor attaches, and until then both fields are null.
     * onResponse runs on the dispatcher's single worker thread for each response type routed to
     * this executor.
     */
    public static abstract class CommandExecutor<ResponseTypeE extends Enum<ResponseTypeE>, MyResponseE extends Response<ResponseTypeE>, ParameterE, ResultE> {

        /**
         * Stays null when no response types were given; registerRoutes checks it before routing.
         */
        private final ResponseTypeE[] responseTypes;
        /**
         * Tells subclasses whether any response type was passed to the constructor.
         */
        protected final boolean responseTypesPresent;

        /**
         * Shared with every other executor of the same commander; set only through
         * attachDispatcher.
         */
        private SerialCommander.Dispatcher dispatcher;

        /**
         * The array is cloned so later changes by the caller do not alter the routes. Null or
         * empty means the executor listens to no response type, and registerRoutes then does
         * nothing.
         */
        public CommandExecutor(ResponseTypeE... responseTypes) {
            if (responseTypes == null || responseTypes.length == 0) {
                this.responseTypes = null;
                this.responseTypesPresent = false;
            } else {
                this.responseTypes = responseTypes.clone();
                this.responseTypesPresent = true;
            }

        }

        /**
         * Declared to throw any Exception, so callers must handle failures from sending, waiting
         * and parsing alike.
         */
        public abstract ResultE execute(ParameterE parameters) throws IOException, InterruptedException, Exception;

        /**
         * Goes through Transceiver.send, which ignores a null or empty frame and throws
         * IllegalStateException from the connector when the port is not open.
         */
        protected final void send(byte[] commandFrame) throws IOException {
            transceiver.send(commandFrame);
        }

        /**
         * Called only from registerExecutor, which the outer class can do because nested classes
         * share private access.
         */
        private final void attachDispatcher(SerialCommander.Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        /**
         * Maps each listed type to this executor and replaces any executor already mapped to the
         * same type. Call it after start, because Dispatcher.reset clears the routes.
         */
        @SuppressWarnings("unchecked")
        protected final void registerRoutes() {
            if (responseTypes != null && responseTypes.length > 0) {
                dispatcher.addExecutor(this, responseTypes);
            }
        }

        /**
         * Called on the single worker thread, so calls for all routed responses of one commander
         * arrive one at a time and in dispatch order.
         */
        protected abstract void onResponse(MyResponseE response);

        private Transceiver transceiver;

        /**
         * Returns this so attachment can be chained.
         */
        private final CommandExecutor<ResponseTypeE, MyResponseE, ParameterE, ResultE> attachTransceiver(Transceiver transceiver) {
            this.transceiver = transceiver;
            return this;
        }
    }

    /**
     * One dispatcher per commander, shared by start, stop, the data listener and every registered
     * executor.
     */
    private final Dispatcher dispatcher = new Dispatcher();

    /**
     * A non-static inner class, so it reads the commander's current picker and processor fields
     * each time it runs.
     */
    private class Dispatcher {
        /**
         * Guarded by its own monitor, because addExecutor runs on the caller's thread while
         * dispatchResponse runs on the dispatch thread.
         */
        final HashMap<ResponseTypeL, CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?>> executorsByType = new HashMap<>();
        /**
         * Replaced by each reset and shut down by stop; dispatchResponse reads it once into a
         * local so the check and the submit use the same instance.
         */
        ExecutorService executorService;
        /**
         * Bytes stay here across chunks, and only reset clears them. The picker receives this list
         * itself, so removing consumed bytes is up to the picker.
         */
        final ArrayList<Byte> buffer = new ArrayList<Byte>();
        /**
         * Scratch list that is cleared before each pick and refilled by the picker.
         */
        final ArrayList<BaseResponseL> responses = new ArrayList<BaseResponseL>();

        /**
         * Throws while the previous worker still runs. It also forgets every type-to-executor
         * route, so registerRoutes must be called after start or its routes are lost.
         */
        public void reset() {
            // Refuses to reset while the previous worker is still accepting tasks, so stop must
            // run before any second reset.
            if (executorService != null && !executorService.isShutdown()) {
                throw new IllegalStateException("分发器当前仍在工作");
            }
            // Single-threaded, so onResponse calls never overlap even when several executors are
            // routed.
            executorService = Executors.newSingleThreadExecutor();
            buffer.clear();
            responses.clear();
            synchronized (executorsByType) {
                executorsByType.clear();
            }
        }

        /**
         * Already queued onResponse tasks still run, but later responses go to the processor
         * because the service reports itself shut down.
         */
        public void shutdown() {
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdown();
            }
        }

        /**
         * Called by CommandExecutor.registerRoutes. A type listed twice, or already mapped, ends
         * up pointing at this executor.
         */
        public void addExecutor(CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?> executor, ResponseTypeL... responseTypes) {
            synchronized (executorsByType) {
                for (ResponseTypeL responseType : responseTypes) {
                    executorsByType.put(responseType, executor);
                }
            }
        }

        /**
         * Routes a response by the type its getResponseType() returns. A registered executor gets it on the
         * single worker thread. If that type has no executor, or the worker is shut down, the
         * processor gets it on the calling thread instead. If there is neither, the response is
         * dropped.
         */
        public void dispatchResponse(BaseResponseL response) {
            // The route is chosen only by getResponseType; the response's class plays no part.
            ResponseTypeL type = response.getResponseType();
            final CommandExecutor<ResponseTypeL, BaseResponseL, ?, ?> executor;
            synchronized (executorsByType) {
                executor = executorsByType.get(type);
            }
            ExecutorService myEs = executorService;
            // Both a route and a live worker are needed. Otherwise the processor is called on the
            // dispatch thread, and if the processor is null the response is dropped.
            if (executor != null && !(myEs == null || myEs.isShutdown())) {
                // The response is handed over as is, so the executor sees the same object the
                // picker created.
                myEs.execute(new Runnable() {
                    @Override
                    public void run() {
                        executor.onResponse(response);
                    }
                });
            } else if (processor != null)
                processor.onResponse(response);
        }

        /**
         * Runs on the dispatch handler thread. For example, with 2 bytes left in the buffer and a
         * 3-byte chunk arriving, the picker sees 5 bytes, and every response it adds is dispatched
         * in list order before this returns.
         */
        public void onData(byte[] bs) {
            for (int i = 0; i < bs.length; i++) {
                buffer.add(bs[i]);
            }
            responses.clear();
            ResponsePicker<BaseResponseL> p = picker;
            // With no picker set, the chunk is still appended, so the bytes wait in the buffer for
            // a later pick.
            if (p != null) {
                picker.pick(buffer, responses);
                for (BaseResponseL r : responses)
                    dispatchResponse(r);
            }

        }
    }

    /**
     * The returned value is the key used to look up the executor in dispatchResponse.
     */
    public static abstract class Response<MyResponseType> extends ResponseBase {
        public abstract MyResponseType getResponseType();
    }

    /**
     * pick receives the live buffer and an emptied list; whatever it adds is dispatched in that
     * order.
     */
    public static abstract class ResponsePicker<MyResponse> {
        public abstract void pick(final List<Byte> buffer, List<MyResponse> responses);
    }

    /**
     * The constructor is package-private, so direct subclasses must live in this package; Response
     * and Frame are the two shown.
     */
    public static abstract class ResponseBase {
        ResponseBase() {
        }
    }

    /**
     * toBytes gives the byte form of the frame.
     */
    public static abstract class Frame extends ResponseBase {
        public abstract byte[] toBytes();
    }

    /**
     * 本类封装了数据类的细节，使得无论是串口还是别的连接类型，均可通过实现DataConnector进行数据接收，并将数据实际写出
     * 本类采用独立线程接收调用方输入的读入通知，调用方的读入通知的注册、回调不会阻塞本类的读入线程
     */
    @SuppressWarnings("deprecation")
    public static abstract class Transceiver {
        /**
         * Log tag, also used as the name of each HandlerThread that createHandler starts.
         */
        private static final String TAG = "Transceiver";

        /**
         * Called on the dispatch handler thread, once per chunk read.
         */
        public static interface DataListener {
            public void onData(byte[] data);
        }

        /**
         * Called on the reading thread when the read loop ends with any exception other than
         * InterruptedException.
         */
        public static interface ErrorListener {
            public void onError(Exception e);
        }

        /**
         * Created anew by each open; its looper's thread is the dispatch thread.
         */
        private Handler dispatchHandler;
        /**
         * Set once by setConnector, which the SerialTransceiver constructors call.
         */
        private DataConnector connector;

        /**
         * The constructor is private, so only classes nested in this one, such as SerialConnector,
         * can extend it.
         */
        public static abstract class DataConnector {
            private DataConnector() {
            }

            protected abstract void open() throws IOException, IllegalStateException;

            protected abstract boolean isOpen();

            protected abstract void close();

            protected abstract byte[] read() throws IOException, IllegalStateException;

            protected abstract void write(byte[] data) throws IOException, IllegalStateException;

            /**
             * Returns true once data is available and false when the time runs out.
             */
            protected abstract boolean waitForData(int maxTimeByMs) throws IllegalStateException, InterruptedException, IOException;

            /**
             * Opens the device through SerialPort.openPortFull and reads and writes through file
             * streams on the returned descriptor.
             */
            public static final class SerialConnector extends DataConnector {
                private final String path;
                private final int bandrate;
                private final int flags;
                private final DataBits csize;
                private final StopBits stopBits;
                private final Parity parity;
                /**
                 * A non-null value is the only thing isOpen checks.
                 */
                private FileDescriptor fd;
                private FileInputStream input;
                private FileOutputStream output;

                private SerialConnector(String fileName, int bandrate, int flags, DataBits csize, Parity parity, StopBits stopBits) {
                    this.path = fileName;
                    this.bandrate = bandrate;
                    this.flags = flags;
                    this.csize = csize;
                    this.parity = parity;
                    this.stopBits = stopBits;
                }

                /**
                 * Uses a fixed flags value and passes data bits, parity and stop bits to
                 * SerialPort.openPortFull as null.
                 */
                public static final SerialConnector createSerial(String fileName, int bandrate) {
                    // The flags value is passed as given; it is not interpreted here.
                    return createSerialFlags(fileName, bandrate, 386);
                }

                public static final SerialConnector createSerialFlags(String fileName, int bandrate, int flags) {
                    // Nulls here reach SerialPort.openPortFull unchanged.
                    return createSerialFull(fileName, bandrate, flags, null, null, null);
                }

                public static final SerialConnector createSerialFull(String fileName, int bandrate, int flags, DataBits csize, Parity parity, StopBits stopBits) {
                    return new SerialConnector(fileName, bandrate, flags, csize, parity, stopBits);
                }

                @Override
                protected synchronized void open() throws IOException, IllegalStateException {
                    if (isOpen())
                        throw new IllegalStateException("has been opened");
                    fd = SerialPort.openPortFull(path, bandrate, flags, csize, parity, stopBits);
                    input = new FileInputStream(fd);
                    output = new FileOutputStream(fd);
                }

                @Override
                protected synchronized boolean isOpen() {
                    if (fd != null)
                        return true;
                    else
                        return false;
                }

                @Override
                protected synchronized void close() {
                    // Closing twice is a no-op because fd is null after the first call, which also
                    // makes isOpen false.
                    if (isOpen()) {
                        SerialPort.closePort(fd);
                        fd = null;
                    }
                }

                @Override
                protected synchronized byte[] read() throws IOException, IllegalStateException {
                    if (!isOpen())
                        throw new IllegalStateException("has not been opened");
                    int len = input.available();
                    if (len > 0) {
                        byte[] ret = new byte[len];
                        input.read(ret);
                        return ret;
                    } else
                        return new byte[0];
                }

                @Override
                protected void write(byte[] data) throws IOException, IllegalStateException {
                    if (!isOpen())
                        throw new IllegalStateException("has not been opened");
                    output.write(data);
                    output.flush();
                }

                @Override
                protected boolean waitForData(int maxTimeByMs) throws IllegalStateException, InterruptedException, IOException {
                    long expireTime = SystemClock.elapsedRealtime() + maxTimeByMs;
                    int available = 0;
                    while (true) {
                        // Thread.sleep also throws InterruptedException, so an interrupt during
                        // the sleep or before the check both end the wait.
                        if (Thread.currentThread().isInterrupted())
                            throw new InterruptedException();
                        available = input.available();
                        // A negative count is turned into an IOException, which ends the reading
                        // thread through its general catch.
                        if (available < 0)
                            throw new IOException("has not been opened or has been cloased ");
                        else if (available > 0)
                            return true;
                        if (SystemClock.elapsedRealtime() > expireTime)
                            return false;
                        Thread.sleep(10);
                    }
                }
            }
        }

        /**
         * Read once into a local by the reading thread when it fails, so a listener set later
         * still applies.
         */
        private ErrorListener errorListener;

        /**
         * Only one connector is allowed, so a subclass constructor can set it only once.
         */
        protected final synchronized void setConnector(DataConnector opener) {
            if (connector != null)
                throw new IllegalStateException("DataConnector has been set");
            connector = opener;
        }

        protected DataConnector getConnector() {
            return connector;
        }

        /**
         * Each call starts a new HandlerThread; close quits its looper and joins that thread.
         */
        protected Handler createHandler() {
            HandlerThread handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            return new Handler(handlerThread.getLooper());
        }

        private DataListener dataListener;

        /**
         * The reading thread reads this field once per chunk, so a new listener applies to the
         * chunks read after it is set.
         */
        public void setDataListener(DataListener lisener) {
            this.dataListener = lisener;
        }

        protected DataListener getDataListener() {
            return this.dataListener;
        }

        public void setErrorListener(ErrorListener lisener) {
            this.errorListener = lisener;
        }

        protected ErrorListener getErrorListener() {
            return this.errorListener;
        }

        /**
         * Not cleared by close; isOpen checks that it is alive instead.
         */
        private Thread readingThread;

        /**
         * The constructor is private, so only nested subclasses such as SerialTransceiver exist.
         */
        private Transceiver() {
        }

        /**
         * Throws only while the previous handler thread is still alive, so open after close works.
         * If the connector fails to open, the new looper is quit and the handler field reset
         * before the exception is rethrown.
         */
        public final synchronized Transceiver open() throws IOException {
            if (dispatchHandler != null) {
                if (dispatchHandler.getLooper().getThread().isAlive())
                    throw new IllegalStateException("已经启用了");
            }
            dispatchHandler = createHandler();
            // The reading thread posts to this captured handler, so it stays tied to the handler
            // created by this open.
            final Handler mDispatchHandlerInThread = dispatchHandler;
            DataConnector myConnector = connector;
            try {
                myConnector.open();
            } catch (IOException | RuntimeException e) {
                mDispatchHandlerInThread.getLooper().quit();
                dispatchHandler = null;
                throw e;
            }
            // The loop waits, reads and posts until it is interrupted, an exception escapes, or it
            // finds the handler thread dead. In each case the connector is closed on this thread.
            readingThread = new Thread() {
                @Override
                public void run() {
                    LogUtil.verbose(TAG, "Transceiver:readingThread launched");
                    byte[] bs = new byte[0];
                    try {
                        while (true) {
                            // The result is not checked; after a timeout read returns an empty
                            // array, and that chunk is still posted.
                            connector.waitForData(Integer.MAX_VALUE);
                            bs = connector.read();
                            Logs.BytesLog.verboseBytes(TAG, "Transceiver:readingThread NewDataReceived", bs);
                            final byte[] finalBs = bs;
                            DataListener lisener = dataListener;
                            // After close quits the looper, the next iteration sees the dead
                            // thread and leaves the loop before posting.
                            if (!mDispatchHandlerInThread.getLooper().getThread().isAlive()) {
                                LogUtil.error(TAG, "Transceiver:readingThread check out the dispatcher has been quit");
                                break;
                            }
                            // The listener captured at read time runs on the handler thread. If it
                            // is null, the resulting NullPointerException is caught and printed
                            // like any other failure.
                            mDispatchHandlerInThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    Logs.BytesLog.verboseBytes(TAG, "Transceiver:dispatch:", finalBs);
                                    try {
                                        lisener.onData(finalBs);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Resolves to Thread.interrupted() and clears any interrupt
                                    // flag on the handler thread after each delivery.
                                    interrupted();
                                }
                            });

                        }
                    } catch (InterruptedException e) {
                        LogUtil.error(TAG, "Transceiver:readingThread interrupted");
                    } catch (Exception e) {
                        // Any other failure, such as an IOException from the connector, goes to
                        // the error listener if one is set, and is otherwise printed.
                        ErrorListener myErrorListener = errorListener;
                        if (myErrorListener != null) {
                            myErrorListener.onError(e);
                        } else {
                            e.printStackTrace();
                        }
                    }
                    connector.close();
                    LogUtil.error(TAG, "Transceiver:readingThread quit");
                }
            };
            readingThread.start();
            return this;
        }

        /**
         * True only when the reading thread is alive and not interrupted and the dispatch handler
         * thread is alive too. Before the first open both fields are null and it returns false.
         */
        public boolean isOpen() {
            Thread thread = readingThread;
            Handler handler = dispatchHandler;
            if (thread != null) {
                if (thread.isAlive() && !thread.isInterrupted()) {
                    if (handler != null) {
                        return handler.getLooper().getThread().isAlive();
                    }
                } else
                    return false;
            }
            return false;
        }

        /**
         * Joins both threads, which may block until the reading thread notices the interrupt, at
         * most one 10 ms poll in waitForData. An interrupt the caller receives while waiting is
         * remembered and restored on return instead of ending the join.
         */
        public final synchronized Transceiver close() {
            Thread thread = readingThread;
            boolean isInterrupted;
            if (thread != null) {
                thread.interrupt();
                // Clears the caller's own interrupt flag first so join does not throw at once,
                // then remembers it and restores it after the join.
                isInterrupted = Thread.interrupted();
                do {
                    try {
                        thread.join();
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        isInterrupted = true;
                    }
                } while (true);
                if (isInterrupted)
                    Thread.currentThread().interrupt();
            }
            if (dispatchHandler != null) {
                // Quitting the looper stops the dispatch thread, which lets the join below finish;
                // chunks still queued are not delivered.
                dispatchHandler.getLooper().quit();
                boolean isinterrupted = Thread.interrupted();
                do {
                    try {
                        dispatchHandler.getLooper().getThread().join();
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        isinterrupted = true;
                    }
                } while (true);
                if (isinterrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            return this;
        }

        /**
         * Synchronized on the transceiver, so frames from different executors are written one
         * after another. A null or empty frame returns without writing or logging.
         */
        public synchronized void send(byte[] bs) throws IOException {
            if (bs == null || bs.length == 0)
                return;
            Logs.BytesLog.verboseBytes(TAG, "Transceiver:transmite ", bs);
            connector.write(bs);
        }

        @SuppressWarnings("unused")
        public static final Transceiver forPort(String fileName, int bandrate) {
            return new SerialTransceiver(fileName, bandrate);
        }

        @SuppressWarnings("unused")
        public static final Transceiver forPortFlags(String fileName, int bandrate, int flags) {
            return new SerialTransceiver(fileName, bandrate, flags);
        }

        @SuppressWarnings("unused")
        public static final Transceiver forPortFull(String fileName, int bandrate, int flags, DataBits csize, Parity parity, StopBits stopBits) {
            return new SerialTransceiver(fileName, bandrate, flags, csize, parity, stopBits);
        }

        /**
         * Reads all six settings from the config; a null config throws NullPointerException at
         * getName.
         */
        public static final Transceiver forPortConfig(SerialPort.PortConfig attribution) {
            return new SerialTransceiver(attribution.getName(), attribution.getBaudRate(), attribution.getFlags(), attribution.getCharSize(), attribution.getParity(), attribution.getStopBits());
        }

        /**
         * Each constructor sets the SerialConnector that open later uses.
         */
        private final static class SerialTransceiver extends Transceiver {
            public SerialTransceiver(String fileName, int bandrate) {
                setConnector(DataConnector.SerialConnector.createSerial(fileName, bandrate));
            }

            public SerialTransceiver(String fileName, int bandrate, int flags) {
                setConnector(DataConnector.SerialConnector.createSerialFlags(fileName, bandrate, flags));
            }

            public SerialTransceiver(String fileName, int bandrate, int flags, DataBits csize, Parity parity, StopBits stopBits) {
                setConnector(DataConnector.SerialConnector.createSerialFull(fileName, bandrate, flags, csize, parity, stopBits));
            }
        }

    }

    /**
     * Receives responses that dispatchResponse cannot route to an executor.
     */
    public interface ResponseListener<MyResponse> {
        public void onResponse(MyResponse response);
    }

    /**
     * 将long位域按枚举映射为若干域，根据映射提取或设置其中的单个位或域；另含位运算与类型转换工具
     */
    public final static class BitOps {

        /**
         * Spans map enum keys to inclusive bit ranges of one long value. Reading a field masks and
         * shifts the value down, and writing clears the range and shifts the new value in.
         */
        public final static class BitsMapper<TOfMapper extends Enum<TOfMapper>> implements Cloneable {

            /**
             * The whole packed value; spans only decide which part each key reads or writes.
             */
            private long bits;

            /**
             * Used for lookup by key. When a builder defined the same key twice, the map keeps the
             * last span while the list keeps both.
             */
            private final HashMap<TOfMapper, BitSpan<TOfMapper>> spanMap;
            /**
             * Keeps the definition order, which toString follows.
             */
            private final ArrayList<BitSpan<TOfMapper>> spanList;

            /**
             * Both collections are copied, so a builder or mapper used later does not change this
             * mapper's spans. The value starts at 0.
             */
            private BitsMapper(ArrayList<BitSpan<TOfMapper>> array, Map<TOfMapper, BitSpan<TOfMapper>> maps) {
                this.spanList = new ArrayList<>();
                this.spanList.addAll(array);
                this.spanMap = new HashMap<>();
                this.spanMap.putAll(maps);
                this.bits = 0;

            }

            /**
             * Replaces all 64 bits at once without checking them against any span.
             */
            public BitsMapper<TOfMapper> setBits(long mappedValue) {
                this.bits = mappedValue;
                return this;
            }

            /**
             * Builds a mask over the span and shifts the masked value down. For example, span
             * [4,7] and bits 0xAB give mask 0xF0, masked value 0xA0 and result 0xA. The unsigned
             * shift keeps bit 63 from spreading sign bits.
             */
            public long getLong(TOfMapper mapedKey) {
                BitSpan<TOfMapper> bitsMap = spanMap.get(mapedKey);
                if (bitsMap == null)
                    throw new IllegalArgumentException();
                if (bitsMap.end - bitsMap.start + 1 > 64)
                    throw new IllegalArgumentException();
                long mask = 0;
                for (int i = bitsMap.start; i <= bitsMap.end; i++) {
                    long eleMask = 1l << i;
                    mask |= eleMask;
                }
                long masked = (bits & mask);
                return masked >>> bitsMap.start;
            }

            /**
             * Allows spans of up to 16 bits and then narrows, so a full 16-bit field of 0xFFFF
             * comes back as -1.
             */
            public short getShort(TOfMapper mapedKey) {
                BitSpan<TOfMapper> bitsMap = spanMap.get(mapedKey);
                if (bitsMap == null)
                    throw new IllegalArgumentException();
                if (bitsMap.end - bitsMap.start + 1 > 16)
                    throw new IllegalArgumentException();
                return (short) getLong(mapedKey);
            }

            /**
             * Allows spans of up to 32 bits; as with getShort, a full field with its top bit set
             * comes back negative.
             */
            public int getInt(TOfMapper mapedKey) {
                BitSpan<TOfMapper> bitsMap = spanMap.get(mapedKey);
                if (bitsMap == null)
                    throw new IllegalArgumentException();
                if (bitsMap.end - bitsMap.start + 1 > 32)
                    throw new IllegalArgumentException();
                return (int) getLong(mapedKey);
            }

            /**
             * Only single-bit spans are accepted; the bit's value 1 gives true and 0 gives false.
             */
            public boolean getFlag(TOfMapper mapedKey) {
                BitSpan<TOfMapper> bitsMap = spanMap.get(mapedKey);
                if (bitsMap == null)
                    throw new IllegalArgumentException();
                if (bitsMap.start != bitsMap.end)
                    throw new IllegalArgumentException();
                long value = getLong(mapedKey);
                if (value == 1)
                    return true;
                else
                    return false;
            }

            /**
             * Rejects values wider than the field instead of truncating them. For span [4,7],
             * maskFrom0 is 0xF, so 0x1F throws. With bits 0xAB, value 0x5 clears 0xF0 and yields
             * 0x5B.
             */
            public BitsMapper<TOfMapper> putField(TOfMapper mapedKey, long value) {
                BitSpan<TOfMapper> bitsMap = spanMap.get(mapedKey);
                if (bitsMap == null)
                    throw new IllegalArgumentException();// 未登记好的field不可用
                long len = (bitsMap.end - bitsMap.start + 1);
                long maskFrom0 = 0;
                for (int i = 0; i < len; i++) {
                    long eleMask = 1l << i;
                    maskFrom0 |= eleMask;
                }
                if (((value) & (~maskFrom0)) != 0) {
                    throw new IllegalArgumentException(new StringBuilder("TOfMapper:").append(mapedKey).append(" putValueOrg:").append(Long.toHexString(value)).append(" maskFrom0:").append(Long.toHexString(maskFrom0))
                            .append(" (putValueOrg&(~maskFrom0)):").append(Long.toHexString((value) & (~maskFrom0))).toString());
                }
                long clearMask = maskFrom0 << bitsMap.start;
                value = value & maskFrom0;// 保证值域安全
                bits = (bits & (~clearMask)) | (value << bitsMap.start);
                return this;
            }

            public long getBits() {
                return bits;
            }

            /**
             * Keeps only the low 32 bits, so fields at bit 32 or above are lost.
             */
            public int getBitsAsInt() {
                return (int) bits;
            }

            /**
             * 不拷贝起始值，纯粹拷贝映射
             */
            public BitsMapper<TOfMapper> copy() {
                // The new mapper starts with bits 0 and gets its own copies of the spans.
                return new BitsMapper<>(spanList, spanMap);
            }

            @Override
            public String toString() {
                StringBuilder ret = new StringBuilder();
                ret.append(new StringBuilder("BitsMapper:").append(ByteUtils.hexStringLong(getBits())).append("[").toString());
                for (int i = 0; i < spanList.size(); i++) {
                    BitSpan<TOfMapper> v = spanList.get(i);
                    StringBuilder item = new StringBuilder();
                    item.append(new StringBuilder(v.key.name()).append("[").append(v.start).append(",").append(v.end).append("]:").append(ByteUtils.hexStringLong(getLong(v.key))).toString());
                    ret.append(item);
                    ret.append("  ");
                }
                ret.append("]");

                return ret.toString();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return this.copy();
            }

            /**
             * An inclusive range with 0 <= start <= end <= 63, checked at construction so the
             * shifts in BitsMapper stay within a long.
             */
            private final static class BitSpan<TOfMap extends Enum<TOfMap>> {
                public final TOfMap key;
                public final int start;
                public final int end;

                public BitSpan(TOfMap element, int includeAbsoluteStart, int includeAbsoluteLatest) {
                    if (element == null)
                        throw new IllegalArgumentException();
                    if (includeAbsoluteStart < 0)
                        throw new IllegalArgumentException();
                    if (includeAbsoluteStart > includeAbsoluteLatest)
                        throw new IllegalArgumentException();
                    if (includeAbsoluteLatest >= 64)// long为64位
                        throw new IllegalArgumentException();
                    key = element;
                    start = includeAbsoluteStart;
                    end = includeAbsoluteLatest;
                }
            }

            /**
             * Builds spans in order; the map and list are copied when the mapper is built.
             */
            public final static class BitsMapperBuilder<TOfBuilder extends Enum<TOfBuilder>> {

                private final HashMap<TOfBuilder, BitSpan<TOfBuilder>> spans = new HashMap<>();
                private final ArrayList<BitSpan<TOfBuilder>> spanList = new ArrayList<>();

                private BitsMapperBuilder() {
                }

                /**
                 * Zero-based and inclusive: span(K, 0, 7) covers the lowest byte.
                 */
                public BitsMapperBuilder<TOfBuilder> span(TOfBuilder element, int includeAbsoluteStart, int includeAbsoluteLatest) {
                    BitSpan<TOfBuilder> v = new BitSpan<>(element, includeAbsoluteStart, includeAbsoluteLatest);
                    spans.put(element, v);
                    spanList.add(v);
                    return this;
                }

                /**
                 * Subtracts 1 from both ends, so spanOneBased(K, 1, 8) covers bits 0 to 7, and a
                 * start of 0 becomes -1 and throws.
                 */
                public BitsMapperBuilder<TOfBuilder> spanOneBased(TOfBuilder element, int includeAbsoluteStart, int includeAbsoluteLatest) {
                    BitSpan<TOfBuilder> v = new BitSpan<>(element, includeAbsoluteStart - 1, includeAbsoluteLatest - 1);
                    spans.put(element, v);
                    spanList.add(v);
                    return this;
                }

                /**
                 * The same builder can build several mappers, each holding its own copy of the
                 * spans so far.
                 */
                public BitsMapper<TOfBuilder> build() {
                    return new BitsMapper<>(spanList, spans);
                }
            }
        }

        /**
         * Starts an empty builder; the type argument fixes the key enum.
         */
        public static final <T extends Enum<T>> BitsMapper.BitsMapperBuilder<T> newBuilder() {
            return new BitsMapper.BitsMapperBuilder<>();
        }

        /**
         * Pads each byte to 8 binary digits and puts spaceUnit only between bytes. For example,
         * {0x05, (byte)0x80} with " " gives "00000101 10000000"; a null prefix or suffix is
         * skipped.
         */
        public static final String formatBinary(byte[] bs, String prefix, String spaceUnit, String suffix) {
            StringBuilder ret = new StringBuilder();
            if (prefix != null)
                ret.append(prefix);
            for (int i = 0; i < bs.length; i++) {
                String binStr = Integer.toBinaryString(bs[i] & 0xff);
                for (int j = 0; j < (8 - binStr.length()); j++) {
                    ret.append("0");
                }
                ret.append(binStr);
                if (i != bs.length - 1 && spaceUnit != null) {
                    ret.append(spaceUnit);
                }
            }
            if (suffix != null)
                ret.append(suffix);
            return ret.toString();
        }

        // mask job
        public static final boolean getBitLong(long bits, int bitIndexFrom0) {
            // Shifts the wanted bit down and tests it; for example, bits 0b1010 with index 1 gives
            // true.
            if ((bitIndexFrom0 >= 0) && (bitIndexFrom0 <= 64)) {
                if (((bits >> bitIndexFrom0) & 1L) == 1L) {
                    return true;
                }
                return false;
            } else
                throw new IllegalArgumentException();
        }

        public static final boolean getBitInt(int bits, int bitIndexFrom0) {
            // The int version of getBitLong; bits 0b0100 with index 2 gives true.
            if ((bitIndexFrom0 >= 0) && (bitIndexFrom0 <= 32)) {
                if (((bits >> bitIndexFrom0) & 1) == 1) {
                    return true;
                }
                return false;
            } else
                throw new IllegalArgumentException();
        }

        /**
         * Takes bits from startIncludeFrom0 up to, but not including, endExcluded and moves them
         * down to bit 0. For example, 0xB4 with start 2 and end 5 gives (0xB4 >> 2) & 0b111 =
         * 0b101 = 5.
         */
        public static final byte extractByte(byte bits, int startIncludeFrom0, int endExcluded) {
            if ((startIncludeFrom0 < 0) || (startIncludeFrom0 > 7))
                throw new IllegalArgumentException();
            if ((endExcluded < 0) || (endExcluded > 8))
                throw new IllegalArgumentException();
            if (startIncludeFrom0 > endExcluded)
                throw new IllegalArgumentException();
            int maskFrom0 = maskByte(0, endExcluded - startIncludeFrom0);
            int result = (bits >> startIncludeFrom0) & maskFrom0;
            return (byte) result;

        }

        /**
         * The int version of extractByte; 0x12345678 with start 8 and end 16 gives 0x56.
         */
        public static final int extractInt(int bits, int startIncludeFrom0, int endExcluded) {
            if ((startIncludeFrom0 < 0) || (startIncludeFrom0 > 31))
                throw new IllegalArgumentException();
            if ((endExcluded < 0) || (endExcluded > 32))
                throw new IllegalArgumentException();
            if (startIncludeFrom0 > endExcluded)
                throw new IllegalArgumentException();
            int maskFrom0 = maskInt(0, endExcluded - startIncludeFrom0);
            return (bits >> startIncludeFrom0) & maskFrom0;
        }

        /**
         * Sets or clears the half-open range. For example, 0x00 with start 2, end 5 and true gives
         * 0x1C; 0xFF with false gives 0xE3.
         */
        public static final byte setBitsByte(byte bits, int startIncludeFrom0, int endExcluded, boolean setToTrue) {
            if ((startIncludeFrom0 < 0) || (startIncludeFrom0 > 7))
                throw new IllegalArgumentException();
            if ((endExcluded < 0) || (endExcluded > 8))
                throw new IllegalArgumentException();
            if (startIncludeFrom0 > endExcluded)
                throw new IllegalArgumentException();
            byte mask = maskByte(startIncludeFrom0, endExcluded);
            if (setToTrue) {
                bits = (byte) (bits | mask);
            } else {
                mask = (byte) ~mask;
                bits = (byte) (bits & mask);
            }
            return bits;
        }

        /**
         * Builds ones from bitStartIndexFrom0 up to, but not including, the limit. maskByte(2, 5)
         * is 0x1C, maskByte(0, 8) is (byte)0xFF, and equal bounds give 0.
         */
        public static final byte maskByte(int bitStartIndexFrom0, int bitLimitAbsoluteIndexFrom0) {
            if ((bitStartIndexFrom0 < 0) || (bitStartIndexFrom0 > 7))
                throw new IllegalArgumentException();
            if ((bitLimitAbsoluteIndexFrom0 < 0) || (bitLimitAbsoluteIndexFrom0 > 8))
                throw new IllegalArgumentException();
            if (bitStartIndexFrom0 > bitLimitAbsoluteIndexFrom0)
                throw new IllegalArgumentException();
            byte ret = 0;
            for (int i = bitStartIndexFrom0; i < bitLimitAbsoluteIndexFrom0; i++) {
                ret |= 1 << i;
            }
            return ret;
        }

        /**
         * The int version of maskByte; maskInt(0, 32) sets all bits, which is -1.
         */
        public static final int maskInt(int bitStartIndexFrom0, int bitLimitAbsoluteIndexFrom0) {
            if ((bitStartIndexFrom0 < 0) || (bitStartIndexFrom0 > 31))
                throw new IllegalArgumentException();
            if ((bitLimitAbsoluteIndexFrom0 < 0) || (bitLimitAbsoluteIndexFrom0 > 32))
                throw new IllegalArgumentException();
            if (bitStartIndexFrom0 > bitLimitAbsoluteIndexFrom0)
                throw new IllegalArgumentException();
            int ret = 0;
            for (int i = bitStartIndexFrom0; i < bitLimitAbsoluteIndexFrom0; i++) {
                ret |= 1 << i;
            }
            return ret;
        }

        /**
         * Every byte value fits in a byte, so this always returns true.
         */
        public static final boolean isByteRange(byte byteOfByte) {
            return true;
        }

        /**
         * True only for 0 to 255; any negative short has its high bits set, so (short)-1 gives
         * false.
         */
        public static final boolean isShortAsByte(short shortOfByte) {
            if ((shortOfByte & ~(0xff)) == 0)
                return true;
            else
                return false;
        }

        /**
         * True only for chars 0 to 255.
         */
        public static final boolean isCharAsByte(char shortOfByte) {
            if ((shortOfByte & ~(0xff)) == 0)
                return true;
            else
                return false;
        }

        /**
         * True only for 0 to 255; 256 and every negative int give false.
         */
        public static final boolean isIntAsByte(int intOfByte) {
            if ((intOfByte & ~(0xff)) == 0)
                return true;
            else
                return false;
        }

        /**
         * The long version of isIntAsByte, true only for 0 to 255.
         */
        public static final boolean isLongAsByte(long longOfByte) {
            if ((longOfByte & ~(0xff)) == 0)
                return true;
            else
                return false;
        }

        public static final byte byteToByte(byte byteOfByte) {
            return byteOfByte;
        }

        /**
         * Accepts chars 0 to 255 only; values from 128 wrap on the cast, so 200 becomes (byte)-56.
         */
        public static final byte charToByte(char byteOfChar) {
            if (!isCharAsByte(byteOfChar))
                throw new IllegalArgumentException();
            return (byte) byteOfChar;
        }

        /**
         * Accepts 0 to 255 only, so a negative short throws.
         */
        public static final byte shortToByte(short byteOfShort) {
            if (!isShortAsByte(byteOfShort))
                throw new IllegalArgumentException();
            return (byte) byteOfShort;
        }

        /**
         * Accepts 0 to 255 only; 255 becomes (byte)-1.
         */
        public static final byte intToByte(int intOfByte) {
            if (!isIntAsByte(intOfByte))
                throw new IllegalArgumentException();
            return (byte) intOfByte;
        }

        public static final byte longToByte(long longOfByte) {
            if (!isLongAsByte(longOfByte))
                throw new IllegalArgumentException();
            return (byte) longOfByte;
        }

        /**
         * Every byte value fits in a short, so this always returns true.
         */
        public static final boolean isByteAsShort(byte byteOfShort) {
            return true;
        }

        public static final boolean isShortRange(short shortOfShort) {
            return true;
        }

        public static final boolean isCharAsShort(char charOfShort) {
            return true;
        }

        /**
         * True only for 0 to 65535; negative ints give false.
         */
        public static final boolean isIntAsShort(int intOfShort) {
            if ((intOfShort & ~(0xffff)) == 0)
                return true;
            else
                return false;
        }

        public static final boolean isLongAsShort(long longOfShort) {
            if ((longOfShort & ~(0xffff)) == 0)
                return true;
            else
                return false;
        }

        /**
         * Treats the byte as unsigned: (byte)0xF0 widens to -16, and masking with 0xff makes it
         * 240.
         */
        public static final short byteToShort(byte byteOfShort) {
            if (!isByteAsShort(byteOfShort))
                throw new IllegalArgumentException();
            short ret = byteOfShort;
            ret &= 0xff;
            return ret;
        }

        public static final short charToShort(char charOfShort) {
            if (!isCharAsShort(charOfShort))
                throw new IllegalArgumentException();
            short ret = (short) charOfShort;
            ret &= 0xffff;
            return ret;
        }

        public static final short shortToUnsigned(short shortOfShort) {
            if (!isShortRange(shortOfShort))
                throw new IllegalArgumentException();
            return (short) (shortOfShort & 0xffff);
        }

        /**
         * Accepts 0 to 65535, and values above 32767 wrap on the cast, so 40000 becomes -25536.
         */
        public static final short intToShort(int intOfShort) {
            if (!isIntAsShort(intOfShort))
                throw new IllegalArgumentException();
            return (short) intOfShort;
        }

        /**
         * Accepts 0 to 65535, narrowed the same way as intToShort.
         */
        public static final short longToShort(long longOfShort) {
            if (!isLongAsShort(longOfShort))
                throw new IllegalArgumentException();
            return (short) longOfShort;
        }

        /**
         * Joins the two bytes high first; for example, 0x12 and 0x34 give 0x1234. The masks stop a
         * low byte such as (byte)0x80 from sign-extending over the high byte.
         */
        public static final short makeShort(byte byteOfH, byte byteOfL) {
            return (short) (((byteOfH & 0xff) << 8) | ((byteOfL & 0xff)));
        }
    }

    public final static class ByteUtils {

        // 集合处理——————————————————————————————————————————————————————————————————
        public static final byte[] toPrimitive(Byte... bs) {
            // Unboxes each element and throws NullPointerException on the first null element.
            byte[] ret = new byte[bs.length];
            for (int i = 0; i < ret.length; i++) {
                if (bs[i] == null)
                    throw new NullPointerException();
                ret[i] = bs[i];
            }
            return ret;
        }

        /**
         * Boxes into a new ArrayList that the caller can modify.
         */
        public static final List<Byte> toList(byte... bs) {
            ArrayList<Byte> ret = new ArrayList<>();
            for (int i = 0; i < bs.length; i++) {
                ret.add(bs[i]);
            }
            return ret;
        }

        public static final Byte[] toBoxed(byte... bs) {
            Byte[] ret = new Byte[bs.length];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = bs[i];
            }
            return ret;
        }

        /**
         * Unboxes the list in order; a null element throws NullPointerException.
         */
        public static final byte[] toPrimitiveList(List<Byte> bs) {
            byte[] ret = new byte[bs.size()];
            for (int i = 0; i < ret.length; i++) {
                if (bs.get(i) == null)
                    throw new NullPointerException();
                ret[i] = bs.get(i);
            }
            return ret;
        }

        /**
         * Half-open range [startIncludeFrom0, endExcluded). For example, from a list of 5 bytes,
         * (1, 3) returns the bytes at indexes 1 and 2, and equal bounds return an empty array.
         */
        public static final byte[] sliceList(List<Byte> bs, int startIncludeFrom0, int endExcluded) {
            if (endExcluded < startIncludeFrom0)
                throw new IllegalArgumentException();
            if (startIncludeFrom0 < 0)
                throw new IllegalArgumentException();
            if (endExcluded > bs.size())
                throw new IllegalArgumentException();
            byte[] ret = new byte[endExcluded - startIncludeFrom0];
            for (int i = 0; i < ret.length; i++) {
                Byte ele = bs.get(startIncludeFrom0 + i);
                if (ele == null)
                    throw new NullPointerException();
                ret[i] = ele;
            }
            return ret;
        }

        /**
         * The array version of sliceList, with the same half-open range and bound checks.
         */
        public static final byte[] slice(byte[] bs, int startIncludeFrom0, int endExcluded) {
            if (endExcluded < startIncludeFrom0)
                throw new IllegalArgumentException();
            if (startIncludeFrom0 < 0)
                throw new IllegalArgumentException();
            if (endExcluded > bs.length)
                throw new IllegalArgumentException();
            byte[] ret = new byte[endExcluded - startIncludeFrom0];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = bs[startIncludeFrom0 + i];
            }
            return ret;
        }

        // 不做参数检查的截取
        public static final byte[] sliceUnchecked(byte[] bs, int startIncludeFrom0, int endExcluded) {
            // A range outside the array surfaces as the array's own NegativeArraySizeException or
            // ArrayIndexOutOfBoundsException.
            byte[] ret = new byte[endExcluded - startIncludeFrom0];
            for (int i = startIncludeFrom0; i < endExcluded; i++) {
                ret[i - startIncludeFrom0] = bs[i];
            }
            return ret;
        }

        /**
         * Returns the first index where the whole pattern matches, or -1. Scanning stops once
         * fewer bytes remain than the pattern has, so inner reads stay inside the array. For
         * example, sample {1,2,3,2,3} and pattern {2,3} give 1, and the start positions tried are
         * 0 to 3.
         */
        public static final int indexOfPattern(byte[] sample, byte[] pattern) {
            if (sample == null || pattern == null)
                throw new NullPointerException();
            if (pattern.length == 0)
                throw new IllegalArgumentException();

            int indexInSample = 0;
            int ret = -1;
            int leavedInSample = sample.length;
            while (true) {
                if (leavedInSample < pattern.length)
                    return ret;
                else {// 剩余长度够样本模式
                    if (sample[indexInSample] == pattern[0]) {// 如果找到了样本的首字节
                        for (int i = 0; i < pattern.length; i++) {// 检查是否匹配后续
                            if (sample[indexInSample + i] == pattern[i]) {// 如果匹配，则继续
                                if (i == pattern.length - 1) {// 如果全部匹配完毕
                                    ret = indexInSample;
                                    break;
                                }
                            } else {// 如果中间某个不匹配，跳出
                                break;
                            }
                        }// for内匹配结束
                        if (ret != -1)
                            return ret;
                    }
                }// 样本进行处理结束
                indexInSample++;
                leavedInSample--;
            }// while结束
        }

        /**
         * Two nulls count as equal, one null never equals a non-null array, and otherwise the
         * lengths and each byte are compared.
         */
        public static final boolean contentEquals(byte[] first, byte[] second) {
            if (first == null && second == null)
                return true;
            if ((first != null && second == null) || (first == null && second != null))
                return false;
            if (first.length != second.length)
                return false;
            for (int i = 0; i < second.length; i++) {
                if (first[i] != second[i]) {
                    return false;
                }
            }
            return true;
        }

        // 类型转换——————————————————————————————————————————————————————————————————
        public static final byte[] toBytesLE(long longV, int flexibleLength) {
            // Writes the lowest byte first. For example, 0x1234 with length 2 gives {0x34, 0x12},
            // and with length 3 gives {0x34, 0x12, 0x00}. A length that is too short drops the
            // high bytes.
            if (flexibleLength < 0)
                throw new IllegalArgumentException();
            if (flexibleLength == 0)
                return new byte[0];
            byte[] ret = new byte[flexibleLength];
            for (int i = 0; i < ret.length; i++) {
                int moveBits = 8 * i;
                ret[i] = (byte) (longV >> moveBits);
            }
            return ret;
        }

        public static final byte[] toBytesBE(long longV, int flexibleLength) {
            // Builds the little-endian bytes and reverses them, so 0x1234 with length 2 gives
            // {0x12, 0x34}.
            byte[] bb = toBytesLE(longV, flexibleLength);
            return reverse(bb);
        }

        public static final byte[] reverse(byte... lowhi) {
            // Returns a new array and leaves the input unchanged.
            byte[] ret = new byte[lowhi.length];
            for (int i = 0; i < lowhi.length; i++) {
                ret[i] = lowhi[lowhi.length - 1 - i];
            }
            return ret;
        }

        /**
         * Pads on the left with zero bytes to four and combines them high first, with no sign
         * extension. For example, {0x12, 0x34} gives 0x1234, {0xFF, 0xFF} gives 65535, and four
         * 0xFF bytes give -1.
         */
        private static final Integer packInt(byte... hi2low) {
            if (hi2low == null)
                return null;
            if (hi2low.length > 4)
                throw new IllegalArgumentException();// 大于4的提高精度
            byte[] bs = new byte[4];
            int gap = bs.length - hi2low.length;
            for (int i = 0; i < hi2low.length; i++) {
                bs[gap + i] = hi2low[i];
            }
            int v0 = bs[0];
            v0 = v0 & 0xff;
            int v1 = bs[1];
            v1 = v1 & 0xff;
            int v2 = bs[2];
            v2 = v2 & 0xff;
            int v3 = bs[3];
            v3 = v3 & 0xff;
            return (v0 << (8 * 3)) | (v1 << (8 * 2)) | (v2 << (8 * 1)) | v3;
        }

        public static final int toInt(byte... hi2low) {
            if (hi2low == null)
                throw new IllegalArgumentException();
            if (hi2low.length > 4)
                throw new IllegalArgumentException();// 大于4的提高精度
            // A single byte is read as unsigned, so (byte)0xFF gives 255.
            if (hi2low.length == 1) {// 单字节转换为int时变为无符号int（其余有精度要求，因此不自动转换）
                int ret = hi2low[0];
                ret &= 0xff;
                return ret;
            }
            // An empty array reaches packInt as all zero padding and gives 0.
            byte[] bs = new byte[hi2low.length];
            for (int i = 0; i < bs.length; i++) {
                Byte eleByte = hi2low[i];
                if (eleByte == null)
                    throw new IllegalArgumentException();
                bs[i] = eleByte;
            }
            return packInt(bs);
        }

        public static final int toUnsigned(byte byteV) {
            // Masking removes the sign extension, so -1 gives 255.
            int retVal = byteV;
            retVal &= 0xff;
            return retVal;
        }

        public static final int toIntReversed(byte... low2hi) {
            if (low2hi == null)
                throw new IllegalArgumentException();
            if (low2hi.length > 4)
                throw new IllegalArgumentException();// 大于4的提高精度
            // Reads the bytes lowest first, so {0x34, 0x12} gives 0x1234.
            return packInt(reverse(low2hi));
        }

        public static final short[] toShortArray(byte... bs) {
            if (bs == null)
                return null;
            // Pairs are read high byte first; for example, {0x12, 0x34, 0xAB, 0xCD} gives {0x1234,
            // (short)0xABCD}. An odd length throws.
            if ((bs.length) % 2 != 0)
                throw new IllegalArgumentException();
            short[] ret = new short[bs.length / 2];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = BitOps.makeShort(bs[i * 2], bs[i * 2 + 1]);
            }
            return ret;
        }

        /**
         * Reads the bytes lowest first, so {0x01, 0x02} gives 0x0201.
         */
        public static final long toLongLE(byte... low2hi) {
            if (low2hi == null)
                throw new IllegalArgumentException();
            return toLongObjLE(low2hi);
        }

        public static final Long toLongObjLE(byte... low2hi) {
            return toLongObj(reverse(low2hi));
        }

        /**
         * Reads the bytes highest first, with up to 8 bytes allowed.
         */
        public static final long toLong(byte... hi2low) {
            if (hi2low == null)
                throw new IllegalArgumentException();
            return toLongObj(hi2low);
        }

        public static final Long toLongObj(byte... hi2low) {
            // Pads on the left with zeros to 8 bytes, so {0x01, 0x02} gives 0x0102 and eight 0xFF
            // bytes give -1.
            if (hi2low == null)
                return null;
            if (hi2low.length > 8)
                throw new IllegalArgumentException();// 要求足够大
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
            return (i0 << (8 * 7)) | (i1 << (8 * 6)) | (i2 << (8 * 5)) | (i3 << (8 * 4)) | (i4 << (8 * 3)) | (i5 << (8 * 2)) | (i6 << (8 * 1)) | i7;
        }

        // 格式化——————————————————————————————————————————————————————————————————
        public static String hexString(int i) {
            // Uppercase with a 0x prefix and no padding, so 255 gives "0xFF" and -1 gives
            // "0xFFFFFFFF".
            return String.format(Locale.ENGLISH, "0x%X", i);
        }

        public static String hexStringLong(long i) {
            // The long version, so -1 gives "0xFFFFFFFFFFFFFFFF".
            return String.format(Locale.ENGLISH, "0x%X", i);
        }

        /**
         * Two uppercase digits per byte separated by spaces, with the outer spaces trimmed. For
         * example, {0x0A, (byte)0xFF} gives "0A FF", an empty array gives "", and null gives
         * "NULL".
         */
        public static final String formatHex(byte... bs) {
            if (bs == null)
                return "NULL";
            final char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            final char space = ' ';
            StringBuffer sb = new StringBuffer(bs.length * (2 + 1));
            sb.append(space);
            for (int i = 0; (bs != null) && (i < bs.length); i++) {
                byte b = bs[i];
                int bh = (b >> 4) & 0xf;
                int bl = b & 0xf;
                sb.append(hexChars[bh]);
                sb.append(hexChars[bl]);
                sb.append(space);
            }
            return sb.toString().trim();
        }

        /**
         * Same digits as formatHex, but the result is not trimmed, so the example above gives " 0A
         * FF ". A null element throws NullPointerException on unboxing.
         */
        public static final String formatHexList(List<Byte> bs) {
            if (bs == null)
                return "NULL";
            final char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            final char space = ' ';
            StringBuffer sb = new StringBuffer(bs.size() * (2 + 1));
            sb.append(space);
            for (int i = 0; (bs != null) && (i < bs.size()); i++) {
                byte b = bs.get(i);
                int bh = (b >> 4) & 0xf;
                int bl = b & 0xf;
                sb.append(hexChars[bh]);
                sb.append(hexChars[bl]);
                sb.append(space);
            }
            return sb.toString();
        }

        /**
         * Unlike formatHex, a null array throws instead of returning "NULL".
         */
        public static final String toHexString(byte... bs) {
            if (bs == null)
                throw new NullPointerException();
            return formatHex(bs);
        }

        /**
         * Applies format4byte to each byte on its own. With "%02X", (byte)0xFF gives "FF" because
         * Formatter prints negative Byte values as unsigned. A null prefix or suffix is appended
         * as "null".
         */
        public static final String formatBytes(String prefix, String format4byte, String suffix, byte[] bs) {
            if (format4byte == null || bs == null)
                throw new NullPointerException();
            StringBuffer sb = new StringBuffer();
            sb.append(prefix);
            for (int i = 0; (bs != null) && (i < bs.length); i++) {
                sb.append(String.format(format4byte, bs[i]));
            }
            sb.append(suffix);
            return sb.toString();
        }

        /**
         * Collects appended bytes in a growing in-memory stream.
         */
        public static final class ByteBuilder {
            private ByteArrayOutputStream buffer;

            private ByteBuilder(int blockSize) {
                this.buffer = new ByteArrayOutputStream(blockSize);
            }

            private ByteBuilder() {
                this.buffer = new ByteArrayOutputStream();
            }

            /**
             * The catch exists only because OutputStream.write declares IOException; a null array
             * throws NullPointerException.
             */
            public ByteBuilder append(byte... bs) {
                try {
                    this.buffer.write(bs);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return this;
            }

            /**
             * Returns a copy, so later appends do not change an array already returned.
             */
            public byte[] toByteArray() {
                return this.buffer.toByteArray();
            }
        }

        public static final ByteBuilder newByteBuilder() {
            return new ByteBuilder();
        }

        public static final ByteBuilder newByteBuilderWithCapacity(int capacity) {
            return new ByteBuilder(capacity);
        }
    }

    /**
     * Every method appends the hex form of the bytes to info and logs it at the level its name
     * gives.
     */
    public static final class Logs {
        public static final class BytesLog {

            /**
             * True while the class's runtime simple name equals "BytesLog"; when false, every
             * method here logs nothing.
             */
            private static boolean enabled = "BytesLog".equals(BytesLog.class.getSimpleName());

            /**
             * Uses Log.println with ASSERT priority, since there is no shorter call for that level
             * that takes only a message.
             */
            public static void wtfBytes(String tag, String info, byte[] bs) {
                if (enabled)
                    Log.println(Log.ASSERT, tag, info + ByteUtils.formatHex(bs));
            }

            public static void errorBytes(String tag, String info, byte[] bs) {
                if (enabled)
                    Log.e(tag, info + ByteUtils.formatHex(bs));
            }

            public static void warnBytes(String tag, String info, byte[] bs) {
                if (enabled)
                    Log.w(tag, info + ByteUtils.formatHex(bs));
            }

            public static void infoBytes(String tag, String info, byte[] bs) {
                if (enabled)
                    Log.i(tag, info + ByteUtils.formatHex(bs));
            }

            public static void debugBytes(String tag, String info, byte[] bs) {
                if (enabled)
                    Log.d(tag, info + ByteUtils.formatHex(bs));
            }

            public static void verboseBytes(String tag, String info, byte[] bs) {
                if (enabled)
                    Log.v(tag, info + ByteUtils.formatHex(bs));
            }

            /**
             * The List variants use formatHexList, so their output keeps a leading and trailing
             * space.
             */
            public static void wtfList(String tag, String info, List<Byte> bs) {
                if (enabled)
                    Log.println(Log.ASSERT, tag, info + ByteUtils.formatHexList(bs));
            }

            public static void errorList(String tag, String info, List<Byte> bs) {
                if (enabled)
                    Log.e(tag, info + ByteUtils.formatHexList(bs));
            }

            public static void warnList(String tag, String info, List<Byte> bs) {
                if (enabled)
                    Log.w(tag, info + ByteUtils.formatHexList(bs));
            }

            public static void infoList(String tag, String info, List<Byte> bs) {
                if (enabled)
                    Log.i(tag, info + ByteUtils.formatHexList(bs));
            }

            public static void debugList(String tag, String info, List<Byte> bs) {
                if (enabled)
                    Log.d(tag, info + ByteUtils.formatHexList(bs));
            }

            public static void verboseList(String tag, String info, List<Byte> bs) {
                if (enabled)
                    Log.v(tag, info + ByteUtils.formatHexList(bs));
            }
        }
    }

    public final static class Checks {

        /**
         * getMap returns the live map, so later puts also change a map already returned.
         */
        public final static class MapBuilder<K, V> {
            private final HashMap<K, V> map = new HashMap<K, V>();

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

        public static final <K, V> MapBuilder<K, V> newMapBuilder() {
            return new MapBuilder<>();
        }

        /**
         * Throws the caller's own throwable when v is null; the generic type lets a checked
         * exception pass through to the caller's throws clause.
         */
        public final static <T, TOfThrow extends Throwable> T requireOrThrow(T v, TOfThrow throwable) throws TOfThrow {
            if (v == null) {
                throw throwable;
            }
            return v;
        }

        /**
         * Turns a null into IllegalStateException and otherwise returns v, so it can wrap an
         * expression.
         */
        public final static <T> T requireState(T v) {
            if (v == null) {
                throw new IllegalStateException();
            }
            return v;
        }

        /**
         * Turns a null into IllegalArgumentException with no message.
         */
        public final static <T> T requireArg(T v) {
            if (v == null) {
                throw new IllegalArgumentException();
            }
            return v;
        }

        /**
         * Like requireArg, but the given message goes into the IllegalArgumentException.
         */
        public final static <T> T requireMessage(T v, String exceptionMessage) {
            if (v == null) {
                throw new IllegalArgumentException(exceptionMessage);
            }
            return v;
        }
    }

}
