/*
 * Shows a server-rendered 3D view of one image series. A worker thread holds a single socket and
 * sends fixed binary requests: a 4-byte little-endian command code, a 4-byte data length and a
 * payload. It posts each returned image to the handler for display. The handler and the click
 * listeners run on the main thread and turn drag, zoom, reset and crop input into a camera matrix
 * or a crop request, handing it over through the shared volatile flags threadRun and cutRun, which
 * the worker polls and clears once the reply is read. Startup runs in order: init connects and
 * fetches the transfer-function names with one thumbnail each, then message 0x100 calls init2,
 * which starts the render loop and a heartbeat thread on the same socket. Network failures set
 * netErr, which ends every waiting loop and closes the activity.
 */
package com.dratemex.pacs3D;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dratemex.nurseinternet.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pacs3DActivity extends Activity {

	
	private int SERVER_POINT = 5678;
	/**
	 * Replaced in onCreate by the SERVER_ADDRESS extra before any connection is made; the port
	 * keeps the value above.
	 */
	private String SERVER_ADDRESS = "203.0.113.27";
	LinearLayout iv_back;
	ImageView act_init;
	ImageView act_init2;
	/**
	 * Side length of the square image asked for by render and crop requests; set to pixel_small
	 * while dragging or zooming and back to pixel_init on a 0x114 reset.
	 */
	private int pixel;
	private int pixel_init;	
	private int pixel_small;
	ImageView act_cutup;
	ImageView act_cutdown;
	/**
	 * Scratch values from the last reply header, overwritten by whichever thread reads next.
	 */
	private int id_2, count, size;
	private Bitmap bitmap;
	private Socket socket;
	private MySurfaceView view;
	private FrameLayout fl_view;
	/**
	 * Both identifiers are replaced by intent extras in onCreate and go into the list request.
	 */
	private String patient_id = "00000001";
	private String series_instance_uid = "1.2.3.4.5.6.7.8.9";
	/**
	 * Its 16 values go into every render request; the main thread rebuilds it before setting
	 * threadRun, and the worker reads it while building the request.
	 */
	matrix viewMatrix = new matrix();
	/**
	 * buffer_send holds 8 header bytes plus the 144-byte data field, 152 in all; buffer_receive
	 * caps a reply image at 500000 bytes, and checkedLength rejects larger sizes.
	 */
	private byte[] buffer_send = new byte[152], buffer_id = new byte[4],
			buffer_patient_id = new byte[64],
			buffer_series_instance_uid = new byte[64],
			buffer_modality = new byte[16], buffer_count = new byte[4],
			buffer_data = new byte[64], buffer_size = new byte[4],
			buffer_receive = new byte[500000];
	/**
	 * Holds a 16-byte header plus one mask byte per pixel; at pixel 1024 that is 1,048,576 + 16 =
	 * 1,048,592 bytes, which fits.
	 */
	private byte[] buffer_sendcut = new byte[5000000];
	private byte[] buffer_Matrix = new byte[8];
	private byte[] buffer_width = new byte[4], buffer_height = new byte[4],
			buffer_tf_id = new byte[4], buffer_factor = new byte[4],
			buffer_send1 = new byte[152], buffer_size1 = new byte[4];
	/**
	 * Heartbeat message: command code and zero length, 8 bytes.
	 */
	private byte[] buffer_sendheart = new byte[8];
	/**
	 * Names from the list reply, one per transfer function; thumbnail i in bitmap_list belongs to
	 * name i.
	 */
	private String[] data;
	private MyHorizontalScrollView mHorizontalScrollView;
	private HorizontalScrollViewAdapter mAdapter;
	private float[] movexy = new float[4];
	/**
	 * Queue of drag steps, each holding start x, start y, end x, end y in screen pixels; entries
	 * first through last are still pending.
	 */
	private float[][] str_movexy = new float[1000][4];
	private int first = 0, last = 0;
	/**
	 * Queue of zoom steps, 0 to enlarge and 1 to shrink, read from zoom_first through zoom_last.
	 */
	private int[] zoom = new int[1000];
	private int zoom_first = 0, zoom_last = 0;
	/**
	 * Accumulated rotation, passed to quaternion_mult and quaternionToMatrix; {0, 0, 0, 1} is its
	 * reset value.
	 */
	private double[] rotate_ = { 0, 0, 0, 1 };
	/**
	 * Before rotation the camera sits at (0, radius_, 0); its sign also decides the axis signs in
	 * createMatrix.
	 */
	private double radius_ = -500;
	private double[] eye = { 0, radius_, 0 };
	private double[] target = { 0, 0, 0 };
	private double[] up = { 0, 0, 1 };
	/**
	 * Multiplies the z of the unrotated up vector and the second component of the drag vectors in
	 * createMatrix.
	 */
	private double up3 = 1;
	private matrix rotationMatrix = new matrix();
	private pacs3d_cal cal = new pacs3d_cal();
	private matrix_cal m_cal = new matrix_cal();
	/**
	 * x_cnt counts createMatrix calls; while it is 0, rotationMatrix has never been computed, so
	 * act_init2 and begin_zoom keep eye and up as they are. line is the transfer-function id sent
	 * with each render request.
	 */
	private int x_cnt = 0, line;
	private List<Bitmap> bitmap_list = new ArrayList<Bitmap>();
	/**
	 * 0 means the surface view has not been created yet; the next shown image creates it.
	 */
	private int first_login = 0;
	/**
	 * Screen size taken from the 0x113 crop message and used only when building the crop mask.
	 */
	private int screenWidth, screenHeight;
	/**
	 * threadRun is true while a render is wanted or in flight and is cleared by the worker after
	 * the reply. finish is true only while the connect call is pending or after it failed.
	 */
	private volatile Boolean threadRun = false, finish = false;
	/**
	 * Bounding box of the crop quadrilateral, filled by getMinMax.
	 */
	private float minNumX, maxNumX, minNumY, maxNumY;
	/**
	 * Four points of three floats each; point n is at index 3n, and only x and y are used.
	 */
	private float[] vertices = new float[12];
	/**
	 * Side lengths and the two triangle areas are cached by getMinMax; the distToP fields are
	 * scratch values for isInner.
	 */
	private float sideAB, sideAC, sideAD, sideBC, sideCD, Sabc, Sacd, distToP0,
			distToP1, distToP2, distToP3;
	/**
	 * Factor given to matrix_scale on every view rebuild; 0.01 is the reset value, kept between
	 * 0.0001 and 3 by begin_zoom.
	 */
	private double scale = 0.01;
	private String err_string = "";
	/**
	 * Set by the worker on any caught exception; every waiting loop checks it to stop spinning.
	 */
	private boolean netErr;
	/**
	 * Runs on the main thread. Each while loop before a new request waits until both threadRun and
	 * cutRun are clear, so the worker is idle; if netErr is set it shows a toast and closes the
	 * activity instead of waiting on.
	 */
	public Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x123) {// 显示图片
				if (bitmap != null) {
					// The first image creates the surface view and adds it to the frame layout;
					// later images only swap its bitmap.
					if (first_login == 0) {// 首次显示
						first_login = 1;
						fl_view = (FrameLayout) findViewById(R.id.fl_view);
						view = new MySurfaceView(Pacs3DActivity.this,
								hanlder, bitmap);
						view.requestFocus();
						view.setFocusableInTouchMode(true);
						fl_view.addView(view);
					} else {
						view.set_bitmap(bitmap);
						// A drag step is pending when first <= last and last is not 0. It is
						// served before any zoom step, and begin_zoom then waits for that render
						// to finish.
						if (first <= last && last != 0) {
							while(cutRun!=0 || threadRun){
								if (netErr) {
									Toast.makeText(Pacs3DActivity.this,
											"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
									Pacs3DActivity.this.finish();
									break;
								}
							}
							createMatrix();
							threadRun = true;
						}
						if (zoom_first <= zoom_last && zoom_last != 0) {
							begin_zoom();
						}
					}
				} else {// 无图片时继续处理排队的操作
					// A null bitmap comes from error or unknown replies; the queues still advance
					// so pending input is not stuck.
					if (first <= last && last != 0) {
						while(cutRun!=0 || threadRun){
							if (netErr) {
								Toast.makeText(Pacs3DActivity.this,
										"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
								Pacs3DActivity.this.finish();
								break;
							}
						}
						createMatrix();
						threadRun = true;
					}
					if (zoom_first <= zoom_last && zoom_last != 0) {
						begin_zoom();
					}
				}
			} else if (msg.what == 0x124) {
				Toast.makeText(Pacs3DActivity.this, "网络异常，请检查网络后重试！",
						Toast.LENGTH_SHORT).show();
				Pacs3DActivity.this.finish();
			} else if (msg.what == 0x100) {// 列表获取成功后初始化
				init2();
			} else if (msg.what == 0x111 && (zoom_first > zoom_last || zoom_last==0)) {// 拖动
				if (last - first >= 0
						&& msg.getData().getInt("count") != 0) {// 删除过期请求
					
				} else {
					// Drags use the smaller image so replies arrive faster.
					pixel=pixel_small;
					movexy = msg.getData().getFloatArray("movexy");
					last = msg.getData().getInt("count") == 0 ? 0 : last + 1;
					str_movexy[last][0] = movexy[0];
					str_movexy[last][1] = movexy[1];
					str_movexy[last][2] = movexy[2];
					str_movexy[last][3] = movexy[3];
					if (!threadRun && msg.getData().getInt("count") != 0) {
						while(cutRun!=0 || threadRun){
							if (netErr) {
								Toast.makeText(Pacs3DActivity.this,
										"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
								Pacs3DActivity.this.finish();
								break;
							}
						}
						createMatrix();
						threadRun = true;
					}
				}
				// A count of 0 restarts the queue. The move was just stored at index 0, so after
				// first and last are set to 0, createMatrix consumes it and leaves first=1,
				// last=0, which reads as empty.
				if (msg.getData().getInt("count") == 0) {// 添加状态到last
					first = 0;
					last = 0;
					while(cutRun!=0 || threadRun){
						if (netErr) {
							Toast.makeText(Pacs3DActivity.this,
									"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
							Pacs3DActivity.this.finish();
							break;
						}
					}
					createMatrix();
					threadRun = true;
				}
			} else if (msg.what == 0x114) {// 重置视图
				// Clears both queues and restores full resolution, then re-renders from the
				// current eye, target and up, which are not reset here.
				while(cutRun!=0 || threadRun){
					if (netErr) {
						Toast.makeText(Pacs3DActivity.this,
								"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
						Pacs3DActivity.this.finish();
						break;
					}
				}
				first = 0;
				last = 0;
				zoom_first = 0;
				zoom_last = 0;
				pixel=pixel_init;
				// These locals shadow the fields of the same names.
				pacs3d_cal c = new pacs3d_cal();
				matrix_cal m_cal = new matrix_cal();
				viewMatrix = c.set_lookat(eye, target, up);
				viewMatrix = m_cal.matrix_invert(m_cal.get_matrix_mult(
						m_cal.matrix_scale(scale), viewMatrix));
				threadRun = true;
			} else if (msg.what == 0x112) {// 放大缩小
				// Same rule as for drags: a nonzero zoom_count is accepted only when no zoom step
				// is pending.
				if (zoom_last - zoom_first >= 0
						&& msg.getData().getInt("zoom_count") != 0) {// 删除过期请求
					
				} else {
					zoom_last = msg.getData().getInt("zoom_count") == 0 ? 0
							: zoom_last + 1;
					// Only the exact string "放大" maps to 0; any other value, including null, maps
					// to 1.
					zoom[zoom_last] = "放大".equals(msg.getData().getString(
							"strbz")) ? 0 : 1;
					if (!threadRun
							&& msg.getData().getInt("zoom_count") != 0) {
						begin_zoom();
					}
				}
				// A zoom_count of 0 restarts the queue at index 0, and begin_zoom consumes that
				// entry right away.
				if (msg.getData().getInt("zoom_count") == 0) {// 添加状态到last
					zoom_first = 0;
					zoom_last = 0;
					begin_zoom();
				}
			} else if (msg.what == 0x113) {
				// Crop request: screen size and corner points come from the message bundle.
				screenWidth = msg.getData().getInt("screenWidth");
				screenHeight = msg.getData().getInt("screenHeight");
				// Incoming points 0 and 1 keep their places, while incoming points 2 and 3 are
				// swapped, so vertices holds A, B, C, D in the order isInner expects.
				vertices[0] = msg.getData().getFloatArray("vertices")[0];
				vertices[1] = msg.getData().getFloatArray("vertices")[1];
				vertices[2] = msg.getData().getFloatArray("vertices")[2];
				vertices[3] = msg.getData().getFloatArray("vertices")[3];
				vertices[4] = msg.getData().getFloatArray("vertices")[4];
				vertices[5] = msg.getData().getFloatArray("vertices")[5];
				vertices[6] = msg.getData().getFloatArray("vertices")[9];
				vertices[7] = msg.getData().getFloatArray("vertices")[10];
				vertices[8] = msg.getData().getFloatArray("vertices")[11];
				vertices[9] = msg.getData().getFloatArray("vertices")[6];
				vertices[10] = msg.getData().getFloatArray("vertices")[7];
				vertices[11] = msg.getData().getFloatArray("vertices")[8];
				// Must run before the worker builds the mask, because isInner relies on the sides
				// and areas it caches.
				getMinMax();
				while(cutRun!=0 || threadRun){
					if (netErr) {
						Toast.makeText(Pacs3DActivity.this,
								"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
						Pacs3DActivity.this.finish();
						break;
					}
				}
				// Crop mode 1 makes the worker send the pixel mask built from these vertices.
				cutRun=1;
			} else if (msg.what == 0x200) {
				// Shows the pending server error and clears it, so the same text is not shown
				// twice.
				Toast.makeText(Pacs3DActivity.this, err_string,
						Toast.LENGTH_LONG).show();
				err_string = "";
			}
		}

	};
	/**
	 * 0 means idle, 1 sends the crop mask, 2 sends command 16 and 3 sends command 14; the worker
	 * resets it to 0 after the reply.
	 */
	private volatile int cutRun=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// 根据横竖屏和分辨率确定pixel
		if (height >= width) {// 竖屏
			if (height >= 1000) {// 更高分辨率
				pixel = 1024;
				pixel_init=pixel;
				pixel_small=pixel/4;
			} else {
				pixel = 256;
				pixel_init=pixel;
				pixel_small=128;
			}
		} else {// 横屏
			if (width >= 1000) {// 更高分辨率
				pixel = 1024;
				pixel_init=pixel;
				pixel_small=pixel/4;
			} else {
				pixel = 512;
				pixel_init=pixel;
				pixel_small=128;
			}
		}
		// The three extras must be present; getExtras and getString are used without checks.
		Bundle extras = getIntent().getExtras();
		patient_id = extras.getString("patient_id");
		series_instance_uid = extras.getString("series_instance_uid");
		SERVER_ADDRESS = extras.getString("SERVER_ADDRESS");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_pacs3d);
		getActionBar().hide();
		iv_back = (LinearLayout) findViewById(R.id.iv_back);
		act_init = (ImageView) findViewById(R.id.act_init);
		act_init2 = (ImageView) findViewById(R.id.act_init2);
		act_cutup = (ImageView) findViewById(R.id.act_cutup);
		act_cutdown = (ImageView) findViewById(R.id.act_cutdown);
		act_init.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Full reset: the rotation count, up vector, camera distance, eye position,
				// rotation and scale all return to their start values before a new render.
				x_cnt = 0;
				up3 = 1;
				up[0] = 0;
				up[1] = 0;
				up[2] = 1;
				radius_ = -500;
				eye[0] = 0;
				eye[1] = radius_;
				eye[2] = 0;
				rotate_[0] = 0;
				rotate_[1] = 0;
				rotate_[2] = 0;
				rotate_[3] = 1;
				scale = 0.01;
				viewMatrix = cal.set_lookat(eye, target, up);
				viewMatrix = m_cal
						.matrix_invert(m_cal.get_matrix_mult(
								m_cal.matrix_scale(scale), viewMatrix));
				while(cutRun!=0 || threadRun){
					if (netErr) {
						Toast.makeText(Pacs3DActivity.this,
								"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
						Pacs3DActivity.this.finish();
						break;
					}
				}
				threadRun = true;
			}
		});
		act_init2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets only the zoom, rebuilding eye and up from the current rotation when one
				// exists, so the orientation is kept.
				scale = 0.01;
				if (x_cnt != 0) {
					double[] radius = { 0, radius_, 0 };
					double[] up2 = { 0, 0, up3 };
					eye = m_cal.matrix_mult_vector(rotationMatrix, radius);
					up = m_cal.matrix_mult_vector(rotationMatrix, up2);
				}
				viewMatrix = cal.set_lookat(eye, target, up);
				viewMatrix = m_cal.matrix_invert(m_cal.get_matrix_mult(
						m_cal.matrix_scale(scale), viewMatrix));
				while(cutRun!=0 || threadRun){
					if (netErr) {
						Toast.makeText(Pacs3DActivity.this,
								"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
						Pacs3DActivity.this.finish();
						break;
					}
				}
				threadRun = true;
			}
		});

		act_cutup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {// 上切
				while(cutRun!=0 || threadRun){
					if (netErr) {
						Toast.makeText(Pacs3DActivity.this,
								"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
						Pacs3DActivity.this.finish();
						break;
					}
				}
				// Header-only request with command code 16, sent by the worker loop.
				cutRun=2;
			}
		});
		act_cutdown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {// 下切
				while(cutRun!=0 || threadRun){
					if (netErr) {
						Toast.makeText(Pacs3DActivity.this,
								"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
						Pacs3DActivity.this.finish();
						break;
					}
				}
				// Header-only request with command code 14, sent by the worker loop.
				cutRun=3;
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {// 返回
				Pacs3DActivity.this.finish();
			}
		});
		init();

	}

	/**
	 * Builds the first camera matrix and starts mode "1", which connects, fetches the list and
	 * thumbnails, and then posts 0x100.
	 */
	private void init() {
		pacs3d_cal c = new pacs3d_cal();
		matrix_cal m_cal = new matrix_cal();
		viewMatrix = c.set_lookat(eye, target, up);
		viewMatrix = m_cal.matrix_invert(m_cal.get_matrix_mult(
				m_cal.matrix_scale(scale), viewMatrix));
		new SendThred("1", hanlder).start();
	}

	/**
	 * Runs after the list arrives. Setting threadRun before starting mode "2" makes the loop's
	 * first pass request the first full image at once.
	 */
	private void init2() {
		first = 0;
		last = 0;
		first_login = 0;

		viewMatrix = cal.set_lookat(eye, target, up);
		viewMatrix = m_cal.matrix_invert(m_cal.get_matrix_mult(
				m_cal.matrix_scale(scale), viewMatrix));
		threadRun = true;
		// Heartbeat and render loop share the socket; their writes are synchronized on it.
		new SendThred("3", hanlder).start();
		new SendThred("2", hanlder).start();
		// The thumbnail strip is built only if at least one thumbnail arrived.
		if (bitmap_list.size() >= 1) {
			mHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
			mAdapter = new HorizontalScrollViewAdapter(Pacs3DActivity.this,
					bitmap_list);
			// 添加点击回调
			mHorizontalScrollView
					.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
						@Override
						public void onClick(View view, int line) {
							// 移除以前的
							first = 0;
							last = 0;
							Pacs3DActivity.this.line = line;
							pacs3d_cal c = new pacs3d_cal();
							matrix_cal m_cal = new matrix_cal();
							viewMatrix = c.set_lookat(eye, target, up);
							viewMatrix = m_cal.matrix_invert(m_cal
									.get_matrix_mult(
											m_cal.matrix_scale(scale),
											viewMatrix));
							while(cutRun!=0 || threadRun){
								if (netErr) {
									Toast.makeText(Pacs3DActivity.this,
											"网络异常，请检查网络后重试！",
											Toast.LENGTH_SHORT).show();
									Pacs3DActivity.this.finish();
									break;
								}
							}
							threadRun = true;
						}
					});
			// 设置数据
			mHorizontalScrollView.initDatas(mAdapter);
		}
	}

	/**
	 * Consumes the drag step at index first and folds it into the rotation, then rebuilds eye, up
	 * and viewMatrix from it.
	 */
	private void createMatrix() {
		x_cnt++;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Maps pixels to the range -1 to 1. Example: with a width of 1080, x=810 gives 2*810/1080
		// - 1 = 0.5; with a height of 1920, y=480 gives -0.5.
		double ax = 2 * str_movexy[first][0] / screenWidth - 1, ay = 2
				* str_movexy[first][1] / screenHeight - 1;
		double bx = 2 * str_movexy[first][2] / screenWidth - 1, by = 2
				* str_movexy[first][3] / screenHeight - 1;
		double az = m_cal.project_to_sphere(ax, ay), bz = m_cal
				.project_to_sphere(bx, by);
		// With radius_ at its default of -500, the x component is negated, the projected z times
		// up3 becomes the second component and ay the third.
		double[] A = { radius_ > 0 ? ax : -ax, (radius_ > 0 ? -az : az) * up3, ay };
		double[] a = m_cal.vector_normalize(A);
		double[] B = { radius_ > 0 ? bx : -bx, (radius_ > 0 ? -bz : bz) * up3, by };
		double[] b = m_cal.vector_normalize(B);
		double[] c = m_cal.vector_mult(a, b);
		double phi =m_cal.vector_inter_mult(a, b);
		// The acos result is scaled by 100 and passed through Math.toRadians; an acos of 0.01
		// becomes toRadians(1), about 0.01745.
		phi=100*Math.acos(phi);
		phi=Math.toRadians(phi);
		// The new turn is appended to the stored rotation, so drag steps accumulate.
		rotate_ = m_cal.quaternion_mult(rotate_, m_cal.rotate(c, phi));
		rotationMatrix = m_cal.quaternionToMatrix(rotate_);
		double[] radius = { 0, radius_, 0 };
		double[] up2 = { 0, 0, up3 };
		eye = m_cal.matrix_mult_vector(rotationMatrix, radius);
		up = m_cal.matrix_mult_vector(rotationMatrix, up2);
		viewMatrix = cal.set_lookat(eye, target, up);
		viewMatrix = m_cal.matrix_invert(m_cal.get_matrix_mult(
				m_cal.matrix_scale(scale), viewMatrix));
		// Marks this step consumed; the handler compares first with last to find pending steps.
		first++;
		
	}

	/**
	 * Applies the zoom step at zoom_first: each step changes scale by 0.0001, so one enlarge step
	 * from 0.01 gives 0.0101.
	 */
	private void begin_zoom() {
		pixel=pixel_small;
		if (zoom[zoom_first] == 0) {// 放大
			scale+=0.0001;
			// At the limit of 3, or 0.0001 below, scale is pinned, zoom_first is not advanced and
			// no render is requested.
			if (scale > 3) {
				scale = 3;
			} else {
				if (x_cnt != 0) {
					double[] radius = { 0, radius_, 0 };
					double[] up2 = { 0, 0, up3 };
					eye = m_cal.matrix_mult_vector(rotationMatrix, radius);
					up = m_cal.matrix_mult_vector(rotationMatrix, up2);
				}
				viewMatrix = cal.set_lookat(eye, target, up);
				viewMatrix = m_cal.matrix_invert(m_cal.get_matrix_mult(
						m_cal.matrix_scale(scale), viewMatrix));
				zoom_first++;
				while(cutRun!=0 || threadRun){
					if (netErr) {
						Toast.makeText(Pacs3DActivity.this,
								"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
						Pacs3DActivity.this.finish();
						break;
					}
				}
				threadRun = true;
			}

		} else if (zoom[zoom_first] == 1) {// 缩小
			scale-=0.0001;
			if (scale < 0.0001) {
				scale = 0.0001;
			} else {
				if (x_cnt != 0) {
					double[] radius = { 0, radius_, 0 };
					double[] up2 = { 0, 0, up3 };
					eye = m_cal.matrix_mult_vector(rotationMatrix, radius);
					up = m_cal.matrix_mult_vector(rotationMatrix, up2);
				}
				viewMatrix = cal.set_lookat(eye, target, up);
				viewMatrix = m_cal.matrix_invert(m_cal.get_matrix_mult(
						m_cal.matrix_scale(scale), viewMatrix));
				zoom_first++;
				while(cutRun!=0 || threadRun){
					if (netErr) {
						Toast.makeText(Pacs3DActivity.this,
								"网络异常，请检查网络后重试！", Toast.LENGTH_SHORT).show();
						Pacs3DActivity.this.finish();
						break;
					}
				}
				threadRun = true;
			}
		}
	}

	// 子线程
	class SendThred extends Thread implements Runnable {
		String Str_message;
		private Handler handler;

		public SendThred(String Str_message, Handler handler) {
			this.Str_message = Str_message;
			this.handler = handler;
		}

		@Override
		public void run() {
			try {
				if ("1".equals(Str_message)) {
					System.out.println("正在连接服务器...");
					err_string = "";
					// finish stays true if connect throws, and onDestroy then skips the close job.
					finish = true;
					socket = new Socket();
					InetSocketAddress socAddress = new InetSocketAddress(
							SERVER_ADDRESS, SERVER_POINT);
					int timeOut = 2000;// 请求超时时间
					socket.connect(socAddress, timeOut);// 请求连接
					finish = false;
					OutputStream os = socket.getOutputStream();
					InputStream is = socket.getInputStream();
					// list
					buffer_id = intoBytes2(4);// 命令代码
					// 144 is the data field after the 8-byte header: 64 bytes patient id, 64 bytes
					// series UID and 16 bytes modality.
					buffer_size = intoBytes2(144);// 数据域的字节数。
					buffer_patient_id = patient_id.getBytes();// 病人 ID
					buffer_series_instance_uid = series_instance_uid.getBytes();// 序列实例UID
					buffer_modality = "CT".getBytes();// 序列的modality
					// Offsets 0, 4, 8, 72 and 136; each value must fit its slot of 64, 64 or 16
					// bytes.
					System.arraycopy(buffer_id, 0, buffer_send, 0,
							buffer_id.length);
					System.arraycopy(buffer_size, 0, buffer_send, 4,
							buffer_size.length);
					System.arraycopy(buffer_patient_id, 0, buffer_send, 8,
							buffer_patient_id.length);
					System.arraycopy(buffer_series_instance_uid, 0,
							buffer_send, 72, buffer_series_instance_uid.length);
					System.arraycopy(buffer_modality, 0, buffer_send, 136,
							buffer_modality.length);
					os.write(buffer_send);

					// ///////////////////// 接收
					is.read(buffer_id, 0, 4);
					id_2 = byteToint2(buffer_id);
					// Code 18 is an error reply; the following four bytes are read as the error
					// code for getErr.
					if (id_2 == 18) {
						is.read(buffer_size, 0, 4);
						is.read(buffer_count, 0, 4);
						count = byteToint2(buffer_count);
						getErr(count);
					} else {
						is.read(buffer_size, 0, 4);
						size = byteToint2(buffer_size);
						is.read(buffer_count, 0, 4);
						// Any non-negative count is accepted; a negative one throws and ends in
						// 0x124.
						count = checkedLength(byteToint2(buffer_count),
								Integer.MAX_VALUE);
						List<String> names = new ArrayList<String>();
						for (int i = 0; i < count; i++) {
							// Only end of stream is rejected here; each name fills a 64-byte slot,
							// and trim removes padding characters at or below a space, NUL
							// included.
							if (is.read(buffer_data, 0, 64) < 0) {
								throw new IOException("unexpected end of stream");
							}
							names.add(new String(buffer_data).trim());
						}
						data = names.toArray(new String[names.size()]);

						// //////////////////// tf 请求//////////////////////
						line = 0;
						// One small render per transfer function, at pixel_small and factor 70,
						// all with the initial camera matrix.
						for (int i = 0; i < count; i++) {
							buffer_id = new byte[4];
							buffer_size = new byte[4];
							buffer_id = intoBytes2(8);// 命令代码
							buffer_size = intoBytes2(144);// 数据域的字节数。
							buffer_width = intoBytes2(pixel_small);// 渲染图像宽度和高度
							buffer_height = intoBytes2(pixel_small);
							buffer_factor = intoBytes2(70);// 图像分辨率因子
							buffer_tf_id = intoBytes2(i);// 传输函数的ID(以0开始)
							System.arraycopy(buffer_id, 0, buffer_send1, 0,
									buffer_id.length);
							System.arraycopy(buffer_size, 0, buffer_send1, 4,
									buffer_size.length);
							System.arraycopy(buffer_width, 0, buffer_send1, 8,
									buffer_width.length);
							System.arraycopy(buffer_height, 0, buffer_send1,
									12, buffer_height.length);
							System.arraycopy(buffer_factor, 0, buffer_send1,
									16, buffer_factor.length);
							System.arraycopy(buffer_tf_id, 0, buffer_send1, 20,
									buffer_tf_id.length);
							// Each double takes 8 bytes after the 24-byte prefix. Example: row 1,
							// column 2 lands at 24 + 32 + 16 = 72; the last entry ends at byte
							// 152.
							for (int j = 0; j < 4; j++) {// 4X4矩阵
								for (int k = 0; k < 4; k++) {
									buffer_Matrix = DoubleToByte(viewMatrix
											.get_matrix_c()[j][k]);
									System.arraycopy(buffer_Matrix, 0,
											buffer_send1, j * 4 * 8 + k * 8
													+ 24, buffer_Matrix.length);
								}
							}

							os.write(buffer_send1);

							// ///////////////////// 接收bitmap
							is.read(buffer_id, 0, 4);
							id_2 = byteToint2(buffer_id);
							// Code 6 carries an image; its length is checked against
							// buffer_receive.
							if (id_2 == 6) {// 图像传输回应
								is.read(buffer_size, 0, 4);
								size = checkedLength(byteToint2(buffer_size),
										buffer_receive.length);
								// 等待数据全部到达，连接中途断开则抛出 EOFException
								new DataInputStream(is).readFully(buffer_receive, 0, size);
								bitmap_list.add(BitmapFactory.decodeByteArray(
										buffer_receive, 0, size));
							} else if (id_2 == 18) {// 有错误码
								size = byteToint2(buffer_size);
								is.read(buffer_count, 0, 4);
								count = byteToint2(buffer_count);
								getErr(count);
							}
						}

						// The list and thumbnails are ready; the handler calls init2.
						Message msg1 = new Message();
						msg1.what = 0x100;
						handler.sendMessage(msg1);
						System.out.println("ok-------->list success");
					}
				} else if ("2".equals(Str_message)) {
					// Polls the flags until the socket is closed; crop modes run only while no
					// render is pending.
					while (!socket.isClosed()) {// 拖拽或放大或tf改变后处理
						if (!threadRun) {
							if (cutRun == 1) {// 裁剪
								bitmap = null;
								OutputStream os = socket.getOutputStream();
								InputStream is = socket.getInputStream();
								buffer_id = new byte[4];
								buffer_id = intoBytes2(12);// 命令代码
								// The length counts width, height and mask; the full message is
								// pixel*pixel + 16 bytes.
								buffer_size = intoBytes2(pixel * pixel + 8);// 数据域的字节数
								buffer_width = intoBytes2(pixel);
								buffer_height = intoBytes2(pixel);
								System.arraycopy(buffer_id, 0, buffer_sendcut,
										0, buffer_id.length);
								System.arraycopy(buffer_size, 0,
										buffer_sendcut, 4, buffer_size.length);
								System.arraycopy(buffer_width, 0,
										buffer_sendcut, 8, buffer_width.length);
								System.arraycopy(buffer_height, 0,
										buffer_sendcut, 12,
										buffer_height.length);
								// 逐像素标记：四边形内为0，其余为-1
								for (int i = 0; i < pixel; i++) {
									for (int j = 0; j < pixel; j++) {
										if (screenWidth * j / pixel >= minNumX
												&& screenWidth * j / pixel <= maxNumX
												&& (screenHeight - screenWidth) / 2
														+ screenWidth * i / pixel >= minNumY
												&& (screenHeight - screenWidth) / 2
														+ screenWidth * i / pixel <= maxNumY) {
											if (isInner(screenWidth * j / pixel,
													(screenHeight - screenWidth) / 2
															+ screenWidth * i / pixel)) {
												buffer_sendcut[pixel * i + j + 16] = 0;
											} else {
												buffer_sendcut[pixel * i + j + 16] = -1;
											}
										} else {
											buffer_sendcut[pixel * i + j + 16] = -1;
										}
									}
								}
								// The heartbeat thread writes on the same stream, so writes are
								// synchronized on the socket.
								synchronized (socket) {
									os.write(buffer_sendcut, 0, pixel * pixel + 16);
								}

								is.read(buffer_id, 0, 4);
								id_2 = byteToint2(buffer_id);
								if (id_2 == 6) {// 图像传输回应
									buffer_size1 = new byte[4];
									is.read(buffer_size1, 0, 4);
									size = checkedLength(byteToint2(buffer_size1),
											buffer_receive.length);
									// 等待数据全部到达，连接中途断开则抛出 EOFException
									new DataInputStream(is).readFully(buffer_receive, 0, size);
									bitmap = BitmapFactory.decodeByteArray(
											buffer_receive, 0, size);
									// Any bytes left after the image are read away, pausing 300 ms
									// between reads until none are available, so the next reply
									// starts on a header.
									if (is.available() != 0) {// 清空
										while (is.available() != 0) {
											is.read(buffer_receive);
											Thread.sleep(300);
										}
										System.out.println("notok-------->bitmap failed");
									}
									Message msg1 = new Message();
									msg1.what = 0x123;
									handler.sendMessage(msg1);
									System.out.println("ok-------->bitmap success");
								} else if (id_2 == 18) {// 有错误码
									size = byteToint2(buffer_size);
									is.read(buffer_count, 0, 4);
									count = byteToint2(buffer_count);
									getErr(count);
									if (!"".equals(err_string)) {
										handler.sendEmptyMessage(0x200);
									}
								}
								// Clearing cutRun after the reply lets the main-thread waiting
								// loops continue.
								cutRun=0;
							} else if (cutRun == 2) {
								bitmap = null;
								OutputStream os = socket.getOutputStream();
								InputStream is = socket.getInputStream();
								buffer_id = new byte[4];
								buffer_id = intoBytes2(16);// 命令代码
								buffer_size = intoBytes2(0);// 数据域的字节数
								System.arraycopy(buffer_id, 0, buffer_send1, 0,
										buffer_id.length);
								System.arraycopy(buffer_size, 0, buffer_send1,
										4, buffer_size.length);
								synchronized (socket) {
									os.write(buffer_send1, 0, 8);
								}

								is.read(buffer_id, 0, 4);
								id_2 = byteToint2(buffer_id);
								if (id_2 == 6) {// 图像传输回应
									buffer_size1 = new byte[4];
									is.read(buffer_size1, 0, 4);
									size = checkedLength(byteToint2(buffer_size1),
											buffer_receive.length);
									// 等待数据全部到达，连接中途断开则抛出 EOFException
									new DataInputStream(is).readFully(buffer_receive, 0, size);
									bitmap = BitmapFactory.decodeByteArray(
											buffer_receive, 0, size);

									if (is.available() != 0) {// 清空
										while (is.available() != 0) {
											is.read(buffer_receive);
											Thread.sleep(300);
										}
										System.out.println("notok-------->bitmap failed");
									}
									Message msg1 = new Message();
									msg1.what = 0x123;
									handler.sendMessage(msg1);
									System.out.println("ok-------->bitmap success");
								} else if (id_2 == 18) {// 有错误码
									size = byteToint2(buffer_size);
									is.read(buffer_count, 0, 4);
									count = byteToint2(buffer_count);
									getErr(count);
									if (!"".equals(err_string)) {
										handler.sendEmptyMessage(0x200);
									}
								}
								cutRun=0;
							} else if (cutRun == 3) {
								bitmap = null;
								OutputStream os = socket.getOutputStream();
								InputStream is = socket.getInputStream();
								buffer_id = new byte[4];
								buffer_id = intoBytes2(14);// 命令代码
								buffer_size = intoBytes2(0);// 数据域的字节数
								System.arraycopy(buffer_id, 0, buffer_send1, 0,
										buffer_id.length);
								System.arraycopy(buffer_size, 0, buffer_send1,
										4, buffer_size.length);
								synchronized (socket) {
									os.write(buffer_send1, 0, 8);
								}

								is.read(buffer_id, 0, 4);
								id_2 = byteToint2(buffer_id);
								if (id_2 == 6) {// 图像传输回应
									buffer_size1 = new byte[4];
									is.read(buffer_size1, 0, 4);
									size = checkedLength(byteToint2(buffer_size1),
											buffer_receive.length);
									// 等待数据全部到达，连接中途断开则抛出 EOFException
									new DataInputStream(is).readFully(buffer_receive, 0,
											size);
									bitmap = BitmapFactory
											.decodeByteArray(buffer_receive, 0,
													size);
									if (is.available() != 0) {// 清空
										while (is.available() != 0) {
											is.read(buffer_receive);
											Thread.sleep(300);
										}
										System.out.println("notok-------->bitmap failed");
									}
									Message msg1 = new Message();
									msg1.what = 0x123;
									handler.sendMessage(msg1);
									System.out.println("ok-------->bitmap success");
								} else if (id_2 == 18) {// 有错误码
									size = byteToint2(buffer_size);
									is.read(buffer_count, 0, 4);
									count = byteToint2(buffer_count);
									getErr(count);
									if (!"".equals(err_string)) {
										handler.sendEmptyMessage(0x200);
									}
								}
								cutRun=0;
							}
						}
						// Render request built from the current viewMatrix, size pixel and
						// transfer function line.
						if (threadRun && cutRun == 0) {// 拖拽和放大缩小
							bitmap = null;
							OutputStream os = socket.getOutputStream();
							InputStream is = socket.getInputStream();
							buffer_id = new byte[4];
							buffer_id = intoBytes2(8);// 命令代码
							buffer_size = intoBytes2(144);// 数据域的字节数。
							buffer_width = intoBytes2(pixel);// 渲染图像宽度和高度
							buffer_height = intoBytes2(pixel);
							// 50 here, while the thumbnail requests use 70.
							buffer_factor = intoBytes2(50);// 图像分辨率因子
							buffer_tf_id = intoBytes2(line);// 传输函数的ID(以0开始)
							System.arraycopy(buffer_id, 0, buffer_send1, 0,
									buffer_id.length);
							System.arraycopy(buffer_size, 0, buffer_send1,
									4, buffer_size.length);
							System.arraycopy(buffer_width, 0, buffer_send1,
									8, buffer_width.length);
							System.arraycopy(buffer_height, 0,
									buffer_send1, 12, buffer_height.length);
							System.arraycopy(buffer_factor, 0,
									buffer_send1, 16, buffer_factor.length);
							System.arraycopy(buffer_tf_id, 0, buffer_send1,
									20, buffer_tf_id.length);

							for (int j = 0; j < 4; j++) {// 4X4矩阵
								for (int k = 0; k < 4; k++) {
									buffer_Matrix = DoubleToByte(viewMatrix
											.get_matrix_c()[j][k]);
									System.arraycopy(buffer_Matrix, 0,
											buffer_send1, j * 4 * 8 + k * 8
													+ 24,
											buffer_Matrix.length);
								}
							}

							synchronized (socket) {
								os.write(buffer_send1);
							}

							is.read(buffer_id, 0, 4);
							id_2 = byteToint2(buffer_id);
							if (id_2 == 6) {// 图像传输回应
								buffer_size1 = new byte[4];
								is.read(buffer_size1, 0, 4);
								size = checkedLength(byteToint2(buffer_size1),
										buffer_receive.length);
								// 等待数据全部到达，连接中途断开则抛出 EOFException
								new DataInputStream(is).readFully(buffer_receive, 0, size);
								bitmap = BitmapFactory.decodeByteArray(
										buffer_receive, 0, size);
								if (is.available() != 0) {// 清空
									while (is.available() != 0) {
										is.read(buffer_receive);
										Thread.sleep(300);
									}
									System.out.println("notok-------->bitmap failed");
								}
								Message msg1 = new Message();
								msg1.what = 0x123;
								handler.sendMessage(msg1);
								System.out.println("ok-------->bitmap success");
							} else if (id_2 == 18) {// 有错误码
								size = byteToint2(buffer_size);
								is.read(buffer_count, 0, 4);
								count = byteToint2(buffer_count);
								getErr(count);
								if (!"".equals(err_string)) {
									handler.sendEmptyMessage(0x200);
								}
							} else {// 未知回应，清空后重新请求
								while (is.available() != 0) {
									is.read(buffer_receive);
									Thread.sleep(300);
								}
								bitmap = null;
								Message msg1 = new Message();
								msg1.what = 0x123;
								handler.sendMessage(msg1);
								System.out.println("notok-------->bitmap failed");
							}
							// Cleared only after the reply is handled, so the main thread never
							// rebuilds the request while it is sent.
							threadRun = false;
						}
					}
				} else if ("3".equals(Str_message)) {
					// Sends a heartbeat every 20 seconds until a write or sleep throws.
					while (true) {
						OutputStream os = socket.getOutputStream();
						byte[] heart_id = intoBytes2(28);// 命令代码
						byte[] heart_size = intoBytes2(0);// 数据域的字节数
						System.arraycopy(heart_id, 0, buffer_sendheart, 0,
								heart_id.length);
						System.arraycopy(heart_size, 0, buffer_sendheart, 4,
								heart_size.length);
						synchronized (socket) {
							os.write(buffer_sendheart);
						}
						Thread.sleep(20000);
					}
				} else if ("0".equals(Str_message)) {
					socket.close();
					System.out.println("ok-------->socket close");
				}
				// Any error text set during mode "1" is shown through 0x200.
				if (!"".equals(err_string)) {
					Message msg1 = new Message();
					msg1.what = 0x200;
					handler.sendMessage(msg1);
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
				threadRun = false;
				netErr = true;
				Message msg1 = new Message();
				msg1.what = 0x124;
				handler.sendMessage(msg1);
			} catch (IOException e) {
				e.printStackTrace();
				threadRun = false;
				netErr = true;
				Message msg1 = new Message();
				msg1.what = 0x124;
				handler.sendMessage(msg1);
			} catch (InterruptedException e) {
				e.printStackTrace();
				threadRun = false;
				netErr = true;
			}

		}
	}

	// double转byte[]
	static byte[] DoubleToByte(double input) {
		long value = Double.doubleToRawLongBits(input);
		byte[] b = new byte[8];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (value >> 8 * i & 0xff);
		}
		return b;
	}

	/*
	 * int到字节数组的转换 按照低位在前,高位在后的规则进行转换
	 */
	public static byte[] intoBytes2(int sourceNumber) {
		byte[] result = new byte[4];
		result[0] = (byte) (sourceNumber & 0xFF);
		result[1] = (byte) ((sourceNumber >> 8) & 0xFF);
		result[2] = (byte) ((sourceNumber >> 16) & 0xFF);
		result[3] = (byte) ((sourceNumber >> 24) & 0xFF);
		return result;
	}

	/*
	 * 字节数组到int的转换 按照低位在前,高位在后的规则进行转换
	 */
	public int byteToint2(byte[] bytes) {
		int a = bytes[0] & 0xff;
		int b = (bytes[1] << 8) & 0xff00;
		int c = (bytes[2] << 24) >>> 8;
		int d = bytes[3] << 24;
		return a | b | c | d;
	}

	// 校验长度是否在 0 到 capacity 之间
	private int checkedLength(int length, int capacity) throws IOException {
		if (length < 0 || length > capacity) {
			throw new IOException("invalid length: " + length);
		}
		return length;
	}

	// 二进制转换为十六进制的方法
	public String BToH(String b) {
		return Integer.toHexString(Integer.valueOf(toD(b, 2)));
	}

	// a进制转换为十进制
	public String toD(String n, int a) {
		int num = 0;
		for (int i = 0; i < n.length(); i++) {
			num += formatting(n.substring(i, i + 1))
					* (Math.pow(a, n.length() - i - 1));
		}
		return String.valueOf(num);
	}

	// 对每位字符的格式化处理
	public int formatting(String n) {
		int number = 0;
		for (int i = 0; i < 10; i++) {
			if (n.equals(String.valueOf(i))) {
				number = i;
			}
		}
		if (n.equals("a")) {
			number = 10;
		} else if (n.equals("b")) {
			number = 11;
		} else if (n.equals("c")) {
			number = 12;
		} else if (n.equals("d")) {
			number = 13;
		} else if (n.equals("e")) {
			number = 14;
		} else if (n.equals("f")) {
			number = 15;
		}
		return number;
	}

	// byte[]获取
	public byte[] getBytes(InputStream is) throws IOException {
		int len;
		int size = 1024;
		byte[] buf;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		buf = new byte[size];
		while ((len = is.read(buf, 0, size)) != -1)
			bos.write(buf, 0, len);
		buf = bos.toByteArray();
		bos.flush();
		return buf;
	}

	// 计算区域面积和范围
	public void getMinMax() {
		float[] temp = new float[4];
		temp[0] = vertices[0];
		temp[1] = vertices[3];
		temp[2] = vertices[6];
		temp[3] = vertices[9];
		// After sorting, index 0 is the smallest and index 3 the largest of the four coordinates.
		Arrays.sort(temp);
		minNumX = temp[0];
		maxNumX = temp[3];
		temp[0] = vertices[1];
		temp[1] = vertices[4];
		temp[2] = vertices[7];
		temp[3] = vertices[10];
		Arrays.sort(temp);
		minNumY = temp[0];
		maxNumY = temp[3];

		sideAB = (float) Math.sqrt((vertices[0] - vertices[3])
				* (vertices[0] - vertices[3]) + (vertices[1] - vertices[4])
				* (vertices[1] - vertices[4]));
		sideAC = (float) Math.sqrt((vertices[0] - vertices[6])
				* (vertices[0] - vertices[6]) + (vertices[1] - vertices[7])
				* (vertices[1] - vertices[7]));
		sideAD = (float) Math.sqrt((vertices[0] - vertices[9])
				* (vertices[0] - vertices[9]) + (vertices[1] - vertices[10])
				* (vertices[1] - vertices[10]));
		sideBC = (float) Math.sqrt((vertices[3] - vertices[6])
				* (vertices[3] - vertices[6]) + (vertices[4] - vertices[7])
				* (vertices[4] - vertices[7]));
		sideCD = (float) Math.sqrt((vertices[6] - vertices[9])
				* (vertices[6] - vertices[9]) + (vertices[7] - vertices[10])
				* (vertices[7] - vertices[10]));
		// Heron's formula; for sides 3, 4 and 5, p is 6 and the area is sqrt(6*3*2*1) = 6.
		float p = (sideAB + sideAC + sideBC) / 2;
		Sabc = (float) Math.sqrt(p * (p - sideAB) * (p - sideBC) * (p - sideAC));
		p = (sideAC + sideAD + sideCD) / 2;
		Sacd = (float) Math.sqrt(p * (p - sideAC) * (p - sideCD) * (p - sideAD));
	}

	// 判断点是否在四边形内
	public Boolean isInner(float x, float y) {
		Boolean inside = true;
		distToP0 = (float) Math.sqrt((x - vertices[0]) * (x - vertices[0])
				+ (y - vertices[1]) * (y - vertices[1]));
		distToP1 = (float) Math.sqrt((x - vertices[3]) * (x - vertices[3])
				+ (y - vertices[4]) * (y - vertices[4]));
		distToP2 = (float) Math.sqrt((x - vertices[6]) * (x - vertices[6])
				+ (y - vertices[7]) * (y - vertices[7]));
		distToP3 = (float) Math.sqrt((x - vertices[9]) * (x - vertices[9])
				+ (y - vertices[10]) * (y - vertices[10]));
		float p = (sideAC + distToP0 + distToP2) / 2;
		float S1 = (float) Math.sqrt(p * (p - sideAC) * (p - distToP0)
				* (p - distToP2));
		p = (sideAB + distToP0 + distToP1) / 2;
		float S2 = (float) Math.sqrt(p * (p - sideAB) * (p - distToP0)
				* (p - distToP1));
		p = (sideBC + distToP1 + distToP2) / 2;
		float S3 = (float) Math.sqrt(p * (p - sideBC) * (p - distToP1)
				* (p - distToP2));
		// Sums may exceed the area by up to 5 square pixels. If rounding makes a Heron product
		// negative, the square root is NaN, the comparison is false and the point counts as
		// outside.
		if (S1 + S2 + S3 - Sabc <= 5) {
			inside = true;
		} else {
			p = (sideCD + distToP2 + distToP3) / 2;
			S2 = (float) Math.sqrt(p * (p - sideCD) * (p - distToP2)
					* (p - distToP3));
			p = (sideAD + distToP0 + distToP3) / 2;
			S3 = (float) Math.sqrt(p * (p - sideAD) * (p - distToP0)
					* (p - distToP3));
			if (S1 + S2 + S3 - Sacd <= 5) {
				inside = true;
			} else {
				inside = false;
			}
		}
		return inside;
	}

	// 输出错误信息
	void getErr(int count) {
		switch (count) {
		case 1:
			err_string = "配置文件－数据库配置有误";
			break;
		case 2:
			err_string = "数据库－连接失败";
			break;
		case 3:
			err_string = "数据库－查询结果为空";
			break;
		case 4:
			err_string = "数据库－查询过程出错";
			break;
		case 5:
			err_string = "文件下载－连接失败";
			break;
		case 6:
			err_string = "文件下载－传输崩溃";
			break;
		case 7:
			err_string = "创建三维文件失败－（检测到不兼容的序列）";
			break;
		case 8:
			err_string = "创建三维文件失败";
			break;
		case 9:
			err_string = "重建过程－服务器正在重建其它的体数据";
			break;
		case 10:
			err_string = "序列重建－加载三维数据失败－加载异常";
			break;
		case 11:
			err_string = "序列重建－无TF文件";
			break;
		case 12:
			err_string = "返回像素数据为空";
			break;
		case 13:
			err_string = "序列重建－更新体数据失败";
			break;
		// Codes 14 and 16 clear the text, so no message is shown for them.
		case 14:
			err_string = "";
			break;
		case 15:
			err_string = "三维操作－更新TF失败";
			break;
		case 16:
			err_string = "";
			break;
		case 17:
			err_string = "裁剪－失败";
			break;
		case 18:
			err_string = "裁剪－撤销失败";
			break;
		case 19:
			err_string = "裁剪－恢复失败";
			break;
		case 20:
			err_string = "裁剪存档失败";
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (bitmap != null) {
			view.set_bitmap(bitmap);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!finish) {
			new SendThred("0", hanlder).start();
		}

	}
}
