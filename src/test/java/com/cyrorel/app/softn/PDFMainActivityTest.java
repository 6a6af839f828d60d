package com.cyrorel.app.softn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.cyrorel.lib.xpopup.core.BasePopupView;
import com.dratemex.AppTestEnv;
import com.dratemex.nurseinternet.R;
import com.dratemex.smart.account.LaunchActivity;
import com.galrino.softn.view.SignLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * PDF signing, started the way SoftNLib starts it (the library has no caller in the app). Robolectric has no
 * PdfRenderer shadow and no pdfium, so the platform renderer behind the SDK stand-in opens no pages here: the
 * tests follow what the screen does around the pages (the file it opens, the signature pad, the time prompt,
 * keyword signing, saving and the result handed back), not what a page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PDFMainActivityTest {

    private File pdf;
    private final Object[] confirmed = new Object[2];

    @Before
    public void setUp() throws Exception {
        AppTestEnv.start();
        pdf = new File(Files.createTempDirectory("docs").toFile(), "consent.pdf");
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        SoftNLib.getInstance().setSignKeywords(null);
        SoftNLib.getInstance().setOnEditPDFListener((docView, path) -> {
            confirmed[0] = docView;
            confirmed[1] = path;
        });
    }

    @After
    public void tearDown() {
        SoftNLib.getInstance().setOnEditPDFListener(null);
        SoftNLib.getInstance().setSignKeywords(null);
        AppTestEnv.closeScreens();
    }

    /** SoftNLib.startPDFSign from the screen on top, then the screen it starts, opened. */
    private PDFMainActivity startSigning(boolean showTimeSelect) throws Exception {
        Activity top = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        SoftNLib.startPDFSign("LIC-1", "护士甲", pdf.getAbsolutePath(), showTimeSelect);
        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals(PDFMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), intent.getData().getPath());
        return AppTestEnv.open(intent);
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestAlert() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return (AlertDialog) d;
    }

    private static String message(AlertDialog d) {
        return String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
    }

    /** Writes a stroke on the signature pad of the dialog on top and taps its OK. */
    private static void signAndConfirm(boolean write) {
        Dialog pad = ShadowDialog.getLatestDialog();
        SignLayout sign = pad.findViewById(R.id.sign_view);
        if (write) {
            long t = SystemClock.uptimeMillis();
            sign.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
            sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
            sign.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 60, 0));
        }
        pad.findViewById(R.id.ok).performClick();
        idle();
    }

    @Test
    public void savingAfterConfirmHandsTheSignedCopyBackAndCloses() throws Exception {
        PDFMainActivity screen = startSigning(false);
        // no keywords configured: keyword signing is not offered
        assertEquals(View.GONE, screen.findViewById(R.id.tv_key_sign).getVisibility());

        screen.findViewById(R.id.tv_save).performClick();
        idle();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认签名", String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(confirmed[1]);          // cancel saves nothing
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.tv_save).performClick();
        idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertSame(screen, confirmed[0]);
        assertTrue(confirmed[1] instanceof String);
        assertTrue(screen.isFinishing());
    }

    /** Drags a frame over the first page, as the user does after tapping 取框签名. */
    private static void dragFrame(PDFMainActivity screen, float l, float t, float r, float b) {
        screen.findViewById(R.id.tv_frame_sign).performClick();
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.pdf_layout)).getChildAt(0)).getChildAt(0);
        View page = pages.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, l, t, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, r, b, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, r, b, 0));
        idle();
    }

    @Test
    public void frameSignPlacesTheWrittenSignatureInTheFrameWithTheTimeIfWanted() throws Exception {
        PDFMainActivity screen = startSigning(true);
        assertEquals(1, screen.getPageCount());
        dragFrame(screen, 40, 60, 240, 160);
        assertEquals("您可以点击文档任意位置，签名生成后就会显示在这里哦~", ShadowToast.getTextOfLatestToast());
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad.isShowing());
        signAndConfirm(false);
        assertEquals("没有签批内容，无需保存！", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isShowing());

        signAndConfirm(true);
        assertFalse(pad.isShowing());
        AlertDialog time = latestAlert();
        assertEquals("是否携带时间", message(time));
        time.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // without the time: the frame as drawn
        idle();
        dragFrame(screen, 40, 60, 240, 160);
        signAndConfirm(true);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // with the time: 100 wider
        idle();

        // a caller that does not want the time: the signature goes on at once, no prompt
        screen = startSigning(false);
        dragFrame(screen, 40, 60, 240, 160);
        pad = ShadowDialog.getLatestDialog();
        signAndConfirm(true);
        assertFalse(pad.isShowing());
        assertSame(pad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void keywordSigningIsOfferedWhenKeywordsAreSetAndNeedsTheKeywordInTheText() throws Exception {
        DocumentSignkeyWord nurse = new DocumentSignkeyWord();
        nurse.setKeyword("护士签名");
        DocumentSignkeyWord patient = new DocumentSignkeyWord();
        patient.setKeyword("患者签名");
        SoftNLib.getInstance().setSignKeywords(new ArrayList<>(Arrays.asList(nurse, patient)));
        PDFMainActivity screen = startSigning(false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_key_sign).getVisibility());

        screen.findViewById(R.id.tv_key_sign).performClick();
        AlertDialog picker = latestAlert();
        assertEquals(2, picker.getListView().getAdapter().getCount());
        assertEquals("患者签名", picker.getListView().getAdapter().getItem(1));
        picker.getListView().performItemClick(null, 1, 1);
        idle();
        // this document has no text layer with the keyword: no signature pad
        assertEquals("没有找到关键字", ShadowToast.getTextOfLatestToast());
        assertSame(picker, ShadowDialog.getLatestDialog());
    }

    /**
     * Fingerprint signing: 指纹 then a tap on the page opens the reader popup; without a reader on USB it says so.
     * The popup stays put over the keyboard (moveUpToKeyboard(false)). Cancel closes it, and the screen keeps it
     * (isDestroyOnDismiss(false)) until it ends itself.
     */
    @Test
    public void fingerprintSigningAsksForTheUsbReader() throws Exception {
        PDFMainActivity screen = startSigning(false);
        screen.findViewById(R.id.tv_finger).performClick();
        assertEquals("您可以点击文档任意位置，指纹生成后就会显示在这里哦~", ShadowToast.getTextOfLatestToast());
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.pdf_layout)).getChildAt(0)).getChildAt(0);
        View page = pages.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 120, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 120, 0));
        AppTestEnv.waitFor(() -> AppTestEnv.showsText(screen, "连接指纹仪失败"), 5000);
        View reconnect = screen.getWindow().getDecorView().findViewById(R.id.tv_reconnect);
        assertEquals(View.VISIBLE, reconnect.getVisibility());

        ViewParent parent = reconnect.getParent();
        while (!(parent instanceof BasePopupView)) {
            parent = parent.getParent();
        }
        BasePopupView popup = (BasePopupView) parent;
        ViewCompat.dispatchApplyWindowInsets(popup, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300)).build());
        assertEquals(0, popup.getPaddingBottom());
        popup.findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShow());
        assertNull(popup.getParent());
        assertSame(reconnect, popup.findViewById(R.id.tv_reconnect));
        AppTestEnv.closeScreens();
        assertNull(popup.findViewById(R.id.tv_reconnect));
    }
}
