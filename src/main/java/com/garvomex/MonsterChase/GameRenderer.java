/*
 * Draws the game's scene with OpenGL ES 1.x fixed-function calls on a GLSurfaceView that renders
 * only on request. onSurfaceChanged sets a landscape orthographic projection and loads the
 * engine's pending textures. onDrawFrame holds the game logic object's lock, draws its overlay
 * models, then its drawables, and leaves the last topmost drawable for the end. drawModel builds
 * each model's transform, sets culling, texturing and blending, and issues one draw call per color
 * run.
 */
package com.garvomex.MonsterChase;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.Matrix;
import android.util.FloatMath;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer implements GLSurfaceView.Renderer {
	GLSurfaceView view;
	GL10 gl;
	float[] projectionMatrix = new float[16];
	float[] modelMatrix = new float[16];
	float[] rotationMatrix = new float[16];
	float[] viewMatrix = new float[16];
	float[] mvpMatrix = new float[16];
	public GameRenderer(GLSurfaceView getView) {
		view = getView;
		projectionMatrix = new float[16];
		modelMatrix = new float[16];
		// GLSurfaceView needs the config chooser set before setRenderer and the render mode after
		// it; the six 8s ask for 8 bits each of red, green, blue, alpha, depth and stencil.
		view.setEGLConfigChooser(8, 8, 8, 8, 8, 8);
		view.getHolder().setFormat(PixelFormat.RGBA_8888);
		view.setRenderer(this);
		// Frames are drawn only when requestRender is called, not continuously.
		view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// projectionMatrix stays identity and is what onDrawFrame loads as the starting model-view
		// matrix.
		Matrix.setIdentityM(projectionMatrix, 0);
		Matrix.setIdentityM(modelMatrix, 0);
	}

	private void drawModel(GL10 gl, RenderModel modelToDraw) {	
		// Translate then scale, so the scale acts about the model's own origin before it is moved.
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, modelToDraw.position.getX(), 
				modelToDraw.position.getY(), modelToDraw.position.getZ());
		Matrix.scaleM(modelMatrix, 0, modelToDraw.scale.getX(), 
				modelToDraw.scale.getY(), modelToDraw.scale.getZ());
		
		//calculate modelRotation
		float[] m = rotationMatrix;
	    // Rotation angles are in degrees; the factor is pi/180, so 90 becomes about 1.5708
	    // radians.
	    float x = modelToDraw.rotation.getX()*0.01745329f;
	    float y = modelToDraw.rotation.getY()*0.01745329f;
	    float z = modelToDraw.rotation.getZ()*0.01745329f;
	    float sx = FloatMath.sin(x);
	    float sy = FloatMath.sin(y);
	    float sz = FloatMath.sin(z);
	    float cx = FloatMath.cos(x);
	    float cy = FloatMath.cos(y);
	    float cz = FloatMath.cos(z);
	    // The shared rotationMatrix array is overwritten for every model instead of allocating a
	    // new one.
	    m[ 0	] =   cy*cz;						
	    m[ 1	] =   -cy*sz;						
	    m[ 2	] =   sy;							
	    m[ 3	] =   0.0f;

	    m[ 4	] =   sx*sy*cz + cx*sz;				
	    m[ 5	] =   -sx*sy*sz + cx*cz;			
	    m[ 6	] =   -sx*cy;						
	    m[ 7	] =   0.0f;

	    m[ 8	] =   -cx*sy*cz + sx*sz;			
	    m[ 9	] =   sz*cx*sy + sx*cz;				
	    m[ 10	] =   cx*cy;						
	    m[ 11	] =   0.0f;

	    m[ 12	] =   0.0f;							
	    m[ 13	] =   0.0f;							
	    m[ 14	] =   0.0f;							
	    m[ 15	] =   1.0f;
		
		// Push and pop keep one model's transform from leaking into the next; with the model
		// matrix multiplied before the rotation, vertices are rotated first, then scaled, then
		// translated.
		gl.glPushMatrix();
		gl.glMultMatrixf(modelMatrix, 0);
		gl.glMultMatrixf(rotationMatrix, 0);
		if(modelToDraw.cullFace)
			gl.glEnable(GL10.GL_CULL_FACE);
		else
			gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);        
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, modelToDraw.vertexBuffer);
		if(modelToDraw.texture == null)
			gl.glDisable(GL10.GL_TEXTURE_2D);
		else {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, modelToDraw.texture.textureId);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);  
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, modelToDraw.texCoordBuffer);   
		}
		boolean applyAlpha = false;
		// Alpha-textured models always blend; otherwise blending turns on only if some color's red
		// is below 1, and red is the value glColor4f below receives as its alpha argument.
		if(modelToDraw.texture == null || !modelToDraw.texture.hasAlpha()) {
			int count = modelToDraw.colors.size();
			for(int i=0;i<count;i++) {
				if( ((Color) modelToDraw.colors.get(i)).getRed() < 1.0f) {
					applyAlpha = true;
					break;
				}
			}
		}
		else
			applyAlpha = true;
		if(applyAlpha)
			gl.glEnable (GL10.GL_BLEND);
		else
			gl.glDisable (GL10.GL_BLEND);
		// Each color draws a run of vertices bounded by indices: with 6 vertices (18 floats),
		// indices [0, 3] and two colors, color 0 draws vertices 0-2 and color 1 draws 3-5, vStart
		// carrying 3 between passes. A color past the end of indices starts at 0, and the last run
		// ends at the final vertex.
		int vStart = -1, vCount = modelToDraw.colors.size(), iCount = modelToDraw.indices.size();
		for(int i=0;i<vCount;i++) {
			Color c = (Color) modelToDraw.colors.get(i);
			gl.glColor4f(c.getGreen(), c.getBlue(), c.getAlpha(), c.getRed());
			int currentStart = 0;
			if(i < iCount) {
				if(vStart == -1)
					currentStart = (Integer) modelToDraw.indices.get(i);
				else
					currentStart = vStart;
			}
			int currentEnd = (modelToDraw.vertices.length/3) - 1;
			if((i+1) < iCount) {
				currentEnd = (Integer) modelToDraw.indices.get(i+1);
				vStart = currentEnd;
				currentEnd--;
			}
			// Point to our vertex buffer
			if(modelToDraw.triangleStrip)
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, currentStart, currentEnd-currentStart + 1);
	        else
				gl.glDrawArrays(GL10.GL_TRIANGLES, currentStart,	currentEnd-currentStart + 1);
		}
		gl.glPopMatrix();
	}
	
	public final GL10 getGl() {
		return gl;
	}
	
	@Override
	public final void onDrawFrame(GL10 gl) {
		// Holds the game logic object's monitor for the whole frame, so code synchronizing on that
		// object waits until drawing ends.
		synchronized(GameEngine.getInstance().getGameLogic()) {			
			final ArrayList overlays = GameEngine.getInstance().getGameLogic().getOverlays(),
					toDraw = GameEngine.getInstance().getGameLogic().getDrawables();
			//clear the color and depth buffers
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			//set the current matrix to be the model-view matrix
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			//reset current matrix with the identity matrix
			gl.glLoadMatrixf(projectionMatrix, 0);
			//the last topmost model found is drawn after all the others.
			RenderModel topModel = null;
			int totalModels = overlays.size();
			for(int i=0;i<totalModels;i++) {
				RenderModel currentModel = (RenderModel)overlays.get(i);
				drawModel(gl, currentModel);
			}
			totalModels = toDraw.size();
			// Only the last topmost drawable is kept; an earlier topmost one in the same list is
			// replaced and not drawn this frame.
			for(int i=0;i<totalModels;i++) {
				RenderModel currentModel = (RenderModel)toDraw.get(i);
				if(currentModel.topmost)
					topModel = currentModel;
				else
					drawModel(gl, currentModel);
			}
			if(topModel != null)
				drawModel(gl, topModel);
		}
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		this.gl = gl;
		int flippedWidth = width, flippedHeight = height;
		// Swaps the sides when the surface is taller than wide, so the viewport and projection
		// always treat the longer side as width.
		if(height > width) {
			flippedWidth = height;
			flippedHeight = width;
		}
		
		// Disable blending
		gl.glDisable(GL10.GL_BLEND);
		// These factors take effect whenever drawModel enables blending; GL_ONE with
		// ONE_MINUS_SRC_ALPHA expects colors already multiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Disable depth presence, as we use no depth-buffer.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		// Turn off writes to the depth-bufffer
		gl.glDepthMask(false);
		// Define the ortho view space.
		gl.glViewport(0, 0, flippedWidth, flippedHeight);
		// Set the matrix mode to project.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// Reset current matrix.
		gl.glLoadIdentity();

		// For 800x480 the aspect is about 1.667, giving x from -1.667 to 1.667 and y from -1 to 1.
		float aspect = (float) flippedWidth / flippedHeight;
		
		GLU.gluOrtho2D(gl, -aspect, aspect, -1.0f, 1.0f);

		// Textures are loaded here because a GL context now exists; every pending item must be a
		// Texture, and the list is released only after all have loaded.
		Releasable resources = GameEngine.getInstance().getResources();
		int count = resources.items.size();
		for (int i = 0; i < count; i++) {
			((Texture) resources.items.get(i)).load();
		}
		resources.release();
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.gl = gl;
	}
}
