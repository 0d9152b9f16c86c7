/*
 * Robolectric shadow standing in for the framework's PdfProcessor. create loads the document with
 * pdfbox-android, the size methods report the crop box in points with rotation applied, and
 * renderPage rasterizes a page and draws it into the caller's bitmap through the caller's matrix.
 * create must run before any other method, since all of them read document.
 */
package com.ralmedex.converter.compress;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native part of the framework PdfRenderer, which Robolectric lacks, done with pdfbox-android:
 * page count, page size in points, and a page drawn into the caller's bitmap.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    PDDocument document;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // pdfbox-android must be initialized with a Context before it loads a document.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        document = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected int getPageWidth(int page) {
        // The cast truncates, so a 612.5-point width reports 612.
        return (int) box(page).getWidth();
    }

    @Implementation
    protected int getPageHeight(int page) {
        return (int) box(page).getHeight();
    }

    PDRectangle box(int page) {
        PDRectangle box = document.getPage(page).getCropBox();
        // A page turned 90 or 270 degrees swaps its sides, so a 612 by 792 crop box with rotation
        // 90 reports 792 by 612.
        return document.getPage(page).getRotation() % 180 == 0 ? box : new PDRectangle(box.getHeight(), box.getWidth());
    }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean form) throws IOException {
        // The caller's matrix is copied because preScale below changes the matrix it is given.
        Matrix matrix = transform != null ? new Matrix(transform) : new Matrix();
        if (transform == null) {
            // Without a transform, the page fills the bitmap: a 1224 by 1584 bitmap and a 612 by
            // 792 page give a scale of 2 on both axes.
            matrix.setScale((float) bitmap.getWidth() / getPageWidth(page), (float) bitmap.getHeight() / getPageHeight(page));
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // renderImage scales from 72-dpi points, and the larger axis scale is used so the image is
        // never coarser than the output.
        float scale = Math.max(Math.abs(values[Matrix.MSCALE_X]), Math.abs(values[Matrix.MSCALE_Y]));
        Bitmap image = new PDFRenderer(document).renderImage(page, scale);
        // The image is already at scale, so the matrix first shrinks by 1/scale. With scale 2 and
        // an x factor of 2, the net factor on x is 1.
        matrix.preScale(1 / scale, 1 / scale);
        Canvas canvas = new Canvas(bitmap);
        if (clip != null) {
            canvas.clipRect(clip);
        }
        canvas.drawBitmap(image, matrix, null);
    }

    /**
     * pdfbox reaches each page through document on every call, so there is nothing to hold or
     * release.
     */
    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    @Implementation
    protected void ensurePdfDestroyed() throws IOException {
        // document stays null if create never ran or failed while loading.
        if (document != null) {
            document.close();
        }
    }
}
