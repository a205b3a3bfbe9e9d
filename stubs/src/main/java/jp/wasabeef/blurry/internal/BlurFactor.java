// Stand-in: Blurry's older public jp.wasabeef.blurry.internal.BlurFactor, which the served Blurry
// 4.0.1 keeps package-private elsewhere. Holds the blur's parameters for Blur.of.
package jp.wasabeef.blurry.internal;

public class BlurFactor {
    public int width;
    public int height;
    public int radius = 25;
    public int sampling = 1;
    public int color = 0;
}
