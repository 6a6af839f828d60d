/*
 * On a connectivity change, probes the network to choose which server address goes into
 * GlobalVar.IP. onReceive starts three things together: an HTTP carrier lookup, a two-second timer
 * that marks the carrier as "err" if the lookup has not answered, and background threads that time
 * a request for the same test file on the inner server and on each configured outer server. Each
 * result comes back as a Message to mHandler, which stores it in a field and calls Network().
 * Network() picks an address only once the results it needs are all in.
 */
package com.dratemex.md.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.util.DateUtil;
import com.dratemex.md.util.GlobalVar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class MobileDoctorReceiver extends BroadcastReceiver {
	int temp = 0;
	/**
	 * Seconds counted by timerunnable, one per run.
	 */
	int ltime = 0;
	/**
	 * Elapsed milliseconds for the inner, mobile-outer and unicom-outer probes; 0 means no result
	 * yet and 1000000 marks a failed probe.
	 */
	long intime=0;
	long out1time=0;
	long out2time=0;
	Handler handler;
	Runnable timerunnable;
	/**
	 * Carrier label from the lookup (联通, 移动 or 其他), "err" once the timer gives up, and empty while
	 * still unknown.
	 */
	String Carrieroperator_bak = "";
	/**
	 * Set once the timer has reported "err", so a late lookup reply is dropped instead of
	 * overwriting that verdict.
	 */
	boolean disConectIng = false;
	/**
	 * Context of the latest broadcast, used by mHandler to show toasts.
	 */
	Context contextbak;

	@Override
	public void onReceive(Context context, Intent intent) {
		contextbak = context;
		// Created on the thread running onReceive, so timerunnable runs on that thread's looper.
		handler = new Handler();
		timerunnable = new Runnable() {
			@Override
			public void run() {
				ltime++;
				// The runnable reposts itself every second. Once ltime reaches 2, the
				// removeCallbacks below cancels that just-posted repeat, so the check runs about
				// two seconds after the first post.
				handler.postDelayed(this, 1000);
				if (ltime >= 2) {// 检测时间2S
					handler.removeCallbacks(this);
					// If the lookup has not answered by then, or has failed (onFailure sends
					// nothing), the carrier becomes "err", which Network() reads as a vote for the
					// inner server.
					if (("").equals(Carrieroperator_bak)) {// 拿不到运营商信息，按err处理
						disConectIng = true;
						Message msg = Message.obtain();
						msg.what = 199;
						msg.obj = "err";
						mHandler.sendMessage(msg);
					}
				}
			}
		};

		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取代表联网状态的NetWorkInfo对象
			NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State wifi = wifiNetInfo != null ? wifiNetInfo.getState() : null;
			// 获取移动网络连接的信息
			NetworkInfo wifiInfo = null;
			if (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
				wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			}
			// A probe run starts when Wi-Fi info exists and either Wi-Fi is connected or mobile is
			// connected without Wi-Fi; with no Wi-Fi info, or with nothing connected, nothing is
			// started.
			NetworkInfo.State mobile = null;
			if (wifiInfo != null) {
				mobile = wifiInfo.getState();
			}
			// 判断手机是否连接
			if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi &&
					NetworkInfo.State.CONNECTED == mobile) {
				getCarrieroperator();// 获取运营商信息
				handler.postDelayed(timerunnable, 1000);// 开始计时
				testNet();// 运行线程
			} else if (wifi != null && mobile != null && (NetworkInfo.State.CONNECTED == wifi ||
					NetworkInfo.State.CONNECTED == mobile)) {// 有网络连接,判断网络状况
				// The mobile-only case is taken by the first branch, so this inner test passes
				// only when Wi-Fi is connected.
				if (NetworkInfo.State.CONNECTED == wifi) {// wifi连接，
					getCarrieroperator();// 获取运营商信息
					handler.postDelayed(timerunnable, 1000);// 开始计时
					testNet();// 运行线程
				}
			} else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {// wifi连接，
				getCarrieroperator();// 获取运营商信息
				handler.postDelayed(timerunnable, 1000);// 开始计时
				testNet();// 运行线程
			}
		}
	}

	/**
	 * @方法名称：getCarrieroperator
	 * @功能描述：获取运营商信息
	 * @返回值：void
	 */
	void getCarrieroperator() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The reply body is only scanned for two marker strings; it is not parsed.
		String url = "http://1212.ip138.com/ic.asp";
		client.post(url, params, new TextHttpResponseHandler() {
			private String meesage = "";

			@Override
			public void onSuccess(int s, Header[] headers, String response) {
				try {
					String carrieroperator = "其他";
					// A reply containing the first marker is labeled 联通, one containing the second
					// is labeled 移动, and anything else is 其他; the first match wins.
					if(response.contains(" j\u0368")){
						carrieroperator = "联通";
					}else if(response.contains("\u01b6\ufffd")){
						carrieroperator = "移动";
					}
					if (!disConectIng) {// 未超时，更新通信方式
						Message msg = Message.obtain();
						msg.what = 199;
						msg.obj = carrieroperator;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("GET CONFERENCE CONNECTION ERROR");
				}
			}
			// A failed lookup sends nothing, so the two-second timer then reports "err".
			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
			}
			@Override
			public void onStart() {
				super.onStart();
			}
		});
	}

	/**
	 * 方法名称：testNet
	 * 功能描述：访问网络
	 * 返回值：void
	 */
	private void testNet() {
		// Each probe thread times one GET of the same test file with 1 s connect and read
		// timeouts. Codes 100, 101 and 102 carry the elapsed milliseconds for the inner,
		// mobile-outer and unicom-outer server; 110, 111 and 112 carry 1000000 when any exception
		// occurs.
		new Thread() {
			@Override
			public void run() {
				try {
					// The time is taken by formatting the clock to a millisecond string and
					// parsing it back. It spans opening the connection up to getting the input
					// stream, not reading the body; start …:00 120 and end …:00 345 give 225.
					String time = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
					URL url = new URL(GlobalVar.HTTP + GlobalVar.INIP + "/MobileDoctorBackStage/Update/test.txt");
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setReadTimeout(1000);
					conn.setConnectTimeout(1000);
					conn.connect();
					int len = conn.getContentLength();
					InputStream is = conn.getInputStream();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
					long num = 0;
					try {
						Date begin = df.parse(time);
						Date end = df.parse(DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS"));
						long between = (end.getTime() - begin.getTime());// 得到两者的毫秒数
						num = between;
					} catch (Exception e) {
					}
					Message msg = Message.obtain();
					msg.what = 100;
					msg.obj = num;
					mHandler.sendMessage(msg);
					is.close();
				} catch (Exception e) {
					Message msg = Message.obtain();
					msg.what = 110;
					// The failure value is boxed as an Integer, not a Long; mHandler reads both
					// through toString() and parseLong.
					msg.obj = 1000000;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
		// An outer probe runs only when its address is non-empty; otherwise its time stays 0.
		if (!("").equals(GlobalVar.OUTIP_china_mobile)) {
			new Thread() {
				@Override
				public void run() {
					try {
						String time = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
						URL url = new URL(GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/Update/test.txt");
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setReadTimeout(1000);
						conn.setConnectTimeout(1000);
						conn.connect();
						int len = conn.getContentLength();
						InputStream is = conn.getInputStream();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
						long num = 0;
						try {
							Date begin = df.parse(time);
							Date end = df.parse(DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS"));
							long between = (end.getTime() - begin.getTime());// 得到两者的毫秒数
							num = between;
						} catch (Exception e) {
						}
						Message msg = Message.obtain();
						msg.what = 101;
						msg.obj = num;
						mHandler.sendMessage(msg);
						is.close();
					} catch (Exception e) {
						Message msg = Message.obtain();
						msg.what = 111;
						msg.obj = 1000000;
						mHandler.sendMessage(msg);
						e.printStackTrace();

					}
				}
			}.start();
		}
		if (!("").equals(GlobalVar.OUTIP_unicom)) {
			new Thread() {
				@Override
				public void run() {
					try {
						String time = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
						URL url = new URL(GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/Update/test.txt");
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.setReadTimeout(1000);
						conn.setConnectTimeout(1000);
						conn.connect();
						int len = conn.getContentLength();
						InputStream is = conn.getInputStream();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
						long num = 0;
						try {
							Date begin = df.parse(time);
							Date end = df.parse(DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS"));
							long between = (end.getTime() - begin.getTime());// 得到两者的毫秒数
							num = between;
						} catch (Exception e) {
						}
						Message msg = Message.obtain();
						msg.what = 102;
						msg.obj = num;
						mHandler.sendMessage(msg);
						is.close();
					} catch (Exception e) {
						Message msg = Message.obtain();
						msg.what = 112;
						msg.obj = 1000000;
						mHandler.sendMessage(msg);
						e.printStackTrace();

					}
				}
			}.start();
		}
	}

	/**
	 * Each result message stores one field and reruns Network(), so the last result to arrive
	 * triggers the choice and any later one repeats it.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					// Code 0 shows a toast from its own Looper thread, blocks this thread for 1.5
					// s, then kills the process.
					new Thread() {
						public void run() {
							Looper.prepare();
							Toast.makeText(contextbak, "网络异常,请连接上网络后重新进入", Toast.LENGTH_LONG).show();
							Looper.loop();
						}
					}.start();
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(1);
					break;
				case 199:
					Carrieroperator_bak = msg.obj + "";
					Network();
					break;
				case 100:
					intime = Long.parseLong(msg.obj.toString());
					Network();
					break;
				case 101:// 连接外部移动网络
					out1time = Long.parseLong(msg.obj.toString());
					Network();
					break;
				case 102:// 连接外部联通网络
					out2time = Long.parseLong(msg.obj.toString());
					Network();
					break;
				// Failure codes write the 1000000 marker into the same field as a success would,
				// so Network() can tell them apart only by that value.
				case 110:
					intime = Long.parseLong(msg.obj.toString());
					Network();
					break;
				case 111:
					out1time = Long.parseLong(msg.obj.toString());
					Network();
					break;
				case 112:
					out2time = Long.parseLong(msg.obj.toString());
					Network();
					break;
			}
		}
	};

	void Network() {
		// When either outer address is empty, the carrier is ignored and only one outer time is
		// used: mobile if it has reported, else unicom. The faster of inner and that outer wins,
		// and 1000000 on the chosen side shows a toast instead of switching. Example: inner 40 and
		// outer 120 give INIP; inner 1000000 and outer 120 give the outer; both at 1000000 show
		// the toast.
		if(("").equals(GlobalVar.OUTIP_china_mobile)||("").equals(GlobalVar.OUTIP_unicom)){
			if(intime!=0&&(out1time!=0||out2time!=0)){
				int operator=0;
				long tempIP=0;
				if(out1time!=0){
					tempIP=out1time;
					operator=1;
				}else{
					tempIP=out2time;
					operator=2;
				}
				// The test is strict, so equal times go to the outer server.
				if(intime<tempIP){
					if(intime==1000000){
						Toast.makeText(contextbak, "网络异常", Toast.LENGTH_LONG).show();
					}else{
						GlobalVar.IP = GlobalVar.INIP;// 内网
					}
				}else{
					if(tempIP==1000000){
						Toast.makeText(contextbak, "网络异常", Toast.LENGTH_LONG).show();
					}else{
						if(operator==1){
							GlobalVar.IP = GlobalVar.OUTIP_china_mobile;
						}else{
							GlobalVar.IP = GlobalVar.OUTIP_unicom;// 联通外网
						}
					}
				}
			}
		}else{
			// With both outer addresses set, this waits for all three times and a carrier label. A
			// reachable server matching the carrier wins, "err" falls back to a reachable inner
			// server, and otherwise the fastest time wins. Ties go to unicom: carrier 其他 with
			// inner 300, mobile 80 and unicom 80 fails both strict tests and picks unicom.
			if(intime!=0&&out1time!=0&&out2time!=0&&!("").equals(Carrieroperator_bak)){
				if ("移动".equals(Carrieroperator_bak)&&out1time!=1000000) {// 移动用户
					GlobalVar.IP =  GlobalVar.OUTIP_china_mobile;// 移动外网
				} else if ("联通".equals(Carrieroperator_bak) && out2time!=1000000) {
					GlobalVar.IP = GlobalVar.OUTIP_unicom;// 联通外网
				} else if ("err".equals(Carrieroperator_bak)&&intime!=1000000) {
					GlobalVar.IP = GlobalVar.INIP;// 内网
				} else if (intime < out1time && intime < out2time) {// 以下按响应时间选择
					if(intime==1000000){
						Toast.makeText(contextbak, "网络异常", Toast.LENGTH_LONG).show();
					}else{
						GlobalVar.IP = GlobalVar.INIP;// 内网
					}
				} else if (out1time < out2time) {
					if(out1time==1000000){
						Toast.makeText(contextbak, "网络异常", Toast.LENGTH_LONG).show();
					}else{
						GlobalVar.IP = GlobalVar.OUTIP_china_mobile;// 移动外网
					}
				} else {
					if(out2time==1000000){
						Toast.makeText(contextbak, "网络异常", Toast.LENGTH_LONG).show();
					}else{
						GlobalVar.IP = GlobalVar.OUTIP_unicom;// 联通外网
					}
				}
			}
		}
	}

	/**
	 * Looks through at most 40 running services and returns true at the first whose class name
	 * equals serviceName exactly; an empty list gives false.
	 */
	public boolean isServiceWork(Context mContext, String serviceName) {
		boolean isWork = false;
		ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
		if (myList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < myList.size(); i++) {
			String mName = myList.get(i).service.getClassName().toString();

			if (mName.equals(serviceName)) {
				isWork = true;
				break;
			}
		}
		return isWork;
	}
}
