package ab.damumed;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ab.damumed";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 162;
  public static final String VERSION_NAME = "2.7.9";
  public static final String YANDEX_API = "YOUR_YANDEX_API_KEY";
}
