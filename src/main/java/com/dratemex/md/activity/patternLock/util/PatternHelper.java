/*
 * Rules of the gesture password. Setting: a pattern of at least 4 points is drawn twice and must
 * match; then it is finished. Checking: the drawing must equal the stored string; after 5 wrong
 * tries it is finished (and wrong). The pattern is stored as its cell indexes joined, e.g. "0124".
 */
package com.dratemex.md.activity.patternLock.util;

import java.util.List;

public class PatternHelper {
    public static final int MAX_SIZE = 4;
    public static final int MAX_TIMES = 5;

    private String message;
    private String tmpPwd;
    private int times;
    private boolean isFinish;
    private boolean isOk;

    public void validateForSetting(List<Integer> hitIndexList) {
        isFinish = false;
        isOk = false;
        if (hitIndexList == null || hitIndexList.size() < MAX_SIZE) {
            tmpPwd = null;
            message = "至少连接" + MAX_SIZE + "个点，请重新绘制";
            return;
        }
        if (tmpPwd == null || tmpPwd.isEmpty()) {
            tmpPwd = convert2String(hitIndexList);
            message = "请再次绘制解锁图案";
            isOk = true;
            return;
        }
        if (tmpPwd.equals(convert2String(hitIndexList))) {
            message = "设置成功";
            isOk = true;
            isFinish = true;
        } else {
            tmpPwd = null;
            message = "与上次绘制不一致，请重新设置";
        }
    }

    public void validateForChecking(List<Integer> hitIndexList, String storagePwd) {
        isOk = storagePwd != null && hitIndexList != null && storagePwd.equals(convert2String(hitIndexList));
        if (isOk) {
            message = "解锁成功";
            isFinish = true;
        } else {
            times++;
            isFinish = times >= MAX_TIMES;
            message = "密码错误，还剩" + Math.max(0, MAX_TIMES - times) + "次机会";
        }
    }

    public String convert2String(List<Integer> hitIndexList) {
        StringBuilder sb = new StringBuilder();
        if (hitIndexList != null) for (Integer i : hitIndexList) sb.append(i);
        return sb.toString();
    }

    public String getMessage() {
        return message;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isOk() {
        return isOk;
    }
}
