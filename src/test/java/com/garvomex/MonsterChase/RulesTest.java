/*
 * Plain JUnit tests that build game classes directly, most with null arguments, and drive them by
 * hand with chosen frame times. The helper shown turns each sprite's touchable flag into a 1 or a
 * 0, so a whole display state can be compared as one string.
 */
package com.garvomex.MonsterChase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that rounds rest on, class by class. */
public class RulesTest {
	static {
		// Set in a static block so the screen size is in place before any Sprite is built.
		Sprite.screenWidth = 800;
		Sprite.screenHeight = 480;
	}

	static String shown(Sprite... sprites) {
		StringBuilder s = new StringBuilder();
		for (Sprite sprite : sprites)
			s.append(sprite.isTouchable() ? '1' : '0');
		return s.toString();
	}

	@Test
	public void progressMeterPhasesAndAlerts() {
		ProgressMeter meter = new ProgressMeter(null, null, null, null, null, null, null, null);
		// With the default phases, advance lights one, two, then three meters, and the fourth
		// advance wraps back to one.
		String[] three = { "100", "110", "111", "100" };
		for (String meters : three) {
			meter.advance();
			assertEquals(meters, shown(meter.meter1, meter.meter2, meter.meter3));
		}
		// Two more advances fill the meter, and full counts as idle.
		meter.advance();
		meter.advance();
		assertTrue(meter.isIdle());
		// With maxPhase 2, the meter leaves idle on one advance and is full and idle again on the
		// next.
		meter.maxPhase = 2;
		meter.advance();
		assertFalse(meter.isIdle());
		meter.advance();
		assertEquals("111", shown(meter.meter1, meter.meter2, meter.meter3));
		assertTrue(meter.isIdle());
		// Alert levels light that many lamps, capped at four: 0 lights none, 2 lights two, 5
		// lights all.
		int[] levels = { 0, 2, 5 };
		String[] alerts = { "0000", "1100", "1111" };
		for (int i = 0; i < levels.length; i++) {
			meter.setAlertLevel(levels[i]);
			assertEquals(alerts[i], shown(meter.alert1, meter.alert2, meter.alert3, meter.alert4));
		}
	}

	@Test
	public void indicatorLightsShowOnlyTheActivePlayer() {
		IndicatorLights lights = new IndicatorLights(null, null, null, null, null);
		// At first the background and the first player's light are on.
		assertEquals("11000", shown(lights.backgroundLight, lights.playerLight1, lights.playerLight2, lights.playerLight3, lights.playerLight4));
		lights.setActiveLight(3);
		assertEquals("0010", shown(lights.playerLight1, lights.playerLight2, lights.playerLight3, lights.playerLight4));
		// Light 0 turns every player light off.
		lights.setActiveLight(0);
		assertEquals("0000", shown(lights.playerLight1, lights.playerLight2, lights.playerLight3, lights.playerLight4));
	}

	static Toy spot(DiscoverItem item) {
		return new Toy(null, item, new Vector2(100, 80), new Vector2(200, 100), "spot");
	}

	static DiscoverItem item(int id) {
		DiscoverItem item = new DiscoverItem(null, id, new Vector2(40, 40), "toy" + id);
		item.setScale(new Vector2(0.7f, 0.7f));
		return item;
	}

	@Test
	public void toyOpensShowsAndClosesAgain() {
		Toy spot = spot(item(1));
		assertEquals(230, spot.toy.getBounds().getX());
		assertTrue(spot.containsPoint(250, 140) && !spot.containsPoint(300, 140));
		spot.setState(ToyState.FADE_OUT);
		spot.update(200);
		// The fade out lasts 400 ms: after 200 ms alpha is halfway at 0.5, and after 400 the spot
		// is growing its toy, which is now touchable.
		assertEquals(0.5f, ((Color) spot.getRenderState().colors.get(0)).getAlpha(), 0.001f);
		spot.update(200);
		assertEquals(ToyState.GROW_TOY, spot.state);
		assertTrue(spot.toy.isTouchable());
		spot.update(100);
		// 0.175 is a quarter of the item's 0.7 scale after 100 ms of growing.
		assertEquals(0.175f, spot.toy.getScale().getX(), 0.001f);
		spot.update(300);
		// The zero-length update lets the finished growth move the spot on to SHOW_TOY.
		spot.update(0);
		assertEquals(ToyState.SHOW_TOY, spot.state);
		spot.setSelected(true);
		// While selected, the toy stays shown however long passes.
		spot.update(5000);
		assertEquals(ToyState.SHOW_TOY, spot.state);
		spot.setSelected(false);
		// Once deselected, the toy is still shown after 2700 ms; the next 100 and 400 ms bring it
		// to FADE_IN, which makes it untouchable, and 400 more make the spot idle.
		spot.update(2700);
		assertEquals(ToyState.SHOW_TOY, spot.state);
		spot.update(100);
		spot.update(400);
		assertEquals(ToyState.FADE_IN, spot.state);
		assertFalse(spot.toy.isTouchable());
		spot.update(400);
		assertTrue(spot.isIdle());
	}

	@Test
	public void toySwappedDuringAFadeArrivesWhenTheFadeEnds() {
		Toy spot = spot(item(1));
		DiscoverItem other = item(2);
		spot.setState(ToyState.FADE_OUT);
		// A toy set during the fade waits: the old toy stays until the 400 ms fade ends, and the
		// new one then takes the same x, 230.
		spot.setToy(other);
		assertEquals(1, spot.toy.slot);
		spot.update(400);
		assertEquals(2, spot.toy.slot);
		assertEquals(230, other.getBounds().getX());
	}

	@Test
	public void animationsLoopOrStopAtTheirLastFrame() {
		Animation loop = new Animation("loop"), once = new Animation("once");
		for (Animation a : new Animation[] { loop, once }) {
			for (int frame = 0; frame < 3; frame++)
				a.addFrame(null);
			a.playing = true;
		}
		loop.looping = true;
		// The numbers fit three frames of 100 ms: 150 ms lands on frame 1, and 350 ms wraps the
		// looping one to frame 0. The one-shot stops on frame 2 and keeps its elapsed time at 300
		// however much more passes.
		AnimationManager.getInstance().update(150);
		assertEquals(1, loop.frameIndex);
		AnimationManager.getInstance().update(200);
		assertEquals(0, loop.frameIndex);
		assertTrue(loop.playing);
		assertEquals(2, once.frameIndex);
		assertFalse(once.playing);
		AnimationManager.getInstance().update(500);
		assertEquals(300, once.elapsed, 0);
	}

	@Test
	public void layerListMirrorsItsLayersAndKeepsEachOverlayOnce() {
		LayerList list = new LayerList();
		Sprite a = new Sprite(null, 0, 0, 80, 48, -1, "a"), b = new Sprite(null, 400, 240, 80, 48, -1, "b"),
				overlay = new Sprite(null, 0, 0, 80, 48, -1, "o");
		overlay.setEnabled(true);
		// The overlay is added twice but kept once, and only a and b count as drawables.
		for (Sprite s : new Sprite[] { a, b, overlay, overlay })
			list.add(s);
		list.syncBuffers();
		assertEquals(2, list.getDrawables().size());
		assertEquals(1, list.getOverlays().size());
		float bx = ((RenderModel) list.getDrawables().get(1)).position.getX();
		// After a is removed and the lists are synced again, b's model moves to index 0 with its
		// position unchanged.
		list.remove(a);
		list.syncBuffers();
		assertEquals(1, list.getDrawables().size());
		assertEquals(bx, ((RenderModel) list.getDrawables().get(0)).position.getX(), 0);
		// Changing bounds after a sync leaves the drawable's position alone.
		b.setBounds(new Rect(0, 0, 80, 48));
		assertEquals(bx, ((RenderModel) list.getDrawables().get(0)).position.getX(), 0);
	}

	@Test
	public void inputEventsEqualByPositionAndType() {
		// Equality ignores the queue and compares x, y and type, and equal events share a hash
		// code.
		InputEvent touch = new InputEvent(new InputQueue(), 1, 2, InputEventType.Touch);
		InputEvent same = new InputEvent(null, 1, 2, InputEventType.Touch);
		assertEquals(touch, same);
		assertEquals(touch.hashCode(), same.hashCode());
		assertNotEquals(touch, new InputEvent(null, 1, 2, InputEventType.Release));
		assertNotEquals(touch, new InputEvent(null, 1, 3, InputEventType.Touch));
		assertNotEquals(touch, "touch");
	}
}
