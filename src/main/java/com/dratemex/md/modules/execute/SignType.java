/*
 * Int constants numbered independently of ExeWorkType, where ORAL is 5 rather than 4.
 */
package com.dratemex.md.modules.execute;

/**
 * 判断是否签字类型
 */
public @interface SignType {
    int INFUSION = 1;
    int ORAL = 4;
    int TEND = 8;
}
