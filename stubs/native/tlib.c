/* Stand-in for the native script engine libtlib behind com.zenrorel.tc.Activity.tlib: keeps the project path, unpacks the rc zip, refuses sign-in; it runs no scripts. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/utsname.h>
#include <unistd.h>
#include <zlib.h>

static int initialised = 0;
static char projPath[4096];

JNIEXPORT void JNICALL Java_com_zenrorel_tc_Activity_tlib_initial(JNIEnv *env, jclass cls)
{
    initialised = 1;
}

JNIEXPORT void JNICALL Java_com_zenrorel_tc_Activity_tlib_exit(JNIEnv *env, jclass cls)
{
    initialised = 0;
    projPath[0] = 0;
}

/* No script runs here, so there is nothing to stop. */
JNIEXPORT void JNICALL Java_com_zenrorel_tc_Activity_tlib_stop(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_zenrorel_tc_Activity_tlib_SetDebugProjFilePath(JNIEnv *env, jclass cls, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(projPath, sizeof projPath, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT jstring JNICALL Java_com_zenrorel_tc_Activity_tlib_InitDeviceInfo(JNIEnv *env, jclass cls, jobject context)
{
    struct utsname u;
    char info[600] = "";
    if (uname(&u) == 0) snprintf(info, sizeof info, "%s %s", u.sysname, u.machine);
    return (*env)->NewStringUTF(env, info);
}

JNIEXPORT jbyteArray JNICALL Java_com_zenrorel_tc_Activity_tlib_dofun(JNIEnv *env, jclass cls, jstring cmd)
{
    const char *c = (*env)->GetStringUTFChars(env, cmd, NULL);
    const char *reply = strcmp(c, "floatwinrun") == 0 ? "ok" : "";
    (*env)->ReleaseStringUTFChars(env, cmd, c);
    jsize n = (jsize) strlen(reply);
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) reply);
    return out;
}

JNIEXPORT jint JNICALL Java_com_zenrorel_tc_Activity_tlib_serializeTs(JNIEnv *env, jclass cls, jstring path, jstring tag, jint id)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int exists = access(p, F_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, path, p);
    return exists;
}

/* Sign-in service: always refuses. */
JNIEXPORT jint JNICALL Java_com_zenrorel_tc_Activity_tlib_login___3B_3B(JNIEnv *env, jclass cls, jbyteArray name, jbyteArray pass)
{
    return -1;
}

static unsigned rd16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned long rd32(const unsigned char *p) { return rd16(p) | (unsigned long) rd16(p + 2) << 16; }

/* Creates every folder on the way to path (the part after the last '/' is left out). */
static void makeParents(char *path)
{
    for (char *s = strchr(path + 1, '/'); s; s = strchr(s + 1, '/')) {
        *s = 0;
        mkdir(path, 0777);
        *s = '/';
    }
}

/* Unpacks the zip at zipPath into dir through its central directory; 0 on success. */
static int unzipTo(const char *zipPath, const char *dir)
{
    FILE *f = fopen(zipPath, "rb");
    if (!f) return 1;
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    unsigned char *buf = malloc(size > 0 ? size : 1);
    rewind(f);
    int ok = size >= 22 && fread(buf, 1, size, f) == (size_t) size;
    fclose(f);
    long eocd = -1;
    for (long i = size - 22; ok && i >= 0 && eocd < 0; i--)
        if (rd32(buf + i) == 0x06054b50) eocd = i;
    if (eocd < 0) { free(buf); return 2; }
    unsigned count = rd16(buf + eocd + 10);
    unsigned long cd = rd32(buf + eocd + 16);
    int ret = 0;
    for (unsigned n = 0; n < count && ret == 0; n++) {
        unsigned char *h = buf + cd;
        if (cd + 46 > (unsigned long) size || rd32(h) != 0x02014b50) { ret = 3; break; }
        unsigned method = rd16(h + 10), nameLen = rd16(h + 28);
        unsigned long csize = rd32(h + 20), usize = rd32(h + 24), local = rd32(h + 42);
        cd += 46 + nameLen + rd16(h + 30) + rd16(h + 32);
        char out[4096];
        snprintf(out, sizeof out, "%s/%.*s", dir, (int) nameLen, (const char *) h + 46);
        makeParents(out);
        if (out[strlen(out) - 1] == '/') continue;
        unsigned char *l = buf + local;
        unsigned long data = local + 30 + rd16(l + 26) + rd16(l + 28);
        if (data + csize > (unsigned long) size) { ret = 4; break; }
        unsigned char *plain = malloc(usize ? usize : 1);
        if (method == 0 && csize == usize) {
            memcpy(plain, buf + data, usize);
        } else if (method == 8) {
            z_stream z = {0};
            inflateInit2(&z, -MAX_WBITS);
            z.next_in = buf + data; z.avail_in = csize;
            z.next_out = plain; z.avail_out = usize;
            if (inflate(&z, Z_FINISH) != Z_STREAM_END || z.total_out != usize) ret = 5;
            inflateEnd(&z);
        } else {
            ret = 6;
        }
        FILE *o = ret ? NULL : fopen(out, "wb");
        if (!ret && (!o || fwrite(plain, 1, usize, o) != usize)) ret = 7;
        if (o) fclose(o);
        free(plain);
    }
    free(buf);
    return ret;
}

/* Called as unExtractTapProj(pkgpath, rc archive, cache folder). */
JNIEXPORT jint JNICALL Java_com_zenrorel_tc_Activity_tlib_unExtractTapProj(JNIEnv *env, jclass cls, jstring src, jstring path, jstring param)
{
    const char *zip = (*env)->GetStringUTFChars(env, path, NULL);
    const char *dir = (*env)->GetStringUTFChars(env, param, NULL);
    int ret = unzipTo(zip, dir);
    (*env)->ReleaseStringUTFChars(env, path, zip);
    (*env)->ReleaseStringUTFChars(env, param, dir);
    return ret;
}
