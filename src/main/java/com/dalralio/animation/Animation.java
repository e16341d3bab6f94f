package com.dalralio.animation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds a Fanimation from a compiled XML resource. The root tag's attributes go to the
 * Fanimation constructor, then rInflate reads the layers that follow.
 */
public class Animation {
	/**
	 * Keyed by resource id. Entries stay until dispose, so a cached Animation is shared by every
	 * caller of createAnimationFromResouce.
	 */
	private static HashMap<Integer, Animation> animations = new HashMap<Integer, Animation>();

	/**
	 * Returns one shared instance per resource id, parsed on first use.
	 */
	public static Animation createAnimationFromResouce(int id, Context ctx) {
		Animation animation = animations.get(id);
		if (animation == null) {
			animation = createAnimationFromResouceNotUnique(id, ctx);
			animations.put(id, animation);
		}
		return animation;
	}

	/**
	 * Parses the resource again on every call, so the result can be changed without touching
	 * other instances.
	 */
	public static Animation createAnimationFromResouceNotUnique(int id, Context ctx) {
		XmlResourceParser parser = ctx.getResources().getXml(id);
		AttributeSet attrs = Xml.asAttributeSet(parser);
		try {
			// Skips the prolog up to the root tag, so attrs read the root's attributes when
			// Fanimation is constructed.
			while (parser.next() != XmlPullParser.START_TAG) {
			}
			Animation animation = new Fanimation(attrs);
			// rInflate is empty in this class. Fanimation reads the layers that follow the root
			// tag.
			animation.rInflate(parser, attrs);
			return animation;
		} catch (IOException e) {
			throw new InflateException(e);
		} catch (XmlPullParserException e) {
			throw new InflateException(e);
		} finally {
			// Closes the parser on the success path and on both error paths.
			parser.close();
		}
	}

	/**
	 * Forgets the shared instances, so the next createAnimationFromResouce parses again.
	 */
	public static void dispose() {
		animations.clear();
	}

	/**
	 * Called with the parser on the root start tag. Subclasses override it to read the child tags.
	 */
	protected void rInflate(XmlPullParser parser, AttributeSet attrs) {
	}
}
