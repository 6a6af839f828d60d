/*
 * Supplies 4x4 matrix, 3-vector and quaternion helpers built on the matrix class. Matrices are
 * row-major with translation in the last row, so row vectors multiply them from the left.
 * Quaternions are laid out as [x, y, z, w]. matrix_rotate, matrix_invert and swap change the
 * matrix passed in through its live array and return that same object; the other methods allocate
 * new results.
 */
package com.dratemex.pacs3D;

public class matrix_cal {
	//四元数转换为3*3矩阵
		public matrix quaternionToMatrix(double q[])
		{
			matrix Mat=new matrix();
			matrix Mat_scale=matrix_identity();
			// Only the upper 3x3 is written, so the identity supplies the fourth row and column of
			// the result.
			Mat=matrix_rotate(Mat_scale,q);		
			return Mat;
		}
		//构建单位矩阵
		public matrix matrix_identity(){
			matrix Mat=new matrix();
			Mat.set_matrix_c(new double[]{
					1.0f,0.0f,0.0f,0.0f, 
			        0.0f,1.0f,0.0f,0.0f,
			        0.0f,0.0f,1.0f,0.0f,
	                0.0f,0.0f,0.0f,1.0f
			});
		    return Mat;
		}
		//构建放大矩阵
		public matrix matrix_scale(double scale){
			matrix Mat=new matrix();	
			Mat.set_matrix_c(new double[]{
					scale,0.0f,0.0f,0.0f,
			        0.0f,scale,0.0f,0.0f,
			        0.0f,0.0f,scale,0.0f,
			        0.0f,0.0f,0.0f,1.0f
			});
		    return Mat;	
		}		
		//用四元数设置矩阵m的3*3旋转部分，返回m本身
		public matrix matrix_rotate(matrix m,double q[])
		{
			double dist_squared;
			double sq;
			double xx,yy,zz,xy,yz,xs,ys;
			double zs,wx;
			matrix mat=new matrix();
			
			dist_squared = q[0]*q[0] + q[1]*q[1] + q[2]*q[2] + q[3]*q[3];
			if (Math.abs(dist_squared) <=-1.79E308)
			{
				m.get_matrix_c()[0][0]=0;
				m.get_matrix_c()[0][1]=0;
				m.get_matrix_c()[0][2]=0;
				m.get_matrix_c()[1][0]=0;
				m.get_matrix_c()[1][1]=0;
				m.get_matrix_c()[1][2]=0;
				m.get_matrix_c()[2][0]=0;
				m.get_matrix_c()[2][1]=0;
				m.get_matrix_c()[2][2]=0;
			}
			else
			{
				// Dividing 2 by the squared length gives a pure rotation even for a non-unit
				// quaternion. For example, q=(0,0,0.7071,0.7071) gives zz=zs=1, so row 0 becomes
				// (0,1,0) and row 1 becomes (-1,0,0): x turns into y, a 90° turn about z for row
				// vectors.
				if(dist_squared != 1.0)
				{
					sq = 2.0/dist_squared;
				}
				else{
					sq = 2.0;
				}
				xx =  q[0]*(sq*q[0]);xy =  q[0]*(sq*q[1]); 
				xs =  q[0]*(sq*q[2]);
				yy = q[1]*(sq*q[1]);
				yz =  q[1]*(sq*q[2]); zz = q[2]*(sq*q[2]);
				ys = (sq*q[1])*q[3];
				zs = q[3]*(sq*q[2]);
				wx = (sq*q[0])*q[3];
				m.get_matrix_c()[0][0]=1.0 - (yy + zz);
				m.get_matrix_c()[1][0]=xy - zs;
				m.get_matrix_c()[2][0]=xs + ys;	
				m.get_matrix_c()[0][1]=xy + zs;
				m.get_matrix_c()[1][1]=1.0 - (xx + zz);
				m.get_matrix_c()[2][1]=yz - wx;
				m.get_matrix_c()[0][2]=xs - ys;
				m.get_matrix_c()[1][2]=yz + wx;
				m.get_matrix_c()[2][2]=1.0 - (xx + yy);			
			}

			return m;
		}
		//构建平移矩阵
		public matrix set_translate(double t[]){
		matrix Mat=new matrix();
		Mat.set_matrix_c(new double[]{
		1.0f,0.0f,0.0f,0.0f, 
        0.0f,1.0f,0.0f,0.0f,
        0.0f,0.0f,1.0f,0.0f,
        t[0],t[1],t[2],1.0f
			});
		return Mat;
		
	}
		public matrix get_matrix_mult(matrix m1,matrix m2){
			matrix m=new matrix();
			double mc[]=new double[16];
			for (int i=0;i<4;i++)
				 for (int j=0;j<4;j++)
				 {
				   // mc starts at zero, so this sums row i of m1 times column j of m2, giving
				   // m1×m2.
				   for (int k=0;k<4;k++) mc[i*4+j]=mc[i*4+j]+m1.get_matrix_c()[i][k]*m2.get_matrix_c()[k][j];
				 }
			m.set_matrix_c(mc);
			return m;
		}
		
		//3*3矩阵乘以向量
		public double[] matrix_mult_vector(matrix m1,double vector2[])
		{
			// Only the upper 3x3 is used, each row dotted with the vector; the fourth element
			// stays 0.
			double vector[]=new double[4];
			vector[0]=m1.get_matrix_c()[0][0]*vector2[0]+m1.get_matrix_c()[0][1]*vector2[1]+m1.get_matrix_c()[0][2]*vector2[2];
			vector[1]=m1.get_matrix_c()[1][0]*vector2[0]+m1.get_matrix_c()[1][1]*vector2[1]+m1.get_matrix_c()[1][2]*vector2[2];
			vector[2]=m1.get_matrix_c()[2][0]*vector2[0]+m1.get_matrix_c()[2][1]*vector2[1]+m1.get_matrix_c()[2][2]*vector2[2];
			return vector;

		}
		//求4*4矩阵的逆矩阵（全主元消元，直接修改传入的矩阵）
		public matrix matrix_invert(matrix m1)
		{
			int i, j, k;
			int[] pvt_i=new int[4], pvt_j=new int[4]; 
			matrix M2;
			double pvt_val;
			double tmp_val; 
			// M2 is the same object as m1, so the input is overwritten by its inverse.
			M2=m1;
			for (k=0; k< 4; k++)
			{
			        pvt_val=0.0; 
					// Picks the largest absolute value in the remaining lower-right block as the
					// pivot, which limits rounding error.
					for (i=k; i< 4; i++)
					{
			            for (j=k; j< 4; j++)
							{
			                tmp_val = Math.abs(M2.get_matrix_c()[i][j]);
							if (tmp_val > pvt_val)
							{
			                    pvt_i[k] = i;
								pvt_j[k] = j;
								pvt_val = tmp_val;
							}
						}
					}
					if (pvt_i[k] != k)
					{
						M2=swap(M2,k,0,pvt_i[k],0);
						M2=swap(M2,k,1,pvt_i[k],1);
						M2=swap(M2,k,2,pvt_i[k],2);
						M2=swap(M2,k,3,pvt_i[k],3);
					}
					if (pvt_j[k] != k)
					{
						M2=swap(M2,0,k,0,pvt_j[k]);
						M2=swap(M2,1,k,1,pvt_j[k]);
						M2=swap(M2,2,k,2,pvt_j[k]);
						M2=swap(M2,3,k,3,pvt_j[k]);
					}
					// Gauss-Jordan step: invert the pivot, scale its row, subtract from the other
					// entries, then scale the pivot column by the negated reciprocal.
					M2.get_matrix_c()[k][k] = 1.0/M2.get_matrix_c()[k][k];
					for (j=0; j< 4; j++)
					{
						if (j != k) 
						{
							M2.get_matrix_c()[k][j] = M2.get_matrix_c()[k][j]*M2.get_matrix_c()[k][k];
						}
					}
					for (i=0; i< 4; i++)
					{
						if (i != k)
						{
							for (j=0; j< 4; j++)
							{
								if (j != k)
								{
									M2.get_matrix_c()[i][j] =M2.get_matrix_c()[i][j] - M2.get_matrix_c()[i][k]*M2.get_matrix_c()[k][j];
								}				
							}
						}	
					}
					for (i=0; i< 4; i++)
					{
						if (i != k) 
						{
							M2.get_matrix_c()[i][k] = M2.get_matrix_c()[i][k] * (-(M2.get_matrix_c()[k][k]));
						}
					}
			}
			// Undoes the pivoting in reverse order with the roles swapped: a row interchange
			// becomes a column interchange of the inverse, and the reverse.
			for (k=3; k >=0; k--)
			{
				if(pvt_j[k] != k)
				{
					M2=swap(M2,k,0,pvt_j[k],0);
					M2=swap(M2,k,1,pvt_j[k],1);
					M2=swap(M2,k,2,pvt_j[k],2);
					M2=swap(M2,k,3,pvt_j[k],3);
				}

				if (pvt_i[k] != k)
				{
					M2=swap(M2,0,k,0,pvt_i[k]);
					M2=swap(M2,1,k,1,pvt_i[k]);
					M2=swap(M2,2,k,2,pvt_i[k]);
					M2=swap(M2,3,k,3,pvt_i[k]);
				}
			}
			return M2;		
		}
		//交换矩阵元素
		public matrix swap(matrix m,int x1,int y1,int x2,int y2){
			double c;
			c=m.get_matrix_c()[x1][y1];
			m.get_matrix_c()[x1][y1]=m.get_matrix_c()[x2][y2];
			m.get_matrix_c()[x2][y2]=c;
			return m;
		}
		//得到两个向量的差的3维数组
		public double[] vector_minus(double v1[],double v2[])
		{
			double vector[]=new double[3];
			for (int i=0;i<3;i++){
				vector[i]=v1[i]-v2[i];
			}					
			return vector;
		}
		//得到向量归一化的3维数组
		public double[] vector_normalize(double v[]){
			double vector[]=new double[3];
			// A zero vector gives mag 0 and NaN components.
			double mag=Math.sqrt(v[0]*v[0]+v[1]*v[1]+v[2]*v[2]);
			for (int i=0;i<3;i++){
				vector[i]=v[i]/mag;
			}							
			return vector;
		}
		//两个向量叉积
		public double[] vector_mult(double v1[],double v2[]){
			double vector[]=new double[3];
			vector[0]=v1[1]*v2[2]-(v2[1]*v1[2]);
			vector[1]=(v2[0]*v1[2])-v1[0]*v2[2];
			vector[2]=v1[0]*v2[1]-(v1[1]*v2[0]);					
			return vector;
		}
		//两个向量点积（只计算x、y分量）
		public double vector_inter_mult(double v1[],double v2[])
		{
			// The z components are ignored, so this is the dot product of the projections onto the
			// xy plane.
			return v1[0]*v2[0]+v1[1]*v2[1];
		}
		//命中球面
		public double project_to_sphere(double x,double y){
			double z,d;
			d=x*x+y*y;
			// Points with squared radius under 6 land on a sphere of radius sqrt(12); points
			// farther out land on z=6/r. Both give sqrt(6) at d=6, so z is continuous. For
			// example, (1,1) gives sqrt(10) and (3,0) gives 2.
			if (d < 6)
			{
				z = Math.sqrt(12.0 - d);
			}
			else
			{
				z = 6 / Math.sqrt(d);
			}
			return z;
		}
		//由旋转轴和角度（弧度）构造四元数
		public double[] rotate(double sv[],double angle){
			double dv3[]=new double[4];
			double w,s;
			// A unit quaternion holds sin(angle/2) times the unit axis plus cos(angle/2). Dividing
			// by k normalises the axis, so a zero axis yields NaN.
			w=angle/2;
			s=Math.sin(w);
			double k=Math.sqrt(sv[0]*sv[0]+sv[1]*sv[1]+sv[2]*sv[2]);
			dv3[0]=sv[0]*s/k;
			dv3[1]=sv[1]*s/k;
			dv3[2]=sv[2]*s/k;
			dv3[3]=Math.cos(w);
			return dv3;
		}
		//四元数乘法
		public double[] quaternion_mult(double q1[],double q2[]){
			double dv[]=new double[4];
			// The cross term is q2's vector crossed with q1's, so with w in slot 3 the result is
			// the Hamilton product q2·q1.
			dv[0]= q1[0]*q2[3] + q2[0]*q1[3] + q2[1]*q1[2] - q2[2]*q1[1] ;
			dv[1]= q1[1]*q2[3] - q2[0]*q1[2] + q2[1]*q1[3] + q2[2]*q1[0] ;
			dv[2]= q1[2]*q2[3] + q2[0]*q1[1] - q2[1]*q1[0] + q2[2]*q1[3] ;
			dv[3]= q1[3]*q2[3] - q1[0]*q2[0] - q1[1]*q2[1] - q1[2]*q2[2] ;
			return dv; 
		}
}
