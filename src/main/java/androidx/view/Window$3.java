/*
 * Downloads a JSON document from a URL on a background thread and passes it to Window.access$3800
 * on the main thread. doInBackground opens an HTTP connection with five-second connect and read
 * timeouts, joins every response line and parses the result. If that object has a key computed at
 * run time, it is replaced by the JSON object stored as a string under a second computed key. Any
 * exception makes the task return null, and onPostExecute then skips the handoff.
 */
package androidx.view;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import unnamed.StringProtectedV1;

public class Window$3 extends AsyncTask<String, Void, JSONObject> {
  private static short[] encodedChars = {};
  Context context;
  String url;
  
  public Window$3(Context paramContext, String paramString) {
    this.context = paramContext;
    this.url = paramString;
  }
  
  /**
   * XORs each char with one of four int masks, picked by index modulo 4, so index 5 uses the same
   * mask as index 1; the cast to char keeps only the low 16 bits of each result.
   */
  private static String decryptString(String paramString) {
    StringBuilder stringBuilder = new StringBuilder();
    char[] arrayOfChar = paramString.toCharArray();
    for (int i = 0; i < arrayOfChar.length; i++) {
      int j = i % 4;
      if (j != 0) {
        if (j != 1) {
          if (j != 2) {
            stringBuilder.append((char)(arrayOfChar[i] ^ 0xFFFFFFFF));
            continue;
          } 
          stringBuilder.append((char)(arrayOfChar[i] ^ 0x265DF5DF));
          continue;
        } 
        stringBuilder.append((char)(arrayOfChar[i] ^ 0x3E15742B));
        continue;
      } 
      stringBuilder.append((char)(arrayOfChar[i] ^ 0x53A57A8F));
    } 
    return stringBuilder.toString();
  }
  
  /**
   * Returns end minus start chars, each read from encodedChars starting at the start index and
   * XORed with the third argument; start must not exceed end, or the array size would be negative.
   */
  private static String decodeCharRange(int paramInt1, int paramInt2, int paramInt3) {
    char[] arrayOfChar = new char[paramInt2 - paramInt1];
    for (int i = 0; i < paramInt2 - paramInt1; i++)
      arrayOfChar[i] = (char)(encodedChars[paramInt1 + i] ^ paramInt3); 
    return new String(arrayOfChar);
  }
  
  @Override
  @StringProtectedV1
  protected JSONObject doInBackground(String... paramVarArgs) {
    try {
      // The URL comes from the constructor; the varargs passed to execute are never read.
      HttpURLConnection httpURLConnection = (HttpURLConnection)(new URL(this.url)).openConnection();
      httpURLConnection.setConnectTimeout(5000);
      httpURLConnection.setReadTimeout(5000);
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
      StringBuilder stringBuilder = new StringBuilder();
      while (true) {
        // readLine strips line breaks, so the joined text has none; JSON still parses because
        // breaks between tokens are only whitespace.
        String str = bufferedReader.readLine();
        if (str == null)
          break; 
        stringBuilder.append(str);
      } 
      JSONObject jSONObject = new JSONObject(stringBuilder.toString());
      String str1 = decryptString(Window$8.decode(new byte[0], Window$7.decode(decryptString(decodeCharRange(0, 12, -24499)).intern()), -14551)).intern();
      String str2 = decryptString(Window$8.decode(new byte[0], str1, 9.044745E06F)).intern();
      if (jSONObject.has(Window$8.decode(new byte[0], str2, false, false))) {
        String str3 = decryptString(Window$8.decode(new byte[0], Window$7.decode(decryptString(decodeCharRange(12, 24, -21914)).intern()), -10143))
            .intern();
        String str4 = decryptString(Window$8.decode(new byte[0], str3, 4782)).intern();
        // The value under the second key must itself be a JSON string; a missing key or a non-JSON
        // value throws, and the task returns null.
        jSONObject = new JSONObject(jSONObject.getString(Window$8.decode(new byte[0], str4, -1.87616804E08)));
      } 
      return jSONObject;
    } catch (Exception exception) {
      return null;
    } 
  }
  
  @Override
  protected void onPostExecute(JSONObject paramJSONObject) {
    // Runs on the main thread after doInBackground; a null from a failed fetch or parse is dropped
    // without any notice.
    if (paramJSONObject != null)
      Window.access$3800(this.context, paramJSONObject); 
  }
}
