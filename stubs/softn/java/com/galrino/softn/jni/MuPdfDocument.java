/*
 * Stand-in for the PDF-signing SDK (not served): the open PDF. Pages are rendered with the
 * platform PdfRenderer (where there is none, as on a JVM host, the page tree is read from the file
 * and the pages are drawn blank); annotations (signature images, ink) are kept per page under numeric
 * handles, with the static lookups the SDK offers by page handle and annotation handle.
 */
package com.galrino.softn.jni;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class MuPdfDocument {

    /**
     * One annotation on a page.
     */
    public static final class Annot {
        public final long handle;
        public final long pageHandle;
        public final int pageIndex;
        public final String subType;
        public final String user;
        public final String info;
        public final Bitmap bitmap;
        public final RectF rect;

        Annot(long handle, long pageHandle, int pageIndex, String subType, String user, String info, Bitmap bitmap, RectF rect) {
            this.handle = handle;
            this.pageHandle = pageHandle;
            this.pageIndex = pageIndex;
            this.subType = subType;
            this.user = user;
            this.info = info;
            this.bitmap = bitmap;
            this.rect = rect;
        }
    }

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Annot> ANNOTS = new LinkedHashMap<>();

    private final File file;
    private final long[] pageHandles;
    private final float[][] pageSizes;
    private ParcelFileDescriptor fd;
    private PdfRenderer renderer;

    public MuPdfDocument(File file) throws IOException {
        this.file = file;
        float[][] sizes;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            sizes = new float[renderer.getPageCount()][2];
            for (int i = 0; i < sizes.length; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                sizes[i][0] = page.getWidth();
                sizes[i][1] = page.getHeight();
                page.close();
            }
        } catch (LinkageError | RuntimeException e) {
            // no platform renderer (a JVM host): pages and sizes read from the file, drawn blank
            close();
            sizes = readPageSizes(file);
        }
        pageSizes = sizes;
        pageHandles = new long[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            pageHandles[i] = NEXT_HANDLE.getAndIncrement();
        }
    }

    /** Page objects of an uncompressed page tree, each with the first MediaBox (default Letter). */
    private static float[][] readPageSizes(File file) throws IOException {
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF: " + file);
        }
        java.util.regex.Matcher page = java.util.regex.Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
        java.util.regex.Matcher box = java.util.regex.Pattern.compile(
                "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)").matcher(text);
        float w = 612;
        float h = 792;
        if (box.find()) {
            w = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            h = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
        }
        List<float[]> sizes = new ArrayList<>();
        while (page.find()) {
            sizes.add(new float[]{w, h});
        }
        return sizes.toArray(new float[0][]);
    }

    public File getFile() {
        return file;
    }

    public int getPageCount() {
        return pageHandles.length;
    }

    public MuPdfPage getPage(int index) {
        return new MuPdfPage(this, index);
    }

    public long getPageHandle(int index) {
        return pageHandles[index];
    }

    public float getPageWidth(int index) {
        return pageSizes[index][0];
    }

    public float getPageHeight(int index) {
        return pageSizes[index][1];
    }

    /**
     * The page drawn at the given width (white background).
     */
    public synchronized Bitmap renderPage(int index, int width) {
        float scale = width / pageSizes[index][0];
        int height = Math.max(1, (int) (pageSizes[index][1] * scale));
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        if (renderer == null) {
            return bmp;
        }
        PdfRenderer.Page page = renderer.openPage(index);
        page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bmp;
    }

    public synchronized void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fd != null) {
            try {
                fd.close();
            } catch (IOException ignored) {
            }
            fd = null;
        }
    }

    /**
     * Adds an annotation to a page; returns its handle. info is "subType,user,time".
     */
    public long addAnnotation(int pageIndex, String subType, String user, Bitmap bitmap, RectF rect) {
        long handle = NEXT_HANDLE.getAndIncrement();
        String info = subType + "," + (user == null ? "" : user) + "," + System.currentTimeMillis();
        synchronized (ANNOTS) {
            ANNOTS.put(handle, new Annot(handle, pageHandles[pageIndex], pageIndex, subType, user, info, bitmap, new RectF(rect)));
        }
        return handle;
    }

    public List<Annot> getAnnots(int pageIndex) {
        List<Annot> list = new ArrayList<>();
        synchronized (ANNOTS) {
            for (Annot a : ANNOTS.values()) {
                if (a.pageHandle == pageHandles[pageIndex]) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    public static Annot getAnnot(long annotHandle) {
        synchronized (ANNOTS) {
            return ANNOTS.get(annotHandle);
        }
    }

    public static boolean deleteAnnotation(long annotHandle) {
        synchronized (ANNOTS) {
            return ANNOTS.remove(annotHandle) != null;
        }
    }

    private interface Filter {
        boolean keep(Annot a);
    }

    private static long[] select(long pageHandle, Filter filter) {
        List<Long> out = new ArrayList<>();
        synchronized (ANNOTS) {
            for (Annot a : ANNOTS.values()) {
                if (a.pageHandle == pageHandle && filter.keep(a)) {
                    out.add(a.handle);
                }
            }
        }
        long[] result = new long[out.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = out.get(i);
        }
        return result;
    }

    public static long[] getAllAnnotations(long pageHandle) {
        return select(pageHandle, a -> true);
    }

    public static long[] getAllAnnotationsBySubType(long pageHandle, String subType) {
        return select(pageHandle, a -> a.subType.equals(subType));
    }

    public static long[] getAnnotations(long pageHandle, String user) {
        return select(pageHandle, a -> user != null && user.equals(a.user));
    }

    public static String getAnnotSubType(long annotHandle) {
        Annot a = getAnnot(annotHandle);
        return a == null ? "" : a.subType;
    }

    public static String getAnnotInfo(long annotHandle) {
        Annot a = getAnnot(annotHandle);
        return a == null ? "" : a.info;
    }
}
