package c.gg.chuantouhua.c;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "c.gg.chuantouhua.c";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jifeng";
  public static final int VERSION_CODE = 110;
  public static final String VERSION_NAME = "1.1.0";
}
