/*
 * Wraps one drawable resource as an OpenGL ES texture. The constructor only records the resource
 * id and adds the texture to the engine's resource list; load must be called later with the
 * renderer's GL context current, and it decodes the bitmap at native size, flips it into a
 * power-of-two bitmap, uploads it and stores the GL id. The width and height ratios give the
 * fraction of the padded texture that the image fills.
 */
package com.garvomex.MonsterChase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public final class Texture {

	private boolean loaded = false;
	private boolean transparent = false;
	int textureId;
	int resourceId;
	
	private int textureWidth;
	private int textureHeight;
	
	private int imageWidth;
	private int imageHeight;
	
	public Texture(int id) {
		this.resourceId = id;
		GameEngine.getInstance().getResources().items.add(this);
		this.loaded = false;
	}

	private static boolean isPowerOfTwo(final int n) {
		// A power of two has a single set bit, so n & (n - 1) clears it and leaves zero, e.g. 64 &
		// 63 = 0 but 48 & 47 = 32; zero and negatives are excluded.
		return (n > 0 && (n & (n - 1)) == 0);
	}
	
	private static int nextPowerOfTwo(final int n) {
		if (n < 0) {
			return 0;
		}
		
		if (n == 0) {
			return 1;
		}

		// spread the highest set bit into all lower bits
		int t = n - 1;
		// Shifts of 1, 2, 4, 8 and 16 copy the top bit into all 32 bits, e.g. n = 100 gives t =
		// 99, then 127, and the result is 128; subtracting 1 first keeps an exact power such as 64
		// at 64. For n above 2^30 the sum overflows to a negative value.
		for (int i = 1; i < Integer.SIZE; i <<= 1) {
			t |= t >> i;
		}
		
		return t + 1;
	}
	
	public final int load() {
		GameEngine engine = GameEngine.getInstance();
		GL10 gl = engine.getRenderer().getGl();
		Context context = engine.getContext();

		// generate GL texture id
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		int id = textures[0];

		Matrix matrix = new Matrix();
		matrix.postScale(1.0f, -1.0f);

		// need to instruct Android to keep native dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		
		// load image using resource id
		Bitmap image = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		// Alpha is recorded before the bitmap is recycled, and hasAlpha reports it later.
		this.transparent = image.hasAlpha();

		// Binding first makes the parameter calls and the upload below apply to this new texture
		// id.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D,	GL10.GL_TEXTURE_MIN_FILTER,	GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,	GL10.GL_TEXTURE_MAG_FILTER,	GL10.GL_LINEAR);

		// super important -- repeat texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

		// MODULATE multiplies each texel by the current GL color.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		this.imageWidth = image.getWidth();
		this.imageHeight = image.getHeight();
		
		// pad texture size to powers of two
		if (!isPowerOfTwo(this.imageWidth)) {
		        // e.g. a 300 by 200 image gets a 512 by 256 texture.
		        this.textureWidth = nextPowerOfTwo(this.imageWidth);
		}
		else {
		        this.textureWidth = this.imageWidth;
		}
		
		if (!isPowerOfTwo(this.imageHeight)) {
		        this.textureHeight = nextPowerOfTwo(this.imageHeight);
		}
		else {
                        this.textureHeight = this.imageHeight;
                }

		// draw the image upside-down onto a bitmap of the padded size
		Bitmap emptyBitMap = Bitmap.createBitmap(this.textureWidth, this.textureHeight, image.getConfig());
		Canvas tempCanvas = new Canvas(emptyBitMap);
		tempCanvas.drawARGB(0, 0, 0, 0);
		
		Matrix canvasMatrix = new Matrix();
		// Scaling y by -1 about the halved height maps y to 2 * (imageHeight / 2) - y, so the
		// flipped image stays in the top-left area of the padded bitmap; e.g. for height 200,
		// source row 0 lands at 200 and row 199 at 1.
		canvasMatrix.setScale(1.0f, -1.0f, this.imageWidth / 2, this.imageHeight / 2);
		tempCanvas.drawBitmap(image, canvasMatrix, null);
		// The decoded source is recycled once drawn, and the padded copy takes its place.
		image.recycle();
		image = emptyBitMap;

		// texImage2D copies the pixels into GL at mip level 0, so the padded bitmap can be
		// recycled right after.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, image, 0);

		image.recycle();

		// textureId and loaded are set only after the upload, so isLoaded stays false if any
		// earlier step throws.
		this.textureId = id;
		this.loaded = true;

		return id;
	}

	public final synchronized float getWidthRatio() {
		// Before load both sizes are 0, so this returns NaN; after load, e.g. a 100-wide image in
		// a 128-wide texture gives 0.78125.
		return (float)this.imageWidth / (float)this.textureWidth;
	}
	
	public final synchronized float getHeightRatio() {
		return (float)this.imageHeight / (float)this.textureHeight;
	}
	
	public final synchronized boolean isLoaded() {
		return this.loaded;
	}
	
	public final boolean hasAlpha() {
		return this.transparent;
	}
}
