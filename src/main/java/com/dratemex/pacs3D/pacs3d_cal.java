/*
 * Builds a look-at view matrix for row vectors from the matrix_cal helpers.
 */
package com.dratemex.pacs3D;

public class pacs3d_cal {
	//  设置摄像机观察者的变换矩阵
	     //参数:
		 //   eye 设置相机位置
		 //   center 设置模型中心坐标

		 //  up 设置相机的向上方向
		 //   dir[3] 视线向量
		 //   right[3] 垂直于视线的右方向
		 //   pn[3] 垂直于视线和右方向的方向	
	public matrix set_lookat(double eye[],double center[],double up[])
		{ 
			matrix Mat=new matrix();
			matrix Mat_Trnf;
			double neg_eye[]=new double[3];
			double dir[];
			double right[];
			double pn[];
			matrix_cal matrix_cal=new matrix_cal();
	
			// Makes the camera axes orthonormal: right = dir × up, then pn = right × dir. An up
			// parallel to the view direction gives a zero cross product and NaN.
			dir=matrix_cal.vector_minus(center,eye);				
			dir=matrix_cal.vector_normalize(dir);		
			right=matrix_cal.vector_mult(dir,up);
			right=matrix_cal.vector_normalize(right);			
			pn=matrix_cal.vector_mult(right,dir);
			pn=matrix_cal.vector_normalize(pn);
			// The axes fill the columns, with -dir in the third, so the camera looks down -z.
			double m1[]= new double[]{
					right[0],pn[0],-dir[0],0.0f, 
					right[1],pn[1],-dir[1],0.0f,
					right[2],pn[2],-dir[2],0.0f,
					0.0f,0.0f,0.0f,1.0f
			};
			Mat.set_matrix_c(m1);
				
			matrix mat=new matrix();	
			int i;
			for (i=0;i<3;i++){
				neg_eye[i]=eye[i]*-1.0f;
			}
			Mat_Trnf=matrix_cal.set_translate(neg_eye);
			// The translation by -eye comes first, so a row vector moves to the camera origin
			// before it is rotated into camera axes.
			mat=matrix_cal.get_matrix_mult(Mat_Trnf,Mat);
			return mat;			
		}
}
