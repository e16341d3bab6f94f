// Stand-in for the memory calls of libGDX's native library (BufferUtils): buffers come from
// ByteBuffer.allocateDirect and are left to the garbage collector.
package com.ralretec.guizi.phone;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.BufferUtils;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}

	/**
	 * This frees nothing, unlike libGDX; the memory comes back only when the buffer is collected.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}
}
