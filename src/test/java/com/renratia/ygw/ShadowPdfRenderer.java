/*
 * A Robolectric shadow of PdfRenderer and its Page, backed by a PDFBox document that is loaded
 * once in the constructor. The renderer's shadow owns the PDDocument, and page shadows reach it
 * through Shadow.extract of the real renderer, so pages must be used before the renderer closes.
 * openPage calls Page's constructor reflectively, which Robolectric routes to ShadowPage's
 * __constructor__ with the renderer and index. Page sizes come from each page's media box in PDF
 * points, truncated to int.
 */
package com.renratia.ygw;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer, native code the
 * Robolectric host lacks), handing on to PDFBox: the document's pages, their sizes in points and
 * each page drawn into the bitmap it is given. Registered for every test in robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer realRenderer;
    private PDDocument document;

    /**
     * All bytes are read into memory and then parsed by PDFBox; a malformed PDF throws IOException
     * out of the constructor.
     */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // the descriptor stays open: its owner closes it
        document = PDDocument.load(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Page's constructor is called reflectively; the index is not checked here, so a bad index
        // fails only when the page's size is read.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        try {
            // close declares no checked exception, so PDFBox's IOException is wrapped.
            document.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A page of the document. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private ShadowPdfRenderer renderer;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // The renderer's shadow is kept so that this page shares its document.
            this.renderer = Shadow.extract(renderer);
            this.index = index;
        }

        private PDRectangle size() {
            return renderer.document.getPage(index).getMediaBox();
        }

        @Implementation
        protected int getWidth() {
            // e.g. a media box of 595.28 x 841.89 points gives a page of 595 x 841.
            return (int) size().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) size().getHeight();
        }

        /** Draws the whole page over the whole bitmap (the clip and transform are not taken). */
        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
            BufferedImage image;
            try {
                // The scale is the bitmap width over the page width, e.g. a 1190-px bitmap over a
                // 595-pt page renders at 2.0; the height follows the page's aspect ratio.
                image = new PDFRenderer(renderer.document).renderImage(index, bitmap.getWidth() / size().getWidth());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Only the overlap is copied, from the top left: a smaller image leaves the rest of
            // the bitmap as it was, and a larger one is cut off.
            int width = Math.min(image.getWidth(), bitmap.getWidth());
            int height = Math.min(image.getHeight(), bitmap.getHeight());
            // getRGB gives ARGB ints, the format setPixels takes, with a row stride of width.
            bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
        }

        @Implementation
        protected void close() {
        }
    }
}
