/*
 * Three-component float vector with no setters; copyTo overwrites another instance's x, y and z
 * with this one's values, writing straight into that instance's private array, which Java allows
 * within the same class.
 */
package com.garvomex.MonsterChase;

public final class Vector3 {
	private float[] values;
	
	public Vector3() {
		this.values = new float[3];
		this.values[0] = 0.0f;
		this.values[1] = 0.0f;
		this.values[2] = 0.0f;
	}
	
	public Vector3(float x, float y, float z) {
		this.values = new float[3];
		this.values[0] = x;
		this.values[1] = y;
		this.values[2] = z;
	}
	
	public final float getX() {
		return this.values[0];
	}
	
	public final float getY() {
		return this.values[1];
	}
	
	public final float getZ() {
		return this.values[2];
	}
	
	public final void copyTo(Vector3 destVector) {
		destVector.values[0] = this.values[0];
		destVector.values[1] = this.values[1];
		destVector.values[2] = this.values[2];
	}
}
