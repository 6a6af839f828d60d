/*
 * Models a lab test request tied to a patient, a doctor, a hospital and a messaging conversation,
 * and can render itself as a plain-text request slip. toString builds the slip from the request
 * id, patient details and total. It then adds the optional antibiotic level and pregnancy, each
 * requested item with its price, and the remark, and ends with the current user's doctor name
 * taken from EimMvpApp. The item list must be set before toString is called, because it is
 * iterated without a null check. Most getters return fields as stored, so null passes through.
 */
package com.dratemex.model;

import android.text.TextUtils;

import com.dratemex.EimMvpApp;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field's runtime type, including the items in hisLisReqItems and
 * conversationType, must also be serialisable for the object to round-trip.
 */
public class HisLisReq implements Serializable {


	private String reqDate;             // 申请时间
	private String patientName;         //就诊人姓名
	private String patientSex;          // 就诊人性别
	private String patientAge;
	private String patientAddress;
	private String patientId;
	private String hisLisReqId;          //   His检验申请Id 
	private String doctorId;            //     申请医生Id 
	private String pregnancy;           // 孕期 
	private String antibiotics;         // 抗生素等级 
	private String remark;              //备注 
	private String diagnosis;           //临床诊断 
	/**
	 * Total price as text. toString prints it followed by 元 and does not sum or format the item
	 * prices.
	 */
	private String sum;
	/**
	 * Requested test items; each one adds a name line and a price line to the printed slip.
	 */
	private List<HisLisReqItem> hisLisReqItems;
	private String state;               //状态 
	private String checkContent;
	private String hisReportId;        // 报告Id 单个复查  
	private String flagFrom;             //  申请类型:1 就诊人没加好友申请检验, 2就诊人加了好友后申请检验 
	private String consultId;            //咨询Id 
	private String userId;               //tbl_users_doctor的User_Id用户表id 
	private String usersPatientId;       //详细就诊人咨询联系人列表的users_patient_id 
	/**
	 * Capitalised field name; setTargetId assigns it directly.
	 */
	private String TargetId;       //决定跳转到哪个聊天页面，账号IM_UUID
	private String inHospitalId;       // 住院Id
	private String outPatId;       // 门诊Id
	private String data_sychn;      // 表示区分数据来源

	private String docHospitalCode;      // 医生所属院code
	private String points;      // 检验积分，便于抢单的时候显示金额

	private String hospitalCode;      // 医院code

	public String getConsultId() {
		return consultId;
	}

	public void setConsultId(String consultId) {
		this.consultId = consultId;
	}

	public String getDocHospitalCode() {
		return docHospitalCode;
	}

	public void setDocHospitalCode(String docHospitalCode) {
		this.docHospitalCode = docHospitalCode;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}


    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    /**
     * Declared after its accessors and stored as set, with no default value.
     */
    private Conversation.ConversationType conversationType;
	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		TargetId = targetId;
	}

	public String getInHospitalId() {
		return inHospitalId;
	}

	public void setInHospitalId(String inHospitalId) {
		this.inHospitalId = inHospitalId;
	}

	public String getData_sychn() {
		return data_sychn;
	}

	public void setData_sychn(String data_sychn) {
		this.data_sychn = data_sychn;
	}

	public String getOutPatId() {
		return outPatId;
	}

	public void setOutPatId(String outPatId) {
		this.outPatId = outPatId;
	}

	public String getHospitalCode() {
		return hospitalCode;
	}

	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}

	/**
	 * <font color="blue"> 打印检验申请单</font>
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// 标题
		sb.append("检验申请单(" + hisLisReqId + ")\n");
		sb.append("-----------------------\n");
		// 患者信息
		sb.append("患者信息\n");
		sb.append(patientName);
		sb.append("\t\t" + patientSex);
		sb.append("\t\t" + patientAge + "\n");
		sb.append("总价：" + sum + "元\n");
		// Optional lines are written only when non-empty, so a missing antibiotic level or
		// pregnancy leaves no empty label behind.
		if (!TextUtils.isEmpty(antibiotics)) {
			sb.append("抗生素等级：" + antibiotics + "\n");
		}
		if (!TextUtils.isEmpty(pregnancy)) {
			sb.append("孕期：" + pregnancy + "\n");
		}
		sb.append("-----------------------\n");

		// Each item writes a name line, a price line and a blank line, so two items add six lines.
		for (int i = 0; i < hisLisReqItems.size(); i++) {
			sb.append("检验项目：" + hisLisReqItems.get(i).getReqContentName() + "\n");
			sb.append("项目价格：" + hisLisReqItems.get(i).getPrice() + "元\n");
			sb.append("\n");

		}

		if (!TextUtils.isEmpty(remark)) {
			sb.append("备注：" + remark + "\n");
		}
		sb.append("------------------------\n");
		// The doctor name comes from the logged-in user at print time, not from doctorId, so the
		// slip shows whoever is printing it.
		sb.append("申请医生：" + EimMvpApp.getCurrentUser().getDocName());
		return sb.toString();
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHisLisReqId() {
		return hisLisReqId;
	}

	public void setHisLisReqId(String hisLisReqId) {
		this.hisLisReqId = hisLisReqId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getReqDate() {
		return reqDate;
	}

	public void setReqDate(String reqDate) {
		this.reqDate = reqDate;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPatientSex() {
		return patientSex;
	}

	public void setPatientSex(String patientSex) {
		this.patientSex = patientSex;
	}

	public String getPatientAge() {
		return patientAge;
	}

	public void setPatientAge(String patientAge) {
		this.patientAge = patientAge;
	}


	public String getPregnancy() {
		return pregnancy;
	}

	public void setPregnancy(String pregnancy) {
		this.pregnancy = pregnancy;
	}

	public String getAntibiotics() {
		return antibiotics;
	}

	public void setAntibiotics(String antibiotics) {
		this.antibiotics = antibiotics;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public List<HisLisReqItem> getHisLisReqItems() {
		return hisLisReqItems;
	}

	public void setHisLisReqItems(List<HisLisReqItem> hisLisReqItems) {
		this.hisLisReqItems = hisLisReqItems;
	}

	public String getPatientAddress() {
		return patientAddress;
	}

	public void setPatientAddress(String patientAddress) {
		this.patientAddress = patientAddress;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCheckContent() {
		return checkContent;
	}

	public void setCheckContent(String checkContent) {
		this.checkContent = checkContent;
	}

	public String getHisReportId() {
		return hisReportId;
	}

	public void setHisReportId(String hisReportId) {
		this.hisReportId = hisReportId;
	}

	public String getFlagFrom() {
		return flagFrom;
	}

	public void setFlagFrom(String flagFrom) {
		this.flagFrom = flagFrom;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsersPatientId() {
		return usersPatientId;
	}

	public void setUsersPatientId(String usersPatientId) {
		this.usersPatientId = usersPatientId;
	}

	/**
	 * Returns a new instance with every field null; nothing is copied from this object.
	 */
	public HisLisReq createHisLisReq() {
		return new HisLisReq();
	}



}
