/*
 * Shows a PDF read either over HTTP or from a local file path, chosen by the integer "type" extra,
 * inside a PDFView wrapped in a state layout. initViewAndData reads the intent and builds a
 * main-looper Handler. It then starts a background thread that opens an InputStream into the
 * shared stream field and posts message 100 on success or 200 on failure. The handler feeds that
 * stream to PDFView or switches to the empty state. onDestroy drops pending messages and closes
 * the stream and connection, and changeScreen flips orientation from either the menu or the
 * overlay button.
 */
package com.dratemex.mvp.plugin.pdf

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.annimon.stream.Stream
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnDrawListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.dratemex.base.BaseExtActivity
import com.dratemex.base.BasePresenter
import com.dratemex.mvp.R
import com.dratemex.net.auth.AuthHeaderGen
import com.dratemex.utils.ViewUtils
import com.cyrorel.lib.core.utils.LogUtils
import com.cyrorel.lib.views.state.HStateLayout
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import org.xutils.http.cookie.DbCookieStore

/**
 * Acts as its own draw, page-change and load listener, so it can be passed straight into the
 * PDFView configurator in handleMessage.
 */
class PDFViewerActivity : BaseExtActivity<BasePresenter<*>>(), OnDrawListener, OnPageChangeListener, OnLoadCompleteListener {

    var pdfView: PDFView? = null
    var hsl: HStateLayout? = null
    var iv_screen_change: ImageView? = null
    var iv_back: ImageView? = null
    /**
     * Written by a worker thread before it posts message 100 and read by the handler on the main
     * thread; also closed in onDestroy.
     */
    var stream: InputStream? = null
    /**
     * Kept only so onDestroy can disconnect it; stays null for the local-file source (type 2).
     */
    private var connection: HttpURLConnection? = null
    // Delivers load results from the worker threads to the main thread
    var handler: Handler? = null
    /**
     * Source selector from the intent: 2 loads from a file path, while 1 and every other value
     * load from a URL; only 1 adds the orientation menu item.
     */
    private var type: Int = 0

    /**
     * No presenter is created; the activity does its own loading.
     */
    override fun createPresenter(): BasePresenter<*>? {
        return null
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        pdfView = findViewById(R.id.pdfView)
        iv_screen_change = findViewById(R.id.iv_screen_change)
        iv_back = findViewById(R.id.iv_back)
        hsl = findViewById(R.id.hsl)
        val intent = intent
        //设置全屏按钮隐藏
        val iv_back = iv_back!!
        iv_back.visibility = View.GONE
        val iv_screen_change = iv_screen_change!!
        iv_screen_change.setVisibility(View.GONE)
        // Defaults to 0 when the extra is absent, which takes the else branch below.
        this.type = intent.getIntExtra("type", 0)
        val title = intent.getStringExtra("title")
        initToolbar(title)
        // Bound to the main looper, so PDFView and the state layout are touched only on the UI
        // thread while worker threads only post message codes.
        handler = object : Handler(Looper.getMainLooper()) {

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Code 100 means stream holds an opened source; code 200 means opening it failed.
                if (msg.what == 100) {
                    // PDFView reads the stream itself and opens at page 0, with double-tap zoom
                    // and annotation rendering enabled.
                    pdfView!!.fromStream(stream)
                            .defaultPage(0)
                            .enableDoubletap(true)
                            .onDraw(this@PDFViewerActivity)
                            .onPageChange(this@PDFViewerActivity)
                            .enableAnnotationRendering(true)
                            .onLoad(this@PDFViewerActivity)
                            .enableDoubletap(true)
                            .load()
                    // Switches to content right after load() is called, not when loadComplete
                    // fires.
                    hsl!!.setShowType(HStateLayout.ShowType.Content)
                } else if (msg.what == 200) {
                    hsl!!.setShowType(HStateLayout.ShowType.Empty)
                }
            }
        }
        // Each branch runs the blocking open on a new thread, keeping network or disk I/O off the
        // main thread.
        when (type) {
            1 -> Thread {
                try {
                    val url = intent.getStringExtra("url")
                    val realUrl = URL(url)
                    val conn = realUrl.openConnection() as HttpURLConnection

                    conn.requestMethod = "GET"
                    // Builds the Cookie header from the stored cookies as name=value pairs joined
                    // by ';'. For example, a=1 and b=2 give "a=1;b=2", and an empty store gives an
                    // empty header value.
                    val cookies = DbCookieStore.INSTANCE.cookies
                    val cookieStrList = ArrayList<String>()
                    if (!cookies.isEmpty()) {
                        Stream.of(cookies).forEach { cookie -> cookieStrList.add(cookie.name + "=" + cookie.value) }
                    }
                    LogUtils.d("-----知情Url：$url")
                    val cookieStr = TextUtils.join(";", cookieStrList)
                    conn.setRequestProperty("Cookie", cookieStr)
                    // Sends the Authorization value from AuthHeaderGen alongside the cookies.
                    conn.setRequestProperty("Authorization", AuthHeaderGen.getInstance().genAuthCode("null"))
                    conn.connect()
                    connection = conn

                    // HttpURLConnection throws IOException here for error statuses of 400 and
                    // above, which lands in the catch and posts 200.
                    stream = conn.inputStream
                    if (stream != null) {
                        val msg = handler!!.obtainMessage()
                        msg.what = 100
                        handler!!.sendMessage(msg)
                    } else {
                        handler!!.sendEmptyMessage(200)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    handler!!.sendEmptyMessage(200)
                }
            }.start()

            2 ->
                Thread {
                    try {
                        val path = intent.getStringExtra("url")
                        // The file path travels in the same "url" extra; a missing file throws
                        // FileNotFoundException.
                        val fis = FileInputStream(File(path))
                        stream = fis
                        val msg = handler!!.obtainMessage()
                        msg.what = 100
                        handler!!.sendMessage(msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        handler!!.sendEmptyMessage(200)
                    }
                }.start()

            else -> {
                // Replaces the title taken from the extra with a fixed one for this default
                // source.
                initToolbar("医信")
                // Same request as type 1, without the URL log line.
                Thread {
                    try {
                        val url = intent.getStringExtra("url")
                        val realUrl = URL(url)
                        val conn = realUrl.openConnection() as HttpURLConnection

                        conn.requestMethod = "GET"
                        val cookies = DbCookieStore.INSTANCE.cookies
                        val cookieStrList = ArrayList<String>()
                        if (!cookies.isEmpty()) {
                            Stream.of(cookies).forEach { cookie -> cookieStrList.add(cookie.name + "=" + cookie.value) }
                        }
                        conn.setRequestProperty("Cookie", TextUtils.join(";", cookieStrList))
                        conn.setRequestProperty("Authorization", AuthHeaderGen.getInstance().genAuthCode("null"))
                        conn.connect()
                        connection = conn
                        stream = conn.inputStream
                        if (stream != null) {
                            val msg = handler!!.obtainMessage()
                            msg.what = 100
                            handler!!.sendMessage(msg)
                        } else {
                            handler!!.sendEmptyMessage(200)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        handler!!.sendEmptyMessage(200)
                    }
                }.start()
            }
        }
        // Draws the watermark text from the extra over fl_water_mark while the worker thread may
        // still be loading.
        ViewUtils.addWaterMark(this, findViewById(R.id.fl_water_mark), intent.getStringExtra("waterMark"))
    }

    override fun setListener() {
        // Both overlay buttons start hidden and are only shown in landscape by changeScreen.
        iv_screen_change!!.setOnClickListener { changeScreen() }
        iv_back!!.setOnClickListener { finish() }
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_pdf_viewer
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only type 1 gets the orientation toggle in the toolbar menu.
        if (type == 1) {
            this.menuInflater.inflate(R.menu.menu_mvp_plugin, menu)
            menu.findItem(R.id.menu_screen_change).isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {

        // Toggles orientation, then still passes every item to the base handler.
        if (menuItem.itemId == R.id.menu_screen_change) {
            changeScreen()
        }

        return super.onMenuItemClick(menuItem)
    }

    /**
     * Required because the activity is registered through onDraw; it adds no layer to the page.
     */
    override fun onLayerDrawn(canvas: Canvas, pageWidth: Float, pageHeight: Float, displayedPage: Int) {

    }

    override fun onPageChanged(page: Int, pageCount: Int) {

    }

    override fun loadComplete(nbPages: Int) {

    }

    override fun onDestroy() {
        // Clears pending 100/200 messages first, so a late load message is not handled after the
        // stream below is closed.
        handler?.removeCallbacksAndMessages(null)
        try {
            stream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // connection stays null for the file source, so the ?. call skips it.
        connection?.disconnect()
        super.onDestroy()
    }

    /**
     * Uses the current configuration orientation. Landscape goes to portrait, showing the toolbar
     * and hiding the overlay back and toggle buttons. Any other value, including undefined, goes
     * to landscape, hiding the toolbar and showing both overlay buttons.
     */
    private fun changeScreen() {
        val current = resources.configuration.orientation

        if (current == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mToolbar.visibility = View.VISIBLE
            val iv_back = iv_back!!
            iv_back.visibility = View.GONE
            val iv_screen_change = iv_screen_change!!
            iv_screen_change.visibility = View.GONE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            mToolbar.visibility = View.GONE
            val iv_back = iv_back!!
            iv_back.visibility = View.VISIBLE
            val iv_screen_change = iv_screen_change!!
            iv_screen_change.visibility = View.VISIBLE
        }
    }
}
