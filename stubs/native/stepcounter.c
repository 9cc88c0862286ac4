/* Stand-in for the native step counter behind com.gc.stepcounter.Step_Counter: a small state machine, no counting. */
#include <jni.h>

enum { UNINITIALISED, READY, RUNNING, STOPPED };
static int state = UNINITIALISED;

JNIEXPORT jint JNICALL Java_com_gc_stepcounter_Step_1Counter_init(JNIEnv *env, jobject self)
{
    state = READY;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_gc_stepcounter_Step_1Counter_start(JNIEnv *env, jobject self, jlong handle, jint sampleRate)
{
    if (state == UNINITIALISED) return -1;
    state = RUNNING;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_gc_stepcounter_Step_1Counter_stop(JNIEnv *env, jobject self)
{
    if (state != RUNNING) return -1;
    state = STOPPED;
    return 0;
}

JNIEXPORT void JNICALL Java_com_gc_stepcounter_Step_1Counter_destory(JNIEnv *env, jobject self)
{
    state = UNINITIALISED;
}
