/*
 * Loads the native zbar library when the class initializes and declares a native decode method.
 */
package cn.galnenor.android.scanner;

public class ZbarManager {
	static {
		System.loadLibrary("zbar"); 
	}
	
    public native String decode(byte[] data, int width, int height,
            boolean isCrop, int x, int y, int cwidth, int cheight);
}
