/*
 * Holds fixed build constants: the application ID, a release build type with debug off, an empty
 * flavor name, and the version code and name.
 */
package app.util;

public final class AppConfig {

    public static final String APPLICATION_ID = "com.app.changebackground688";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_MODE = false;
    public static final String FLAVOR_NAME = "";
    public static final int VERSION_CODE = 16;
    public static final String VERSION_NAME = "4.2";
}
