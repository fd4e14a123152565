// Stands in for the photo-filter library's Filter, which is not served. A filter here is a colour
// matrix: each output channel is a weighted sum of red, green and blue plus an offset.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private final String name;
    // Rows for red, green and blue, each {r, g, b, offset}; empty for a filter that changes nothing.
    private final float[] matrix;

    public Filter(String name, float... matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /**
     * Filters the mutable bitmap in place and returns it.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        if (matrix.length == 0) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i], out = p & 0xFF000000;
            for (int c = 0; c < 3; c++) {
                // Colour-matrix arithmetic stands in for the library's chain of subfilters, which
                // this stub does not have.
                float v = matrix[4 * c] * ((p >> 16) & 255) + matrix[4 * c + 1] * ((p >> 8) & 255)
                        + matrix[4 * c + 2] * (p & 255) + matrix[4 * c + 3];
                out |= Math.max(0, Math.min(255, Math.round(v))) << (16 - 8 * c);
            }
            pixels[i] = out;
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
