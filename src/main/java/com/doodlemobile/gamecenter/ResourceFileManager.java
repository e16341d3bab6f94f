package com.doodlemobile.gamecenter;

import java.lang.reflect.Field;

/**
 * @brief The Resource file manager
 */
public class ResourceFileManager {

	public static int getResourceId(String pName, String resClass, String rName) {
	    int icon = 0;
		try {
	        Class tmp =  Class.forName(pName + ".R$" + resClass);
	        Field des = tmp.getField(rName);
	        icon = des.getInt(tmp);
		}catch(Exception e) {
			e.printStackTrace();
		}
	    return icon;
	}
}
