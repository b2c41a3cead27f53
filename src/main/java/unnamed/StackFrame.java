/*
 * Holds one stack frame's file, function, module, line and package, and turns them into a map for
 * JSON output that leaves out keys whose values are null.
 */
package unnamed;

import com.rollbar.api.json.JsonSerializable;

import java.util.HashMap;
import java.util.Map;

public final class StackFrame implements JsonSerializable {

  public String packageName;
  public String fileName;
  public String functionName;
  public String module;
  public Integer lineNumber;

  /**
   * These fields start as empty strings and 0, so their keys appear even when unset; packageName
   * starts null and is omitted until set.
   */
  public StackFrame() {
    fileName = "";
    functionName = "";
    module = "";
    lineNumber = 0;
  }

  @Override
  public final Object asJson() {
    Map<String, Object> map = new HashMap<String, Object>();

    if (this.fileName != null) {
      map.put("filename", this.fileName);
    }

    if (this.functionName != null) {
      map.put("function", this.functionName);
    }

    // The module key is always written, even when its value is null
    map.put("module", this.module);

    if (this.lineNumber != null) {
      map.put("lineno", this.lineNumber);
    }

    if (this.packageName != null) {
      map.put("package", this.packageName);
    }

    // A new map is built on each call, so changing it does not affect the frame.
    return map;
  }
}
