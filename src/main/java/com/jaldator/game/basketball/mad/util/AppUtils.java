/*
 * Collects static helpers for lenient parsing of strings, day comparison, device and network
 * checks, hashing of URL names, and a per-banner event tally. updateCount ties several of them
 * together: it names its file with md5, splits the stored value with split, reads each number with
 * getInt, and logs through DebugLog. The tally lives both in a properties file under
 * AppSettings.cacheDir and in the listener's appCache, so updateCount writes both on each call.
 */
package com.jaldator.game.basketball.mad.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.jaldator.game.basketball.mad.AdConstants;
import com.jaldator.game.basketball.mad.ApplicationListener;
import com.jaldator.game.basketball.mad.AppSettings;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class AppUtils {
	/**
	 * Shared by isNewDay; the yyyyMMdd pattern drops the time of day, so formatting and then
	 * parsing truncates a timestamp to local midnight.
	 */
	private static DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	
	/**
	 * Trims before parsing; null, blank or unparseable text yields the default, so " 2.5 " gives
	 * 2.5 and "abc" gives defalt.
	 */
	public static  float getFloat(String value,float defalt){
		float num = defalt;
		if(value!=null && value.trim().length()>0){
			try {
			  num = Float.parseFloat(value.trim());	
			} catch (Exception e) {
				num = defalt;
			}
		}
		return num;
	}
	/**
	 * Same contract as getFloat; a value beyond int range, such as "3000000000", fails to parse
	 * and yields the default.
	 */
	public static  int getInt(String value,int defalt){
		int num = defalt;
		if(value!=null && value.trim().length()>0){
			try {
			  num = Integer.parseInt(value.trim());	
			} catch (Exception e) {
				num = defalt;
			}
		}
		return num;
	}
	public static  long getLong(String value,long defalt){
		long num = defalt;
		if(value!=null && value.trim().length()>0){
			try {
			  num = Long.parseLong(value.trim());	
			} catch (Exception e) {
				num = defalt;
			}
		}
		return num;
	}
	/**
	 * Unlike the numeric getters this returns the trimmed text itself, so "  x " gives "x" and
	 * whitespace-only text gives defalt.
	 */
	public static String getString(String value,String defalt){
		String str = defalt;
		if(value!=null && value.trim().length()>0){
			str = value.trim();
		}
		return str;
	}
	/**
	 * parse key=value pair format string to Map<String,String>
	 */
	public static Map parseMap(String value){
		// Insertion order is kept, and a repeated key keeps its first position but takes the later
		// value. The startsWith test runs on the untrimmed input, so leading spaces return an
		// empty map.
		Map params = new LinkedHashMap();
		if(value==null || "".equals(value.trim()) ||  !value.startsWith("{"))
			return params;
		String v = value.trim();
		// Consumes one {key=value} group per pass: "{a=1}{b = 2}" yields a=1 then b=2. A group
		// with no '=' or with '=' first, like "{=x}", is dropped, and the loop ends when no '{' or
		// '}' is left.
		for(;;){
			int len = v.indexOf('{');
			if(len>=0){
				int len1 = v.indexOf('}');
				if(len1>0){
					String t = v.substring(len+1,len1);
					if(t!=null && t.indexOf("=")>0){
						int n = t.indexOf("=");
						params.put(t.substring(0,n).trim(), t.substring(n+1).trim());
					}
					v = v.substring(len1+1);
				}else break;
			}else break;
		}
		return params;
	}
	
	public static boolean getBoolean(String value,boolean defalt){
		boolean flag = defalt;
		if(value!=null && value.trim().length()>0){
		  value = value.trim();
		  // Only on, 1 or true in any case give true; any other non-blank text gives false even
		  // when defalt is true, so "yes" returns false.
		  flag = ("on".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value));
		}
		return flag;
	}
	public static  boolean isRooted() {  
        boolean root = false;
        String [] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",  
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };  
        // Stops at the first listed directory holding a file named su; only existence is checked,
        // not whether it can run.
        for(int i=0;i<paths.length;i++){
        	String path = paths[i];
            File su = new File(path + "su");  
            if (su.exists()) {  
               root = true;
               break;
            }    
        }
        return root;  
    }
	
	/**
	 * Compares calendar dates in the default time zone rather than elapsed time: a last run at
	 * 23:59 yesterday returns true at 00:01 today, while a run at 00:01 today returns false at
	 * 23:59. A parse failure leaves the result false.
	 */
	public static  boolean isNewDay(long lastExecuteTime){
		boolean reset = false;
		try{
			String lastExecuteDay =  dayFormat.format(new Date(lastExecuteTime));
			String currentDay =  dayFormat.format(new Date());
			long d1 = dayFormat.parse(lastExecuteDay).getTime();
			long d2 = dayFormat.parse(currentDay).getTime();
			if(d2>d1)reset = true;
			DebugLog.log("lastExecuteDay:"+lastExecuteDay+",currentDay:"+currentDay+",reset count:"+reset);
		}catch(Exception ex){}
		return reset;
	}
	
	public static  boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
	
	public static  boolean isNetworkConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true as soon as any network reports CONNECTED, whatever its type.
        NetworkInfo[] info = conn.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo i : info) {
                if (i.getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }
	
	public static String md5(String imgUrl){
		String value = "none";
	    try{
	    	// Only the text after the last '/' is hashed, so two URLs ending in the same file name
	    	// give the same value; a '/' at index 0 is not stripped. Any exception, including one
	    	// from a null argument, leaves the result "none".
	    	int len = imgUrl.lastIndexOf('/');
	    	if(len>0)
	    	 imgUrl = imgUrl.substring(len+1);
	    	DebugLog.log("cache md5 value is:"+imgUrl );
	    	MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(imgUrl.getBytes()); 
			byte[] result = digest.digest();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < result.length; i++) {
				// Masking with 0xFF turns each signed byte into 0 to 255 before it is written as
				// hex.
				buf.append(Integer.toHexString(0xFF & result[i]));
			}
			value =  buf.toString();
	    }catch(Exception ex){}
	    return value;
	}
	
	/**
	 * Per-banner counts are stored as "yes,no,back,install" under the key banId; event selects
	 * which one changes, and an unmatched event changes none. Errors are printed and swallowed, so
	 * the caller gets no signal of failure.
	 */
	public static void updateCount(ApplicationListener listener,	String banId,String event) {
		try {
			
			int yesCount = 0;
			int noCount = 0;
			int backCount = 0;
			int installCount = 0;
			String dir = AppSettings.cacheDir;
			String file = md5(AdConstants.cacheFileName);
			File f = new File(dir, file);
			if (f.exists()) {
				FileInputStream fin = new FileInputStream(f);
				Properties props = new Properties();
				props.load(fin);
				IoUtils.closeQuietly((Closeable) fin);
				DebugLog.log("before write "+AdConstants.cacheFileName+" values "	+ props);
				String line = props.getProperty(banId);//yesCount,noCount,backCount,installCount
				String tokens[] = split(line, ",", true);
				if (tokens != null) {
					if (tokens.length > 0)
						yesCount = getInt(tokens[0], 0);
					if (tokens.length > 1)
						noCount = getInt(tokens[1], 0);
					if (tokens.length > 2)
						backCount = getInt(tokens[2], 0);
					if (tokens.length > 3)
						installCount = getInt(tokens[3], 0);
				}
				// yes, no and back are incremented while install is set to 1, so it works as a
				// flag: a stored "2,0,1,0" with the yes event becomes "3,0,1,0".
				if (AdParams.yesValue.equalsIgnoreCase(event))
					yesCount++;
				else if (AdParams.noValue.equalsIgnoreCase(event))
					noCount++;
				else if (AdParams.back.equalsIgnoreCase(event))
					backCount++;
				else if (AdParams.install.equalsIgnoreCase(event))
					installCount = 1;
				
				
				// The whole property set is written back and replaces listener.appCache, so the
				// cache matches the file.
				props.setProperty(banId, yesCount+","+noCount+","+backCount+","+installCount);
				FileOutputStream out = new FileOutputStream(f, false);
				props.store(out, "");
				IoUtils.closeOutputQuietly(out);
				listener.appCache = props;
				DebugLog.log("after write "+AdConstants.cacheFileName+" values "	+ listener.appCache);
			} else {
				DebugLog.log(AdConstants.cacheFileName+" file not exists!");
				// With no file yet, a single banId=counts line is written directly, and the
				// existing listener.appCache gets the same entry instead of being replaced, so
				// appCache must already be non-null here.
				FileOutputStream out = new FileOutputStream(f, false);
				if (AdParams.yesValue.equalsIgnoreCase(event))
					yesCount = 1;
				else if (AdParams.noValue.equalsIgnoreCase(event))
					noCount = 1;
				else if (AdParams.back.equalsIgnoreCase(event))
					backCount = 1;
				else if (AdParams.install.equalsIgnoreCase(event))
					installCount = 1;
				String line = banId + "=" + yesCount + "," + noCount + ","+ backCount + "," + installCount ;
				StreamUtils.copyStream(new ByteArrayInputStream(line.getBytes()), out);
				IoUtils.closeOutputQuietly(out);
				line = yesCount+","+noCount+","+backCount+","+installCount;
				listener.appCache.setProperty(banId, line);
				DebugLog.log("after write "+AdConstants.cacheFileName+" values "	+ listener.appCache);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);      
        // Checks only the wifi network, whatever other networks are connected.
        return connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()==NetworkInfo.State.CONNECTED;
    }
	
	public static  String [] split(String strings, String delimiter,boolean trim)
	{
		List strs = new ArrayList();
		// Null or empty input gives a zero-length array, not one empty token.
		if(TextUtils.isEmpty(strings))
		    return (String[])strs.toArray(new String[strs.size()]);
		if(trim)strings = strings == null?"":strings.trim();
	    // Each pass cuts off the text before the next delimiter and keeps the rest after it; the
	    // leftover becomes the last token, so "1, 2,,3" with trim gives ["1","2","","3"], and a
	    // trailing comma adds an empty last token.
	    for(int end = 0; (end = strings.indexOf(delimiter)) >= 0;)
	    {
	        String sub = strings.substring(0, end);
	        if(trim)sub = sub.trim();
	        strs.add(sub);
	        strings = strings.substring(end + 1);
	    }
		strs.add(trim ? strings.trim() : strings);
		return (String[])strs.toArray(new String[strs.size()]);
	}
}
