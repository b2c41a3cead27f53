package com.rollbar.api.scrubbing;

/**
 * Default URL sanitizer that strips any query string, fragment, or userinfo from a URL.
 */
public final class DefaultUrlSanitizer implements StringUrlSanitizer {
  public static final DefaultUrlSanitizer INSTANCE = new DefaultUrlSanitizer();

  private DefaultUrlSanitizer() {
  }

  @Override
  public String sanitize(String rawUrl) {
    if (rawUrl == null) {
      return null;
    }
    // Without any of the three markers there is nothing to strip, so the same string comes back.
    if (rawUrl.indexOf('?') < 0 && rawUrl.indexOf('#') < 0 && rawUrl.indexOf('@') < 0) {
      return rawUrl;
    }
    return strip(rawUrl);
  }

  private static String strip(String url) {
    int len = url.length();
    int q = url.indexOf('?');
    int h = url.indexOf('#');
    int cut = len;
    if (q >= 0 && q < cut) {
      cut = q;
    }
    if (h >= 0 && h < cut) {
      cut = h;
    }
    String out = url.substring(0, cut);

    // Userinfo: only strip when there's a scheme ("://") and the last '@' appears before '/'
    int schemeEnd = out.indexOf("://");
    if (schemeEnd >= 0) {
      int authorityStart = schemeEnd + 3;
      int slash = out.indexOf('/', authorityStart);
      if (slash < 0) slash = out.length();
      int atIdx = out.lastIndexOf('@', slash);
      if (atIdx >= authorityStart) {
        out = out.substring(0, authorityStart) + out.substring(atIdx + 1);
      }
    }
    return out;
  }
}
