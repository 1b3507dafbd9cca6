// Stand-in for the network-measurement SDK's execution types, each with its job id offset; the
// two named after the short and long pipelines of app.icmp.TaskExecutor.
package m9;

public enum ExecutionType {
    SHORT(1), LONG(2);

    public final int jobId;

    ExecutionType(int jobId) {
        this.jobId = jobId;
    }
}
