/*
 * open loads the file given to the constructor and measures page 0. It reports the document as all
 * pages stacked vertically at that page size times scale. renderTile takes a rectangle in that
 * stacked space, finds which pages it crosses and paints each one into a single bitmap. close
 * releases the renderer and descriptor and zeroes the page size that isReady reads, so open must
 * run before renderTile or close.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.pdfview.PDFView;

import java.io.File;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

/**
 * Decodes regions of a PDF file into {@link Bitmap}s using the Android framework's {@link PdfRenderer}.
 */
public final class PdfPageDecoder implements ImageRegionDecoder {
    public ParcelFileDescriptor descriptor;
    public PdfRenderer renderer;
    public final float scale;
    public final int background;
    public int pageWidth;
    public int pageHeight;
    public final PDFView view;
    public final File file;

    public PdfPageDecoder(PDFView view, File file, float scale, int background, int mask) {
        // When mask has bit value 8 set, the passed background is discarded and -1 is used
        // instead.
        if ((mask & 8) != 0) {
            background = -1;
        }
        if (view == null) {
            KotlinIntrinsics.throwParameterIsNullNPE("view");
            // throw null is reached only if the helper returns, and it then raises
            // NullPointerException itself.
            throw null;
        } else if (file == null) {
            KotlinIntrinsics.throwParameterIsNullNPE("file");
            throw null;
        } else {
            this.view = view;
            this.file = file;
            this.scale = scale;
            this.background = background;
        }
    }

    @Override
    public Point open(Context context, Uri uri) {
        try {
            if (uri == null) {
                KotlinIntrinsics.throwParameterIsNullNPE("uri");
                throw null;
            } else {
                // The uri argument is only checked for null. The file given to the constructor is
                // what gets opened, read-only.
                ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                Intrinsics.checkExpressionValueIsNotNull(fd, "ParcelFileDescriptor.ope\u2026escriptor.MODE_READ_ONLY)");
                descriptor = fd;
                ParcelFileDescriptor currentDescriptor = descriptor;
                if (currentDescriptor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("descriptor");
                    throw null;
                } else {
                    PdfRenderer created = new PdfRenderer(currentDescriptor);
                    renderer = created;
                    PdfRenderer.Page page = created.openPage(0);
                    Intrinsics.checkExpressionValueIsNotNull(page, "page");
                    // Every page is assumed to have page 0's size, truncated after scaling. For
                    // example, a 612 by 792 page at scale 2 gives 1224 by 1584.
                    pageWidth = (int) (page.getWidth() * scale);
                    pageHeight = (int) (page.getHeight() * scale);
                    PdfRenderer currentRenderer = renderer;
                    if (currentRenderer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("renderer");
                        throw null;
                    }

                    // These settings are checked only on open. Documents of 2 to 15 pages change
                    // neither view setting.
                    if (currentRenderer.getPageCount() > 15) {
                        view.setHasBaseLayerTiles(false);
                    } else {
                        currentRenderer = renderer;
                        if (currentRenderer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("renderer");
                            throw null;
                        }

                        if (currentRenderer.getPageCount() == 1) {
                            view.setMinimumScaleType(1);
                        }
                    }

                    // PdfRenderer allows only one page to be open at a time, so page 0 is closed
                    // before tile rendering opens another.
                    page.close();

                    currentRenderer = renderer;
                    if (currentRenderer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("renderer");
                        throw null;
                    }
                    // Three such pages would yield Point(1224, 4752).
                    return new Point(pageWidth, currentRenderer.getPageCount() * pageHeight);
                }
            }
        } catch (Throwable t) {
            // Failures such as an IOException from opening the file are rethrown unchecked.
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean isReady() {
        // True only between a successful open and close, because close resets both sizes to 0.
        return pageWidth > 0 && pageHeight > 0;
    }

    @Override
    public void close() {
        try {
            PdfRenderer currentRenderer = renderer;
            // Calling close before open raises an uninitialized-property exception, because
            // renderer is still null.
            if (currentRenderer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("renderer");
                throw null;
            }

            currentRenderer.close();
            ParcelFileDescriptor currentDescriptor = descriptor;
            if (currentDescriptor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("descriptor");
                throw null;
            }

            currentDescriptor.close();
            pageWidth = 0;
            pageHeight = 0;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Bitmap renderTile(Rect rect, int sampleSize) {
        if (rect == null) {
            KotlinIntrinsics.throwParameterIsNullNPE("rect");
            throw null;
        } else {
            // Pages come from the rectangle's vertical extent. With pageHeight 1000, top 1500 and
            // bottom 2500, pages 1 through 2 are drawn.
            int startPage = (int) Math.floor((double)rect.top / (double)pageHeight);
            int endPage = (int) Math.ceil(rect.bottom / (double)pageHeight) - 1;
            // Integer division by sampleSize sets the size, so top 1500 to bottom 2500 at
            // sampleSize 2 gives height 500. The bitmap is filled with background first, so any
            // area no page covers shows that colour.
            Bitmap bitmap = Bitmap.createBitmap(rect.width() / sampleSize, rect.height() / sampleSize, Bitmap.Config.ARGB_8888);
            int dst_top = 0;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(this.background);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);

            Iterator iterator = new IntRange(startPage, endPage).iterator();

            while(iterator.hasNext()) {
                int pageIndex = ((IntIterator) iterator).nextInt();
                PdfRenderer monitor = renderer;
                if (monitor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("renderer");
                    throw null;
                }

                // Locking on the renderer keeps concurrent tile renders from opening two pages at
                // once.
                synchronized(monitor) {
                    PdfRenderer currentRenderer = renderer;
                    if (currentRenderer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("renderer");
                        throw null;
                    }

                    PdfRenderer.Page page = currentRenderer.openPage(pageIndex);

                    Matrix matrix = new Matrix();
                    matrix.setScale(scale / sampleSize, scale / sampleSize);
                    float dx = (float)(-rect.left / sampleSize);
                    // dst_top counts the pages already drawn, so each page lands one scaled page
                    // height below the previous one. All pages are shifted up by the rectangle's
                    // offset into the first page. In the example, the first page starts at y -250
                    // and the second at 250.
                    matrix.postTranslate(dx, pageHeight / (float) sampleSize * dst_top + -(float)((rect.top - pageHeight * startPage) / sampleSize));
                    page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();

                    ++dst_top;
                }
            }

            Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
            return bitmap;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
