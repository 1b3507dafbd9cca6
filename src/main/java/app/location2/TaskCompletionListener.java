package app.location2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Resumes a suspended coroutine with the outcome of a Play Services Task.
 */
public final class TaskCompletionListener implements OnCompleteListener {
    public final kotlinx.coroutines.p_2 continuation;

    public TaskCompletionListener(kotlinx.coroutines.q_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task task) {
        Exception exception = task.getException();
        // An exception takes precedence over cancellation and the result.
        if (exception == null) {
            if (task.isCanceled()) {
                // A cancelled task cancels the continuation without a cause.
                kotlinx.coroutines.p_2.a_2.a(this.continuation, null, 1, null);
                return;
            } else {
                // A successful task resumes with its result, which may be null.
                this.continuation.resumeWith(task.getResult());
                return;
            }
        }
        this.continuation.resumeWith(kotlin.ResultKt.createFailure(exception));
    }
}
