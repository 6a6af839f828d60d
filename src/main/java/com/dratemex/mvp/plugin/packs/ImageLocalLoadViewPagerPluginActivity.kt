/*
 * Shows a swipeable gallery of images passed in the intent as base64 strings. initViewAndData
 * reads the "index" and "image" extras, decodes each string to a bitmap, wraps each string in an
 * ImageModel and installs SamplePagerAdapter on the HackyViewPager. The adapter builds one
 * PhotoView page per model, showing the bitmap cached on the model or asking requestNetImage to
 * fetch it and cache it there. A page change listener keeps index in step with the visible page
 * and writes a "position/total" title into the toolbar.
 */
package com.dratemex.mvp.plugin.packs

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.dratemex.base.BaseExtActivity
import com.dratemex.model.ImageModel
import com.dratemex.mvp.R
import com.dratemex.mvp.plugin.packs.presenter.ImageLocalLoadPresenter
import com.dratemex.mvp.plugin.packs.view.ImageLocalLoadPreView
import com.dratemex.net.CommonInterface
import com.dratemex.net.callback.AppResultCallback
import com.dratemex.net.model.BaseModel
import com.dratemex.utils.BitmapUtils
import com.dratemex.widget.PhotoView

import io.rong.imkit.widget.HackyViewPager

open class ImageLocalLoadViewPagerPluginActivity : BaseExtActivity<ImageLocalLoadPresenter>(), ImageLocalLoadPreView {

    private lateinit var mViewPager: HackyViewPager
    /**
     * Visible page position; it starts from the "index" extra and then follows onPageSelected.
     */
    var index = 0
    lateinit var mList: MutableList<ImageModel>
    /**
     * Built in initViewAndData over mList.
     */
    var adapter: SamplePagerAdapter? = null

    var image: Array<String>? = arrayOf()
    var bitmaps: Array<Bitmap> = arrayOf()

    override fun getLayoutResId(): Int {
        return R.layout.act_image_view_pager
    }

    override fun createPresenter(): ImageLocalLoadPresenter {
        return ImageLocalLoadPresenter(this)
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        initToolbar("")
        mViewPager = findViewById(R.id.hvp)
        index = intent.getIntExtra("index", 0)
        // A missing "image" extra becomes an empty array, which gives a pager with no pages.
        image = intent.getStringArrayExtra("image") ?: arrayOf()
        mList = ArrayList()

        bitmaps = image!!.map {
            BitmapUtils.base64ToBitmap(it)
        }.toTypedArray()
        for (i in image!!.indices) {
            bitmaps[i] = BitmapUtils.base64ToBitmap(image!![i])
            // mList keeps the order of the extra, so page i is built from image[i].
            val imageModel = ImageModel(image!![i])
            imageModel.bitmap = bitmaps[i]
            mList.add(imageModel)
        }
        adapter = SamplePagerAdapter(mList, this)
        mViewPager.adapter = adapter
        mViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {

            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageSelected(arg0: Int) {
                index = arg0
                // The title counts from one, so selecting position 2 with 5 images shows "3/5".
                mToolbar.title = "${index + 1}/${image!!.size}"
            }
        })

        // Out-of-range values fall back to the first page, e.g. index 7 with 3 images becomes 0.
        if (index <= 0 || index >= image!!.size) {
            index = 0
        }
        mViewPager.currentItem = index
    }

    override fun setListener() {
    }

    inner class SamplePagerAdapter(var list: List<ImageModel>, var context: Context) : PagerAdapter() {
        private val inflater: LayoutInflater

        init {
            inflater = LayoutInflater.from(context)
        }

        override fun getCount(): Int {
            return list.size
        }

        /**
         * A model that already has a bitmap is shown at once; otherwise the PhotoView stays empty
         * until requestNetImage delivers one.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val imageLayout = inflater.inflate(R.layout.item_pager_webview_plugin, container, false)
            val imageView: PhotoView = imageLayout.findViewById(R.id.image)
            val imageModel = list[position]
            val bitmap = imageModel.bitmap
            if (bitmap == null) {
                requestNetImage(imageView, imageModel)
            } else {
                imageView.setImageBitmap(bitmap)
            }
            container.addView(imageLayout, 0)
            return imageLayout
        }

        /**
         * Each page is keyed by its own root view, which is what instantiateItem returns.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

    }

    /**
     * Requests the base64 image for imageModel.imageUrl, decodes it, stores the bitmap on the
     * model so a rebuilt page can reuse it, and shows it; a response that is not ok sets nothing.
     */
    protected fun requestNetImage(imageView: PhotoView, imageModel: ImageModel) {
        CommonInterface.requestImageBase64(imageModel.imageUrl, object : AppResultCallback<String>(String::class.java) {
            override fun onRespObjSuccess(baseModel: BaseModel<String>) {
                if (baseModel.isOk) {
                    val bitmap = BitmapUtils.base64ToBitmap(baseModel.data)
                    imageModel.bitmap = bitmap
                    imageView.setImageBitmap(bitmap)
                }
            }

            // Failure is passed to the base callback only, and no image is set.
            override fun onRespFailure(code: String?, msg: String?) {
                super.onRespFailure(code, msg)
            }
        })
    }


    override fun <T> onSuccess(action: BaseModel<T>) {
    }

    override fun onFailure(code: String, msg: String) {
    }
}
