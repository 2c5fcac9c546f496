/*
 * g-native: the marks that com.zalsario.guoguo.NativeCall declares.
 * getBootMark:   the kernel's id of the running boot (a new one at every boot).
 * getUpdateMark: the time the system was last updated, as "seconds.nanoseconds" of the modification time of
 *                the system's own record of what is installed (/system/build.prop on Android, dpkg's status file
 *                on Debian).
 * Each returns null when the system does not report its mark.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

JNIEXPORT jstring JNICALL Java_com_zalsario_guoguo_NativeCall_getBootMark(JNIEnv *env, jclass type) {
    char id[64] = {0};
    FILE *file = fopen("/proc/sys/kernel/random/boot_id", "r");
    if (file == NULL) {
        return NULL;
    }
    char *line = fgets(id, sizeof(id), file);
    fclose(file);
    if (line == NULL) {
        return NULL;
    }
    id[strcspn(id, "\r\n")] = '\0';
    return (*env)->NewStringUTF(env, id);
}

JNIEXPORT jstring JNICALL Java_com_zalsario_guoguo_NativeCall_getUpdateMark(JNIEnv *env, jclass type) {
    static const char *records[] = {"/system/build.prop", "/var/lib/dpkg/status"};
    struct stat info;
    for (size_t i = 0; i < sizeof(records) / sizeof(records[0]); i++) {
        if (stat(records[i], &info) == 0) {
            char mark[48];
            snprintf(mark, sizeof(mark), "%lld.%09ld", (long long) info.st_mtim.tv_sec, (long) info.st_mtim.tv_nsec);
            return (*env)->NewStringUTF(env, mark);
        }
    }
    return NULL;
}
