package com.jaldator.game.basketball.mad.model;

import android.text.TextUtils;

public class AppInfo{
	/* This object is used for storing each app''s info. It contains:
	 *    1. pname
	 *    2. icon
	 *    3. name
	 *    4. desc*/
	public String icon;
	public String desc;
	public String name;
	public String pname;
	public String url;
	
	/**
	 * A valid entry needs name, package and icon. desc and url may be empty.
	 */
	public boolean isValid(){
		return ( !TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.pname) && !TextUtils.isEmpty(this.icon));
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("icon=" + this.icon + ",");
		sb.append("desc=" + this.desc + ",");
		sb.append("name=" + this.name + ",");
		sb.append("pname=" + this.pname + ",");
		sb.append("url=" + this.url + ",");
		sb.append("}");
		return sb.toString();
	}
}
