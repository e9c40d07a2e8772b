/*
 * Holds one shared helper, created around the application context by getInstance, that formats
 * strings, prices, dates and image paths, checks input, builds Volley retry policies, turns
 * request errors and server codes into toasts or screens, checks the network, and reads the user's
 * saved profile. Most getters read the private "userinfo" preferences file and return "" when a
 * key is missing. getPhone and getMyAddress keep their value in StaticData fields after the first
 * read. getInstance needs a context only on its first call, and later calls ignore the one they
 * are given.
 */
package com.pelvavan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.pelvavan.activity.login.UserLogintwo;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**应用辅助类*/
/* 该类中包含许多常用的函数，如转换编码、生成图片地址、检测网络状态等
 * 该类为单例，通过 AppHelper.getInstance(context) 获取实例
 */
public class AppHelper {
	/**
	 * Set to the application context when the object comes from getInstance, and used for toasts,
	 * preferences, system services and resources.
	 */
	private Context context=null;
	private static AppHelper instance=null;
	
	/**
	 * Stores the context exactly as given, so an object built here directly can hold an Activity,
	 * unlike one built by getInstance.
	 */
	public AppHelper(Context context) {
        this.context=context;
    }
	
	/**
	 * Synchronized so that two first calls made at the same time still create only one instance.
	 */
	public static synchronized AppHelper getInstance( Context c) {  //第一次需要传入一个上下文
        if (instance==null) {
            // The application context keeps the long-lived singleton from holding on to the
            // Activity that first asked for it.
            instance=new AppHelper(c.getApplicationContext());
        }
        return instance;
    }
	
	/**转换字符编码集
	 */
	public String convertCharset(String data){
		String str="";
		// Encodes data with the platform default charset, then decodes the bytes as UTF-8 on API
		// 21 and above or as ISO-8859-1 below it; if the charset is unknown the result stays "",
		// and a null data throws.
		int sdk=Build.VERSION.SDK_INT;
		try {
			LogUtils.logVerbose("@@@@@@@@@@:"+sdk);
			if(sdk>= Build.VERSION_CODES.LOLLIPOP){
				str=new String(data.getBytes(), "UTF-8");
			}else{
				str=new String(data.getBytes(), "ISO-8859-1");
			}
		} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
	return str;
	}
	
	/**拼接并排序字符串**/
	public String joinSorted(List<String> sArr){
		String result="";
		if(sArr!=null){
			Collections.sort(sArr); //排序 
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<sArr.size();i++){
				sb.append(sArr.get(i));
			}
			result=sb.toString();
		}
		return result;
	}
	
	/**图片地址**/ 
	//将图片信息转换为对应路径的字符串，参数有所属根路径
	public String buildImageUrl( String imgUrl, String sp, String imageInfo, String size){
		String regSize="";
		// An empty size adds no size suffix to the file name.
		if(!"".equals(size)){
			regSize="_"+size;
		}
		if(null!=imageInfo&&!"".equals(imageInfo)){
			String[] imgInfo=imageInfo.split("\\|");
			if(null!=imgInfo&&imgInfo.length>=4&&null!= imgUrl &&!"".equals(imgUrl)) {
				for (int i = 0; i < imgInfo.length; i++) {
					
				}
				// Throws NumberFormatException if the second field is not a whole number, and
				// substring below throws if the name field is shorter than two characters.
				long timestamp=Long.parseLong(imgInfo[1]);
				// The field counts seconds, so it is multiplied by 1000 for Date, and the month is
				// taken in the device's default time zone.
				String time =new SimpleDateFormat("yyyyMM").format(new Date(timestamp * 1000));
				System.out.println(time);
				StringBuilder sb = new StringBuilder(imgUrl);
				return sb.append(imgInfo[0]).append("/")
						.append(time).append("/")
						.append(imgInfo[2].substring(0, 2).toLowerCase()).append("/")
						.append(imgInfo[1]).append("_")
						.append(imgInfo[2].toLowerCase())
						.append(regSize)
						.append(".").append(imgInfo[3])
						.toString();
			}
		}
		// Reached when imageInfo or imgUrl is null or empty, or when there are fewer than four
		// fields.
		return "";
	}
	
	/**格式化价格**/
	public String formatPrice(Double in, String price){
		DecimalFormat df=new DecimalFormat("0.00");
		String str=null;
		// A non-negative number wins over the string. Otherwise price is parsed, so in=null with
		// price "12.5" gives "12.50". With neither one usable the result is null, and a
		// non-numeric price throws.
		if(in!=null&&in>=0){
			str=df.format(in);
		}else if(!"".equals(price)&&price!=null){
			str=df.format(Double.parseDouble(price));
		}
		return str;
	}
	
    /**将时间戳转化为固定格式的日期
     * 第一个参数是时间戳,第二个参数是日期格式
     **/
    public String formatTimestamp(String timestamp, String dFormat){
        if(timestamp==null || "".equals(timestamp) || dFormat==null || "".equals(dFormat)){
            return "";
        }
    	SimpleDateFormat sdf = new SimpleDateFormat(dFormat);
    	// The timestamp is in seconds and is multiplied by 1000 for Date. A non-numeric value
    	// throws instead of returning "".
    	long time = Long.parseLong(timestamp) * 1000;
    	return sdf.format(new Date(time));
    }
    
    /**
     * 通过正则表达式判断是否为手机号
     **/ 
    public boolean isPhoneNumber(String number){
        // Matches exactly eleven digits, the first of them 1. A null number throws.
        Pattern p = Pattern.compile("^(1)\\d{10}$");
        return p.matcher(number).matches();
    }
    
    /**创建返回重试**/
	public RetryPolicy createRetryPolicy(int time){
		// time is the first timeout in milliseconds, and one retry is allowed. With a backoff
		// multiplier of 1.0, Volley adds the whole current timeout before the retry, so 5000 ms
		// becomes 10000 ms for the second try.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
				time,
				1,  //最大重试次数，0代表不允许重试
				1.0f); 
		return retryPolicy;
	}
	
	/**检测网络状态**/
	public boolean isNetworkAvailable() {       
        Boolean netstate = false;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Connected counts as available whether or not the network is roaming. Without a
        // connection a long toast is shown and false is returned, and reading the state needs the
        // network-state permission.
        if (info != null && info.isConnected()){
            // 当前网络是连接的  
            if (info.isRoaming()){
                // 当前所连接的网络可用  
            	netstate = true;//  
            }else{
            	netstate = true;
            }
        }else{
            // 没有网络连接  
            Toast.makeText(context, "网络未连接，请检查网络！", Toast.LENGTH_LONG).show();
        }
        return netstate;
    }
	
	/**是否已登录**/
	public boolean isLoggedIn(){
		boolean result=true;
		// When StaticData.skipLogin is set the user always counts as logged in. Otherwise the user
		// counts as logged in only if a non-empty id is stored.
		if(!StaticData.skipLogin){//免登陆
			String id=AppHelper.getInstance(context).getUserId();
			LogUtils.logVerbose("userId = "+id);
			if(null==id||id.equals("")){
				result= false;
			}
		}
		return result;
	}
	
	/**请求服务器错误**/
	public void showVolleyError(VolleyError error){
		// Volley's NoConnectionError extends NetworkError, so it takes this first branch. Types
		// not listed here, such as parse or auth failures, get the last message.
		if (error instanceof com.android.volley.NetworkError){
			showToast("网络连接错误！");	
		}else if (error instanceof ServerError){
			showToast("连接服务器错误！");
		}else if(error instanceof TimeoutError){
			showToast("连接超时错误！");
		}else{
			showToast("服务端无响应，请稍后重试！");
		}
	}
	
	/**处理服务器返回状态码
	 * result:状态码  content:提示信息  context:资源句柄
	 */
	public void handleResponseCode(String result,String content,Context context){
		// A result that is not an integer throws NumberFormatException.
		switch(Integer.parseInt(result)){  //服务器根据返回码动态提示错误信息
			case 3:
				// The context parameter must be an Activity because of the cast below, and the
				// login screen's result comes back with request code 88.
				Intent intent=new Intent(context, UserLogintwo.class);
				((Activity)context).startActivityForResult(intent, 88);
				break;
			case 20:
				showToast("当前APP版本太旧，请检测更新！");
				// Unlike case 3, this case uses the stored application context instead of the
				// parameter.
				com.umeng.update.UmengUpdateAgent.c(this.context);  
				com.umeng.update.UmengUpdateAgent.b(false);
				com.umeng.update.UmengUpdateAgent.a(false);
				com.umeng.update.UmengUpdateAgent.update(this.context);
				break;
			default:
				showToast(content);
				break;
		}
	}
	
	/**服务费**/
	public String getServiceValue(String name,Context context){
		// The stored value must hold at least three comma-separated fields, and the third comes
		// back lower-cased, so "a,b,FEE" gives "fee". The default "1" has one field, so a missing
		// name throws ArrayIndexOutOfBoundsException.
		SharedPreferences sp = context.getSharedPreferences("services", Context.MODE_PRIVATE);
		String str=sp.getString(name, "1");
		String[] strings=str.split(",");
		return strings[2].toLowerCase();
	}
	
	/**判断是否是正数**/
	public boolean isPositiveNumber(String str){  
        boolean isPositive=false;  
        try{  
        	// Any parse failure, including null, leaves the result false, and so do "0" and "NaN",
        	// while "1e3" counts as positive.
        	double d=Double.parseDouble(str);  
        	if(d>0){
        		isPositive=true;
        	}  
        }catch(Exception e){}  
        return isPositive;  
    }  

	public void showToast(String content){
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
	
	
	/**ListView嵌套ScrollView实现ListView高度自适应且高效**/
	public int measureListViewHeight(ListView mListView,Adapter mAdapter){
		int mapsTotalHeight=0;
		// The width is at most the list's current width, which is 0 before the list has been laid
		// out.
		int widthMeasureSpec =View.MeasureSpec.makeMeasureSpec(mListView.getWidth(), View.MeasureSpec.AT_MOST);
		if(mAdapter!=null){
			int count=mAdapter.getCount();
			for(int i=0;i<count;i++){
				// A null convertView makes the adapter build a fresh row each time, so every row
				// is measured at its own height.
				View mapView=mAdapter.getView(i, null, mListView);
                // A height spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its full
                // natural height.
                mapView.measure(widthMeasureSpec, 0);
                mapsTotalHeight+=mapView.getMeasuredHeight();
			}
			
			ViewGroup.LayoutParams params = mListView.getLayoutParams();   
	        // Adds the dividers between rows: three rows of 100 px with a 2 px divider give a
	        // layout height of 304, while the method returns 300. A null adapter returns 0 and
	        // leaves the layout unchanged.
	        params.height=mapsTotalHeight+(mListView.getDividerHeight()*Math.max(0, mAdapter.getCount()-1));			
	        mListView.setLayoutParams(params);
		}
		return mapsTotalHeight;
	}
	
	/**将全角字符转换成半角**/
	public String toHalfWidth(String str){
		// Full-width 'Ａ' (65313) becomes 'A' (65), and other characters are kept as they are. A
		// null str throws.
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {  
	            if (c[i] == 12288) {                                 //全角空格为12288，半角空格为32        
	                c[i] = (char) 32;                                   
	                continue;                           
	            }if (c[i] > 65280 && c[i] < 65375){     //其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248         
	                c[i] = (char) (c[i] - 65248);                     }       
	        }        
	        return new String(c);   
	} 
	
	/**根据手机的分辨率从dp的单位转成为px(像素)  **/
	public int dpToPx(float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10.3 dp at density 2.0 gives
		// 20.6 + 0.5 = 21.1, so 21.
		return (int) (dpValue * scale + 0.5f);
	}
	@SuppressWarnings("unused")
	public int dpToPx(Context context,float dpValue) {
		// Same rounding as the method above, using the density of the given context instead of the
		// stored one.
		float scale =  context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	
	/**字符串除以10取一位小数     **/
    public String formatOneDecimal(String str){
    		String str1="";
    		int num=Integer.parseInt(str);
    		// "125" has remainder 5 and gives "12.5" through double division, while "120" gives
    		// "12" through integer division. A non-integer string throws.
    		if(num%10>0){
    			str1=String.valueOf(Double.parseDouble(str)/10);
    		}else{
    			str1=String.valueOf(num/10);
    		}
       	return  str1;
    }
    
    /**用来判断当前时间是否在某个时间段内                **/
    public boolean isWithinTimeRange(String startTime,String endTime){
    		boolean result=true;
    		// A missing or empty bound puts no limit on the time, so the result is true.
    		if(startTime==null||"".equals(startTime)||endTime==null||"".equals(endTime)){
    			return result;
    		}
    		// The current time as an HHmm string in the default time zone. With start "2200", end
    		// "0200" and now 2330, the window crosses midnight, now<start is false, and the result
    		// stays true.
    		String current=formatTimestamp(System.currentTimeMillis()/1000+"", "HHmm"); //取得当前时间
    		int start=Integer.parseInt(startTime);
    		int end=Integer.parseInt(endTime);
    		int now=Integer.parseInt(current);
    		// Times compare as HHmm integers, so "0830" is 830. Both ends are inclusive. A start
    		// after the end is a window that crosses midnight, such as "2200" to "0200".
    		if(start<=end?(now<start||now>end):(now<start&&now>end)){
    			result=false;
    		}
    		return result;
    }
    
    /**获得用户的ID                **/
    public String getUserId(){
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	// Returns "" when no id has been saved, which makes isLoggedIn return false.
    	return sp.getString("id", "");
    }
    
    /**获得用户的phone                **/
    public String getPhone(){
    	String phone="";
    	// The cached StaticData value is used once it is non-empty. Otherwise the preferences are
    	// read and the cache is filled, so an empty stored phone means a new read on every call.
    	if(!"".equals(StaticData.phone)){
    		phone=StaticData.phone;
    	}else{
    		SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    		StaticData.phone=sp.getString("phone","");
    		 phone=sp.getString("phone","");
    	}
    	
       	return  phone;
    }
    
    /**获得用户的入口号                **/
    public String getEntry(){
    	// Like the other "userinfo" getters, returns "" until a value is saved under its key.
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	return sp.getString("entry", "");
    }
    
    /**获得用户的cityID                **/
    public String getCityId(){
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	return sp.getString("city_id", "");
    }
    
    /**获得用户的cid               **/
    public String getCid(){
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	return sp.getString("cid", "");
    }
    /**获得用户的zid                **/
    public String getZid(){
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	return sp.getString("zid", "");
    }
    
    /**获得用户的小区名称               **/
    public String getVillageName(){
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	return sp.getString("villageName", "");
    }
    
    /**我的定位地址               **/
    public String getMyAddress(){
    	String myAddress="";
    	// Uses the same cache-then-preferences order as getPhone, with StaticData.myAddress as the
    	// cache.
    	if(!"".equals(StaticData.myAddress)){
    		myAddress=StaticData.myAddress;
    	}else{
    		SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    		StaticData.myAddress=sp.getString("myAddress", "");
    		myAddress=sp.getString("myAddress", "");
    	}
    	return myAddress;
    }
    
    /**文件服务器地址               **/
    public String getFileUrl(){
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	return sp.getString("file_url", "");
    }
    
    /**Token               **/
    public String getToken(){
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	return sp.getString("token", "");
    }
    
  
    
    
    /**是否有带支付宝                **/
    public String getAlipay(){
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	return sp.getString("alipay", "");
    }
    /**bestpay支付配置                **/
    public String getBestpay(){
    	SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    	return sp.getString("bestpay", "");
    }
    
    /**获得临时保存的店铺名称                **/
    public String getShopName(){
    	// Reads a separate "temporary_params" preferences file instead of "userinfo".
    	SharedPreferences sp = context.getSharedPreferences("temporary_params", Context.MODE_PRIVATE);
    	return sp.getString("shop_name", "");
    }

}
