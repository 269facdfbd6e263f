/*
 * Stand-in for android.graphics.pdf.PdfRenderer.Page under Robolectric, made by ShadowPdfRenderer's
 * openPage: it has the size ShadowPdfRenderer read and renders as blank.
 */
package stubs.shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    int index;
    int width;
    int height;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
