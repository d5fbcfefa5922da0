package com.miriren.labs.pencildrawing;

/**
 * The filters of the native library cartooneditor (src/main/cpp), which its users load. Pixels
 * are ARGB ints, row-major, width * height of them; each filter writes its result into out.
 */
public class NativeClass {

    /** Cartoon of the NV21 image, or with sketch its black edge lines on white. */
    public static native void CartoonifyImage(int width, int height, byte[] nv21, int[] out, boolean sketch);

    /** Brush size and colour levels, 0-100 each. */
    public static native void SuperOilPaint(int width, int height, int[] in, int[] out, int brush, int levels);

    /** Colour smoothing and edge sensitivity, 0-100 each. */
    public static native void SuperCartoon(int width, int height, int[] in, int[] out, int smooth, int edges);

    /**
     * Takes smoothing and edge sensitivity, as SuperCartoon does. Calling any method here before
     * the cartooneditor library is loaded throws UnsatisfiedLinkError.
     */
    public static native void SuperGrayCartoon(int width, int height, int[] in, int[] out, int smooth, int edges);

    /** Stroke strength and shading, 0-100 each, on the paper texture of SetTexture. */
    public static native void SuperPencilSketch(int width, int height, int[] in, int[] out, int strength, int shading);

    /** Stroke width and shading, 0-100 each. */
    public static native void SuperPencilSketch2(int width, int height, int[] in, int[] out, int strokeWidth, int shading);

    /** Stroke width, strength (0-100), gamma and brightness (1 leaves each as it is). */
    public static native void SuperPencilSketch3(int width, int height, int[] in, int[] out, int strokeWidth, int strength, int gamma, int brightness);

    /** Stroke strength and colour depth, 0-100 each, on the paper texture of SetTexture. */
    public static native void SuperColorSketch(int width, int height, int[] in, int[] out, int strength, int colour);

    /** Two tones in colour: smoothing and contrast, 0-100 each. */
    public static native void TestA(int width, int height, int[] in, int[] out, int smooth, int contrast);

    /** Two grey tones: smoothing and contrast, 0-100 each. */
    public static native void TestC(int width, int height, int[] in, int[] out, int smooth, int contrast);

    /**
     * The Java side checks neither the radius nor the array lengths against width * height, so
     * callers have to keep them in step.
     */
    public static native void ApplyBlur(int width, int height, int[] in, int[] out, int radius);

    /** Keeps the paper texture that the next SuperPencilSketch and SuperColorSketch lay on. */
    public static native void SetTexture(int width, int height, int[] argb);
}
