/*
 * Robolectric tests of Animation and Fanimation. They cover parsing a compiled XML resource into
 * layers, frames, elements and bounds, and the per-id cache against freshly parsed copies. They
 * also cover how an Element turns its four corners and a draw position into the vertex array a
 * SpriteBatch receives. names lists the texture names in the first frame of the first layer, which
 * is where every name check looks.
 */
package com.dalralio.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.dalralio.flash.Element;
import com.dalralio.flash.Frame;
import com.dalralio.flash.Vertex4;
import com.ralretec.guizi.R;
import com.ralretec.guizi.phone.Phone;
import com.ralretec.guizi.utils.Assets;

/** The flash animations: parsing the shipped resources, the cached and fresh forms, drawing. */
@RunWith(RobolectricTestRunner.class)
public class FanimationTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static List<String> names(Fanimation a) {
		List<String> names = new ArrayList<String>();
		for (Element e : a.flashElement.layers[0].frames[0].elementslist) {
			names.add(e.textureName);
		}
		return names;
	}

	@Test
	public void parsingAResourceGivesItsLayersFramesElementsAndBounds() {
		// The uncached form parses the resource directly, so this test does not depend on cache
		// state left by other tests.
		Fanimation a = (Fanimation) Animation.createAnimationFromResouceNotUnique(R.drawable.zombiefront, context);
		assertEquals(1, a.flashElement.layersNumer);
		assertEquals("zombiefront", a.flashElement.layers[0].layerName);
		Frame frame = a.flashElement.layers[0].frames[0];
		assertEquals(0.8f, frame.endTime, 0f);
		assertEquals("[frontbody, fronthead1, lefteye]", names(a).toString());
		assertEquals(70f, frame.elementslist.get(0).vertex4.y1, 0f);
		// The bounds span the corners of all elements: 0 to 85 across and 0 to 110 up for this
		// resource.
		assertEquals(0f, a.minx, 0f);
		assertEquals(0f, a.miny, 0f);
		assertEquals(85f, a.maxx, 0f);
		assertEquals(110f, a.maxy, 0f);
	}

	@Test
	public void theCachedFormIsSharedAndAFreshOneCanBeChangedAlone() {
		// The cache is static and outlives a single test, so it is emptied at the start and again
		// before the final check.
		Animation.dispose();
		Fanimation cached = (Fanimation) Animation.createAnimationFromResouce(R.drawable.zombieleft, context);
		assertSame(cached, Animation.createAnimationFromResouce(R.drawable.zombieleft, context));
		Fanimation fresh = (Fanimation) Animation.createAnimationFromResouceNotUnique(R.drawable.zombieleft, context);
		assertNotSame(cached, fresh);
		// Renaming one element and deleting another in the fresh copy leaves the cached copy with
		// all three, which shows the two share no element list.
		fresh.changeElementsTextName("lefthead1", "lefthead2green");
		fresh.deleteElements("lefteye");
		assertEquals("[leftbody, lefthead2green]", names(fresh).toString());
		assertEquals("[leftbody, lefthead1, lefteye]", names(cached).toString());
		Animation.dispose();
		assertNotSame(cached, Animation.createAnimationFromResouce(R.drawable.zombieleft, context));
	}

	@Test
	public void anElementHandsTheBatchItsFourCornersWithTheRegionsCorners() throws Exception {
		// Assets.atlasTexture1 is only read after Phone.launch.
		Phone.launch();
		final float[][] drawn = new float[1][];
		// The overridden draw copies just the vertices it is handed: 20 floats, 4 corners of x, y,
		// packed color, u and v.
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(Texture texture, float[] vertices, int offset, int count) {
				drawn[0] = java.util.Arrays.copyOfRange(vertices, offset, offset + count);
			}
		};
		Vertex4 v = new Vertex4();
		v.x0 = 0; v.y0 = 0; v.x1 = 0; v.y1 = 70; v.x2 = 85; v.y2 = 70; v.x3 = 85; v.y3 = 0;
		new Element("frontbody", v).drawElement(batch, Assets.atlasTexture1, new Vector2(100, 200));
		AtlasRegion r = Assets.atlasTexture1.findRegion("frontbody");
		float c = batch.getColor().toFloatBits();
		// With position (100, 200), corner (0, 70) lands at (100, 270) and corner (85, 0) lands at
		// (185, 200). Corners 0 and 3 take V2 and corners 1 and 2 take V, so the region's V edge
		// meets the corners at y 70.
		assertArrayEquals(new float[] { 100, 200, c, r.getU(), r.getV2(), 100, 270, c, r.getU(), r.getV(), 185, 270, c,
				r.getU2(), r.getV(), 185, 200, c, r.getU2(), r.getV2() }, drawn[0], 0f);
	}
}
