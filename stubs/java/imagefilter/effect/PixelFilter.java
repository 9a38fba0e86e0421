// Stand-in for the photo-filter library's native pixel loop (Zomato's, renamed; not served by any registry here):
// reads the pixels with getPixels, maps each one, writes them into a new ARGB_8888 bitmap with setPixels.
package imagefilter.effect;

import android.graphics.Bitmap;

abstract class PixelFilter implements SubFilter {
    @Override
    public Bitmap apply(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = map(c >>> 24, (c >> 16) & 255, (c >> 8) & 255, c & 255);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    abstract int map(int a, int r, int g, int b);

    static int argb(int a, float r, float g, float b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
