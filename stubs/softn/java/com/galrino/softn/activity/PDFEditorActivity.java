/*
 * Stand-in for the PDF-signing SDK's editor screen (not served). Opens the PDF of the intent's
 * file Uri, shows its pages one under another (platform PdfRenderer) and keeps the signatures,
 * stamps and ink added to them as annotations drawn over the pages. Taps on a page go to the
 * AnnotManager's listener in page coordinates (points); in rectangle mode a drag gives a
 * rectangle. savePDF writes a new PDF (pages with their annotations, platform PdfDocument; without
 * one, as on a JVM host, each page as a picture in a plain PDF) next
 * to the original and tells the save listener. The document has no text layer in this stand-in:
 * text search and keyword placement find nothing. Subclasses build their screen in onCreateImpl.
 */
package com.galrino.softn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galrino.softn.annot.AnnotManager;
import com.galrino.softn.core.DecodeServiceBase;
import com.galrino.softn.core.DocumentController;
import com.galrino.softn.core.PDFManager;
import com.galrino.softn.entity.AnnotEntity;
import com.galrino.softn.jni.MuPdfDocument;
import com.galrino.softn.listeners.GetAnnotsListener;
import com.galrino.softn.listeners.LoadPDFFinishedListener;
import com.galrino.softn.log.LogPrinter;
import com.galrino.softn.view.SignLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PDFEditorActivity extends AppCompatActivity {

    private static final String SUB_STAMP = "Stamp";
    private static final String SUB_INK = "Ink";

    private final AnnotManager annotManager = new AnnotManager();
    private final PDFManager pdfManager = new PDFManager();
    private final Map<String, String> fieldContents = new HashMap<>();
    private final List<PageView> pageViews = new ArrayList<>();
    private LoadPDFFinishedListener loadFinishedListener;
    private MuPdfDocument document;
    private DocumentController controller;
    private ScrollView scrollView;
    private String user = "";
    private String licCode;
    private int writeColor = Color.BLACK;
    private float writeWidth = 6f;
    private boolean rectMode;
    private boolean locked;
    private boolean writeModeOnlyRead;
    private int currentPage;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateImpl(savedInstanceState);
    }

    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    /**
     * Shows the app's menu resource named "pdf_main" when there is one.
     */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        int menuId = getResources().getIdentifier("pdf_main", "menu", getPackageName());
        if (menuId != 0) {
            getMenuInflater().inflate(menuId, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (document != null) {
            document.close();
        }
        super.onDestroy();
    }

    // ---- opening and showing the document ----

    /**
     * Opens the intent's PDF into the container.
     */
    public void initPDF(ViewGroup container, String licCode) {
        this.licCode = licCode;
        Uri uri = getIntent() == null ? null : getIntent().getData();
        if (uri == null || uri.getPath() == null) {
            Toast.makeText(this, "没有要打开的文件", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            document = new MuPdfDocument(new File(uri.getPath()));
        } catch (IOException | RuntimeException e) {
            LogPrinter.getInstance().out_error("open pdf: " + e);
            Toast.makeText(this, "文件打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        controller = new DocumentController(new DecodeServiceBase(document), this::refreshPDF);
        scrollView = new ScrollView(this);
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setBackgroundColor(Color.LTGRAY);
        for (int i = 0; i < document.getPageCount(); i++) {
            PageView pv = new PageView(this, i);
            pageViews.add(pv);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 8;
            pages.addView(pv, lp);
        }
        scrollView.addView(pages);
        container.addView(scrollView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.post(() -> {
            if (loadFinishedListener != null) {
                loadFinishedListener.onFinished();
            }
        });
    }

    public void setLoadFinishedListener(LoadPDFFinishedListener listener) {
        this.loadFinishedListener = listener;
    }

    public void setUser(String user) {
        this.user = user == null ? "" : user;
    }

    public String getUser_2() {
        return user;
    }

    public void setWriteMode() {
        rectMode = false;
    }

    public void setWriteColor(int color) {
        this.writeColor = color;
    }

    public void setWriteWidth(float width) {
        this.writeWidth = width;
    }

    /**
     * The next drag on a page draws a rectangle for the draw-rect listener.
     */
    public void setRectPositionMode() {
        rectMode = true;
    }

    public AnnotManager getAnnotManager() {
        return annotManager;
    }

    public PDFManager getPDFManager() {
        return pdfManager;
    }

    public DocumentController getController() {
        return controller;
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    public void gotoPage(int page) {
        if (page >= 0 && page < pageViews.size()) {
            View v = pageViews.get(page);
            scrollView.post(() -> scrollView.smoothScrollTo(0, v.getTop()));
            currentPage = page;
        }
    }

    public void lockScreen() {
        locked = true;
    }

    public void unLockScreen() {
        locked = false;
    }

    public void refreshPDF() {
        for (PageView pv : pageViews) {
            pv.invalidate();
        }
    }

    public void refreshPDFPage(int page) {
        if (page >= 0 && page < pageViews.size()) {
            pageViews.get(page).invalidate();
        }
    }

    // ---- annotations ----

    public void saveSignToPDF(Bitmap bitmap, RectF rect, int page) {
        saveSignToPDF(bitmap, rect, page, false);
    }

    /**
     * Places the image in the rectangle (page coordinates) as a signature stamp.
     */
    public void saveSignToPDF(Bitmap bitmap, RectF rect, int page, boolean keepRatio) {
        if (document == null || bitmap == null || page < 0 || page >= getPageCount() || writeModeOnlyRead) {
            return;
        }
        RectF r = new RectF(rect);
        if (keepRatio && r.width() > 0) {
            float h = r.width() * bitmap.getHeight() / Math.max(1, bitmap.getWidth());
            r.bottom = r.top + h;
        }
        document.addAnnotation(page, SUB_STAMP, user, bitmap, r);
    }

    /**
     * Stores the pad's strokes as ink on the page currently on screen.
     */
    public void saveVectorToPDF(SignLayout signLayout) {
        if (document == null || writeModeOnlyRead || !signLayout.canSave()) {
            return;
        }
        int page = visiblePage();
        PageView pv = pageViews.get(page);
        Bitmap full = Bitmap.createBitmap(Math.max(1, signLayout.getWidth()), Math.max(1, signLayout.getHeight()), Bitmap.Config.ARGB_8888);
        signLayout.draw(new Canvas(full));
        float scale = pv.scale();
        float top = Math.max(0, scrollView.getScrollY() - pv.getTop()) / scale;
        RectF r = new RectF(0, top, full.getWidth() / scale, top + full.getHeight() / scale);
        document.addAnnotation(page, SUB_INK, user, full, r);
        signLayout.clearSign();
        refreshPDFPage(page);
    }

    /**
     * Places the image next to the keyword; false when the keyword is not found (the stand-in
     * document has no text layer).
     */
    public boolean insertSignatureInText(Bitmap bitmap, String keyword, float scale, String user, int offsetX, int offsetY) {
        Toast.makeText(this, "未找到关键字：" + keyword, Toast.LENGTH_SHORT).show();
        return false;
    }

    public void deleteAnnotByType(AnnotManager.Type type) {
        if (document == null) {
            return;
        }
        String sub = type == AnnotManager.Type.SIGN ? SUB_STAMP : SUB_INK;
        for (int i = 0; i < getPageCount(); i++) {
            for (MuPdfDocument.Annot a : document.getAnnots(i)) {
                if (a.subType.equals(sub)) {
                    MuPdfDocument.deleteAnnotation(a.handle);
                }
            }
        }
    }

    public void getAnnotList(String user, GetAnnotsListener listener) {
        List<AnnotEntity> list = collect(user);
        if (listener != null) {
            listener.onFinished(list);
        }
    }

    public boolean isWriteModeEmpty() {
        if (document == null) {
            return true;
        }
        for (int i = 0; i < getPageCount(); i++) {
            for (MuPdfDocument.Annot a : document.getAnnots(i)) {
                if (SUB_INK.equals(a.subType)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setWriteModeOnlyRead(boolean onlyRead) {
        this.writeModeOnlyRead = onlyRead;
    }

    /**
     * Ink is kept with the document as it is drawn; nothing more to do here.
     */
    public void saveWriteModeMark(boolean save) {
        LogPrinter.getInstance().out_debug("saveWriteModeMark " + save);
    }

    public List<AnnotEntity> exportMarkData(String user) {
        return collect(user);
    }

    public String parseMarkData(List<AnnotEntity> list) throws JSONException {
        JSONArray arr = new JSONArray();
        for (AnnotEntity a : list) {
            arr.put(a.toJson());
        }
        return arr.toString();
    }

    public void importMarkData(String markData) throws JSONException {
        JSONArray arr = new JSONArray(markData);
        for (int i = 0; i < arr.length(); i++) {
            AnnotEntity a = AnnotEntity.fromJson(arr.getJSONObject(i));
            int page = a.getPageNo() - 1;
            if (document == null || page < 0 || page >= getPageCount() || a.getImageBase64() == null) {
                continue;
            }
            byte[] png = Base64.decode(a.getImageBase64(), Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(png, 0, png.length);
            if (bmp != null) {
                document.addAnnotation(page, a.getAnnotType(), a.getAuthor(), bmp,
                        new RectF(a.getLeft(), a.getTop(), a.getRight(), a.getBottom()));
            }
        }
    }

    private List<AnnotEntity> collect(String user) {
        List<AnnotEntity> list = new ArrayList<>();
        if (document == null) {
            return list;
        }
        for (int i = 0; i < getPageCount(); i++) {
            for (MuPdfDocument.Annot a : document.getAnnots(i)) {
                if (user != null && !user.equals(a.user)) {
                    continue;
                }
                AnnotEntity e = new AnnotEntity();
                e.setPageNo(i + 1);
                e.setAnnotType(a.subType);
                e.setAuthor(a.user);
                e.setRect(a.rect.left, a.rect.top, a.rect.right, a.rect.bottom);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                a.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                e.setImageBase64(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                list.add(e);
            }
        }
        return list;
    }

    // ---- form fields, search, print, save ----

    public void setFieldContent(String fieldName, String content) {
        fieldContents.put(fieldName, content);
    }

    public void searchText(String text, boolean forward) {
        Toast.makeText(this, "未找到：" + text, Toast.LENGTH_SHORT).show();
    }

    public void stopSearchText() {
    }

    public void print() {
        File file = document == null ? null : document.getFile();
        PrintManager pm = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        if (file == null || pm == null) {
            return;
        }
        pm.print(file.getName(), new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback, Bundle extras) {
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.getMessage());
                }
            }
        }, null);
    }

    /**
     * Writes the pages with their annotations to "<name>_signed.pdf" beside the original (or in
     * the app's files when that folder is not writable), then tells the save listener.
     */
    public void savePDF() {
        if (document == null) {
            notifySave(false, null);
            return;
        }
        File src = document.getFile();
        String name = src.getName().replaceAll("(?i)\\.pdf$", "") + "_signed.pdf";
        File dir = src.getParentFile();
        if (dir == null || !dir.canWrite()) {
            dir = getExternalFilesDir("sign_pdf");
        }
        File out = new File(dir, name);
        try {
            try {
                writeWithPdfDocument(out);
            } catch (IllegalStateException | LinkageError e) {
                // no platform PDF writer (a JVM host): each page as one picture in a plain PDF
                writeImagePdf(out);
            }
            notifySave(true, out.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            LogPrinter.getInstance().out_error("save pdf: " + e);
            notifySave(false, null);
        }
    }

    private void writeWithPdfDocument(File out) throws IOException {
        PdfDocument pdf = new PdfDocument();
        try {
            for (int i = 0; i < getPageCount(); i++) {
                int w = (int) document.getPageWidth(i);
                int h = (int) document.getPageHeight(i);
                PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(w, h, i + 1).create());
                Canvas c = page.getCanvas();
                c.drawBitmap(document.renderPage(i, w * 2), null, new RectF(0, 0, w, h), null);
                for (MuPdfDocument.Annot a : document.getAnnots(i)) {
                    c.drawBitmap(a.bitmap, null, a.rect, null);
                }
                pdf.finishPage(page);
            }
            try (OutputStream os = new FileOutputStream(out)) {
                pdf.writeTo(os);
            }
        } finally {
            pdf.close();
        }
    }

    /** Each page, with its annotations drawn on it, as one JPEG image filling a page of the same size. */
    private void writeImagePdf(File out) throws IOException {
        int n = getPageCount();
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        pdf.write("%PDF-1.4\n".getBytes("ISO-8859-1"));
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        pdfObject(pdf, offsets, "<</Type/Catalog/Pages 2 0 R>>", null);
        pdfObject(pdf, offsets, "<</Type/Pages/Kids[" + kids + "]/Count " + n + ">>", null);
        for (int i = 0; i < n; i++) {
            int w = (int) document.getPageWidth(i);
            int h = (int) document.getPageHeight(i);
            Bitmap bmp = document.renderPage(i, w);
            Canvas c = new Canvas(bmp);
            for (MuPdfDocument.Annot a : document.getAnnots(i)) {
                c.drawBitmap(a.bitmap, null, a.rect, null);
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            int page = 3 + 3 * i;
            String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
            pdfObject(pdf, offsets, "<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + w + " " + h + "]/Resources<</XObject<</Im0 "
                    + (page + 2) + " 0 R>>>>/Contents " + (page + 1) + " 0 R>>", null);
            pdfObject(pdf, offsets, "<</Length " + draw.length() + ">>", draw.getBytes("ISO-8859-1"));
            pdfObject(pdf, offsets, "<</Type/XObject/Subtype/Image/Width " + bmp.getWidth() + "/Height " + bmp.getHeight()
                    + "/ColorSpace/DeviceRGB/BitsPerComponent 8/Filter/DCTDecode/Length " + jpeg.size() + ">>", jpeg.toByteArray());
        }
        int xref = pdf.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) {
            tail.append(String.format(java.util.Locale.ROOT, "%010d 00000 n \n", off));
        }
        tail.append("trailer<</Size ").append(offsets.size() + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        pdf.write(tail.toString().getBytes("ISO-8859-1"));
        try (OutputStream os = new FileOutputStream(out)) {
            pdf.writeTo(os);
        }
    }

    private static void pdfObject(ByteArrayOutputStream pdf, List<Integer> offsets, String dict, byte[] stream) throws IOException {
        offsets.add(pdf.size());
        pdf.write(((offsets.size()) + " 0 obj" + dict + (stream == null ? "" : "stream\n")).getBytes("ISO-8859-1"));
        if (stream != null) {
            pdf.write(stream);
            pdf.write("\nendstream".getBytes("ISO-8859-1"));
        }
        pdf.write("endobj\n".getBytes("ISO-8859-1"));
    }

    private void notifySave(boolean success, String path) {
        if (pdfManager.getSavePDFListener() != null) {
            pdfManager.getSavePDFListener().onSave(success, path);
        }
    }

    private int visiblePage() {
        int y = scrollView == null ? 0 : scrollView.getScrollY();
        for (int i = pageViews.size() - 1; i >= 0; i--) {
            if (pageViews.get(i).getTop() <= y) {
                return i;
            }
        }
        return Math.min(currentPage, Math.max(0, pageViews.size() - 1));
    }

    /**
     * One page: its rendering, its annotations on top, and the tap / rectangle input.
     */
    private final class PageView extends View {
        private final int index;
        private final Paint rectPaint = new Paint();
        private Bitmap rendered;
        private float downX;
        private float downY;
        private RectF dragRect;

        PageView(Context context, int index) {
            super(context);
            this.index = index;
            rectPaint.setStyle(Paint.Style.STROKE);
            rectPaint.setStrokeWidth(3);
            rectPaint.setColor(Color.RED);
        }

        float scale() {
            return getWidth() / Math.max(1f, document.getPageWidth(index));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = (int) (w * document.getPageHeight(index) / Math.max(1f, document.getPageWidth(index)));
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (getWidth() == 0) {
                return;
            }
            if (rendered == null || rendered.getWidth() != getWidth()) {
                rendered = document.renderPage(index, getWidth());
            }
            canvas.drawBitmap(rendered, 0, 0, null);
            float s = scale();
            for (MuPdfDocument.Annot a : document.getAnnots(index)) {
                canvas.drawBitmap(a.bitmap, null, new RectF(a.rect.left * s, a.rect.top * s, a.rect.right * s, a.rect.bottom * s), null);
            }
            if (dragRect != null) {
                rectPaint.setColor(writeColor);
                rectPaint.setStrokeWidth(writeWidth / 2);
                canvas.drawRect(dragRect, rectPaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (locked || writeModeOnlyRead) {
                return false;
            }
            float s = scale();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    currentPage = index;
                    if (rectMode) {
                        dragRect = new RectF(downX, downY, downX, downY);
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (rectMode && dragRect != null) {
                        dragRect.set(Math.min(downX, event.getX()), Math.min(downY, event.getY()),
                                Math.max(downX, event.getX()), Math.max(downY, event.getY()));
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (rectMode && dragRect != null) {
                        RectF docRect = new RectF(dragRect.left / s, dragRect.top / s, dragRect.right / s, dragRect.bottom / s);
                        dragRect = null;
                        rectMode = false;
                        invalidate();
                        if (docRect.width() > 2 && docRect.height() > 2 && annotManager.getDrawRectListener() != null) {
                            annotManager.getDrawRectListener().onDrawRect(docRect, index);
                        }
                    } else if (Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20
                            && annotManager.getAddAnnotListener() != null) {
                        annotManager.getAddAnnotListener().onAddAnnot(event.getX() / s, event.getY() / s, index);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
