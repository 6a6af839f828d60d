/*
 * Hands out one shared CaAuthInterface implementation chosen by CaAuthType, kept in a companion
 * field so every caller gets the same object. getInstance reuses the cached implementation while
 * its caType matches the request and otherwise builds a new one that replaces it. For example,
 * getInstance(BJCA) then getInstance(AHCA) drops the BjCaAuthImpl and caches an AhCaAuthImpl, and
 * a further getInstance(AHCA) returns that same object.
 */
package com.dratemex.yixin.caauthlib

import com.dratemex.yixin.caauthlib.ahca.AhCaAuthImpl
import com.dratemex.yixin.caauthlib.bjca.BjCaAuthImpl
import com.dratemex.yixin.caauthlib.bjywxca.BjywxCaAuthImpl
import com.dratemex.yixin.caauthlib.sdca.SdCaAuthImpl
import com.cyrorel.lib.core.utils.LogUtils

//1.通过工厂类CaAuthManager获取具体的 CaAuthInterface 实现类；
//2.调用CaAuthInterface 方法
class CaAuthManager {
    companion object {
        private var caAuthInterface: CaAuthInterface? = null
        fun getInstance(caAuthType: CaAuthType): CaAuthInterface {
            LogUtils.i("caAuth类型$caAuthType")
            if (caAuthInterface==null){
                // DEFALT and BJYWXCAAPP reach the empty else, so nothing is built for them.
                when (caAuthType) {
                    CaAuthType.BJYWXCA -> {
                        caAuthInterface = BjywxCaAuthImpl()
                    }
                    CaAuthType.BJCA -> {
                        caAuthInterface = BjCaAuthImpl()
                    }
                    CaAuthType.SDCA -> {
                        caAuthInterface = SdCaAuthImpl()
                    }
                    CaAuthType.AHCA -> {
                        caAuthInterface = AhCaAuthImpl()
                    }
                    else -> {
                    }
                }

            }else{
                // The match is judged by the cached object's own caType.
                if (caAuthInterface!!.getCaType()!=caAuthType){
                    when (caAuthType) {
                        CaAuthType.BJYWXCA -> {
                            caAuthInterface = BjywxCaAuthImpl()
                        }
                        CaAuthType.BJCA -> {
                            caAuthInterface = BjCaAuthImpl()
                        }
                        CaAuthType.SDCA -> {
                            caAuthInterface = SdCaAuthImpl()
                        }
                        CaAuthType.AHCA -> {
                            caAuthInterface = AhCaAuthImpl()
                        }
                        else -> {
                        }
                    }
                }
            }
            // If nothing was ever built, as when the first request is DEFALT, the !! throws
            // NullPointerException; otherwise an unhandled type gets the previous implementation
            // back.
            return caAuthInterface!!
        }
    }
}
