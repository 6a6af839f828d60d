/*
 * Lists CA providers; CaAuthManager builds implementations only for BJCA, BJYWXCA, SDCA and AHCA.
 */
package com.dratemex.yixin.caauthlib

/**
 * ca的认证的类型
 */
enum class CaAuthType{
     BJCA,//北京数字
     BJYWXCA,//北京诠证云--app
     SDCA,//广东
     AHCA ,//安徽
     DEFALT,//默认
     BJYWXCAAPP//北京诠证
}
