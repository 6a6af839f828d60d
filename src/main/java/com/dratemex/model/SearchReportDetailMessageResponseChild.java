/*
 * Represents one row of a lab report: a tested item with its result, reference bounds and range,
 * unit, qualitative effect, mark, trend and critical flags, clinical notes, microbiology fields
 * such as organism, count and expert opinion, and an antibiotic table. It implements
 * MultiItemEntity from BaseRecyclerViewAdapterHelper, and getItemType parses the page type so that
 * one adapter can give each row the layout registered for that number. Most String getters return
 * an empty string for null, so text can be bound directly. getPageType, getFlagCritical and the
 * Integer getters return their raw values and may yield null.
 */
package com.dratemex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrorel.lib.core.utils.HMathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of this type are held in the details list of SearchListReportDetailMessageVo. No field here
 * is derived from another, and the reference bounds are kept as text, never compared with the
 * result.
 */
public class SearchReportDetailMessageResponseChild implements MultiItemEntity {

        /// <summary>
        /// 项目Id
        /// </summary>
        private String itemId;

        /// <summary>
        /// 项目名称
        /// </summary>
        private String item;

        /// <summary>
        /// 检验结果
        /// </summary>
        private String result;

        /// <summary>
        /// 下参考值
        /// </summary>
        private String referValueLower;

        /// <summary>
        /// 上参考值
        /// </summary>
        private String referValueUpper;

        /// <summary>
        /// 参考范围
        /// </summary>
        private String itemRange;

        /// <summary>
        /// 多行显示的值
        /// </summary>
        private String multiRowValue;

        /// <summary>
        /// 单位
        /// </summary>
        private String unit;

        /// <summary>
        /// 临床意义
        /// </summary>
        private String clinicInfo;

        /// <summary>
        /// 定性结果
        /// </summary>
        private String effect;

        /// <summary>
        /// 符号
        /// </summary>
        private String mark;

        /// <summary>
        /// 报告在多个项目中的序号
        /// </summary>
        private Integer sno;

        /// <summary>
        /// 趋势标识
        /// </summary>
        private Integer trendFlag;

        /// <summary>
        /// 页面类型，同时作为列表项类型
        /// </summary>
        private String pageType;

        /// <summary>
        /// 填写说明
        /// </summary>
        private String filingMemo;

        /// <summary>
        /// 涂片说明
        /// </summary>
        private String smearMemo;

        /// <summary>
        /// 报告附注
        /// </summary>
        private String reportNotes;

        /// <summary>
        /// 菌 名
        /// </summary>
        private String germName;

        /// <summary>
        /// 计 数
        /// </summary>
        private String germNum;

        /// <summary>
        /// 菌计数结果
        /// </summary>
        private String germResultTxt;

        /// <summary>
        /// 院内菌阴阳性结果
        /// </summary>
        private String yinYangNature;

        /// <summary>
        /// 病原协诊意见
        /// </summary>
        private String expertOpinion;

        /// <summary>
        /// 抗生素表
        /// </summary>
        private List<GetReportDetailInfoGermVO> antList;

        /// <summary>
        /// 危急值标识
        /// </summary>
        private String flagCritical;

        public String getItemId() {
                // Null becomes an empty string, which is the rule every String getter here follows
                // except getPageType and getFlagCritical.
                return itemId == null?"":itemId;
        }

        public void setItemId(String itemId) {
                this.itemId = itemId;
        }

        public String getItem() {
                return item == null?"":item;
        }

        public void setItem(String item) {
                this.item = item;
        }

        public String getResult() {
                return result == null?"":result;
        }

        public void setResult(String result) {
                this.result = result;
        }

        public String getReferValueLower() {
                // Both bounds are strings, and nothing here parses them or decides whether the
                // result lies between them. A range check must convert them first and handle the
                // empty string returned when they are unset.
                return referValueLower == null?"":referValueLower;
        }

        public void setReferValueLower(String referValueLower) {
                this.referValueLower = referValueLower;
        }

        public String getReferValueUpper() {
                return referValueUpper == null?"":referValueUpper;
        }

        public void setReferValueUpper(String referValueUpper) {
                this.referValueUpper = referValueUpper;
        }

        public String getItemRange() {
                return itemRange == null?"":itemRange;
        }

        public void setItemRange(String itemRange) {
                this.itemRange = itemRange;
        }

        public String getMultiRowValue() {
                return multiRowValue == null?"":multiRowValue;
        }

        public void setMultiRowValue(String multiRowValue) {
                this.multiRowValue = multiRowValue;
        }

        public String getUnit() {
                return unit == null?"":unit;
        }

        public void setUnit(String unit) {
                this.unit = unit;
        }

        public String getClinicInfo() {
                return clinicInfo == null?"":clinicInfo;
        }

        public void setClinicInfo(String clinicInfo) {
                this.clinicInfo = clinicInfo;
        }

        public String getEffect() {
                return effect == null?"":effect;
        }

        public void setEffect(String effect) {
                this.effect = effect;
        }

        public String getMark() {
                return mark == null?"":mark;
        }

        public void setMark(String mark) {
                this.mark = mark;
        }

        public Integer getSno() {
                // The Integer getters return the stored value unchanged, so sno may be null, and
                // unboxing it then throws NullPointerException.
                return sno;
        }

        public void setSno(Integer sno) {
                this.sno = sno;
        }

        public Integer getTrendFlag() {
                // As with getSno, trendFlag may be null, and this class gives its numbers no
                // meaning of its own.
                return trendFlag;
        }

        public void setTrendFlag(Integer trendFlag) {
                this.trendFlag = trendFlag;
        }

        public String getPageType() {
                // Returns the raw value, which may be null. getItemType reads the same field, so
                // changing it also changes the row's layout type.
                return pageType;
        }

        public void setPageType(String pageType) {
                this.pageType = pageType;
        }

        public String getFilingMemo() {
                return filingMemo == null?"":filingMemo;
        }

        public void setFilingMemo(String filingMemo) {
                this.filingMemo = filingMemo;
        }

        public String getSmearMemo() {
                return smearMemo == null?"":smearMemo;
        }

        public void setSmearMemo(String smearMemo) {
                this.smearMemo = smearMemo;
        }

        public String getReportNotes() {
                return reportNotes == null?"":reportNotes;
        }

        public void setReportNotes(String reportNotes) {
                this.reportNotes = reportNotes;
        }

        public String getGermName() {
                return germName == null?"":germName;
        }

        public void setGermName(String germName) {
                this.germName = germName;
        }

        public String getGermNum() {
                return germNum == null?"":germNum;
        }

        public void setGermNum(String germNum) {
                this.germNum = germNum;
        }

        public String getGermResultTxt() {
                return germResultTxt == null?"":germResultTxt;
        }

        public void setGermResultTxt(String germResultTxt) {
                this.germResultTxt = germResultTxt;
        }

        public String getYinYangNature() {
                return yinYangNature == null?"":yinYangNature;
        }

        public void setYinYangNature(String yinYangNature) {
                this.yinYangNature = yinYangNature;
        }

        public String getExpertOpinion() {
                return expertOpinion == null?"":expertOpinion;
        }

        public void setExpertOpinion(String expertOpinion) {
                this.expertOpinion = expertOpinion;
        }

        public List<GetReportDetailInfoGermVO> getAntList() {
                // When unset, a fresh empty list is returned on each call and is not kept, so
                // adding to it has no effect; use setAntList to attach the table.
                if (antList == null) {
                        return new ArrayList<>();
                }
                return antList;
        }

        public void setAntList(List<GetReportDetailInfoGermVO> antList) {
                this.antList = antList;
        }

        public String getFlagCritical() {
                // Returned without the empty-string mapping, so a caller testing this flag must
                // handle null.
                return flagCritical;
        }

        public void setFlagCritical(String flagCritical) {
                this.flagCritical = flagCritical;
        }

        @Override
        public int getItemType() {
                // Derives the adapter view type from the pageType text, so "3" gives 3. What a
                // null or non-numeric pageType yields is decided by HMathUtils.safeParseInt, not
                // by this class.
                return HMathUtils.safeParseInt(pageType);
        }
}
