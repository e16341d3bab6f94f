// Stand-in for the phone's OpenGL ES 1.x driver (the renderer): nothing is drawn. Every GL10/GL11
// call returns 0, false or null, except glGetString, which names a renderer, and glGen*, which
// hands out increasing ids, so that libGDX's textures, meshes and buffers can be made.
package com.ralretec.guizi.phone;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class StandInGL {
	private static int nextId = 1;

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
				(proxy, method, args) -> {
					String name = method.getName();
					// Every name asked for, version and extensions alike, gets this one string,
					// unlike a real driver.
					if (name.equals("glGetString")) {
						return "stand-in GL";
					}
					if (name.startsWith("glGen")) {
						int n = (Integer) args[0];
						for (int i = 0; i < n; i++) {
							if (args[1] instanceof IntBuffer) {
								IntBuffer ids = (IntBuffer) args[1];
								ids.put(ids.position() + i, nextId++);
							} else {
								((int[]) args[1])[(Integer) args[2] + i] = nextId++;
							}
						}
						return null;
					}
					if (name.equals("hashCode")) {
						return System.identityHashCode(proxy);
					}
					if (name.equals("equals")) {
						return proxy == args[0];
					}
					if (name.equals("toString")) {
						return "StandInGL";
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) {
						return false;
					}
					if (type == int.class) {
						return 0;
					}
					return null;
				});
	}
}
