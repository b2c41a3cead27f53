/*
 * Builds a ProcessInfo only when a name is set and bits 1, 2 and 4 of bitField mark pid,
 * importance and defaultProcess as set; assigning those fields does not set their bits. Otherwise
 * the missing properties are reported through ThreadUtils.fail. For example, bitField 5 with a
 * name lists only importance.
 */
package unnamed;

public final class ProcessInfoBuilder {
    public String processName;
    public int pid;
    public int importance;
    public boolean defaultProcess;
    public byte bitField;

    public final ProcessInfo build() {
        if (bitField == 7 && processName != null) {
            return new ProcessInfo(processName, pid, importance, defaultProcess);
        }

        StringBuilder sb = new StringBuilder();
        if (processName == null) sb.append(" processName");
        if ((bitField & 1) == 0) sb.append(" pid");
        if ((bitField & 2) == 0) sb.append(" importance");
        if ((bitField & 4) == 0) sb.append(" defaultProcess");
        ThreadUtils.fail(WireFormat.withPrefix(sb, "Missing required properties:"));
        return null;
    }
}
