/*
 * Holds a named list of frame textures plus playback state that AnimationManager advances on each
 * update; the constructor registers the instance with that manager, and finalization unregisters
 * it.
 */
package com.garvomex.MonsterChase;

import java.util.ArrayList;

public final class Animation {
	String name;
	ArrayList frames;
	
	double frameDuration;
	
	double elapsed;
	double duration;
	
	boolean looping = false;
	boolean playing = false;
	
	int frameIndex = 0;
	
	public Animation(final String name) {
		this.name = new String(name);
		this.frameDuration = 100;
		
		this.frames = new ArrayList();
		
		AnimationManager.getInstance().addAnimation(this);
	}
	
	public final void addFrame(Texture frame) {
		this.frames.add(frame);
		// Total length grows by one frameDuration per frame, e.g. 3 frames at 100 give 300.
		this.duration = this.frames.size() * this.frameDuration; 
	}
	
	protected final void finalize() throws Throwable {
		super.finalize();
		
		AnimationManager.getInstance().removeAnimation(this);
	}
}
