/*
 * Holds a 4x4 double matrix filled row by row from a flat 16-element array; the getter returns the
 * live array.
 */
package com.dratemex.pacs3D;

public class matrix {
	private double[][] matrix_c;
	
	public matrix(){
		 matrix_c=new double[4][4];
	}
	public void set_matrix_c(double[] array){
		for (int i=0;i<4;i++){
			for (int j=0;j<4;j++){
				matrix_c[i][j]=array[i*4+j];
			}
		}
	}
    public double[][] get_matrix_c(){
    	return matrix_c;
    }
}
