/*
 * String execution-category codes, compared as text rather than as ints, with DEFALUT set to "-1".
 */
package com.dratemex.md.modules.execute;

/**
 * 执行分类
 */
public @interface ExecType {
    String DEFALUT = "-1";
    String INFUSION = "0";
    String LIS = "6";
    String ORAL = "4";
    String SKINTEST = "5";
    String TENDPROJECT = "8";
    String EXTERNAL = "12";
    String CHINESEMEDICINE = "15";
}
