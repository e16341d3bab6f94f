/*
 * Resolves a resource id by reflection on the package's generated R class: ("a.b", "layout", "x")
 * reads field x of a.b.R$layout, and any failure is printed and returns 0.
 */
package com.doodlemobile.gamecenter;

import java.lang.reflect.Field;

/**
 * @brief The Resource file manager
 */
public class ResourceFileManager {

	public static int getResourceId(String pName, String resClass, String rName) {
	    int resId = 0;
		try {
	        Class rClass =  Class.forName(pName + ".R$" + resClass);
	        Field field = rClass.getField(rName);
	        resId = field.getInt(rClass);
		}catch(Exception e) {
			e.printStackTrace();
		}
	    return resId;
	}
}
