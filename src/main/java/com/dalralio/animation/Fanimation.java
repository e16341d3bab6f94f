/*
 * Builds a FlashElements tree of layers, frames and textured quads from an XML pull stream, then
 * lets callers rename or drop quads by texture name. rInflate calls layerParser once per layer,
 * which calls frameParser per frame, which calls elementParaser per element. The three share
 * layerIndex and frameIndex as the write position in the tree. Values are read through attrs right
 * after each start tag is reached, so attrs must reflect the parser's current tag.
 */
package com.dalralio.animation;

import android.util.AttributeSet;
import android.view.InflateException;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dalralio.flash.Element;
import com.dalralio.flash.FlashElements;
import com.dalralio.flash.Frame;
import com.dalralio.flash.Layer;
import com.dalralio.flash.Vertex4;

import java.io.IOException;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Fanimation extends Animation {
	
	/*index of layer*/
	private int layerIndex = 0;
	/**
	 * Slot in the current layer's frames array that frameParser fills next; reset to 0 at each
	 * layer tag.
	 */
	private int frameIndex = 0;
	/**
	 * Counts elements in the current frame and is reset at each frame tag; elements are appended
	 * to the list, not placed by this index.
	 */
	private int elementIndex = 0;
	/**
	 * The bounds start inverted so the first vertex within ±10000 replaces them; with no element
	 * parsed, minx 10000 stays above maxx -10000, an empty box.
	 */
	public float minx = 10000, miny = 10000, maxx = -10000, maxy = -10000;
	public FlashElements flashElement;
	
	public Fanimation(AttributeSet attrs) {
		// Missing attributes default to 0, e.g. no layerNumber gives a FlashElements built with
		// zero layers.
		flashElement = new FlashElements(attrs.getAttributeIntValue(null, "layerNumber", 0),
				attrs.getAttributeFloatValue(null, "width", 0.0f),
				attrs.getAttributeFloatValue(null, "height", 0.0f),
				attrs.getAttributeFloatValue(null, "endTime", 0.0f));
	}

	public void setTexture(TextureAtlas texture){
		flashElement.texture = texture;
	}
	
	/**
	 * Removal goes through the iterator, so the list can shrink during the walk without
	 * ConcurrentModificationException. Null layer and frame slots are skipped, matching ignores
	 * case, and every element needs a non-null textureName.
	 */
	public void deleteElements(String elementtxtname){
		int layernum = flashElement.layers.length;
		for(int i = 0;i < layernum; i++){
			Layer tmplayer = flashElement.layers[i];
			if(tmplayer != null){
				int framenum = tmplayer.frames.length;
				for(int j = 0;j < framenum; j++){
					Frame tmpframe = tmplayer.frames[j];
					if(tmpframe != null){
						Iterator<Element> it = tmpframe.elementslist.iterator();
						while(it.hasNext()){
							Element e = it.next();
							if(e.textureName.equalsIgnoreCase(elementtxtname)){
								it.remove();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * A for-each loop is enough here since the lists change no size; matching ignores case, so
	 * "Hero" and "hero" both become dsttxtname.
	 */
	public void changeElementsTextName(String srctxtname,String dsttxtname){
		int layernum = flashElement.layers.length;
		for(int i = 0;i < layernum; i++){
			Layer tmplayer = flashElement.layers[i];
			if(tmplayer != null){
				int framenum = tmplayer.frames.length;
				for(int j = 0;j < framenum; j++){
					Frame tmpframe = tmplayer.frames[j];
					if(tmpframe != null){
						for(Element e:tmpframe.elementslist){
							if(e.textureName.equalsIgnoreCase(srctxtname)){
								e.textureName = dsttxtname;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Parses the layers of the flash element, one after another.
	 * @param parser Parser
	 * @param attrs Current attribute set
	 */
	@Override
	protected void rInflate(XmlPullParser parser, AttributeSet attrs) {
		// Restarting at slot 0 makes a second inflate overwrite earlier layers, while the bounding
		// box fields are not reset and keep growing.
		layerIndex = 0;
		//loop to parse every layer
		for(int i=0; i<flashElement.layersNumer; i++){
            layerParser(parser, attrs, 0);
		}
	}
	
	private void layerParser(XmlPullParser parser, AttributeSet attrs, int depth) {
	    parser.getDepth();
	    String parentName;
	    try {
	        // Skips text, end tags and other events until the next start tag, so whitespace
	        // between tags has no effect.
	        while (parser.next() != XmlPullParser.START_TAG) {
	        }
	        
			parentName = parser.getName();      	//layer
			// A start tag with another name is consumed and the method returns without filling a
			// slot, so that call from rInflate creates no layer.
			if("layer".compareToIgnoreCase(parentName) == 0){
				//reset frame number in layer
				frameIndex = 0;
				String layerName = attrs.getAttributeValue(null, "layerName");
				int framesNumber = attrs.getAttributeIntValue(null, "framesNumber", 0);
				flashElement.layers[layerIndex] = new Layer(layerName, framesNumber);
				//loop to parse every frame
				for(int i=0; i<framesNumber; i++){
					frameParser(parser, attrs, depth);
				}
				
				//next layer
				layerIndex += 1;
				depth += 1;
			}
	        
			return;
	    } catch (IOException e) {
			throw new InflateException(e);
		} catch (XmlPullParserException e) {
			throw new InflateException(e);
		}
	}
	
	private void frameParser(XmlPullParser parser, AttributeSet attrs, int depth) {
	    parser.getDepth();
	    String parentName;
	    try {
	        while (parser.next() != XmlPullParser.START_TAG) {
	        }
	        
			parentName = parser.getName();      	//frame
			if("frame".compareToIgnoreCase(parentName) == 0){
				//reset element number in this frame to zero
				elementIndex = 0;
				int elementsNumber = attrs.getAttributeIntValue(null, "elementsNumber", 0);
				float endTime = attrs.getAttributeFloatValue(null, "endTime", 0.0f);
				float startTime = attrs.getAttributeFloatValue(null, "startTime", 0.0f);
				// framesNumber must fit the current layer's frames array, or this write throws
				// ArrayIndexOutOfBoundsException.
				flashElement.layers[layerIndex].frames[frameIndex] = new Frame(startTime, endTime, elementsNumber);
				
				//loop to parse every element
				for(int i=0; i<elementsNumber; i++){
					elementParaser(parser, attrs, depth);
				}
				
				//next frame index increase
				frameIndex += 1;
				depth += 1;
			}
	        
			return;
	    } catch (IOException e) {
			throw new InflateException(e);
		} catch (XmlPullParserException e) {
			throw new InflateException(e);
		}
	}
	
	private void elementParaser(XmlPullParser parser, AttributeSet attrs, int depth) {
	    parser.getDepth();
	    String parentName;
	    try {
	        while (parser.next() != XmlPullParser.START_TAG) {
	        }
	        
			parentName = parser.getName();      	//element
			if("element".compareToIgnoreCase(parentName) == 0){
				Vertex4 vertex4 = new Vertex4();
				String textureName = attrs.getAttributeValue(null, "textureName");
				vertex4.x0 = attrs.getAttributeFloatValue(null, "x0", 0.0f);
				vertex4.y0 = attrs.getAttributeFloatValue(null, "y0", 0.0f);
				vertex4.x1 = attrs.getAttributeFloatValue(null, "x1", 0.0f);
				vertex4.y1 = attrs.getAttributeFloatValue(null, "y1", 0.0f);
				vertex4.x2 = attrs.getAttributeFloatValue(null, "x2", 0.0f);
				vertex4.y2 = attrs.getAttributeFloatValue(null, "y2", 0.0f);
				vertex4.x3 = attrs.getAttributeFloatValue(null, "x3", 0.0f);
				vertex4.y3 = attrs.getAttributeFloatValue(null, "y3", 0.0f);
				flashElement.layers[layerIndex].frames[frameIndex].elementslist.add(new Element(textureName, vertex4));
				
				//next element index increase
				elementIndex += 1;
				depth += 1;
				
				// Each corner widens the box on its own; e.g. x values 5, -3, 12, 0 leave minx at
				// most -3 and maxx at least 12.
				if(vertex4.x0 < minx){
					minx = vertex4.x0;
				}
				if(vertex4.x0 > maxx){
					maxx = vertex4.x0;
				}
				
				if(vertex4.x1 < minx){
					minx = vertex4.x1;
				}
				if(vertex4.x1 > maxx){
					maxx = vertex4.x1;
				}
				
				if(vertex4.x2 < minx){
					minx = vertex4.x2;
				}
				if(vertex4.x2 > maxx){
					maxx = vertex4.x2;
				}
				
				if(vertex4.x3 < minx){
					minx = vertex4.x3;
				}
				if(vertex4.x3 > maxx){
					maxx = vertex4.x3;
				}
				
				if(vertex4.y0 < miny){
					miny = vertex4.y0;
				}
				if(vertex4.y0 > maxy){
					maxy = vertex4.y0;
				}
				
				if(vertex4.y1 < miny){
					miny = vertex4.y1;
				}
				if(vertex4.y1 > maxy){
					maxy = vertex4.y1;
				}
				
				if(vertex4.y2 < miny){
					miny = vertex4.y2;
				}
				if(vertex4.y2 > maxy){
					maxy = vertex4.y2;
				}
				
				if(vertex4.y3 < miny){
					miny = vertex4.y3;
				}
				if(vertex4.y3 > maxy){
					maxy = vertex4.y3;
				}
			}
	        
			return;
	    } catch (IOException e) {
			throw new InflateException(e);
		} catch (XmlPullParserException e) {
			throw new InflateException(e);
		}
	}
}
