/*
 * Shows multiplanar reconstruction slices of a series as images fetched over a TCP socket, paging
 * through them by swipes or by choosing one of three orientations. onCreate picks a requested
 * image size from the screen and starts a SendThred that connects, logs in with the patient id and
 * series uid from the Intent extras, and reads the volume dimensions and window settings. The UI
 * Handler then starts a heartbeat thread and an image thread. The image thread polls threadRun,
 * sends one request each time it is true, decodes the reply into bitmap and posts 291 back. Swipe
 * steps queue target slices in str_move, indexed by first and last, and all this state is shared
 * with the worker threads as plain fields.
 */
package com.dratemex.pacs3D;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratemex.nurseinternet.R;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class MprActivity extends Activity{
	private  int SERVER_POINT=5678;
	private String SERVER_ADDRESS="10.68.2.27";
	private String patient_id="00812483";
	private String series_instance_uid="1.2.840.113619.2.55.3.1721127013.870.1353306973.268";
	/**
	 * Login packet: an 8-byte header (id, then payload size 144), then patient id at offset 8,
	 * series uid at 72 and modality at 136; bytes past each copied string stay zero.
	 */
	private byte[] buffer_send = new byte[152];
	private byte[] buffer_id = new byte[4];
	private byte[] buffer_size = new byte[4];
	private byte[] buffer_patient_id = new byte[64];
	private byte[] buffer_series_instance_uid = new byte[64];
	private byte[] buffer_modality =new byte[16];
	private byte[] buffer_sendheart = new byte[8];
	private byte[] buffer_count = new byte[4];
	private byte[] buffer_data = new byte[64];
	private byte[] buffer_send1 = new byte[8];
	/**
	 * Image request: the 8-byte header plus six little-endian ints (orientation, slice, width,
	 * height, window width, window center), 8 + 6*4 = 32 bytes.
	 */
	private byte[] buffer_send2 = new byte[32];
	private int id_2;
	private int size;
	private int count;
	private String data[];
	private String err_string="";
	private Socket s;
	/**
	 * finish is true only while the connect thread has not yet connected; onDestroy reads it to
	 * decide whether to send a close.
	 */
	private volatile Boolean finish=false,first_login=false,threadRun=false;
	private int x_length=0,y_length=0,z_length=0;
	private int max_length=0,window_width=0,window_center=0;
	private int orientation=0;
	private int slice=0;
	private byte[] buffer_orientation=new byte[4]; //方向
	private byte[] buffer_slice=new byte[4];
	private byte[] buffer_width=new byte[4];
	private byte[] buffer_height=new byte[4];
	private byte[] buffer_window=new byte[4];
	private byte[] buffer_center=new byte[4];
	
	/**
	 * Upper bound for one encoded image; replies declaring a larger size are drained and
	 * discarded.
	 */
	private byte[] buffer_receive=new byte[500000];
	private int pixel;
	private Bitmap bitmap;
	private float movexy[]=new float[4];
	/**
	 * Queue of target slice numbers: str_move[0] is the base slice, each accepted swipe appends at
	 * ++last, and first points at the next entry to request.
	 */
	private float str_move[]=new float[1000];
	private int first=0;
	private int last=0;
	private boolean netErr=false;
	/**
	 * Set after an end-of-range toast so repeated swipes past the end show it only once; any
	 * successful step resets it.
	 */
	private int toast_once=0;
	
	private MySurfaceView_mpr view;
	private FrameLayout fl_view;
	
	TextView tv_title,iv_x,iv_y,iv_z;
	LinearLayout iv_back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		WindowManager wm = this.getWindowManager(); 
		int width = wm.getDefaultDisplay().getWidth(); 
		int height = wm.getDefaultDisplay().getHeight();
		/*竖屏的时候高是大于宽的，横屏的时候宽是大于高的*/
		if(height>=width){
			if(height>=1000){
				pixel=1024;
			}else{
				pixel=512;
			}
		}else{
			if(width>=1000){
				pixel=1024;
			}else{
				pixel=512;
			}
		}

		patient_id=getIntent().getExtras().getString("patient_id");
		series_instance_uid=getIntent().getExtras().getString("series_instance_uid");
		SERVER_ADDRESS=getIntent().getExtras().getString("SERVER_ADDRESS");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_mpr);
		getActionBar().hide();
	    fl_view=(FrameLayout) findViewById(R.id.fl_view);
		tv_title=(TextView)findViewById(R.id.tv_title);
		iv_x=(TextView)findViewById(R.id.iv_x);
		iv_y=(TextView)findViewById(R.id.iv_y);
		iv_z=(TextView)findViewById(R.id.iv_z);
		iv_x.setTextColor(Color.parseColor("#FFFFFF"));
		iv_y.setTextColor(Color.parseColor("#929292"));
		iv_z.setTextColor(Color.parseColor("#929292"));
		iv_x.setOnClickListener(new MyOnClickListener(0));
		iv_y.setOnClickListener(new MyOnClickListener(1));
		iv_z.setOnClickListener(new MyOnClickListener(2));
		(iv_back=(LinearLayout) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		init();
	}
	private void init() {
		// Mode "1" connects and logs in; every later step is driven by Handler messages.
		new SendThred("1",hanlder).start();		
	}
	private void setOverflowShowingAlways() {
		try {
			// Uses reflection to set ViewConfiguration's sHasPermanentMenuKey to false so the
			// configuration reports no hardware menu key; any exception is only printed.
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//将int转为低字节在前，高字节在后的byte数组
	public static byte[] intoBytes2(int value)   
	{   
		// src[3-i] takes byte (24-8i) of value, so src[0] is the low byte, e.g. 144 becomes
		// {0x90,0,0,0}.
		byte[] src = new byte[4]; 
		for(int i=0;i<4;i++)
		{
			src[3-i] = (byte) (value>>(24-i*8));
		}
		return src;   

	}  
	//将低字节在前，高字节在后的byte数组转为int	
	public int byteToint2(byte[] buf) {
		// Reassembles four little-endian bytes, masking each so sign extension cannot leak into
		// higher bits, e.g. {0x90,0x01,0,0} gives 0x190 = 400.
		return (buf[0] & 0xff) | ((buf[1] << 8) & 0xff00) | ((buf[2] << 24) >>> 8) | (buf[3] << 24);
	}
	public Handler hanlder=new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			// 291 is posted by the image thread after each reply; a null bitmap means the reply
			// held no usable image and is ignored.
			if(msg.what==291){
				if(bitmap!=null){
					tv_title.setText("第 "+(slice+1)+" 张、共 "+max_length+" 张");
					/*第一次登陆是才加载fl_view*/
					if(first_login==false){
						first_login=true;
						fl_view=(FrameLayout)findViewById(R.id.fl_view);
						view=new MySurfaceView_mpr(MprActivity.this, hanlder,bitmap);
						view.requestFocus();//获得焦点
						view.setFocusableInTouchMode(true);//设置为可触控
						fl_view.addView(view);  
					}else{
						view.set_bitmap(bitmap);
						// If swipes queued more slices than have been requested (last >= first),
						// the next queued slice is requested now, chaining requests one reply at a
						// time.
						if(!(last<first)&&!(first==0)){
							slice=(int)str_move[first];
							if(!(first==0)&&(slice>str_move[first-1])&&slice==max_length/*右划到最后一张*/){
								tv_title.setText("第 "+max_length+" 张、共 "+max_length+" 张");
								Toast.makeText(MprActivity.this, "当前已是最后一张图片", Toast.LENGTH_SHORT).show();
							}else if(!(first==0)&&slice<str_move[first-1]&&slice==0/*左划到第一张*/){
								tv_title.setText("第 "+1+" 张、共 "+max_length+" 张");
								Toast.makeText(MprActivity.this, "当前已是第一张图片", Toast.LENGTH_SHORT).show();
							}
							first++;
							// Spins until the image thread clears threadRun for the previous
							// request, then sets it again to trigger the next one.
							while(threadRun)/*若要发送请求和接受图片非常快以至于前面的图片还没接受完就再执行*/
							{
								if(netErr){
									Toast.makeText(MprActivity.this, "网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
									finish();
									break;
								}
							}
							threadRun=true;
						}
					}
				}
			}else if(msg.what==273){
				// A 273 message carries a float array under "movexy"; when movexy[2] is less than
				// movexy[0] the step goes forward one slice, otherwise back one.
				movexy=msg.getData().getFloatArray("movexy");
				if(movexy[2]-movexy[0]<0){
					// With x_length 100, max_length is 99, the last slice index; a forward step
					// is refused only past it.
					if(!(str_move[last]+1>max_length)){
						if(last==0) {first=0;}
						float temp=str_move[last];
						str_move[++last]=temp+1;
						toast_once=0;
					}else if(last==0&&toast_once==0){/*最后一张*/
						toast_once=1;
						tv_title.setText("第 "+(max_length)+" 张、共 "+max_length+" 张");
						Toast.makeText(MprActivity.this, "当前已是最后一张图片", Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					if(!(str_move[last]-1<0)){
						if(last==0) {first=0;}
						float temp=str_move[last];
						str_move[++last]=temp-1;
						toast_once=0;
					}else if(last==0&&toast_once==0){/*第一张*/
						toast_once=1;
						tv_title.setText("第 "+1+" 张、共 "+max_length+" 张");
						Toast.makeText(MprActivity.this, "当前已是第一张图片", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// first == 0 means no request is in flight, so the first queued entry str_move[1]
				// is requested directly and first moves on to 2.
				if(first==0){
					first=1;
					slice=(int)str_move[first];
					first++;
					while(threadRun)/*若要发送请求和接受图片非常快以至于前面的图片还没接受完就再执行*/
					{
						if(netErr){
							Toast.makeText(MprActivity.this, "网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
							finish();
							break;
						}
					}
					threadRun=true;
				}
			}else if(msg.what==276){
				// 276 rebases the queue: the entry at first becomes str_move[0] and last returns
				// to 0, so new swipes count from there.
				str_move[0]=str_move[first];
				toast_once=0;
				last=0;
			}else if(msg.what==256){
				// 256 follows a successful login: it starts on orientation 0, slice 0, sets
				// threadRun so the image thread's first pass requests that slice, then launches
				// the heartbeat and image threads.
				while(threadRun)/*若要发送请求和接受图片非常快以至于前面的图片还没接受完就再执行*/
				{

				}
				orientation=0;
				slice=0;
				first=0;
				last=0;
				str_move[last]=0;
				max_length=x_length-1;
				threadRun=true;
				new SendThred("3",hanlder).start();/*发送心跳包*/
				new SendThred("2",hanlder).start();
			}else if(msg.what==292){
				// 292 is posted when a worker thread hits an IOException; the activity closes.
				Toast.makeText(MprActivity.this, "网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
				finish();
			}else if(msg.what==512){
				// 512 is posted by a worker thread whenever err_string is non-empty after its run;
				// it is cleared after showing.
				Toast.makeText(MprActivity.this, err_string, Toast.LENGTH_LONG).show();
				err_string="";
			}
		};
	};

	/**
	 * Maps a server error code (the count field of an id 18 reply) to a message; codes 14 and 16
	 * set an empty string so no toast is posted, and other codes leave err_string unchanged.
	 */
	void getErr(int id) {
		switch (id) {
		case 1:
			err_string="配置文件－数据库配置有误";
			break;
		case 2:
			err_string="数据库－连接失败";
			break;
		case 3:
			err_string="数据库－查询结果为空";
			break;
		case 4:
			err_string="数据库－查询过程出错";
			break;
		case 5:
			err_string="文件下载－连接失败";
			break;
		case 6:
			err_string="文件下载－传输崩溃";
			break;
		case 7:
			err_string="创建三维文件失败－（检测到不兼容的序列）";
			break;
		case 8:
			err_string="创建三维文件失败";
			break;
		case 9:
			err_string="重建过程－服务器正在重建其它的体数据";
			break;
		case 10:
			err_string="序列重建－加载三维数据失败－加载异常";
			break;
		case 11:
			err_string="序列重建－无TF文件";
			break;
		case 12:
			err_string="返回像素数据为空";
			break;
		case 13:
			err_string="序列重建－更新体数据失败";
			break;

		case 14:
			err_string="";
			break;
		case 15:
			err_string="三维操作－更新TF失败";
			break;
		case 16:
			err_string="";
			break;
		case 17:
			err_string="裁剪－失败";
			break;
		case 18:
			err_string="裁剪－撤销失败";
			break;
		case 19:
			err_string="裁剪－恢复失败";
			break;
		case 20:
			err_string="裁剪存档失败";
			break;
		default:
			break;
		}
	}
	/**
	 * Str_message selects the job: "1" connect and login, "2" image request loop, "3" heartbeat,
	 * "0" close; all share the socket s.
	 */
	class SendThred extends  Thread implements  Runnable{
		String Str_message;
		private  Handler handler;
		public SendThred(String string,Handler handler){
			this.handler=handler;
			this.Str_message=string;
		}
		public void run() {
			try {
				if("1".equals(Str_message)) {
					System.out.println("正在连接服务器...");
					finish = true;
					s = new Socket();
					InetSocketAddress sockaddr = new InetSocketAddress(SERVER_ADDRESS, SERVER_POINT);
					// Connect waits at most 2000 ms; on failure the IOException path posts 292 and
					// finish stays true.
					s.connect(sockaddr, 2000);
					finish = false;
					OutputStream os = s.getOutputStream();
					InputStream is = s.getInputStream();
					// Header ints are little-endian via intoBytes2.
					buffer_id = intoBytes2(4);
					buffer_size = intoBytes2(144);
					buffer_patient_id = patient_id.getBytes();
					buffer_series_instance_uid = series_instance_uid.getBytes();
					buffer_modality = "CT".getBytes();
					System.arraycopy(buffer_id, 0, buffer_send, 0, buffer_id.length);
					System.arraycopy(buffer_size, 0, buffer_send, 4, buffer_size.length);
					System.arraycopy(buffer_patient_id, 0, buffer_send, 8, buffer_patient_id.length);
					System.arraycopy(buffer_series_instance_uid, 0, buffer_send, 72, buffer_series_instance_uid.length);
					System.arraycopy(buffer_modality, 0, buffer_send, 136, buffer_modality.length);
					os.write(buffer_send);
					// Login reply: id, size, count, then count 64-byte entries, each trimmed into
					// data; a short read ends the loop early.
					is.read(buffer_id, 0, 4);
					id_2 = byteToint2(buffer_id);
					is.read(buffer_size, 0, 4);
					size = byteToint2(buffer_size);
					is.read(buffer_count, 0, 4);
					count = byteToint2(buffer_count);
					List<String> entries = new ArrayList<String>();
					for (int i = 0; i < count; i++) {
						if (is.read(buffer_data, 0, 64) < 0) {
							break;
						}
						entries.add(new String(buffer_data).trim());
					}
					data = entries.toArray(new String[entries.size()]);
					// Reply id 18 is handled as an error whose code is in count.
					if (id_2 == 18) {//出错了
						getErr(count);
					} else {
						buffer_id = new byte[4];
						buffer_size = new byte[4];
						// Second request is header-only (id 22, size 0); its reply carries the
						// three axis lengths and the default window width and center.
						buffer_id = intoBytes2(22);
						buffer_size = intoBytes2(0);
						System.arraycopy(buffer_id, 0, buffer_send1, 0, buffer_id.length);
						System.arraycopy(buffer_size, 0, buffer_send1, 4, buffer_size.length);
						os.write(buffer_send1);
						is.read(buffer_id, 0, 4);
						id_2 = byteToint2(buffer_id);
						// The error branch reads no size field and decodes the stale header bytes
						// in buffer_size.
						if (id_2 == 18) {
							size = byteToint2(buffer_size);
							is.read(buffer_count, 0, 4);
							count = byteToint2(buffer_count);
							getErr(count);
						} else {
							is.read(buffer_size, 0, 4);
							size = byteToint2(buffer_size);
							is.read(buffer_size, 0, 4);
							x_length = byteToint2(buffer_size);
							is.read(buffer_size, 0, 4);
							y_length = byteToint2(buffer_size);
							is.read(buffer_size, 0, 4);
							z_length = byteToint2(buffer_size);
							is.read(buffer_size, 0, 4);
							window_width = byteToint2(buffer_size);
							is.read(buffer_size, 0, 4);
							window_center = byteToint2(buffer_size);
							Message msg = new Message();
							msg.what = 256;
							handler.sendMessage(msg);
						}
					}
				}else if("2".equals(Str_message)){//请求图片
					// Polls threadRun until the socket is closed; each true value produces exactly
					// one request and one reply, after which threadRun is cleared.
					while(!s.isClosed()){
						if(threadRun){
							bitmap=null;
							OutputStream os = s.getOutputStream();
							InputStream is = s.getInputStream();
							buffer_id=intoBytes2(26);
							buffer_size=intoBytes2(24);/*size = (orientation+slice+width+height+window_width+window_center)*4=24*/
							buffer_orientation=intoBytes2(orientation);
							buffer_slice=intoBytes2(slice);
							buffer_width=intoBytes2(pixel);
							buffer_height=intoBytes2(pixel);
							buffer_window=intoBytes2(window_width);
							buffer_center=intoBytes2(window_center);
							System.arraycopy(buffer_id, 0, buffer_send2, 0, buffer_id.length);
							System.arraycopy(buffer_size, 0, buffer_send2, 4, buffer_size.length);
							System.arraycopy(buffer_orientation, 0, buffer_send2, 8, buffer_orientation.length);
							System.arraycopy(buffer_slice, 0, buffer_send2, 12, buffer_slice.length);
							System.arraycopy(buffer_width, 0, buffer_send2, 16, buffer_width.length);
							System.arraycopy(buffer_height, 0, buffer_send2, 20, buffer_height.length);
							System.arraycopy(buffer_window, 0, buffer_send2, 24, buffer_window.length);
							System.arraycopy(buffer_center, 0, buffer_send2, 28, buffer_center.length);
							os.write(buffer_send2);
							is.read(buffer_id, 0, 4);
							id_2 = byteToint2(buffer_id);
							if(id_2==6){/*正确response*/
								buffer_size=new byte[4];
								is.read(buffer_size, 0, 4);
								size=byteToint2(buffer_size);
								// A size below 0 or above the receive buffer is not read as an
								// image; available bytes are drained in 300 ms steps, and bitmap
								// stays null.
								if(size<0||size>buffer_receive.length){
									while(is.available()!=0){
										is.read(buffer_receive);
										Thread.sleep(300);
									}
									System.out.println("notok-------->bitmap failed");
								}else{
									// Reads until the whole image is in, decodes it, then drains
									// any extra bytes so the next reply starts on a header. A
									// connection closed before the image is whole throws
									// EOFException, handled as a network error below.
									new DataInputStream(is).readFully(buffer_receive,0,size);
									bitmap = BitmapFactory.decodeByteArray(buffer_receive, 0, size);
									if(is.available()!=0){
										while(is.available()!=0){/*有粘包，继续读*/
											is.read(buffer_receive);
											Thread.sleep(300);
										}
										System.out.println("notok-------->bitmap failed");
									}
								}
								// 291 is posted whether or not decoding produced a bitmap.
								Message msg = new Message();
								msg.what=291;
								handler.sendMessage(msg);
								System.out.println("ok-------->bitmap success");
							}else{
								// An id 18 reply posts its error message but no 291.
								if(id_2==18){/*错误response*/
									size=byteToint2(buffer_size);
									is.read(buffer_count, 0, 4);
									count=byteToint2(buffer_count);
									getErr(count);
									if(!("".equals(err_string))){
										Message msg = new Message();
										msg.what=512;
										handler.sendMessage(msg);
									}
								}else{
									// Unrecognized reply: drains pending bytes, then posts 291
									// with a null bitmap.
									while(true){
										if(is.available()==0){/*无数据*/
											break;
										}else{
											is.read(buffer_receive);
											Thread.sleep(300);
										}
									}
									bitmap=null;
									Message msg = new Message();
									msg.what=291;
									handler.sendMessage(msg);
									System.out.println("notok-------->bitmap failed");
								}
							}
							// Clearing threadRun releases the UI thread's wait loops so the next
							// request can be queued.
							threadRun=false;
						}
					}
				}else if("3".equals(Str_message)){/*心跳包*/	
					// Writes a header-only id 28 packet every 20 seconds until the write or sleep
					// throws.
					while(true){
						OutputStream os = s.getOutputStream();
						byte[] heart_id=intoBytes2(28);/*心跳包*/
						byte[] heart_size=intoBytes2(0);/*心跳包*/
						System.arraycopy(heart_id, 0, buffer_sendheart, 0, heart_id.length);
						System.arraycopy(heart_size, 0, buffer_sendheart, 4, heart_size.length);
						os.write(buffer_sendheart);
						Thread.sleep(20000);
					}
				}else if("0".equals(Str_message)){/*关闭连接*/
					s.close();
					System.out.println("ok-------->socket close");
				}
				// Shared by all modes; any message set by getErr during this run is posted as 512.
				if(!("".equals(err_string))){
					Message msg = new Message();
					msg.what=512;
					handler.sendMessage(msg);
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
				threadRun=false;
				netErr=true;
				Message msg = new Message();
				msg.what=292;
				handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				netErr=true;
				threadRun=false;
				Message msg = new Message();
				msg.what=292;
				handler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
				threadRun=false;
				netErr=true;
			}
		}
	}
	class MyOnClickListener implements View.OnClickListener{
		private int index;
		public MyOnClickListener(int i) {
			index=i;
		}
		@Override
		public void onClick(View v) {
			// Highlights the chosen axis label, switches orientation and sets max_length to that
			// axis length minus one, starting again at slice 0.
			switch (index) {
			case 0:
				iv_y.setTextColor(Color.parseColor("#929292"));
				iv_z.setTextColor(Color.parseColor("#929292"));
				iv_x.setTextColor(Color.parseColor("#FFFFFF"));
				orientation=0;
				slice=0;
				max_length=x_length-1;
				break;
			case 1:
				iv_x.setTextColor(Color.parseColor("#929292"));
				iv_z.setTextColor(Color.parseColor("#929292"));
				iv_y.setTextColor(Color.parseColor("#FFFFFF"));
				orientation=1;
				slice=0;
				max_length=y_length-1;
				break;
			case 2:
				iv_x.setTextColor(Color.parseColor("#929292"));
				iv_y.setTextColor(Color.parseColor("#929292"));
				iv_z.setTextColor(Color.parseColor("#FFFFFF"));
				orientation=2;
				slice=0;
				max_length=z_length-1;
				break;
			default:
				break;
			}
			// Resets the swipe queue, then waits for any pending reply before setting threadRun to
			// request slice 0 of the new orientation.
			first=0;
			last=0;
			str_move[last]=0;
			while(threadRun)/*若要发送请求和接受图片非常快以至于前面的图片还没接受完就再执行*/
			{
				if(netErr){
					Toast.makeText(MprActivity.this, "网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
					finish();
					break;
				}
			}
			threadRun=true;
		}
	}
	@Override
	protected void onRestart() {//从后台返回该运行页面
		super.onRestart();
		// Hands the last received bitmap back to the view when the activity returns to the
		// foreground.
		if(bitmap!=null){
			view.set_bitmap(bitmap);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A close thread is started only if the connect completed; after a failed or hung connect
		// finish stays true and nothing is sent.
		if(finish==false){
			new SendThred("0",hanlder).start();
		}
	}
}
