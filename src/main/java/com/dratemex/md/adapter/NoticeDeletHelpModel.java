/*
 * Serializable holder for a notice's sender id, the patient's in-hospital id, the notice type and
 * the work message type, with plain getters and setters. The fixed serialVersionUID keeps
 * serialized copies readable while the fields stay the same.
 */
package com.dratemex.md.adapter;

import java.io.Serializable;

public class NoticeDeletHelpModel implements Serializable{

	private static final long serialVersionUID = 1L;

	private String from; //始发id
	private String patInHosId; //病人在院id
	private int noticeType; //通知类型
	private int workMsgType;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getPatInHosId() {
		return patInHosId;
	}

	public void setPatInHosId(String patInHosId) {
		this.patInHosId = patInHosId;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public int getWorkMsgType() {
		return workMsgType;
	}

	public void setWorkMsgType(int workMsgType) {
		this.workMsgType = workMsgType;
	}

    
    
}
