/* Stands in for the DJI SDK: one problem the product reports about itself. */
package dji.sdk.base;

import java.util.List;

public class DJIDiagnostics {
    private final int code;
    private final String reason;

    public DJIDiagnostics(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DJIDiagnostics && ((DJIDiagnostics) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    public interface DiagnosticsInformationCallback {
        void onUpdate(List<DJIDiagnostics> diagnostics);
    }
}
