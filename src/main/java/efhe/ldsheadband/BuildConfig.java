package efhe.ldsheadband;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.efhe.application.ldsheadbandfree";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "LDSHeadbandFree";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2-free";
  // Fields from product flavor: LDSHeadbandFree
  public static final boolean IS_FREE = true;
  public static final boolean IS_PRO = false;
  public static final boolean IS_STAND = false;
}
