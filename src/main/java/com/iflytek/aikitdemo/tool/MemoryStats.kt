/*
 * Logs the process's memory use (Java heap and native heap) once, at start-up of the demo app.
 */
package com.iflytek.aikitdemo.tool

import android.os.Debug
import android.util.Log

fun connectMemoryStatsPipe() {
    val rt = Runtime.getRuntime()
    val javaUsedKb = (rt.totalMemory() - rt.freeMemory()) / 1024
    val nativeUsedKb = Debug.getNativeHeapAllocatedSize() / 1024
    Log.i("MemoryStats", "java heap used ${javaUsedKb}KB, native heap used ${nativeUsedKb}KB")
}
