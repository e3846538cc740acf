package com.cymetia.android.Dictionary;

// This information of a item of listview are stored in this class. 
//And we can storing as many data we want in it and retrieve and use them from the adapter when we want to.

public class RowItem {



	/**
	 * Holds the data for one list row. Strings start null and flags start false until their
	 * setters run.
	 */
	private String wordEnglish = null;
	private String _id = null;
	private String pic_id = null;
	private String wordHindi = null;
	private boolean isBlog = false;
	private boolean isCourse = false;
	private String blogUserFriendlyTitle =null;


	public boolean isCourse() {
		return isCourse;
	}

	public void setIsCourse(boolean isCourse) {
		this.isCourse = isCourse;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getwordEnglish() {
		return wordEnglish;
	}

	public void setwordEnglish( String wordEnglish) {
		this.wordEnglish = wordEnglish;
	}

	public String getpic_id() {
		return pic_id;
	}

	public void setpic_id(String pic_id) {
		this.pic_id = pic_id;
	}
	
	
	public String getwordHindi() {
		return wordHindi;
	}

	public void setwordHindi(String wordHindi) {
		this.wordHindi= wordHindi;
	}

	public boolean isBlog() {
		return isBlog;
	}

	public void setIsBlog(boolean isBlog) {
		this.isBlog = isBlog;
	}

	public String getBlogUserFriendlyTitle() {
		return blogUserFriendlyTitle;
	}

	public void setBlogUserFriendlyTitle(String blogUserFriendlyTitle) {
		this.blogUserFriendlyTitle = blogUserFriendlyTitle;
	}
}
