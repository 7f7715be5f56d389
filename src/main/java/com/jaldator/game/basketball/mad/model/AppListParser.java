/*
 * Turns a JSON payload with an "apps" array into AppInfo records and keeps only those with a name,
 * package and icon. parse() must be called before getApps(). It also derives the apps and images
 * base URLs from AdConstants.adServerUrl and stores them in AdConstants. The images base is then
 * used to turn relative icon names into full URLs.
 */
package com.jaldator.game.basketball.mad.model;

import android.text.TextUtils;

import com.jaldator.game.basketball.mad.AdConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListParser {
	/*   "apps":[
	         {
	             "icon": string,
	             "name": string,
	             "pname": string,
	             "desc": string
	         }, ...
	     ]*/
	private List pending;
	/**
	 * Raw JSON bytes, decoded with the platform default charset in parse.
	 */
	private byte[] data;
	private String imagesPath;
	private String appsPath;
	private List apps;
	
	public AppListParser(byte[] data){
		this.data = data;
		this.apps = new ArrayList<AppInfo>();
		this.pending = new ArrayList<AppInfo>();
	}
	
	/**
	 * Entries that throw a JSONException are skipped and the rest are still read; a missing icon
	 * becomes "<pname>_ic.png" under the images path.
	 */
	private void parseApps(JSONArray arr){
		
		if(arr != null && arr.length() > 0){
			for (int index = 0; index < arr.length(); index++)
			{				
                try {
					JSONObject obj = (JSONObject)arr.get(index);
					AppInfo appinfo = new AppInfo();
					
					appinfo.pname = getString(obj, "pname", "");
					appinfo.name = getString(obj, "name", "");
					appinfo.icon = getString(obj, "icon", "");
					appinfo.desc = getString(obj, "desc", "");
					appinfo.url = "market://details?id="+ appinfo.pname;
					
					if(!TextUtils.isEmpty(this.imagesPath) && this.imagesPath.startsWith("http://")){
						if(!TextUtils.isEmpty(appinfo.icon)){
							appinfo.icon = this.imagesPath +"/" + appinfo.icon;
						}else{
							appinfo.icon = this.imagesPath +"/" + appinfo.pname + "_ic.png";
						}
					}
					
					if(appinfo.isValid()){
						this.apps.add(appinfo);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns the value only when present, a String, and non-empty; otherwise, including on a
	 * non-String value, it returns defValue.
	 */
	public String getString(JSONObject obj, String name, String defValue){
	
		if(obj != null && obj.has(name)){
			
			try{
				String value = (String) obj.get(name);
				
				if( !TextUtils.isEmpty(value)){
					
					return value;
				}
			}catch(JSONException jsonEx){
				return defValue;
			}catch(Exception ex){
				return defValue;
			}
		}
		return defValue;
	}
	
	public List getApps(){
		return this.apps;
	}
	
	public void parse(){
		JSONObject jsonobj;
		try {
			jsonobj = new JSONObject(new String(this.data));
            if(!TextUtils.isEmpty(AdConstants.adServerUrl)){
            	
            	String path = AdConstants.adServerUrl;
            	int index = path.lastIndexOf('/');
            	
            	if(index > 0)
            		path = path.substring(0, index);
            	index = path.lastIndexOf('/');
            	
            	if( index > 0)
            		path = path.substring(0, index);
            	
            	AdConstants.appsBaseUrl = path + "/apps";
            	this.appsPath = AdConstants.appsBaseUrl;
            	
            	AdConstants.imageBaseUrl = path + "/images";
            	this.imagesPath = AdConstants.imageBaseUrl;
            }
			
			if(jsonobj.has("apps"))
				parseApps(jsonobj.getJSONArray("apps"));
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
