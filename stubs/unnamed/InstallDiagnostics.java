// Stand-in for AndroidX ProfileInstaller's DiagnosticsCallback.
package unnamed;

public interface InstallDiagnostics {
    void onDiagnosticReceived();

    void onInstallResult(int code, Object data);
}
