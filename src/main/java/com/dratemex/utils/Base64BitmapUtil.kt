/*
 * Converts between images, files and Base64 text using Android's Base64 and BitmapFactory. The two
 * encoders compress a bitmap to JPEG in memory, then encode it, and differ only in line wrapping.
 * The decoders turn Base64 back into a bitmap, optionally passing it through JPEG again at a
 * chosen quality, or into a file. Encoder failures are printed and give null or an empty string
 * instead of throwing.
 */
package com.dratemex.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.cyrorel.lib.core.utils.HFileUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

object Base64BitmapUtil {

    /**
     * bitmap转为base64
     * @param bitmap
     * @return
     */
    fun bitmapToBase64(bitmap: Bitmap?): String? {

        // Stays null when bitmap is null or an IOException occurs, so callers must handle null.
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                // Quality 100 keeps the most JPEG detail; any alpha channel is lost because JPEG
                // has none.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)

                baos.flush()
                baos.close()

                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect.
                val bitmapBytes = baos.toByteArray()
                // DEFAULT inserts a line break every 76 output characters, so a large image gives
                // multi-line text.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return result
    }

    /**
     * bitmap转为base64
     */
    fun bitmapToBase64OneLine(bitmap: Bitmap?): String? {

        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)

                baos.flush()
                baos.close()

                val bitmapBytes = baos.toByteArray()
                // NO_WRAP yields a single line, suited to embedding in JSON or headers.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return result
    }


    /**
     * base64转为bitmap
     * @param base64Data
     * @return
     */
    fun base64ToBitmap(base64Data: String?): Bitmap {
        val bytes = Base64.decode(base64Data, Base64.NO_WRAP)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }


    fun base64ToBitmap(base64Data: String?, compressRate: Int): Bitmap {
        val bytes = Base64.decode(base64Data, Base64.NO_WRAP)
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val baos = ByteArrayOutputStream()
        // compressRate is a JPEG quality from 0 to 100. Decoding again keeps the pixel size but
        // carries the compression loss, so 30 gives a visibly blockier image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressRate, baos)
        val image = baos.toByteArray()
        bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
        return bitmap
    }


    /**
     * 根据文件路径转BASE64
     * @param filePath --文件路径
     * @return
     */
    fun file2Base64(filePath: String): String {
        return file2Base64(File(filePath))
    }

    /**
     * 文件转base64字符串

     * @param filePath
     * @return
     */
    fun file2Base64(filePath: File): String {
        var inputFile: FileInputStream? = null
        try {
            inputFile = FileInputStream(filePath)
            // The buffer is sized from available(), and the Base64 length is the count that read
            // returns, so only bytes actually read are encoded.
            val buffer = ByteArray(inputFile.available())
            val to_return = Base64.encodeToString(buffer, 0, inputFile.read(buffer), Base64.NO_WRAP)
            return to_return
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        // Reached only when opening or reading failed; an empty string signals failure.
        return ""
    }

    /**
     * base64 to File
     * @param base64Data 数据
     * @param filePath 保存的路径
     */
    fun base642File(base64Data: String, filePath: String) {
        //剔除不需要部分
        val data = base64Data.replace("data:application/pdf;filename=generated.pdf;base64,", "")
        // Removes only this exact data-URI prefix; any other prefix reaches the decoder unchanged.
        HFileUtils.saveFile(Base64.decode(data, Base64.DEFAULT), filePath)
    }
}
