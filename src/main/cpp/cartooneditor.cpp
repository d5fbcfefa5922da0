// The native filters of NativeClass (library cartooneditor), on OpenCV. Pixels come and go as
// Android's ARGB ints (0xAARRGGBB), row-major, width * height of them; results are opaque.
#include <jni.h>

#include <cmath>
#include <cstdint>
#include <mutex>
#include <vector>

#include <opencv2/core.hpp>
#include <opencv2/imgproc.hpp>
#include <opencv2/photo.hpp>

using namespace cv;

namespace {

// The paper texture of SetTexture (grey, transparent parts as white paper), read by the
// textured sketches; empty until a texture is set.
Mat texture;
std::mutex textureLock;

Mat toBgr(JNIEnv *env, jintArray in, int w, int h) {
    Mat bgr(h, w, CV_8UC3);
    jint *px = env->GetIntArrayElements(in, nullptr);
    Vec3b *d = bgr.ptr<Vec3b>();
    for (int i = 0; i < w * h; i++) {
        uint32_t c = (uint32_t) px[i];
        d[i] = Vec3b(c & 0xFF, (c >> 8) & 0xFF, (c >> 16) & 0xFF);
    }
    env->ReleaseIntArrayElements(in, px, JNI_ABORT);
    return bgr;
}

// Writes a grey or BGR image to out as opaque ARGB ints.
void put(JNIEnv *env, const Mat &img, jintArray out) {
    Mat bgr = img;
    if (img.channels() == 1) cvtColor(img, bgr, COLOR_GRAY2BGR);
    std::vector<jint> px(bgr.total());
    const Vec3b *s = bgr.ptr<Vec3b>();
    for (size_t i = 0; i < px.size(); i++)
        px[i] = (jint) (0xFF000000u | s[i][2] << 16 | s[i][1] << 8 | s[i][0]);
    env->SetIntArrayRegion(out, 0, (jsize) px.size(), px.data());
}

Mat grey(const Mat &bgr) {
    Mat g;
    cvtColor(bgr, g, COLOR_BGR2GRAY);
    return g;
}

// Maps each value through f (a 256-entry lookup table).
template <typename F> Mat mapValues(const Mat &img, F f) {
    Mat lut(1, 256, CV_8U), out;
    for (int v = 0; v < 256; v++) lut.at<uchar>(v) = saturate_cast<uchar>(f(v));
    LUT(img, lut, out);
    return out;
}

// Colour-dodge pencil of the grey image: grey / (1 - blurred negative). Flat areas go white and
// edges leave dark strokes, wider and softer for a larger sigma. strength 50 keeps the strokes,
// 0 fades them out, 100 doubles their darkness; shading (0-100) lays that share of the image's
// tones under them.
Mat pencil(const Mat &g, double sigma, int strength, int shading) {
    Mat blurred, dodge, out;
    GaussianBlur(255 - g, blurred, Size(), sigma);
    divide(g, 255 - blurred, dodge, 255);
    out = mapValues(dodge, [&](int v) { return 255 - (255 - v) * strength / 50.0; });
    if (shading > 0) {
        Mat tones;
        g.convertTo(tones, -1, shading / 100.0, 255 * (1 - shading / 100.0));
        multiply(out, tones, out, 1 / 255.0);
    }
    return out;
}

// Multiplies the image by the paper texture, stretched to the image's size.
void onPaper(Mat &img) {
    Mat paper;
    {
        std::lock_guard<std::mutex> lock(textureLock);
        if (texture.empty()) return;
        resize(texture, paper, img.size());
    }
    if (img.channels() == 3) cvtColor(paper, paper, COLOR_GRAY2BGR);
    multiply(img, paper, img, 1 / 255.0);
}

// 255 away from edges, 0 on them: Laplacian edges of the median-blurred grey above threshold.
Mat edgeMask(const Mat &g, double threshold) {
    Mat blurred, edges, mask;
    medianBlur(g, blurred, 7);
    Laplacian(blurred, edges, CV_8U, 5);
    cv::threshold(edges, mask, threshold, 255, THRESH_BINARY_INV);
    return mask;
}

// Cuts each channel to a few levels of flat colour.
Mat quantize(const Mat &img, int levels) {
    double step = 256.0 / levels;
    return mapValues(img, [&](int v) { return (std::floor(v / step) + 0.5) * step; });
}

// Cartoon: colours flattened by bilateral filtering at half size and cut to 6 levels, with black
// lines on the edges of the grey image.
Mat cartoon(const Mat &bgr, double sigmaColor, double edgeThreshold) {
    Mat small, other, flat;
    resize(bgr, small, Size(), 0.5, 0.5, INTER_AREA);
    for (int i = 0; i < 3; i++) {
        bilateralFilter(small, other, 9, sigmaColor, 7);
        bilateralFilter(other, small, 9, sigmaColor, 7);
    }
    resize(small, flat, bgr.size(), 0, 0, INTER_LINEAR);
    Mat out(bgr.size(), CV_8UC3, Scalar::all(0));
    quantize(flat, 6).copyTo(out, edgeMask(grey(bgr), edgeThreshold));
    return out;
}

// Two tones: the smoothed grey image split at its Otsu threshold; returns the mask of the light
// part.
Mat lightPart(const Mat &bgr, int smooth) {
    Mat g = grey(bgr), mask;
    GaussianBlur(g, g, Size(), 0.5 + smooth / 5.0);
    threshold(g, mask, 0, 255, THRESH_BINARY | THRESH_OTSU);
    return mask;
}

Mat fromNv21(JNIEnv *env, jbyteArray nv21, int w, int h) {
    Mat bgr(h, w, CV_8UC3);
    jbyte *bytes = env->GetByteArrayElements(nv21, nullptr);
    const uint8_t *y = (const uint8_t *) bytes, *vu = y + w * h;
    int chromaWidth = (w + 1) / 2;
    for (int j = 0; j < h; j++) {
        for (int i = 0; i < w; i++) {
            const uint8_t *c = vu + 2 * ((j / 2) * chromaWidth + i / 2);
            int luma = 298 * (y[j * w + i] - 16), v = c[0] - 128, u = c[1] - 128;
            bgr.at<Vec3b>(j, i) = Vec3b(saturate_cast<uchar>((luma + 516 * u + 128) >> 8),
                                        saturate_cast<uchar>((luma - 100 * u - 208 * v + 128) >> 8),
                                        saturate_cast<uchar>((luma + 409 * v + 128) >> 8));
        }
    }
    env->ReleaseByteArrayElements(nv21, bytes, JNI_ABORT);
    return bgr;
}

}  // namespace

#define NATIVE(name) extern "C" JNIEXPORT void JNICALL Java_com_miriren_labs_pencildrawing_NativeClass_##name
#define FILTER(name) NATIVE(name)(JNIEnv *env, jclass, jint w, jint h, jintArray in, jintArray out, jint p1, jint p2)

NATIVE(CartoonifyImage)(JNIEnv *env, jclass, jint w, jint h, jbyteArray nv21, jintArray out, jboolean sketch) {
    Mat bgr = fromNv21(env, nv21, w, h);
    put(env, sketch ? edgeMask(grey(bgr), 80) : cartoon(bgr, 20, 80), out);
}

NATIVE(SetTexture)(JNIEnv *env, jclass, jint w, jint h, jintArray argb) {
    Mat paper(h, w, CV_8U);
    jint *px = env->GetIntArrayElements(argb, nullptr);
    for (int i = 0; i < w * h; i++) {
        uint32_t c = (uint32_t) px[i], a = c >> 24;
        uint32_t luma = (((c >> 16) & 0xFF) * 77 + ((c >> 8) & 0xFF) * 150 + (c & 0xFF) * 29) >> 8;
        paper.data[i] = (uchar) ((luma * a + 255 * (255 - a)) / 255);
    }
    env->ReleaseIntArrayElements(argb, px, JNI_ABORT);
    std::lock_guard<std::mutex> lock(textureLock);
    texture = paper;
}

// p1 brush size, p2 colour levels (0-100 each).
FILTER(SuperOilPaint) {
    Mat smooth;
    edgePreservingFilter(toBgr(env, in, w, h), smooth, RECURS_FILTER, 20 + p1, 0.4f);
    medianBlur(smooth, smooth, 3 + 2 * (p1 / 25));
    put(env, quantize(smooth, 2 + p2 / 5), out);
}

// p1 colour smoothing, p2 edge sensitivity (more lines when higher).
FILTER(SuperCartoon) {
    put(env, cartoon(toBgr(env, in, w, h), 10 + p1, 255 - 2 * p2), out);
}

FILTER(SuperGrayCartoon) {
    Mat bgr;
    cvtColor(grey(toBgr(env, in, w, h)), bgr, COLOR_GRAY2BGR);
    put(env, grey(cartoon(bgr, 10 + p1, 255 - 2 * p2)), out);
}

// p1 stroke strength, p2 shading, on the paper texture.
FILTER(SuperPencilSketch) {
    Mat sketch = pencil(grey(toBgr(env, in, w, h)), 4, p1, p2);
    onPaper(sketch);
    put(env, sketch, out);
}

// p1 stroke width, p2 shading.
FILTER(SuperPencilSketch2) {
    put(env, pencil(grey(toBgr(env, in, w, h)), 1 + p1 / 10.0, 50, p2), out);
}

// p1 stroke width, p2 strength; then gamma p3 darkens the mid tones and brightness p4 lifts the
// paper by 5% a step (1 leaves each as it is).
NATIVE(SuperPencilSketch3)(JNIEnv *env, jclass, jint w, jint h, jintArray in, jintArray out,
                           jint p1, jint p2, jint p3, jint p4) {
    Mat sketch = pencil(grey(toBgr(env, in, w, h)), 1 + p1 / 4.0, p2, 0);
    put(env, mapValues(sketch, [&](int v) { return 255 * std::pow(v / 255.0, p3) * (1 + (p4 - 1) / 20.0); }), out);
}

// p1 stroke strength, p2 colour depth (pastel at 0, full colour at 100), on the paper texture.
FILTER(SuperColorSketch) {
    Mat bgr = toBgr(env, in, w, h), colours, sketch;
    bgr.convertTo(colours, -1, 0.5 + p2 / 200.0, 255 * (0.5 - p2 / 200.0));
    cvtColor(pencil(grey(bgr), 4, p1, 0), sketch, COLOR_GRAY2BGR);
    multiply(colours, sketch, colours, 1 / 255.0);
    onPaper(colours);
    put(env, colours, out);
}

// Two colour tones: each part painted with its mean colour, pulled apart by p2.
FILTER(TestA) {
    Mat bgr = toBgr(env, in, w, h), light = lightPart(bgr, p1), dark = 255 - light;
    Scalar lightTone = mean(bgr, light), darkTone = mean(bgr, dark);
    Mat result(bgr.size(), CV_8UC3);
    result.setTo(darkTone * (1 - p2 / 200.0));
    result.setTo(lightTone + (Scalar::all(255) - lightTone) * (p2 / 200.0), light);
    put(env, result, out);
}

// Two grey tones; p2 100 gives black and white, lower values greys nearer each other.
FILTER(TestC) {
    Mat light = lightPart(toBgr(env, in, w, h), p1);
    put(env, mapValues(light, [&](int v) { return v ? 255 - 127.5 * (1 - p2 / 100.0) : 127.5 * (1 - p2 / 100.0); }), out);
}

NATIVE(ApplyBlur)(JNIEnv *env, jclass, jint w, jint h, jintArray in, jintArray out, jint radius) {
    Mat blurred;
    GaussianBlur(toBgr(env, in, w, h), blurred, Size(2 * radius + 1, 2 * radius + 1), 0);
    put(env, blurred, out);
}
