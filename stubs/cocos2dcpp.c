/* Stand-in for the game's native library cocos2dcpp (the Cocos2d-x engine and scenes), which is not
 * rebuilt: each of QSSeaRun's native methods only reports its call through android.util.Log. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *call) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, call));
}

JNIEXPORT void JNICALL Java_com_selretix_QSSeaRun_QSSeaRun_updatasql(JNIEnv *env, jclass c, jint resultStart,
		jint type, jint num) {
	char call[64];
	snprintf(call, sizeof call, "updatasql %d %d %d", resultStart, type, num);
	report(env, call);
}

JNIEXPORT void JNICALL Java_com_selretix_QSSeaRun_QSSeaRun_CloseLayer(JNIEnv *env, jclass c) {
	report(env, "CloseLayer");
}
