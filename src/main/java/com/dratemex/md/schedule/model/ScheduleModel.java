/*
 * Serializable record of one calendar note, held as mostly string fields plus an int type code.
 * Beyond plain accessors, it renders a debug string and a three-line display summary. The
 * summary's middle line looks up the type code in CalendarConstant.sch_type.
 */
package com.dratemex.md.schedule.model;

import com.dratemex.md.schedule.constant.CalendarConstant;

import java.io.Serializable;

public class ScheduleModel  implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable across builds while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
 
	private String MdCalendarNoteId;//日历事件ID

	/**
	 * getScheduleInfo uses this directly as an index into CalendarConstant.sch_type, so it must
	 * stay within that array's bounds or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	private int NoteType ;//事件类型
	
	private String ImportantLevel;    //Priority
	
	private String NoteContent;  //Event Description

	private String FlagInvalid; //Status sign
	
	private String UserID;   //MdCalendar Note Publisher.
	
	private String HospitalId;

	private String scheduleTime; //Event time

	private String scheduleDate; //Event date

	/**
	 * Selection state kept alongside the note data; toString leaves it out.
	 */
	private boolean isSelected = false;//  Whether it is selected

	public String getScheduleTime() {
		return scheduleTime;
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public String getMdCalendarNoteId() {
		return MdCalendarNoteId;
	}

	public void setMdCalendarNoteId(String mdCalendarNoteId) {
		MdCalendarNoteId = mdCalendarNoteId;
	}

	public int getNoteType() {
		return NoteType;
	}

	public void setNoteType(int noteType) {
		NoteType = noteType;
	}

	public String getImportantLevel() {
		return ImportantLevel;
	}

	public void setImportantLevel(String importantLevel) {
		ImportantLevel = importantLevel;
	}

	public String getNoteContent() {
		return NoteContent;
	}

	public void setNoteContent(String noteContent) {
		NoteContent = noteContent;
	}

	public String getFlagInvalid() {
		return FlagInvalid;
	}

	public void setFlagInvalid(String flagInvalid) {
		FlagInvalid = flagInvalid;
	}

	
	
	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getHospitalId() {
		return HospitalId;
	}

	public void setHospitalId(String hospitalId) {
		HospitalId = hospitalId;
	}

	/**
	 * Lists every field except isSelected, in declaration order.
	 */
	@Override
	public String toString() {
		return "ScheduleModel [MdCalendarNoteId=" + MdCalendarNoteId
				+ ", NoteType=" + NoteType + ", ImportantLevel="
				+ ImportantLevel + ", NoteContent=" + NoteContent
				+ ", FlagInvalid=" + FlagInvalid + ", UserID=" + UserID
				+ ", HospitalId=" + HospitalId + ", scheduleTime="
				+ scheduleTime + ", scheduleDate=" + scheduleDate + "]";
	}

	/**
	 * Joins time, type label and content with newlines, e.g. "09:30\n<label>\nWard round". Null
	 * time or content is appended as the text "null".
	 */
	public String getScheduleInfo() {
		StringBuilder sBuilder=new StringBuilder();
		sBuilder.append(scheduleTime);
		sBuilder.append("\n");
		sBuilder.append(CalendarConstant.sch_type[NoteType]);
		sBuilder.append("\n");
		sBuilder.append(NoteContent);
		return sBuilder.toString();
	}
}
