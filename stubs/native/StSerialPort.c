/*
 * Stand-in for the vendor's JNI library libStSerialPort (not available): the natives that
 * com.ralvivan.support.util.SerialPort.NativeFunctions and its V0 declare, each doing the real
 * libc call. It reports so version 0: tcsetattr's opt is then the TCSETS/TCSETSW/TCSETSF request
 * (SetAttrActions.tcsanow = 0x5402); 0/1/2 are taken as TCSANOW/TCSADRAIN/TCSAFLUSH as well.
 * Open flags arrive as the values of SerialPort.NativeFunctions.OpenFlags and are mapped to this
 * machine's, so the library behaves the same on x86 and Arm.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <string.h>
#include <stdlib.h>
#include <unistd.h>
#include <termios.h>
#include <sys/file.h>
#include <sys/select.h>

#define V0(name) Java_com_ralvivan_support_util_SerialPort_00024NativeFunctions_00024V0_##name
#define NF(name) Java_com_ralvivan_support_util_SerialPort_00024NativeFunctions_##name

static __thread int last_errno;

static int keep(int ret) {
    if (ret < 0)
        last_errno = errno;
    return ret;
}

/* ---- Termios <-> struct termios ---- */

static void termios_from_java(JNIEnv *env, jobject jt, struct termios *t) {
    jclass c = (*env)->GetObjectClass(env, jt);
    t->c_iflag = (tcflag_t) (*env)->GetIntField(env, jt, (*env)->GetFieldID(env, c, "c_iflag", "I"));
    t->c_oflag = (tcflag_t) (*env)->GetIntField(env, jt, (*env)->GetFieldID(env, c, "c_oflag", "I"));
    t->c_cflag = (tcflag_t) (*env)->GetIntField(env, jt, (*env)->GetFieldID(env, c, "c_cflag", "I"));
    t->c_lflag = (tcflag_t) (*env)->GetIntField(env, jt, (*env)->GetFieldID(env, c, "c_lflag", "I"));
    t->c_line = (cc_t) (*env)->GetByteField(env, jt, (*env)->GetFieldID(env, c, "c_line", "B"));
    jbyteArray cc = (jbyteArray) (*env)->GetObjectField(env, jt, (*env)->GetFieldID(env, c, "c_cc", "[B"));
    if (cc != NULL) {
        jsize n = (*env)->GetArrayLength(env, cc);
        if (n > NCCS)
            n = NCCS;
        (*env)->GetByteArrayRegion(env, cc, 0, n, (jbyte *) t->c_cc);
    }
#ifdef _HAVE_STRUCT_TERMIOS_C_ISPEED
    /* the Java side carries the speed in c_cflag only; glibc's own speed fields follow it */
    t->c_ispeed = t->c_ospeed = t->c_cflag & (CBAUD | CBAUDEX);
#endif
}

static void termios_to_java(JNIEnv *env, jobject jt, const struct termios *t) {
    jclass c = (*env)->GetObjectClass(env, jt);
    (*env)->SetIntField(env, jt, (*env)->GetFieldID(env, c, "c_iflag", "I"), (jint) t->c_iflag);
    (*env)->SetIntField(env, jt, (*env)->GetFieldID(env, c, "c_oflag", "I"), (jint) t->c_oflag);
    (*env)->SetIntField(env, jt, (*env)->GetFieldID(env, c, "c_cflag", "I"), (jint) t->c_cflag);
    (*env)->SetIntField(env, jt, (*env)->GetFieldID(env, c, "c_lflag", "I"), (jint) t->c_lflag);
    (*env)->SetByteField(env, jt, (*env)->GetFieldID(env, c, "c_line", "B"), (jbyte) t->c_line);
    jbyteArray cc = (jbyteArray) (*env)->GetObjectField(env, jt, (*env)->GetFieldID(env, c, "c_cc", "[B"));
    if (cc != NULL) {
        jsize n = (*env)->GetArrayLength(env, cc);
        if (n > NCCS)
            n = NCCS;
        (*env)->SetByteArrayRegion(env, cc, 0, n, (const jbyte *) t->c_cc);
    }
}

/* ---- versions ---- */

JNIEXPORT jint JNICALL NF(getMinVersion)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL NF(getMaxVersion)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL V0(getVersion)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL V0(sizeOfLong)(JNIEnv *env, jclass cls) { return (jint) sizeof(long); }
JNIEXPORT jint JNICALL V0(errno)(JNIEnv *env, jclass cls) { return last_errno; }

/* ---- open / close ---- */

static const int open_flags[][2] = {
    {64, O_CREAT}, {128, O_EXCL}, {256, O_NOCTTY}, {512, O_TRUNC}, {1024, O_APPEND},
    {2048, O_NONBLOCK}, {4096, O_DSYNC}, {8192, O_ASYNC}, {16384, O_DIRECT}, {65536, O_DIRECTORY},
    {131072, O_NOFOLLOW}, {262144, O_NOATIME},
};

JNIEXPORT jint JNICALL V0(open)(JNIEnv *env, jclass cls, jstring name, jint flags) {
    static const int modes[] = {O_RDONLY, O_WRONLY, O_RDWR, O_RDWR};
    int host = modes[flags & 3];
    for (size_t i = 0; i < sizeof(open_flags) / sizeof(open_flags[0]); i++)
        if (flags & open_flags[i][0])
            host |= open_flags[i][1];
    const char *path = (*env)->GetStringUTFChars(env, name, NULL);
    if (path == NULL)
        return -1;
    int fd = keep(open(path, host, 0666));
    (*env)->ReleaseStringUTFChars(env, name, path);
    return fd;
}

JNIEXPORT jint JNICALL V0(close)(JNIEnv *env, jclass cls, jint fd) { return keep(close(fd)); }

/* ---- termios ---- */

JNIEXPORT jint JNICALL V0(tcgetattr)(JNIEnv *env, jclass cls, jint fd, jobject jt) {
    struct termios t;
    int ret = keep(tcgetattr(fd, &t));
    if (ret == 0)
        termios_to_java(env, jt, &t);
    return ret;
}

JNIEXPORT jint JNICALL V0(tcsetattr)(JNIEnv *env, jclass cls, jint fd, jint opt, jobject jt) {
    struct termios t;
    int action;
    switch (opt) {
    case 0x5402: case 0: action = TCSANOW; break;
    case 0x5403: case 1: action = TCSADRAIN; break;
    case 0x5404: case 2: action = TCSAFLUSH; break;
    default: last_errno = EINVAL; return -1;
    }
    /* fields the Java Termios doesn't carry (c_cc past its length) keep the port's values */
    if (tcgetattr(fd, &t) != 0)
        memset(&t, 0, sizeof(t));
    termios_from_java(env, jt, &t);
    return keep(tcsetattr(fd, action, &t));
}

JNIEXPORT jint JNICALL V0(cfmakeraw)(JNIEnv *env, jclass cls, jobject jt) {
    struct termios t;
    memset(&t, 0, sizeof(t));
    termios_from_java(env, jt, &t);
    cfmakeraw(&t);
    termios_to_java(env, jt, &t);
    return 0;
}

JNIEXPORT jint JNICALL V0(cfgetispeed)(JNIEnv *env, jclass cls, jobject jt) {
    struct termios t;
    memset(&t, 0, sizeof(t));
    termios_from_java(env, jt, &t);
    return (jint) cfgetispeed(&t);
}

JNIEXPORT jint JNICALL V0(cfgetospeed)(JNIEnv *env, jclass cls, jobject jt) {
    struct termios t;
    memset(&t, 0, sizeof(t));
    termios_from_java(env, jt, &t);
    return (jint) cfgetospeed(&t);
}

JNIEXPORT jint JNICALL V0(cfsetispeed)(JNIEnv *env, jclass cls, jobject jt, jint flag) {
    struct termios t;
    memset(&t, 0, sizeof(t));
    termios_from_java(env, jt, &t);
    int ret = keep(cfsetispeed(&t, (speed_t) flag));
    if (ret == 0)
        termios_to_java(env, jt, &t);
    return ret;
}

JNIEXPORT jint JNICALL V0(cfsetospeed)(JNIEnv *env, jclass cls, jobject jt, jint flag) {
    struct termios t;
    memset(&t, 0, sizeof(t));
    termios_from_java(env, jt, &t);
    int ret = keep(cfsetospeed(&t, (speed_t) flag));
    if (ret == 0)
        termios_to_java(env, jt, &t);
    return ret;
}

JNIEXPORT jint JNICALL V0(tcflow)(JNIEnv *env, jclass cls, jint fd, jint action) { return keep(tcflow(fd, action)); }
JNIEXPORT jint JNICALL V0(tcflush)(JNIEnv *env, jclass cls, jint fd, jint queue) { return keep(tcflush(fd, queue)); }

/* ---- locks ---- */

JNIEXPORT jint JNICALL V0(flock)(JNIEnv *env, jclass cls, jint fd, jint op) { return keep(flock(fd, op)); }

JNIEXPORT jint JNICALL V0(fcntl__IIJ)(JNIEnv *env, jclass cls, jint fd, jint cmd, jlong arg) {
    return keep(fcntl(fd, cmd, (long) arg));
}

JNIEXPORT jint JNICALL V0(fcntl__IILcom_ralvivan_support_util_SerialPort_00024NativeFunctions_00024V0_00024Flock_2)(
        JNIEnv *env, jclass cls, jint fd, jint cmd, jobject jf) {
    jclass c = (*env)->GetObjectClass(env, jf);
    jfieldID type = (*env)->GetFieldID(env, c, "l_type", "S");
    jfieldID whence = (*env)->GetFieldID(env, c, "l_whence", "S");
    jfieldID start = (*env)->GetFieldID(env, c, "l_start", "J");
    jfieldID len = (*env)->GetFieldID(env, c, "l_len", "J");
    jfieldID pid = (*env)->GetFieldID(env, c, "l_pid", "I");
    struct flock fl;
    memset(&fl, 0, sizeof(fl));
    fl.l_type = (*env)->GetShortField(env, jf, type);
    fl.l_whence = (*env)->GetShortField(env, jf, whence);
    fl.l_start = (off_t) (*env)->GetLongField(env, jf, start);
    fl.l_len = (off_t) (*env)->GetLongField(env, jf, len);
    fl.l_pid = (pid_t) (*env)->GetIntField(env, jf, pid);
    int ret = keep(fcntl(fd, cmd, &fl));
    if (ret != -1) {
        (*env)->SetShortField(env, jf, type, (jshort) fl.l_type);
        (*env)->SetShortField(env, jf, whence, (jshort) fl.l_whence);
        (*env)->SetLongField(env, jf, start, (jlong) fl.l_start);
        (*env)->SetLongField(env, jf, len, (jlong) fl.l_len);
        (*env)->SetIntField(env, jf, pid, (jint) fl.l_pid);
    }
    return ret;
}

/* ---- select / read / write ---- */

static int fill_set(JNIEnv *env, jintArray fds, fd_set *set, int maxfd) {
    FD_ZERO(set);
    if (fds == NULL)
        return maxfd;
    jsize n = (*env)->GetArrayLength(env, fds);
    jint *p = (*env)->GetIntArrayElements(env, fds, NULL);
    for (jsize i = 0; i < n; i++) {
        FD_SET(p[i], set);
        if (p[i] > maxfd)
            maxfd = p[i];
    }
    (*env)->ReleaseIntArrayElements(env, fds, p, JNI_ABORT);
    return maxfd;
}

static jintArray ready_of(JNIEnv *env, jintArray fds, fd_set *set) {
    if (fds == NULL)
        return NULL;
    jsize n = (*env)->GetArrayLength(env, fds);
    jint *p = (*env)->GetIntArrayElements(env, fds, NULL);
    jint *ready = malloc(sizeof(jint) * (n > 0 ? n : 1));
    jsize count = 0;
    for (jsize i = 0; i < n; i++)
        if (FD_ISSET(p[i], set))
            ready[count++] = p[i];
    (*env)->ReleaseIntArrayElements(env, fds, p, JNI_ABORT);
    jintArray out = (*env)->NewIntArray(env, count);
    if (out != NULL)
        (*env)->SetIntArrayRegion(env, out, 0, count, ready);
    free(ready);
    return out;
}

JNIEXPORT jint JNICALL V0(select)(JNIEnv *env, jclass cls, jintArray r, jintArray w, jintArray e,
                                  jlong sec, jlong usec, jobjectArray result) {
    fd_set rs, ws, es;
    int maxfd = -1;
    maxfd = fill_set(env, r, &rs, maxfd);
    maxfd = fill_set(env, w, &ws, maxfd);
    maxfd = fill_set(env, e, &es, maxfd);
    struct timeval tv;
    tv.tv_sec = (time_t) sec;
    tv.tv_usec = (suseconds_t) usec;
    int ret = keep(select(maxfd + 1, r ? &rs : NULL, w ? &ws : NULL, e ? &es : NULL, &tv));
    if (ret > 0 && result != NULL) {
        (*env)->SetObjectArrayElement(env, result, 0, ready_of(env, r, &rs));
        (*env)->SetObjectArrayElement(env, result, 1, ready_of(env, w, &ws));
        (*env)->SetObjectArrayElement(env, result, 2, ready_of(env, e, &es));
    }
    return ret;
}

JNIEXPORT jint JNICALL V0(read)(JNIEnv *env, jclass cls, jint fd, jbyteArray buf) {
    jsize n = (*env)->GetArrayLength(env, buf);
    jbyte *tmp = malloc(n > 0 ? n : 1);
    int ret = keep((int) read(fd, tmp, n));
    if (ret > 0)
        (*env)->SetByteArrayRegion(env, buf, 0, ret, tmp);
    free(tmp);
    return ret;
}

JNIEXPORT jint JNICALL V0(write)(JNIEnv *env, jclass cls, jint fd, jbyteArray buf) {
    jsize n = (*env)->GetArrayLength(env, buf);
    jbyte *tmp = malloc(n > 0 ? n : 1);
    (*env)->GetByteArrayRegion(env, buf, 0, n, tmp);
    int ret = keep((int) write(fd, tmp, n));
    free(tmp);
    return ret;
}

/* ---- int fd <-> java.io.FileDescriptor ---- */

JNIEXPORT jobject JNICALL V0(xCreateCorrespondingFileDescriptorByFd)(JNIEnv *env, jclass cls, jint fd) {
    jclass c = (*env)->FindClass(env, "java/io/FileDescriptor");
    if (c == NULL)
        return NULL;
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    if (o != NULL)
        (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "fd", "I"), fd);
    return o;
}

JNIEXPORT jint JNICALL V0(xPeekFdFromCorrespondingFileDescriptor)(JNIEnv *env, jclass cls, jobject o) {
    jclass c = (*env)->FindClass(env, "java/io/FileDescriptor");
    return (*env)->GetIntField(env, o, (*env)->GetFieldID(env, c, "fd", "I"));
}

/* ---- baud rate <-> speed flag ---- */

static const struct { int rate; speed_t flag; } speeds[] = {
    {0, B0}, {50, B50}, {75, B75}, {110, B110}, {134, B134}, {150, B150}, {200, B200},
    {300, B300}, {600, B600}, {1200, B1200}, {1800, B1800}, {2400, B2400}, {4800, B4800},
    {9600, B9600}, {19200, B19200}, {38400, B38400}, {57600, B57600}, {115200, B115200},
    {230400, B230400}, {460800, B460800}, {500000, B500000}, {576000, B576000},
    {921600, B921600}, {1000000, B1000000}, {1152000, B1152000}, {1500000, B1500000},
    {2000000, B2000000}, {2500000, B2500000}, {3000000, B3000000}, {3500000, B3500000},
    {4000000, B4000000},
};

JNIEXPORT jint JNICALL V0(xGetSpeedFlag)(JNIEnv *env, jclass cls, jint rate) {
    for (size_t i = 0; i < sizeof(speeds) / sizeof(speeds[0]); i++)
        if (speeds[i].rate == rate)
            return (jint) speeds[i].flag;
    return -1;
}

JNIEXPORT jint JNICALL V0(xGetSpeedRate)(JNIEnv *env, jclass cls, jint flag) {
    for (size_t i = 0; i < sizeof(speeds) / sizeof(speeds[0]); i++)
        if ((jint) speeds[i].flag == flag)
            return speeds[i].rate;
    return -1;
}
