/*
 * One entry of a function list or grid. It carries a title, an icon given either as a resource id
 * or as an image URL, a function URL and optional activity settings. The constructor overloads
 * each fill a different subset of fields. Fields a constructor does not set keep Java defaults:
 * null for strings, 0 for imageid and false for the two flags.
 */
package com.dratemex.model;

public class ApplyModel {
	public String getTitles() {
		return titles;
	}

	public int getImageid() {
		return imageid;
	}

	/**
	 * The fields are public and can also be written directly, so the getters are not the only way
	 * the values are read or changed.
	 */
	public String titles;
	public String imgurl;

	public int imageid;
	public String funcUrl;
	public boolean topspace;
	public boolean bailingband;

	public ApplyModel(String titles, int imageid) {
		this.titles = titles;
		this.imageid = imageid;
	}

	/**
	 * This sets topspace to false explicitly, which is also the default. bailingband and imgurl
	 * are left unset.
	 */
	public ApplyModel(String titles, int imageid, String titlevalue, String activity_android, String activity_title,
			String activity_hidetitle, String funcUrl) {
		this.imageid = imageid;
		this.titles = titles;
		this.topspace = false;
		this.titlevalue = titlevalue;
		this.activity_android = activity_android;
		this.activity_title = activity_title;
		this.activity_hidetitle = activity_hidetitle;
		this.funcUrl = funcUrl;
	}

	/**
	 * Same as the constructor above, except the caller chooses topspace.
	 */
	public ApplyModel(String titles, int imageid, boolean topspace, String titlevalue, String activity_android,
			String activity_title, String activity_hidetitle, String funcUrl) {
		this.imageid = imageid;
		this.titles = titles;
		this.topspace = topspace;
		this.titlevalue = titlevalue;
		this.activity_android = activity_android;
		this.activity_title = activity_title;
		this.activity_hidetitle = activity_hidetitle;
		this.funcUrl = funcUrl;
	}

	/**
	 * This is the only constructor that sets bailingband. Every other overload leaves it false.
	 */
	public ApplyModel(String titles, int imageid, boolean topspace, boolean bailingband, String titlevalue, String activity_android,
					  String activity_title, String activity_hidetitle, String funcUrl) {
		this.imageid = imageid;
		this.titles = titles;
		this.topspace = topspace;
		this.bailingband = bailingband;
		this.titlevalue = titlevalue;
		this.activity_android = activity_android;
		this.activity_title = activity_title;
		this.activity_hidetitle = activity_hidetitle;
		this.funcUrl = funcUrl;
	}

	public boolean isTopspace() {
		return topspace;
	}

	/**
	 * This is the URL-icon form of the full constructor. imageid stays 0, which callers can use to
	 * tell it apart from resource-icon entries.
	 */
	public ApplyModel(String titles, String imgurl, String funcUrl, boolean topspace, String titlevalue, String activity_android,
			String activity_title, String activity_hidetitle) {
		this.imgurl = imgurl;
		this.titles = titles;
		this.funcUrl = funcUrl;
		this.topspace = topspace;
		this.titlevalue = titlevalue;
		this.activity_android = activity_android;
		this.activity_title = activity_title;
		this.activity_hidetitle = activity_hidetitle;
	}

	/**
	 * This form sets only the title, image URL and function URL. The activity fields and
	 * titlevalue stay null.
	 */
	public ApplyModel(String titles, String imgurl, String funcUrl) {
		this.imgurl = imgurl;
		this.titles = titles;
		this.funcUrl = funcUrl;
	}

	/**
	 * This is the resource-icon counterpart of the constructor above. imgurl stays null.
	 */
	public ApplyModel(String titles, int imageid, String funcUrl) {
		this.imageid = imageid;
		this.titles = titles;
		this.funcUrl = funcUrl;
	}

	public ApplyModel(String titles, String imgurl, String funcUrl, boolean topspace) {
		this.imgurl = imgurl;
		this.titles = titles;
		this.funcUrl = funcUrl;
		this.topspace = topspace;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getFuncUrl() {
		return funcUrl;
	}

	/**
	 * These fields are declared after the constructors, but they are ordinary instance fields and
	 * are set by the longer overloads.
	 */
	public String titlevalue;
	public String activity_android;
	public String activity_title;
	public String activity_hidetitle;

	public String getTitlevalue() {
		return titlevalue;
	}

	public String getActivity_android() {
		return activity_android;
	}

	public String getActivity_title() {
		return activity_title;
	}

	public String getActivity_hidetitle() {
		return activity_hidetitle;
	}
}
