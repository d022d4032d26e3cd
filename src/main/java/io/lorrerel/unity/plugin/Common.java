/*
 * Keeps one lazily created shared instance whose isUseLibrary reports whether a class name can be
 * loaded.
 */
package io.lorrerel.unity.plugin;

public class Common {
    public static boolean isUseAd = false;
    public static boolean isUseNCafe = false;

    private static Common mInstance;

    public static Common getInstance(){
        if(mInstance == null){
            mInstance = new Common();
        }
        return mInstance;
    }

    public boolean isUseLibrary(String libraryName) {
        boolean isCheck = false;
        try {
            // Any Exception thrown while loading, such as ClassNotFoundException, leaves isCheck
            // false.
            Class.forName(libraryName);
            isCheck = true;
        } catch (Exception e) {
        }
        return isCheck;
    }
}
