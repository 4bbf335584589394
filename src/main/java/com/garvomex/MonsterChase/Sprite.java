/*
 * Builds a textured, screen-aligned quad for GL from a pixel rectangle. Each constructor calls
 * init, which sets the depth, builds the quad, applies the texture and a white color, and sizes
 * the texture coordinates from the texture's ratios once it is loaded. buildQuad maps pixels into
 * a view space whose height runs from -1 to 1 and whose width runs between minus and plus the
 * aspect ratio, and it places the quad at the rectangle's center. screenWidth and screenHeight are
 * static and shared by all sprites, so they must be set before any sprite is built.
 */
package com.garvomex.MonsterChase;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Sprite extends SceneNode {
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public Sprite(Texture tex, int px, int py, int x, int y, float z,
			String name) {
		super(defaultNormal);
		init(tex, px, py, x, y, z, name);
	}

	public Sprite(String name) {
		super(defaultNormal);
		init(null, 0, 0, 0, 0, 0, name);

	}

	final public void setRotation(float angle) {
		// The angle is taken in radians and stored as degrees about z, so pi gives 180.
		renderState.rotation = new Vector3(0.0f, 0.0f, 180.0f * angle / (float) Math.PI);
	}

	final void setUvSize(float x, float y) {
		if (textureCoords == null)
			textureCoords = new float[8];
		// The corners follow the same order as the quad's vertices: (0,0), (0,y), (x,0), (x,y).
		textureCoords[0] = 0;
		textureCoords[1] = 0;

		textureCoords[2] = 0;
		textureCoords[3] = y;

		textureCoords[4] = x;
		textureCoords[5] = 0;

		textureCoords[6] = x;
		textureCoords[7] = y;
		renderState.setTexCoords(textureCoords);
	}

	private void buildQuad(int px, int py, int x, int y) {
		bounds = new Rect(px, py, x, y);
		float top = 1.0f;
		// Left and right are plus and minus the aspect ratio; at 800x480 they are about -1.667 and
		// 1.667.
		float left = -(float) screenWidth / (float) screenHeight;
		float bottom = -1.0f;
		float right = (float) screenWidth / (float) screenHeight;

		float screenXRatio = (float) px / (float) screenWidth;
		float screenYRatio = (float) py / (float) screenHeight;
		float screen3dWidth = (right - left) * ((float) x / (float) screenWidth);
		float screen3dHeight = (top - bottom)
				* ((float) y / (float) screenHeight);

		// Pixel y grows downward while view y grows upward; for example, at 800x480 a 400x240
		// rectangle at (400,0) gets a width of 1.667 and a center of (0.833, 0.5).
		float newX = left * (1.0f - screenXRatio) + right * screenXRatio + screen3dWidth / 2.0f;
		float newY = top * (1.0f - screenYRatio) + bottom * screenYRatio - screen3dHeight / 2.0f;

		renderState.position = new Vector3(newX, newY, depth);

		// The vertices are centered on the origin, so the position alone decides where the quad
		// sits.
		vertices[0] = 0 - screen3dWidth / 2.0f;
		vertices[1] = 0 - screen3dHeight / 2.0f;
		vertices[2] = 0.0f;

		vertices[3] = 0 - screen3dWidth / 2.0f;
		vertices[4] = 0 + screen3dHeight / 2.0f;
		vertices[5] = 0.0f;

		vertices[6] = 0 + screen3dWidth / 2.0f;
		vertices[7] = 0 - screen3dHeight / 2.0f;
		vertices[8] = 0.0f;

		vertices[9] = 0 + screen3dWidth / 2.0f;
		vertices[10] = 0 + screen3dHeight / 2.0f;
		vertices[11] = 0.0f;

		// copy the quad into a direct, native-order buffer for GL
		RenderModel model = renderState;
		model.vertices = vertices;
		// Twelve floats take 48 bytes, and after the put the position is reset to 0 so that
		// reading starts at the first vertex.
		ByteBuffer buffer = ByteBuffer.allocateDirect(model.vertices.length * 4);
		buffer.order(ByteOrder.nativeOrder());
		model.vertexBuffer = buffer.asFloatBuffer();
		model.vertexBuffer.put(model.vertices);
		((Buffer) model.vertexBuffer).position(0);
	}

	private void init(Texture tex, int px, int py, int x, int y, float depth,
			String name) {
		vertices = new float[12];
		// The default full coordinates are passed before the texture is known; setUvSize
		// overwrites the same array below.
		renderState.setTexCoords(textureCoords);
		this.depth = depth;
		buildQuad(px, py, x, y);
		setTexture(tex);
		setColor(Color.WHITE);
		this.touchable = true;
		renderState.name = new String(name);
		float texX = 1.0f;
		float texY = 1.0f;
		// A missing or unloaded texture keeps the coordinates at 1 by 1, while a loaded texture's
		// width and height ratios replace them.
		if (renderState.texture != null && renderState.texture.isLoaded()) {
			texX = renderState.texture.getWidthRatio();
			texY = renderState.texture.getHeightRatio();
		}
		setUvSize(texX, texY);
	}

	final public void setColor(float r, float g, float b, float a) {

		// Only the first color entry is ever written: it is replaced if present, or added when the
		// list is empty.
		tint = new Color(r, g, b, a);
		if (renderState.colors.size() > 0)
			renderState.colors.set(0, new Color(r, g, b, a));
		else
			renderState.colors.add(new Color(r, g, b, a));
	}

	final public void setColor(Color in) {

		setColor(in.getRed(), in.getGreen(), in.getBlue(), in.getAlpha());
	}

	final public void setBounds(Rect in) {

		// Rebuilding the quad also resets the position to the new rectangle's center, so any
		// earlier placement is lost.
		buildQuad(in.getX(), in.getY(), in.getWidth(), in.getHeight());
	}

	final public void setTexture(Texture in) {

		renderState.texture = in;
	}

	final public Rect getBounds() {
		return bounds;
	}

	/**
	 * x and y go into renderState.scale; z stays 1.
	 */
	final public void setScale(Vector2 vec) {
		new Vector3(vec.getX(), vec.getY(), 1).copyTo(renderState.scale);
	}

	final public Vector2 getScale() {
		return new Vector2(renderState.scale.getX(), renderState.scale.getY());
	}

	final public void setTouchable(boolean t) {
		touchable = t;
	}

	final public boolean isTouchable() {
		return touchable;
	}

	protected final static Vector3 defaultNormal = new Vector3(0.0f, 0.0f, -1.0f);

	private float vertices[];
	private float textureCoords[] = { 0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f };
	protected Rect bounds;
	private boolean touchable = true;
	private Color tint;
	/**
	 * The default of -1 is overwritten by init before buildQuad reads it.
	 */
	private float depth = -1.0f;
}
