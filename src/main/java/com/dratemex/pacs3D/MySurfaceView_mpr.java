/*
 * Shows one bitmap as a centred square texture in an OpenGL ES 1.x surface and reports horizontal
 * drags to a Handler. A new bitmap is only flagged for upload. The inner renderer runs on the GL
 * thread: it creates the texture in onSurfaceCreated, sizes the square in onSurfaceChanged and
 * re-uploads the pixels in onDrawFrame whenever bl_refresh is set.
 */
package com.dratemex.pacs3D;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MySurfaceView_mpr extends GLSurfaceView {
	private float mPreviousY;
	private float mPreviousX;
	FloatBuffer vertexBuffer;
	FloatBuffer verticesBuffer;
	ByteBuffer verticesbb;
	ByteBuffer vertexByteBuffer;
	FloatBuffer coordBuffer;
	ByteBuffer coordbb;
	private int screenWidth;
	private int screenHeight;
	Context context;
	Handler hanlder;
	/**
	 * Sent under the key "movexy" as [startX, startY, endX, endY] of the last reported drag step.
	 */
	private float[] movexy=new float[4];//鼠标移动的整个坐标
	private int[] textures = new int[1];
	private volatile Bitmap bitmap;
    /**
     * Set on the calling thread and cleared by onDrawFrame before the upload, so each new bitmap is
     * uploaded once. The constructor leaves it set, so the first frame uploads again after
     * onSurfaceCreated has done so.
     */
    private volatile Boolean bl_refresh=false;
	private float [] vertices=new float[12];
	private float [] coord;
	private float [] vertex;
	DemoRenderer mRenderer;

	public MySurfaceView_mpr(Context context,Handler handler,Bitmap b_m) {
		super(context);
		this.context = context;
		this.hanlder=handler;
		this.bitmap=b_m;
		this.bl_refresh=true;
		// The strip order is bottom-left, bottom-right, top-left, top-right. The bottom vertices
		// get t=1, so the bitmap's first row, stored at t=0, appears at the top.
		coord=new float[] { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f };
		setDebugFlags(DEBUG_CHECK_GL_ERROR
				  | DEBUG_LOG_GL_CALLS);
		mRenderer = new DemoRenderer();
		// setRenderer starts the GL thread, and onSurfaceCreated uploads the bitmap at once, so it
		// must be non-null here.
		setRenderer(mRenderer);
	}
	/**
	 * A null bitmap is ignored and the old image stays. Otherwise the new pixels appear on the
	 * next drawn frame.
	 */
	public void set_bitmap(Bitmap b_m){
		if (b_m!=null){
			this.bitmap=b_m;
			mRenderer.subImage();
		}
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		if(e.getPointerCount() == 1){
			float y = e.getY();
			float x = e.getX();
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:			
				mPreviousY = y;
				mPreviousX = x;
				break;
			case MotionEvent.ACTION_UP:
				Message message1 = new Message();
				message1.what = 276;
				hanlder.sendMessage(message1);
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = x - mPreviousX;
				// Only horizontal distance gates the message, and the previous point moves only
				// when one is sent, so small steps add up. For example, down at x=100 and a move
				// to 105 send nothing; a move to 112 gives dx=12 and sends [100, y0, 112, y].
				if(Math.abs(dx)>10){
					movexy[0]=mPreviousX;
					movexy[1]=mPreviousY;
					movexy[2]=x;
					movexy[3]=y;
					Message message = new Message();
					message.what = 273;  
		            Bundle bundle=new Bundle();
		            bundle.putFloatArray("movexy", movexy.clone());
		            message.setData(bundle);
					hanlder.sendMessage(message);					
					mPreviousY = y;
					mPreviousX = x;
				}
				break;
			}
		}

		// Returning true for ACTION_DOWN keeps the later MOVE and UP events of the gesture coming
		// to this view.
		return true;
	}
	class DemoRenderer implements GLSurfaceView.Renderer {
		public void subImage(){
			bl_refresh=true;
		}
		@Override
		public void onDrawFrame(GL10 gl) {
			if (bl_refresh){
				bl_refresh=false;
				gl.glBindTexture(gl.GL_TEXTURE_2D, textures[0]);
				    GLUtils.texImage2D(gl.GL_TEXTURE_2D, 0, bitmap, 0);
			}		
		
			gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT);
			gl.glLoadIdentity();
			// GL10 pointer calls need direct buffers in native byte order; these are rebuilt from
			// the arrays on every frame.
			verticesbb=ByteBuffer.allocateDirect(vertices.length* 4);
			verticesbb.order(ByteOrder.nativeOrder());
			verticesBuffer = verticesbb.asFloatBuffer();
			verticesBuffer.put(vertices);
			verticesBuffer.position(0);	
			vertexByteBuffer=ByteBuffer.allocateDirect(vertex.length* 4);
			vertexByteBuffer.order(ByteOrder.nativeOrder());
			vertexBuffer = vertexByteBuffer.asFloatBuffer();
			vertexBuffer.put(vertex);
			vertexBuffer.position(0);
			coordbb=ByteBuffer.allocateDirect(coord.length* 4);
			coordbb.order(ByteOrder.nativeOrder());
			coordBuffer = coordbb.asFloatBuffer();
			coordBuffer.put(coord);
			coordBuffer.position(0);
			gl.glEnableClientState(gl.GL_VERTEX_ARRAY);
			gl.glEnableClientState(gl.GL_TEXTURE_COORD_ARRAY);
			// The four vertices, drawn as a triangle strip, make two triangles covering the
			// square. vertex is first set in onSurfaceChanged, which always runs before the first
			// frame.
			gl.glVertexPointer(3, gl.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, coordBuffer);
			gl.glDrawArrays(gl.GL_TRIANGLE_STRIP, 0, 4);
			gl.glDisableClientState(gl.GL_VERTEX_ARRAY);  
			gl.glDisableClientState(gl.GL_TEXTURE_COORD_ARRAY);  
			gl.glFinish();
			
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// The orthographic projection below maps one unit to one pixel with the origin at the
			// bottom-left, so vertex holds pixel positions.
			screenWidth = width;
			screenHeight = height;
			//设置图片的大小，以正方形为例，以控件大小为标准
			if(height>=width){
				vertex=new float[]{0.0f,(height-width)/2,0.0f,
						           width,(height-width)/2,0.0f,
						           0.0f,(height-width)/2+width,0.0f,
						           width,(height-width)/2+width,0.0f};
			}else{
				vertex=new float[]{(width-height)/2,0.0f,0.0f,
                        (width-height)/2+height,0.0f,0.0f,
                        (width-height)/2,height,0.0f,
                        (width-height)/2+height,height,0.0f};
				
			}
			// 设置OpenGL场景的大小,(0,0)表示窗口内部视口的左下角，(w,h)指定了视口的大小

			gl.glViewport(0, 0, width, height);
			// 设置投影矩阵
			gl.glMatrixMode(gl.GL_PROJECTION);
			// 重置投影矩阵
			gl.glLoadIdentity();
			// 设置正交投影的范围
			gl.glOrthof(0.0f, width, 0.0f, height, -1.0f, 1.0f);
			// 选择模型观察矩阵
			gl.glMatrixMode(gl.GL_MODELVIEW);
			// 重置模型观察矩阵
			gl.glLoadIdentity();	
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {

			// 如果想快速执行,可以使用 GL_FASTEST 但是效果就差了
			gl.glHint(gl.GL_PERSPECTIVE_CORRECTION_HINT, gl.GL_NICEST);

			// 设置背景颜色为黑色,不能省略
			gl.glClearColorx(0, 0, 0, 0);

			// Enables Smooth Color Shading
			// 启用（enable,disable）阴影平滑（GL_SMOOTH）
			gl.glShadeModel(gl.GL_SMOOTH);

			// 启用（enable）深度测试
			gl.glEnable(gl.GL_DEPTH_TEST);

			// 指定zbuffer的测试方法
			// 这里 GL_LEQUAL 指定输入的z值小于等于当前z值的片段通过测试
			gl.glDepthFunc(gl.GL_LEQUAL);

			// 启用2D纹理
			gl.glEnable(gl.GL_TEXTURE_2D);
			gl.glClearDepthf(1.0f);
			// This runs again whenever the EGL context is recreated, which discards old textures,
			// so the id and pixels are regenerated each time.
			gl.glGenTextures(1, textures, 0);
			gl.glBindTexture(gl.GL_TEXTURE_2D, textures[0]);
			GLUtils.texImage2D(gl.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MAG_FILTER, gl.GL_LINEAR);  
            // A linear minifying filter is needed because the default mipmap filter would leave
            // this single-level texture incomplete.
            gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, gl.GL_LINEAR); 
		}
	}
}
