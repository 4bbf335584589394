/*
 * Keeps scene nodes and the render models made from them. add sends an enabled node's render state
 * to overlays, once, and puts any other node in layers. syncBuffers then mirrors layers into
 * drawables, with one RenderModel per node, and reuses models that already exist.
 */
package com.garvomex.MonsterChase;

import java.util.ArrayList;

public final class LayerList {
	
	private ArrayList layers = new ArrayList();
	private ArrayList drawables = new ArrayList();
	private ArrayList overlays = new ArrayList();
	
	public final void tick() {
		final int TOTAL_LAYERS = layers.size();
		for(int i=0; i < TOTAL_LAYERS; i++) {
			layers.get(i);
		}
	}
	
	public final void add(SceneNode toAdd) {
		if(toAdd.isEnabled()) {
			// The contains check keeps the same render state from being listed twice.
			if(!overlays.contains(toAdd.getRenderState()))
				overlays.add(toAdd.getRenderState());
		}
		else
			layers.add(toAdd);
	}
	
	public final void tickReversed() {
		for(int i=(layers.size() - 1); i >= 0; i--) {
			layers.get(i);
		}
	}
	
	/**
	 * Only layers is searched, so an overlay entry stays; the node's drawable disappears at the
	 * next syncBuffers.
	 */
	public final void remove(SceneNode toRemove) {
		if(layers.contains(toRemove))
			layers.remove(toRemove);
	}
	
	/**
	 * Drawables are trimmed from the end, then refreshed in place: 5 drawables and 3 layers leave
	 * 3, each overwritten by copyInto. copyInto copies the position by value but shares vertices,
	 * colors, indices, scale and rotation with the node.
	 */
	public final void syncBuffers() {
		//first, we're going to destroy any extra items we have.
		while(drawables.size() > layers.size()) {
			drawables.remove(drawables.size() - 1);
		}
		
		final int LAYER_COUNT = layers.size();
		for(int i=0; i<LAYER_COUNT; i++) {
			if(drawables.size() > i) {
				((SceneNode) layers.get(i)).renderState.copyInto((RenderModel) drawables.get(i));
			}
			else {
				drawables.add(((SceneNode) layers.get(i)).getRenderState().copyInto(new RenderModel()));
			}				
		}
	}
	
	public final ArrayList getDrawables() {
		return drawables;
	}
	
	public final ArrayList getOverlays() {
		return overlays;
	}
	
	/**
	 * Throws IndexOutOfBoundsException when layers is empty.
	 */
	public final SceneNode getFirst() {
		return (SceneNode) layers.get(0);
	}
	
	public final int size() {
		return layers.size();
	}
}
