// Stand-in for the image decoder of libGDX's native library (Gdx2DPixmap.load): PNG and JPEG
// files are decoded with javax.imageio into RGBA8888 pixels.
package com.ralretec.guizi.phone;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	private static long nextHandle = 1;

	/**
	 * Unlike libGDX's native load, this stub ignores requestedFormat and always returns RGBA8888
	 * pixels. nativeData[0] is a counter, not a memory address.
	 */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		if (image == null) {
			return null;
		}
		int w = image.getWidth(), h = image.getHeight();
		ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int argb = image.getRGB(x, y);
				pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
			}
		}
		pixels.flip();
		nativeData[0] = nextHandle++;
		nativeData[1] = w;
		nativeData[2] = h;
		nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
		return pixels;
	}
}
