/*
 * Holds a name and token, plus an optional region, locale and version, all set once in a
 * constructor and read back through getters; nothing in the class changes them afterwards.
 */
package auth;

public class AuthParams {
  private String name;
  private String token;
  private String region;
  private String locale;
  private Integer version;

  public AuthParams(String name, String token) {
    // The short form passes null for region, locale and version.
    this(name, token, null,null,null);
  }

  public String getLocale() {
    return locale;
  }

  public String getRegion() {
    return region;
  }

  public String getName() {
    return name;
  }

  public String getToken() {
    return token;
  }

  public Integer getVersion() {
    return version;
  }

  public AuthParams(String name, String token, String region, String locale, Integer version) {
    this.name = name;
    this.token = token;
    this.region = region;
    this.locale = locale;
    this.version = version;
  }
}
