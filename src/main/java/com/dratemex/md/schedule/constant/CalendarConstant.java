/* Calendar-note constants: sch_type holds the label of each note type code (the index). */
package com.dratemex.md.schedule.constant;

public class CalendarConstant {
    public static String[] sch_type = {"普通", "会议", "手术", "查房", "值班", "其他"};
}
