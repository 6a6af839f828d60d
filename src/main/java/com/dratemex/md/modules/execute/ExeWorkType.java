/*
 * Integer codes for execution work categories. DoctorAdviceGroupPlanItemAdapter compares its
 * exeWorkType against LIS. The values are distinct but are not declared in numeric order.
 */
package com.dratemex.md.modules.execute;

public @interface ExeWorkType {
    int DEFALUT = 0;
    int INFUSION = 1;
    int CHECK = 2;
    int DISPENSING = 3;
    int LIS = 4;
    int ORAL = 5;
    int SKINTEST = 6;
    int TEND = 7;
    int TENDPROJECT = 8;
    int EXTERNAL = 9;
    int DRUGRECEIVE = 10;
    int PACS = 11;
    int INFUSION_PATROL = 12;
    int PATROL = 13;
    int DISPENSINGAUDIT = 14;
    int CHINESEMEDICINE = 17;
    int LISChECK = 16;
   int DRUGRPIVASECEIVE = 15;


}
