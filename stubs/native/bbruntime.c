/*
 * Stand-in for the native game runtimes libBB3Runtime.so and libBBRuntimeClassic.so, outside
 * engines that can't be had here. A plain stand-in: no game runs. It implements the JNI methods of
 * org.solvalio.player.BB3RuntimeActivity and BBClassicRuntimeActivity from the bit's data folder,
 * where the bit's plain "game.bbdoc" file holds lines such as "version=1.0" and
 * "orientation=landscape". The same source is built into both libraries.
 */
#include <jni.h>
#include <limits.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static char data_path[PATH_MAX];

static void set_data_path(JNIEnv *env, jstring path) {
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (chars == NULL) return;
    snprintf(data_path, sizeof data_path, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
}

static void bbdoc_path(char *out, size_t size) {
    snprintf(out, size, "%s/game.bbdoc", data_path);
}

/* Copies the value of the line "<key>=<value>" into out; 1 when the key is found. */
static int bbdoc_value(const char *key, char *out, size_t size) {
    char path[PATH_MAX + 16], line[1024];
    size_t key_len = strlen(key);
    int found = 0;
    bbdoc_path(path, sizeof path);
    FILE *file = fopen(path, "r");
    if (file == NULL) return 0;
    while (!found && fgets(line, sizeof line, file) != NULL) {
        if (strncmp(line, key, key_len) == 0 && line[key_len] == '=') {
            line[strcspn(line, "\r\n")] = '\0';
            snprintf(out, size, "%s", line + key_len + 1);
            found = 1;
        }
    }
    fclose(file);
    return found;
}

static jboolean is_loadable(void) {
    char path[PATH_MAX + 16];
    bbdoc_path(path, sizeof path);
    return access(path, R_OK) == 0 ? JNI_TRUE : JNI_FALSE;
}

static jstring version(JNIEnv *env) {
    char value[256];
    return bbdoc_value("version", value, sizeof value) ? (*env)->NewStringUTF(env, value) : NULL;
}

static jboolean is_landscape(void) {
    char value[64];
    return bbdoc_value("orientation", value, sizeof value) && strcmp(value, "landscape") == 0
           ? JNI_TRUE : JNI_FALSE;
}

#define RUNTIME_JNI(CLASS)                                                                     \
    JNIEXPORT void JNICALL Java_org_solvalio_player_##CLASS##_setDataPath(                      \
            JNIEnv *env, jobject self, jstring path) { set_data_path(env, path); }              \
    JNIEXPORT jboolean JNICALL Java_org_solvalio_player_##CLASS##_isBBDOCLoadable(              \
            JNIEnv *env, jobject self) { return is_loadable(); }                                \
    JNIEXPORT jstring JNICALL Java_org_solvalio_player_##CLASS##_getBBDOCVersion(               \
            JNIEnv *env, jobject self) { return version(env); }                                 \
    JNIEXPORT jboolean JNICALL Java_org_solvalio_player_##CLASS##_isLandscapeOriented(          \
            JNIEnv *env, jobject self) { return is_landscape(); }

RUNTIME_JNI(BB3RuntimeActivity)
RUNTIME_JNI(BBClassicRuntimeActivity)
