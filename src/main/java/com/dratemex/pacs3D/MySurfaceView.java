/*
 * Shows one bitmap as a centred square texture in an OpenGL ES 1 view, lets the user tap up to
 * four points over it, and turns one- and two-finger gestures into Handler messages. onTouchEvent
 * runs on the UI thread and edits the shared vertices array, vertices_lenght and the gesture
 * counters. DemoRenderer reads them on the GL thread each frame, copying vertices into a fresh
 * buffer and drawing green points or a filled quad over the image. set_bitmap swaps the image and
 * sets bl_refresh so the next frame re-uploads the texture. Drag, pinch, four-point and
 * gesture-end events are sent with what codes 273, 274, 275 and 276.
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
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MySurfaceView extends GLSurfaceView {
	Context context;
	Handler hanlder;
	private int screenWidth;
	private int screenHeight;
	ByteBuffer coordbb ;
	/**
	 * Texture coordinates paired in order with the corners in vertex (bottom-left, bottom-right,
	 * top-left, top-right in the y-up projection); t=1 sits at the bottom, so the bitmap's first
	 * row lands at the top.
	 */
	private float[] coord;
	ByteBuffer bb;
	FloatBuffer vertexBuffer;
	/**
	 * Frames counted since all four points were set; reset to -1 while the selection is
	 * incomplete, and the quad is drawn only once this reaches 1.
	 */
	private int first = -1;
	FloatBuffer coordBuffer;
	DemoRenderer mRenderer;
	private int ylens;
	private int xlens;
	ByteBuffer verticesbb;
	FloatBuffer verticesBuffer;
	/**
	 * Four tapped points as x,y,z triples in view pixels with y up; a slot whose x and y are both
	 * 0 counts as empty, and z stays 0.
	 */
	private float[] vertices;	
	/**
	 * Corners of the centred square the image is drawn on, set in onSurfaceChanged.
	 */
	private float[] vertex;

	private double nLenStart;
	private double nLenEnd;
	private String strbz;
	/**
	 * Last drag step as previous x, previous y, current x and current y, in raw touch coordinates
	 * with y down.
	 */
	private float[] movexy = new float[4];  
	private int[] textures = new int[1];
	/**
	 * Drag steps sent since the last single-finger down; -1 after a second finger lands, which
	 * blocks drag messages until the next single-finger down.
	 */
	private int count = 0;
	/**
	 * Pinch steps sent; -1 after a single-finger down, so pinch moves are ignored until a second
	 * finger lands and resets it to 0.
	 */
	private int zoom_count = 0;
	/**
	 * Set when the texture must be re-uploaded from bitmap; the renderer clears it when it takes
	 * the bitmap to upload.
	 */
	private Boolean bl_refresh = false;
	private int xlen; 
	private int ylen;
	/**
	 * Point count seen on the previous frame; points are drawn only when vertices_lenght matches
	 * it, so a new point appears one frame after it is added.
	 */
	private int lastPointCount = -1;
	private float mPreviousY;
	private float mPreviousX;
	/**
	 * Number of filled point slots, 0 to 4, used as the count for GL_POINTS.
	 */
	private int vertices_lenght = 0;
	
	public synchronized void set_bitmap(Bitmap bitmap1){
		
		if(bitmap1 != null){
				
			// Clears the selection because the points belong to the old image; subImage only
			// raises the flag, and the upload happens in onDrawFrame on the GL thread.
			Arrays.fill(vertices, 0);
			vertices_lenght = 0;
			this.bitmap = bitmap1;
			mRenderer.subImage();
		}
	}
	private Bitmap bitmap;
	public MySurfaceView(Context context,Handler hanlder,Bitmap bitmap ) {
		super(context);
		this.context = context;		
		this.hanlder = hanlder;
		this.bitmap = bitmap;
		bl_refresh = true;		
		coord =new float[] { 
				0, 1,1,1, 
				0,0,1,0 };  
				
		vertices =new float[] {  
				0,0,0,
				0,0,0,
				0,0,0,
				0,0,0 };
		
        // Makes every GL call check for errors and log itself, which adds cost to each frame.
        setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);
        
        // Setting the renderer starts the GL thread; onSurfaceCreated uploads the bitmap given
        // here as the first texture.
        setRenderer(mRenderer = new DemoRenderer());
	}
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event){
		int pointerCount =	event.getPointerCount();//获取触点个数
		float x;
		float y;
		
		if(pointerCount == 1){
			y = event.getY();
			x = event.getX();
			switch(event.getAction()) { 
			case MotionEvent.ACTION_DOWN: 
				//按下
				count = 0;
				zoom_count = -1;
				mPreviousY = y;
				mPreviousX = x;
				
				// If any slot is still empty, the tap fills the first empty one; otherwise all
				// four were set, and this tap starts a new selection with itself as the only
				// point.
				if((vertices[0] == 0 && vertices[1] == 0) || (vertices[3] == 0 && vertices[4] == 0)
						|| (vertices[6] == 0 && vertices[7] == 0) || (vertices[9] == 0 && vertices[10] == 0)){
					if(vertices[0] == 0 && vertices[1] == 0 && vertices[2] == 0){
						vertices[0] = x;
						// Touch y grows downward but the ortho projection puts 0 at the bottom, so
						// y is flipped: on a 1920-high view a tap at y=400 is stored as 1520.
						vertices[1] = screenHeight - y;
						vertices_lenght = 1;
					}
					else if(vertices[3] == 0 && vertices[4] == 0 && vertices[5] == 0){
						vertices[3] = x;
						vertices[4] = screenHeight - y;
						vertices_lenght = 2;
					}
					else if(vertices[6] == 0 && vertices[7] == 0 && vertices[8] == 0){
						vertices[6] = x;
						vertices[7] = screenHeight - y;
						vertices_lenght = 3;
					}
					else if(vertices[9] == 0 && vertices[10] == 0 && vertices[11] == 0){
						
						// Fourth point, with A, B, C in slots 0, 1, 2 and D the new tap: if A–B
						// crosses C–D, D takes slot 1 and B moves to slot 3, giving A, D, C, B.
						// The slot order matters because onDrawFrame draws the four points in slot
						// order as a triangle strip.
						float[] a1 = new float[]{vertices[0],vertices[1]};
						float[] a2 = new float[]{vertices[3],vertices[4]};
						float[] b1 = new float[]{vertices[6],vertices[7]};
						float[] b2 = new float[]{x,screenHeight-y};						
						
						if(segments_intersect(a1,a2,b1,b2)){
							vertices[9] = vertices[3];
							vertices[10] = vertices[4];
							vertices[3] = x;
							vertices[4] = screenHeight - y;
						}else{
							float[] a3 = new float[]{vertices[6],vertices[7]};
							// Otherwise, if A–C crosses B–D, D takes slot 2 and C moves to slot 3,
							// giving A, B, D, C; with no crossing D simply goes last.
							if(segments_intersect(a1,a3,a2,b2)){
								vertices[9] = vertices[6];
								vertices[10] = vertices[7];
								vertices[6] = x;
								vertices[7] = screenHeight - y;
							}else{
								vertices[9] = x;
								vertices[10] = screenHeight - y;								
							}
						}
						
						vertices_lenght = 4;
					}
				}else{
					vertices[0] = x;
					vertices[1] = screenHeight - y;
					vertices[2] = 0;
					vertices[3] = 0;
					vertices[4] = 0;
					vertices[5] = 0;
					vertices[6] = 0;
					vertices[7] = 0;
					vertices[8] = 0;
					vertices[9] = 0;
					vertices[10] = 0;
					vertices[11] = 0;
					vertices_lenght = 1;
				}
				
				// Sent only when all four slots are filled, that is right after the fourth tap;
				// the bundle carries the live vertices array and the view size.
				if(!((vertices[0] == 0 && vertices[1] == 0) || (vertices[3] == 0 && vertices[4] == 0)
						|| (vertices[6] == 0 && vertices[7] == 0) || (vertices[9] == 0 && vertices[10] == 0))){ 
					Message message = new Message();
					message.what = 275;
					Bundle data = new Bundle();
					data.putFloatArray("vertices", vertices);//选择点的坐标
					data.putInt("screenWidth", screenWidth);//控件宽度
					data.putInt("screenHeight", screenHeight);//控件高度
					message.setData(data);	//向界面发送消息
					hanlder.sendMessage(message);
				}
					
				break; 
			case MotionEvent.ACTION_MOVE:				
				//移动
				if((Math.abs(x - mPreviousX) > 10 || Math.abs(y - mPreviousY) > 20) && count >= 0){
					movexy[0] = mPreviousX;
					movexy[1] = mPreviousY;
					movexy[2] = x;
					movexy[3] = y;	
										
					// Any drag step clears the tapped points.
					Arrays.fill(vertices, 0);
					vertices_lenght = 0;
					
					Message message = new Message();
					message.what = 273;					
					Bundle data = new Bundle();
					data.putFloatArray("movexy", movexy.clone());//移动的起始和结束坐标
					data.putInt("count", count);//每次移动+1
					
					message.setData(data);//向界面发送消息
					hanlder.sendMessage(message);
					count++;
					// The reference point moves only when a step is sent, so small moves add up
					// until they pass the threshold.
					mPreviousY = y;
					mPreviousX = x;
				}
				break; 
			case MotionEvent.ACTION_UP:
				//抬起
				if(zoom_count > 0 || count > 0){
					Message message = new Message();
					message.what = 276;					
					hanlder.sendMessage(message);
				}
			}  
		}
		if (pointerCount == 2){
			switch (event.getAction()){
			// The second finger clears the points, blocks drag steps and records the starting
			// finger distance; for example, 60 px apart in x and 80 in y gives nLenStart = 100.
			case MotionEvent.ACTION_POINTER_2_DOWN:
				//第二个触点按下
				Arrays.fill(vertices, 0);
				vertices_lenght = 0;
				
				xlens = Math.abs((int) event.getX(0) - (int) event.getX(1));
				ylens = Math.abs((int) event.getY(0) - (int) event.getY(1));
				zoom_count = 0;
				count = -1;
				nLenStart = Math.sqrt((double) xlens * xlens + (double) ylens * ylens);
				break;
			case MotionEvent.ACTION_MOVE:
				//移动点击
				xlen = Math.abs((int) event.getX(0) - (int) event.getX(1));
				ylen = Math.abs((int) event.getY(0) - (int) event.getY(1));
				
				nLenEnd = Math.sqrt((double) xlen * xlen + (double) ylen * ylen);
				// 滑动距离大于3
				if (Math.abs(nLenEnd - nLenStart) > 3 ) {
	                if (zoom_count >= 0){
	                	if (nLenEnd > nLenStart){
	                        strbz = "放大";
	                	}
	                	else if ( nLenEnd < nLenStart){
	                       strbz ="缩小"; 
	                	}
	                    
            			if("放大".equals(strbz)||"缩小".equals(strbz)){
            				Message message = new Message();
                            message.what = 274;
                            Bundle data = new Bundle();
                            data.putString("strbz", strbz);
                            data.putInt("zoom_count", zoom_count);
                            message.setData(data); 
                            hanlder.sendMessage(message); 
                            System.out.println("ACTION_MOVE pointerCount="+pointerCount);
            			}
	                	
        				zoom_count++;
	                	
	                	// The baseline moves to the current distance, so each message reports the
	                	// change since the previous step, not since the pinch began.
	                	nLenStart = nLenEnd;
					}
				}	              
				break;
			case MotionEvent.ACTION_UP:
				//抬起
				break;
			}
		}
		return true;		
	}
	/**
	 * True when segment p1–p2 meets p3–p4: either each segment's ends lie on opposite sides of the
	 * other's line, or an end lies on the other's line inside its box. For example, (0,0)–(10,10)
	 * against (0,10)–(10,0) gives d1=100, d2=-100, d3=-100 and d4=100, so it returns true.
	 */
	Boolean segments_intersect(float[] p1,float[] p2,float[] p3, float[] p4){	
		float d1 = direction( p3, p4, p1 );
		float d2 = direction( p3, p4, p2 );
		float d3 = direction( p1, p2, p3 );
		float d4 = direction( p1, p2, p4 );
		
		if(((d1>0&&d2<0)||(d1<0&&d2>0))&&((d3>0&&d4<0)||(d3<0&&d4>0)))
			return true;
		else if(d1 == 0 && on_segment(p3, p4, p1))
			return true;
		else if(d2 == 0 && on_segment(p3, p4, p2))
            return true;
		else if(d3 == 0 && on_segment(p1, p2, p3))
            return true;
		else if(d4 == 0 && on_segment(p1, p2, p4))
            return true;
        else 
            return false;
	}
	
	/**
	 * The cross product of p2-p1 and p3-p1 with its sign reversed, truncated to int; its sign
	 * tells which side of line p1–p2 p3 lies on, and 0 means on the line. For example, p1=(0,0),
	 * p2=(10,0), p3=(0,5) gives 0*0 - 10*5 = -50.
	 */
	int direction(float[]p1,float[] p2,float[]p3){
		return (int) ((p3[0] - p1[0]) * (p2[1] - p1[1]) - (p2[0] - p1[0]) * (p3[1] - p1[1]));
	}
	
	/**
	 * Checks only that p3 lies in the box spanned by p1 and p2, with bounds truncated to int;
	 * callers use it only after direction returned 0.
	 */
	Boolean on_segment(float[]p1,float[] p2, float[]p3){
		int min1,max1;
		int min2,max2;		
		min1 = (int) Math.min(p1[0], p2[0]);
		max1 = (int) Math.max(p1[0], p2[0]);
		min2 = (int) Math.min(p1[1], p2[1]);
		max2 = (int) Math.max(p1[1], p2[1]);
		if(p3[0]>= min1 && p3[0] <= max1 && p3[1]>= min2&& p3[1]<=max2 )
            return true;
		else
            return false;
	}
	
	class  DemoRenderer implements GLSurfaceView.Renderer {  
        
        public void  onSurfaceCreated(GL10 gl, EGLConfig config) {  
              
            gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST );  
            gl.glClearColorx( 0, 0, 0, 0);  
              
            gl.glShadeModel( GL10.GL_SMOOTH );  
            // All geometry has z=0, so GL_LEQUAL lets the green overlay drawn after the image pass
            // the depth test and show on top.
            gl.glEnable( GL10.GL_DEPTH_TEST );  
            gl.glDepthFunc( GL10.GL_LEQUAL );  
            gl.glClearDepthf(1.0f);  
              
              
            gl.glEnable(GL10.GL_TEXTURE_2D);  
            gl.glGenTextures(1, textures, 0);                 
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);  
            // Uploads the bitmap once when the surface is created; later swaps go through
            // bl_refresh in onDrawFrame.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);  
            gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);  
            gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);  

        }  
          
        public void  onSurfaceChanged(GL10 gl, int width, int height) {  
            screenWidth = width;
            screenHeight = height;
            // 图像按正方形居中显示
            if(height >=width){
            	vertex =new float[] { 
            			0,0+(height-width)/2,0,
            			width,+(height-width)/2,0,
            			0,width+(height-width)/2,0,
            			width,width+(height-width)/2,0 };
            }
            else{
            	vertex =new float[] { 
            			(width-height)/2,0,0,
            			+(width-height)/2+height,0,0,
            			(width-height)/2,height,0,
            			(width-height)/2+height,height,0 };
            }
            gl.glViewport(0, 0, width, height);   
              
            gl.glMatrixMode( GL10.GL_PROJECTION );  
            gl.glLoadIdentity();  
            // One unit per pixel with y up, matching the flipped touch y stored in vertices.
            gl.glOrthof( 0.0f, width, 0.0f, height, -1.0f, 1.0f );  

            gl.glMatrixMode( GL10.GL_MODELVIEW );  
            gl.glLoadIdentity();  
        }  
          
        public void subImage(){           
            // Only sets the flag; the upload happens in the next onDrawFrame on the GL thread.
            bl_refresh = true;   
        }  
        public void onDrawFrame(GL10 gl) {  
              
            // Re-uploads the current bitmap into the same texture name after set_bitmap flagged a
            // change.
            if(bl_refresh) {  
    			gl.glBindTexture( GL10.GL_TEXTURE_2D, textures[0]);  		
    			Bitmap current;
    			synchronized (MySurfaceView.this) {
    				bl_refresh = false;
    				current = bitmap;
    			}
    			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, current, 0 );  		
          	}          
            
            gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );  
            gl.glLoadIdentity();  
            
            // Buffers are rebuilt from the arrays every frame, so touch edits to vertices appear
            // on the next frame.
            synchronized (MySurfaceView.this) {
            verticesbb = ByteBuffer.allocateDirect(vertices.length * 4); 
            verticesbb.order(ByteOrder.nativeOrder()); 
            verticesBuffer = verticesbb.asFloatBuffer();           
            verticesBuffer.put(vertices);  
            verticesBuffer.position(0);
            
            bb = ByteBuffer.allocateDirect(vertex.length * 4); 
            bb.order(ByteOrder.nativeOrder()); 
            vertexBuffer  = bb.asFloatBuffer();           
            vertexBuffer.put(vertex);  
            vertexBuffer.position(0); 
            
            coordbb = ByteBuffer.allocateDirect(coord.length * 4); 
            coordbb.order(ByteOrder.nativeOrder()); 
            coordBuffer  = coordbb.asFloatBuffer();  
            coordBuffer.put(coord);  
            coordBuffer.position(0); 
            
            
            
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);  
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);  
              
              
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);  
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coordBuffer);  
            // Draws the image: the four corners as a strip make two triangles covering the square.
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);  
            
            gl.glDisable(GL10.GL_TEXTURE_2D);  
            gl.glColor4f(0, 1f, 0, 1f);            
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer); 
            gl.glPointSize(3);
            // While the selection is incomplete, filled points are drawn as 3-px green dots once
            // their count has stayed the same for a frame; first is reset so a completed selection
            // waits again.
            if((vertices[0] == 0 && vertices[1] == 0) || (vertices[3] == 0 && vertices[4] == 0)
					|| (vertices[6] == 0 && vertices[7] == 0)|| (vertices[9] == 0 && vertices[10] == 0)){
            	if(vertices_lenght != 0){
            		if(lastPointCount == vertices_lenght){
            			gl.glDrawArrays(GL10.GL_POINTS, 0, vertices_lenght);
            		}
            		else{
            			lastPointCount = vertices_lenght;
            		}
            	}                           	
            	first = -1;
            }
            else{
            	// With all four points set, the quad is filled from the third frame after
            	// completion (first goes -1, 0, 1 and draws at 1), using the strip order chosen in
            	// onTouchEvent.
            	if(first == 1){
                	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);//4个点
                }                
                else{
                	first++;
                }
            }
            }
            
            // Restores texturing and white colour so the next frame's image is not tinted green.
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glColor4f(1, 1, 1, 1);
            gl.glDisableClientState( GL10.GL_VERTEX_ARRAY );  
            gl.glDisableClientState( GL10.GL_TEXTURE_COORD_ARRAY );  
            // Blocks until GL has finished this frame's commands.
            gl.glFinish();  
             
        }  
              
    }  
}
