/*
 * Defines the integer codes for message categories, grouped by numeric range: 101x for one-to-one
 * chat, 102x for group chat, 103x for circle chat, 201x for consultation work items and 301x for
 * work reminders, plus 40 for schedules and 50 for system messages. All the codes are private, so
 * only this class can use them. basePath is a package-visible instance field, computed from the
 * external storage root each time an instance is created.
 */
package com.dratemex.im.util;

import android.os.Environment;

/**
 * @功能描述  不同消息类型对应的下载、缓存路径
 */
public class MsgCorres {
    // 单聊天
    private static final int MSG_IM_CHAT = 1010;
    /**
     * Within each chat range the last digit picks the content kind, 1 for text, 2 for file and 3
     * for video, and the code ending in 0 stands for the chat category as a whole.
     */
    private static final int MSG_IM_CHAT_TEXT = 1011;
    private static final int MSG_IM_CHAT_FILE = 1012;
    private static final int MSG_IM_CHAT_VEDIO = 1013;
    // 群聊天
    private static final int MSG_IM_GROUPCHAT = 1020;
    private static final int MSG_IM_GROUPCHAT_TEXT = 1021;
    private static final int MSG_IM_GROUPCHAT_FILE = 1022;
    private static final int MSG_IM_GROUPCHAT_VEDIO = 1023;
    // 圈聊天
    private static final int MSG_IM_QUANCHAT = 1030;
    private static final int MSG_IM_QUAN_TEXT = 1031;
    private static final int MSG_IM_QUAN_FILE = 1032;
    private static final int MSG_IM_QUAN_VEDIO = 1033;
    // 发送日程
    private static final int MSG_SCHEDULE = 40;
    // 系统信息
    private static final int MSG_SYSMSG = 50;

    // 会诊协作
    private static final int MSG_WORK_GOROUND = 2010; // 查房单
    private static final int MSG_WORK_CASEDISCUSS = 2011; // 病例讨论
    private static final int MSG_WORK_DIAGNOSIS = 2012; // 疑难手术
    private static final int MSG_WORK_EARLYWARNING = 2013; // 术前预警
    private static final int MSG_WORK_DOCTORADVICE = 2014; // 会诊意见
    private static final int MSG_WORK_CHECKUP = 2015; // 术前查体

    private static final int MSG_WORK_PATATTENTION = 2016; // 病人关注

    // 工作提醒
    private static final int MSG_WORKPLAN_HISMSG = 3010; // 患者事件（HIS）
    private static final int MSG_WORKPLAN_CHECKOUP = 3011; // 患者检查
    private static final int MSG_WORKPLAN_CLINIC = 3012; // 门诊取药
    private static final int MSG_WORKPLAN_HOSPITALINF = 3013; // 院内相关
    private static final int MSG_WORKPLAN_OA = 3014; // OA工作
    private static final int MSG_WORKPLAN_QC = 3015; // 质控消息

    /**
     * Received files go into a fixed subfolder under the external storage root. It is an instance
     * field, so it is recomputed for each new MsgCorres.
     */
    String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dratemex/nurseinternet/receivefile";
}
