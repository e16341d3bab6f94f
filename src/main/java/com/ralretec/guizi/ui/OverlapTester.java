/*
 * Static 2D intersection tests on libGDX shapes: rectangle and circle overlap, point containment,
 * segment crossing, and a ball against a paddle modelled as a segment or as a band of half-width
 * mattleR. The paddle tests are built on lineAndCircle, and every method that takes an output
 * vector writes it only when it returns true. Most tests allocate new Vector2 objects on each
 * call.
 */
package com.ralretec.guizi.ui;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class OverlapTester {

	/**
	 * Strict comparisons, so rectangles that only share an edge do not overlap: r1 at x 0 width 10
	 * and r2 at x 10 fail on 10 > 10.
	 */
	public static boolean overlapRectangles(Rectangle r1, Rectangle r2) {
		return r1.x < r2.x + r2.width && r1.x + r1.width > r2.x
				&& r1.y < r2.y + r2.height && r1.y + r1.height > r2.y;
	}

	/**
	 * Inclusive comparisons, so a point on the border counts as inside.
	 */
	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.x <= p.x && r.x + r.width >= p.x && r.y <= p.y
				&& r.y + r.height >= p.y;
	}

	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}

	/**
	 * Strict less-than, so circles that only touch do not count as overlapping.
	 */
	public static boolean overlapCircles(Circle c1, Circle c2) {

		Vector2 distance = new Vector2(c1.x - c2.x, c1.y - c2.y);
		float distanceNum = distance.len();
		return distanceNum < (c1.radius + c2.radius);
	}

	public static boolean pointInCircle(Circle c1, float x, float y) {
		return c1.contains(x, y);
	}

	
	/*
	 * 	线段ab与线段cd是否相交
	 */
	public static boolean lineAndLine(Vector2 a, Vector2 b, Vector2 c, Vector2 d,Vector2 CrossPoint) {

		// Each area is a cross product whose sign tells which side of ab the point lies on; a
		// negative product puts c and d on opposite sides, and touching or collinear cases give
		// zero and return false.
		float area_abc = (a.x - c.x) * (b.y - c.y) - (a.y - c.y) * (b.x - c.x);
		float area_abd = (a.x - d.x) * (b.y - d.y) - (a.y - d.y) * (b.x - d.x);
		if (area_abc * area_abd < 0) {
			float area_cda = (c.x - a.x) * (d.y - a.y) - (c.y - a.y) * (d.x - a.x);
			// Derived from the other three areas instead of computing a fourth cross product.
			float area_cdb = area_cda + area_abc - area_abd;

			if (area_cda * area_cdb < 0) {
				// t is the fraction along ab where the crossing lies: a(0,0) b(2,0) c(1,-1) d(1,1)
				// give abc -2, abd 2, cda 2, so t = 2/4 = 0.5 and the point is (1,0).
				float t = area_cda / (area_abd - area_abc);
				CrossPoint.x = (b.x - a.x) * t + a.x;
				CrossPoint.y = (b.y - a.y) * t + a.y;
				return true;
			}
		}
		return false;
	}

	/*
	 * 判断直线ab与圆心为ballPosition半径为ballR的圆是否相交: false 相离, true 相交
	 * a,b为直线上两点 mattleR为拍子的半径 ptInter为交点
	 */
	public static boolean lineAndCircle(final Vector2 a, final Vector2 b1,
			final Vector2 ballPosition, final float ballR, final float mattleR,
			Vector2 ptInter) {
		// A zero-length ab has no direction, so it returns false before dividing by the length.
		Vector2 ab= new Vector2(b1.x-a.x, b1.y-a.y);
		if (ab.len()==0) return false;
		Vector2 d= new Vector2(ab.x/ab.len(), ab.y/ab.len());

		Vector2 b= new Vector2(0,0);

		// The far end is pushed mattleR beyond b1 along the line, so the paddle tip reaches
		// further than the given point.
		b.x=b1.x+d.x*mattleR;
		b.y=b1.y+d.y*mattleR;
		Vector2 ab1=new Vector2(b.x-a.x,b.y-a.y);

		Vector2 ao=new Vector2(ballPosition.x-a.x, ballPosition.y-a.y);

		Vector2 bo=new Vector2(ballPosition.x-b.x, ballPosition.y-b.y);

		// The absolute cross product divided by the segment length is the perpendicular distance
		// from the ball centre to the line.
		float area_o = Math.abs((a.x - ballPosition.x) * (b.y - ballPosition.y) - (a.y - ballPosition.y)
				* (b.x - ballPosition.x));
		float distance=area_o/ab1.len();
		float tempf;
		boolean flg;

		// A hit needs that distance within ballR and the extended segment longer than both
		// centre-to-end distances, a rough test that the centre lies beside the segment.
		if(distance>ballR) 
			flg=false;
		else if(ab1.len()>ao.len() && ab1.len()>bo.len()) 
			flg=true;
		else flg=false;

		// A centre exactly on the line is rejected here, though the end-point check below can
		// still accept it.
		if(area_o==0) flg=false;

		if(bo.len()<=ballR) {
			flg=true;
		}


		if(flg) {
			// tempf is the projection of the centre onto the direction; the square root is half
			// the chord, so tempf minus it is the first crossing, pulled back by mattleR: a(0,0)
			// b1(10,0) mattleR 0 and ball (5,1) radius 2 give 5 - sqrt 3 and the point near
			// (3.27,0).
			tempf=ao.dot(d);
			float length=ballR*ballR-ao.dot(ao)+tempf*tempf;
			length=(float) Math.sqrt(length);

			tempf=tempf-length-mattleR;
			ptInter.x=a.x+tempf*d.x;
			ptInter.y=a.y+tempf*d.y;
		}

		if(flg==true)
			return true;
		else return false;
	}

	/*
	 * 拍子视为宽2*mattleR的矩形, 依次检测中线和两侧边线
	 */
	public static boolean circleAndRectangle(final Vector2 a, final Vector2 b,
                                             final Vector2 ballPosition, final float ballR, final float mattleR,
                                             Vector2 ptInter) {

		// Tests the centre line first, then the side shifted by mattleR along cab, which is ab
		// turned clockwise, then the opposite side.
		if(lineAndCircle(a, b, ballPosition, ballR, mattleR, ptInter)) return true;
		else {

			Vector2 ab=new Vector2(b.x-a.x,b.y-a.y);
			ab=ab.nor();

			Vector2 cab=new Vector2(ab.y, -ab.x);
			Vector2 a1=new Vector2(a.x+cab.x*mattleR,a.y+cab.y*mattleR);
			Vector2 b1=new Vector2(b.x+cab.x*mattleR,b.y+cab.y*mattleR);
			if(lineAndCircle(a1, b1, ballPosition, ballR, mattleR, ptInter)) {
				// A side hit is moved back onto the centre line and half mattleR forward along ab,
				// the same as the other side below.
				ptInter.x-=(-ab.x/2+cab.x)*mattleR;
				ptInter.y-=(-ab.y/2+cab.y)*mattleR;
				return true;
			}else{
				a1=new Vector2(a.x-cab.x*mattleR,a.y-cab.y*mattleR);
				b1=new Vector2(b.x-cab.x*mattleR,b.y-cab.y*mattleR);
				if(lineAndCircle(a1, b1, ballPosition, ballR, mattleR, ptInter)) {
					ptInter.x+=(ab.x/2+cab.x)*mattleR;
					ptInter.y+=(ab.y/2+cab.y)*mattleR;
					return true;
				}else return false;
			}
		}
	}




	/**
	 * Like circleAndRectangle, but also treats the tip b as a round cap and moves side hits only
	 * sideways.
	 */
	public static boolean circleAndRectangle1(final Vector2 a,
			final Vector2 b, final Vector2 ballPosition,
			final float ballR,
			final float mattleR, Vector2 ptInter) {
		Vector2 ab=new Vector2(b.x-a.x,b.y-a.y);

		ab=ab.nor();

		Vector2 bo=new Vector2(b.x-ballPosition.x,b.y-ballPosition.y);
		if(lineAndCircle(a, b, ballPosition, ballR, mattleR, ptInter))
			return true;
		else {
			if(bo.len()<=(ballR+mattleR)){
				// Contact sits back from b along ab by the overlap: b(10,0), ab (1,0), ball at
				// (10,3), radius 2 and mattleR 2 give 4 - 3 = 1, so the point is (9,0).
				ptInter.x=b.x-(ballR+mattleR-bo.len())*ab.x;
				ptInter.y=b.y-(ballR+mattleR-bo.len())*ab.y;
				return true;
			}


			Vector2 cab=new Vector2(ab.y, -ab.x);
			Vector2 a1=new Vector2(a.x+cab.x*mattleR,a.y+cab.y*mattleR);
			Vector2 b1=new Vector2(b.x+cab.x*mattleR,b.y+cab.y*mattleR);
			if(lineAndCircle(a1, b1, ballPosition, ballR, mattleR, ptInter)) {
				ptInter.x-=cab.x*mattleR;
				ptInter.y-=cab.y*mattleR;
				return true;
			}else{
				a1=new Vector2(a.x-cab.x*mattleR,a.y-cab.y*mattleR);
				b1=new Vector2(b.x-cab.x*mattleR,b.y-cab.y*mattleR);
				if(lineAndCircle(a1, b1, ballPosition, ballR, mattleR, ptInter)) {
					ptInter.x+=cab.x*mattleR;
					ptInter.y+=cab.y*mattleR;
					return true;
				}else return false;
			}
		}
	}


}
