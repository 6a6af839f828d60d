/*
 * Turns recognised speech text into app actions. dealWith converts the text to pinyin and requires
 * a leading "dakai". It then either asks the server for inpatients by bed number for a page
 * command (tizheng, xuanjiao, pinggu) or reports a function command, and every outcome goes to an
 * AiAssHandleCallBack. analysis parses a spoken vital-sign phrase into "name:value", using
 * castNumber for Chinese digits. getBedNo turns spoken pinyin numerals into digit strings, and
 * handleAIResult only logs.
 */
package com.dratemex.aiass;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.IntStream;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.PinYinUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xutils.common.util.LogUtil;

public class AIUtils {


    /**
     * Has no effect beyond logging, and logs only when a context is given and the text is
     * non-empty.
     */
    public static void handleAIResult(Context context, String aiResult) {
        if (context != null && !TextUtils.isEmpty(aiResult)) {
            LogUtil.e("-------识别结果：" + aiResult);
            LogUtil.e("-------转换拼音：" + PinYinUtil.toPinyin(aiResult));
        }
    }

    /**
     * aiResult must not be null, since isEmpty is called on it directly; results arrive
     * asynchronously through callBack when the server is queried.
     */
    public static void dealWith(Activity activity, String aiResult, AiAssHandleCallBack callBack) {
        // Empty input fails at once with an empty message.
        if (aiResult.isEmpty()) {
            callBack.fail("");
            return;
        }
        String aiResultPanyin = PinYinUtil.toPinyin(aiResult);
        // The command must begin with the pinyin "dakai"; anything else fails with "no such
        // command".
        if (!aiResultPanyin.startsWith("dakai")) {
            callBack.fail("没有此命令");
            return;
        }
        // Single-element arrays let the lambdas below reassign the text; every "dakai" occurrence
        // is removed, not just the leading one.
        final String[] noDakai = {aiResultPanyin.replace("dakai", "")};
        // Array order fixes the page number sent to the server: tizheng is "1", xuanjiao "2",
        // pinggu "3".
        AiAssCommand[] commands = new AiAssCommand[]{AiAssCommand.tizheng, AiAssCommand.xuanjiao, AiAssCommand.pinggu};
        final AtomicBoolean hasInfo = new AtomicBoolean(false);
        final String[] pageSelect = {"1"};
        List<AiAssCommand> lists = Arrays.asList(commands);
        // Every command found in the text is stripped, and the last match sets the page; for
        // "dakaipinggu12" the page becomes "3" and the text "12".
        IntStream.range(0, lists.size()).forEach(i -> {
            if (noDakai[0].contains(lists.get(i).toString())) {
                hasInfo.set(true);
                pageSelect[0] = "" + (i + 1);
                noDakai[0] = noDakai[0].replace(lists.get(i).toString(), "");
            }
        });
        if (hasInfo.get()) {
            String bedNo;
            // With a bed word present, getBedNo cuts the text at the first "chuang" and converts
            // the numerals before it.
            if (noDakai[0].contains("chuang")) {
                noDakai[0].replace("chuang", "");
                //床
                bedNo = getBedNo(noDakai[0]);
            } else {
                //无床
                noDakai[0] = noDakai[0] + "@";
                // The pattern only removes a consonant followed directly by a literal plus sign,
                // so the remaining pinyin, including the added "@", becomes bedNo.
                bedNo = noDakai[0].replaceAll("(zh|ch|sh|[bpmfdtnlgkhjqxzcsryw])(?!zh|ch|sh|[bpmfdtnlgkhjqxzcsryw@])\\+", "");
            }

            // Sends the user's iso user, the bed number, the page number and the raw recognised
            // text.
            CommonInterface.getInhospitalPatListByAudio(EimApplication.getCurrentUser().getIsoUser(), bedNo, pageSelect[0], aiResult, new AppResultCallback<AiAssPatModel>(AiAssPatModel.class, false) {
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Network or parse errors reach the caller as fail with the exception message.
                    callBack.fail(ex.getMessage());
                }

                @Override
                public void onRespListSuccess(BaseModel<List<AiAssPatModel>> models) {
                    super.onRespListSuccess(models);
                    // Data is read only when isOne reports true; otherwise the lookup counts as
                    // "patient not found".
                    if (models.isOne()) {
                        List<AiAssPatModel> list = models.getData();
                        if (list != null) {
                            // One patient opens its page URL directly, several open a picker
                            // dialog, and an empty list fails.
                            if (list.size() == 1) {
                                callBack.successUrl(list.get(0).getPageUrl());
                            } else if (list.size() > 1) {
                                // The dialog's custom layout must contain rv_list, which
                                // findViewById reads right after show.
                                MaterialDialog materialDialog = new MaterialDialog.Builder(activity).title("选择患者")
                                        .customView(R.layout.aiass_select_pat, false)
                                        .show();
                                RecyclerView mRecyclerView = (RecyclerView) materialDialog.findViewById(R.id.rv_list);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                mRecyclerView.setLayoutManager(layoutManager);
                                AiAssSeletPatAdapter adapter = new AiAssSeletPatAdapter(list);
                                mRecyclerView.setAdapter(adapter);
                                // A tap reports the chosen patient's page URL through successUrl.
                                adapter.setOnItemClickListener((adapter1, view, position) -> {
                                    callBack.successUrl(((AiAssPatModel) (adapter1.getItem(position))).getPageUrl());
                                });
                            } else {
                                //failed
                                callBack.fail("没找到此患者");
                            }
                        } else {
                            //failed
                            callBack.fail("没找到此患者");
                        }
                    } else {
                        //failed
                        callBack.fail("没找到此患者");
                    }
                }
            });

        } else {
            // Function commands are tested in this order, and the first whose pinyin appears in
            // the text wins; "dakaishuye" gives shuye.
            List<AiAssCommand> functionCommands = Arrays.asList(new AiAssCommand[]{AiAssCommand.shuye, AiAssCommand.jianyan, AiAssCommand.koufu, AiAssCommand.huli, AiAssCommand.peiyao, AiAssCommand.chadui, AiAssCommand.pishi});
            Optional<AiAssCommand> matchedCommand = Stream.of(functionCommands).filter(o -> noDakai[0].contains(o.toString())).findFirst();
            if (matchedCommand != null && matchedCommand.isPresent()) {
                noDakai[0] = noDakai[0].replace(matchedCommand.get().toString(), "");
                // success passes the enum constant itself, so the caller reads its appCode and
                // appName.
                callBack.success(matchedCommand.get());
            } else {
                callBack.fail("没有此命令");
            }
        }
    }


    /**
     * Returns "" for empty input; otherwise it keeps only the text before the first "chuang" and
     * turns pinyin numerals into digits.
     */
    private static String getBedNo(String endString) {
        if (TextUtils.isEmpty(endString)) {
            return "";
        }
        String bednoIndex = endString.replace("chuang", "床");
        int bedIndex = 0;
        if (bednoIndex.contains("床")) {
            bedIndex = bednoIndex.indexOf("床");
            bednoIndex = bednoIndex.substring(0, bedIndex);
        }
        // Tens are replaced before single digits and "0x" before "x", so "ershisan" becomes
        // "20san" and then "23", and "shiwu" becomes "10wu" and then "15"; "jia" becomes "+".
        bednoIndex = bednoIndex.replace("yishi", "10")
                .replace("ershi", "20").replace("sanshi", "30")
                .replace("sishi", "40").replace("wushi", "50")
                .replace("liushi", "60").replace("qishi", "70")
                .replace("bashi", "80").replace("jiushi", "90")
                .replace("shi", "10").replace("0yi", "1")
                .replace("0er", "2").replace("0san", "3")
                .replace("0si", "4").replace("0wu", "5")
                .replace("0liu", "6").replace("0qi", "7")
                .replace("0ba", "8").replace("0jiu", "9")
                .replace("yi", "1").replace("er", "2")
                .replace("san", "3").replace("si", "4")
                .replace("wu", "5").replace("liu", "6")
                .replace("qi", "7").replace("ba", "8").replace("jiu", "9").replace("jia", "+").trim();
        return bednoIndex;
    }

    /**
     * Maps each Chinese digit character to its ASCII digit one by one; other characters pass
     * through unchanged, and empty or null input gives "".
     */
    public static String castNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.replaceAll("一", "1")
                .replaceAll("二", "2")
                .replaceAll("三", "3")
                .replaceAll("四", "4")
                .replaceAll("五", "5")
                .replaceAll("六", "6")
                .replaceAll("七", "7")
                .replaceAll("八", "8")
                .replaceAll("九", "9")
                .replaceAll("零", "0");

    }

    /**
     * 第一个值为 匹配的命令名及数值（命令:数值）
     * 第二个值为 输入内容的拼音
     */
    public static String[] analysis(String str) {
        // For empty input both slots stay null, and result[0] stays null when no known prefix
        // matches.
        String[] result = new String[2];
        if (!TextUtils.isEmpty(str)) {
            // The pinyin decides which measurement is meant, while the value is cut from the
            // original Chinese text.
            result[1] = PinYinUtil.toPinyin(str);
            if (!TextUtils.isEmpty(result[1])) {
                // Each branch skips as many characters as the spoken name has and drops the last
                // character; "体温三七度" gives substring "三七" and "tiwen:37", while input no longer
                // than the skip is converted whole.
                if (result[1].startsWith("tiwen")) {
                    //tiwen
                    result[0] = "tiwen:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("tizhong")) {
                    //tizhong
                    result[0] = "tizhong:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("jiangwen")) {
                    //jiangwen
                    result[0] = "jiangwen:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("xinlv")) {
                    //xinlv
                    result[0] = "xinlv:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("maibo")) {
                    //maibo
                    result[0] = "maibo:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("huxi")) {
                    //huxi
                    result[0] = "huxi:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("tengtongpingfen")) {
                    //tengtongpingfen
                    result[0] = "tengtongpingfen:" + castNumber(str.length() > 4 ? str.substring(4, str.length() - 1) : str);
                } else if (result[1].startsWith("chulihoutengtongpingfen")) {
                    //处理后疼痛评分
                    result[0] = "chulihoutengtongpingfen:" + castNumber(str.length() > 7 ? str.substring(7, str.length() - 1) : str);
                } else if (result[1].startsWith("xueya")) {
                    //血压
                    result[0] = "xueya:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("dabiancishu")) {
                    //大便次数
                    result[0] = "dabiancishu:" + castNumber(str.length() > 4 ? str.substring(4, str.length() - 1) : str);
                } else if (result[1].startsWith("ruliang")) {
                    //入量
                    result[0] = "ruliang:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("niaoliang")) {
                    //尿量
                    result[0] = "niaoliang:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("tanliang")) {
                    //tanliang
                    result[0] = "tanliang:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("yinliuliang")) {
                    //yinliuliang
                    result[0] = "yinliuliang:" + castNumber(str.length() > 3 ? str.substring(3, str.length() - 1) : str);
                } else if (result[1].startsWith("outuliang")) {
                    //呕吐量
                    result[0] = "outuliang:" + castNumber(str.length() > 3 ? str.substring(3, str.length() - 1) : str);
                } else if (result[1].startsWith("qita")) {
                    //其他
                    result[0] = "qita:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("zongliang")) {
                    //总量
                    result[0] = "zongliang:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("tizhong")) {
                    //体重
                    result[0] = "tizhong:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("shengao")) {
                    //身高
                    result[0] = "shengao:" + castNumber(str.length() > 2 ? str.substring(2, str.length() - 1) : str);
                } else if (result[1].startsWith("shoushuhoutianshu")) {
                    //手术后天数
                    result[0] = "shoushuhoutianshu:" + castNumber(str.length() > 5 ? str.substring(5, str.length() - 1) : str);
                }
            }
        }
        // Callers must check result[0] for null before splitting on ":".
        return result;
    }
}
