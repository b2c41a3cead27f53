/*
 * Immutable value object for one logged event. It holds wall-clock time, uptime, a timezone
 * offset, an optional event code, an extension payload as bytes or JSON text, and optional
 * compliance, network and experiment data. equals and hashCode cover all nine fields in the same
 * order and compare the byte array by content, so equal events hash alike. toString prints the
 * array's elements rather than its reference.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
  public final long eventTimeMs;

  @Nullable
  public final Integer eventCode;

  @Nullable
  public final ComplianceData complianceData;

  public final long eventUptimeMs;

  /**
   * The constructor stores the caller's array as given, so later writes to that array change
   * equality and hash results.
   */
  public final byte[] sourceExtension;

  @Nullable
  public final String sourceExtensionJsonProto3;

  public final long timezoneOffsetSeconds;

  @Nullable
  public final NetworkConnectionInfo networkConnectionInfo;

  @Nullable
  public final ExperimentIds experimentIds;

  public LogEvent(
      long eventTimeMs,
      @Nullable Integer eventCode,
      @Nullable ComplianceData complianceData,
      long eventUptimeMs,
      byte[] sourceExtension,
      @Nullable String sourceExtensionJsonProto3,
      long timezoneOffsetSeconds,
      @Nullable NetworkConnectionInfo networkConnectionInfo,
      @Nullable ExperimentIds experimentIds) {
    this.eventTimeMs = eventTimeMs;
    this.eventCode = eventCode;
    this.complianceData = complianceData;
    this.eventUptimeMs = eventUptimeMs;
    this.sourceExtension = sourceExtension;
    this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
    this.timezoneOffsetSeconds = timezoneOffsetSeconds;
    this.networkConnectionInfo = networkConnectionInfo;
    this.experimentIds = experimentIds;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LogEventBase)) {
      return false;
    }
    LogEventBase that = (LogEventBase) o;
    LogEvent other = (LogEvent) that;
    // Each nullable field is compared null-safely: two nulls match, a null never matches a
    // non-null, and otherwise the field's own equals decides.
    return this.eventTimeMs == other.eventTimeMs
        && ((this.eventCode == null)
            ? (other.eventCode == null)
            : this.eventCode.equals(other.eventCode))
        && ((this.complianceData == null)
            ? (other.complianceData == null)
            : this.complianceData.equals(other.complianceData))
        && this.eventUptimeMs == other.eventUptimeMs
        && Arrays.equals(this.sourceExtension,
            (that instanceof LogEvent) ? ((LogEvent) that).sourceExtension : other.sourceExtension)
        && ((this.sourceExtensionJsonProto3 == null)
            ? (other.sourceExtensionJsonProto3 == null)
            : this.sourceExtensionJsonProto3.equals(other.sourceExtensionJsonProto3))
        && this.timezoneOffsetSeconds == other.timezoneOffsetSeconds
        && ((this.networkConnectionInfo == null)
            ? (other.networkConnectionInfo == null)
            : this.networkConnectionInfo.equals(other.networkConnectionInfo))
        && ((this.experimentIds == null)
            ? (other.experimentIds == null)
            : this.experimentIds.equals(other.experimentIds));
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field's hash. For eventTimeMs = 5, the
    // first field gives 1 * 1000003 ^ 5 = 1000006.
    int h = 1;
    h *= 1000003;
    // A long is folded to an int by XORing its high and low 32 bits, so values that differ only in
    // the high half still hash differently.
    h ^= (int) ((this.eventTimeMs >>> 32) ^ this.eventTimeMs);
    h *= 1000003;
    h ^= (this.eventCode == null) ? 0 : this.eventCode.hashCode();
    h *= 1000003;
    h ^= (this.complianceData == null)
            ? 0
            : this.complianceData.hashCode();
    h *= 1000003;
    h ^= (int) (this.eventUptimeMs ^ (this.eventUptimeMs >>> 32));
    h *= 1000003;
    // Arrays.hashCode hashes the contents, matching Arrays.equals in equals, and gives 0 for a
    // null array.
    h ^= Arrays.hashCode(this.sourceExtension);
    h *= 1000003;
    h ^= (this.sourceExtensionJsonProto3 == null)
            ? 0
            : this.sourceExtensionJsonProto3.hashCode();
    h *= 1000003;
    long t = this.timezoneOffsetSeconds;
    h ^= (int) (t ^ (t >>> 32));
    h *= 1000003;
    h ^= (this.networkConnectionInfo == null)
            ? 0
            : this.networkConnectionInfo.hashCode();
    h *= 1000003;
    h ^= (this.experimentIds == null)
            ? 0
            : this.experimentIds.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LogEvent{"
        + "eventTimeMs=" + eventTimeMs
        + ", eventCode=" + eventCode
        + ", complianceData=" + complianceData
        + ", eventUptimeMs=" + eventUptimeMs
        + ", sourceExtension=" + Arrays.toString(sourceExtension)
        + ", sourceExtensionJsonProto3=" + sourceExtensionJsonProto3
        + ", timezoneOffsetSeconds=" + timezoneOffsetSeconds
        + ", networkConnectionInfo=" + networkConnectionInfo
        + ", experimentIds=" + experimentIds
        + "}";
  }
}
