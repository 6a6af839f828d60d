/*
 * Fixed application-type strings, one for each Android app variant, kept as public constants for
 * code that needs to name or compare the running app type.
 */
package com.dratemex.model;

/**
 * YX_INTERNET_NURSE_TYPE and YX_NURSE_INTERNET_TYPE hold the same string, so a comparison against
 * either one matches the same type.
 */
public class AppTypeModel {
    /**
     * 医享一生医务端-培训
     */
    public final static String YX_HOSPITAL_TYPE = "yx_hospital_doctor_android";
    /**
     * 服务于医生患者
     */
    public final static String YX_INTERNET_TYPE = "yx_internet_doctor_android";

    /**
     * 互联网护士端
     */
    public final static String YX_INTERNET_NURSE_TYPE = "yx_internet_nurse_android";

    /**
     * 医享一生护士App
     */
    public final static String YX_NURSE_INTERNET_TYPE = "yx_internet_nurse_android";

    /**
     * 护士App 多版本
     */
    public final static String YX_NURSE_HOSPITAL_TYPE = "yx_hospital_nurse_android";

    /***
     * CLOUD-HIS
     */
    public final static String YX_NURSE_CLOUD_HIS_TYPE = "yx_cloud_his_nurse_android";

    /**
     * OA医院
     */
    public final static String YX_OA_HOSPITAL_TYPE = "yx_oa_hospital_android";

    /**
     * 镜平台-直接入院
     */
    public final static String YX_PLATFORM_HOSPITAL_TYPE = "yx_hospital_platform_android";

    /**
     * 门特无界
     */
    public final static String YX_MT_HOSPITAL_TYPE = "yx_hospital_mt_android";
}
