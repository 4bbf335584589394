package com.garvomex.MonsterChase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * One model's draw state. The renderer reads vertexBuffer, texCoordBuffer, colors and indices from
 * it.
 */
public final class RenderModel {
	public RenderModel() {}
	//a Vector3 containing position information
	public Vector3 position = new Vector3();
	/**
	 * Scale defaults to 1 so a model draws at its natural size.
	 */
	public Vector3 scale = new Vector3(1.0f, 1.0f, 1.0f);
	public Vector3 rotation = new Vector3(0.0f, 0.0f, 0.0f);
	//the bulk of the structure: vertices and colors paired with start/end indices for each.
	public float[] vertices;
	/**
	 * colors[i] is drawn over the vertex span starting at indices[i]; see GameRenderer.drawModel.
	 */
	public ArrayList colors = new ArrayList();
	public ArrayList indices = new ArrayList();
	//properties related to texturing and vertex filling.
	public boolean triangleStrip = true;
	public boolean cullFace = false;
	FloatBuffer vertexBuffer;
	//now, if we're texturing, we need a texture.
	public Texture texture;
  	//we also need to keep texcoord array data, that's how we determine what part of the texture is applied to the face 
	public float[] texCoordArray;
	//the texcoord buffer is built once in setTexCoords, not every frame
	FloatBuffer texCoordBuffer;
	//normal data and its buffer.
	public float[] normalArray; 
	FloatBuffer normalBuffer;
	//whether this model is drawn after all the others, and a visibility flag.
	public boolean topmost = false, visible = false;
	//a name for this model
	String name = new String();
	//and, lastly, our method for copying our data to another of our kind.
	public final RenderModel copyInto(RenderModel other) {
		// Only position is copied by value. Scale, rotation, arrays, lists and buffers become
		// shared references, so changing them in place shows up in both models.
		this.position.copyTo(other.position);
		other.vertices = this.vertices;
		other.colors = this.colors;
		other.indices = this.indices;
		other.scale = this.scale;
		other.rotation = this.rotation;
		other.vertexBuffer = this.vertexBuffer;
		other.texture = this.texture;
		other.texCoordArray = this.texCoordArray;
		other.texCoordBuffer = this.texCoordBuffer;
		other.normalArray = this.normalArray; 
		other.normalBuffer = this.normalBuffer;
		other.triangleStrip = this.triangleStrip;
		other.cullFace = this.cullFace;
		other.topmost = this.topmost;
		other.visible = this.visible;
		other.name = new String(this.name);
		return other;
	}
	/**
	 * A null array throws at length. Eight floats (four vertices of u,v) need 8*4 = 32 bytes.
	 */
	public final void setTexCoords(float[] texCoords) {
		//set our texcoord coordinates
		texCoordArray = texCoords;
		//we will also take it by the opportunity to load a new texcoord buffer
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(texCoordArray.length * 4);
		// GL reads direct buffers in native byte order.
		byteBuf.order(ByteOrder.nativeOrder());
		texCoordBuffer = byteBuf.asFloatBuffer();
		texCoordBuffer.put(texCoordArray);
		// Rewinds so GL reads from the first coordinate.
		texCoordBuffer.position(0);		
	}
}
