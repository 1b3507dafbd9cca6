// Stand-in for the data-collection SDK's dispatch settings (dispatch.DispatchConfig), which
// ActionDispatchReceiver keeps and the repo lacks; nothing reads them.
package dispatch;

public final class DispatchConfig {
}
