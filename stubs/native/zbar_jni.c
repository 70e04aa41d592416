/*
 * Stand-in for the native part of the maker's scanner library (cn.galnenor.android.scanner): the
 * libzbar.so that ZbarManager loads. JNI glue, written from ZbarManager's signature, on the
 * system's zbar (Debian's libzbar0): the frame's first width*height bytes (the luminance plane of
 * an NV21 camera preview frame) become a Y800 image, cut to the rectangle x, y, cwidth, cheight
 * when isCrop; zbar_scan_image reads it and the first symbol's data is returned, or null when it
 * finds none. The build compiles it into target/native/libzbar.so (pom.xml).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <zbar.h>

JNIEXPORT jstring JNICALL
Java_cn_galnenor_android_scanner_ZbarManager_decode(JNIEnv *env, jobject self, jbyteArray data,
        jint width, jint height, jboolean isCrop, jint x, jint y, jint cwidth, jint cheight)
{
    if (!isCrop) {
        x = 0;
        y = 0;
        cwidth = width;
        cheight = height;
    }
    if (x < 0 || y < 0 || cwidth <= 0 || cheight <= 0 || x + cwidth > width || y + cheight > height
            || (*env)->GetArrayLength(env, data) < width * height) {
        return NULL;
    }

    unsigned char *gray = malloc((size_t) cwidth * cheight);
    jbyte *frame = (*env)->GetByteArrayElements(env, data, NULL);
    for (int row = 0; row < cheight; row++) {
        memcpy(gray + (size_t) row * cwidth, frame + (size_t) (y + row) * width + x, cwidth);
    }
    (*env)->ReleaseByteArrayElements(env, data, frame, JNI_ABORT);

    zbar_image_t *image = zbar_image_create();
    zbar_image_set_format(image, zbar_fourcc('Y', '8', '0', '0'));
    zbar_image_set_size(image, cwidth, cheight);
    zbar_image_set_data(image, gray, (unsigned long) cwidth * cheight, zbar_image_free_data);

    zbar_image_scanner_t *scanner = zbar_image_scanner_create();
    jstring result = NULL;
    if (zbar_scan_image(scanner, image) > 0) {
        result = (*env)->NewStringUTF(env, zbar_symbol_get_data(zbar_image_first_symbol(image)));
    }
    zbar_image_scanner_destroy(scanner);
    zbar_image_destroy(image);
    return result;
}
