/*
 * Runs the connectivity assistant as a measurement task. It loads the stored results for the given
 * task id, evaluates each configured recipe against them, and packages the kept evaluations into
 * an AssistantResult. It then broadcasts that result as JSON, marks itself finished and tells its
 * listener. The ConnectivityMonitor supplies the result store, the config repository and the
 * recipe evaluator, and resultSerializer turns the result into JSON. lastResult holds the most
 * recent result and is what the listener receives.
 */
package app.icmp;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import jobs.JobType;
import status.JobState;
import kotlin.collections.CollectionsKt;

public final class AssistantJob extends MeasurementTask {
    public final ConnectivityMonitor evaluator;
    public final Environment2 timeSource;
    public final Context context;
    public final Holder<AssistantResult, JSONObject> resultSerializer;
    public final String assistantName;
    public AssistantResult lastResult;

    @SuppressWarnings("unchecked")
    public AssistantJob(ConnectivityMonitor evaluator, Environment2 timeSource, Context context, Holder<? super AssistantResult, ? extends JSONObject> resultSerializer, Tracker2 checkRunner) {
        super(checkRunner);
        this.evaluator = evaluator;
        this.timeSource = timeSource;
        this.context = context;
        this.resultSerializer = (Holder<AssistantResult, JSONObject>) resultSerializer;
        this.assistantName = JobType.CONNECTIVITY_ASSISTANT.name();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void runJob(long taskId, String key, String taskKey, boolean manualRun) throws IOException, InterruptedException, JSONException {
        super.runJob(taskId, key, taskKey, manualRun);
        ConnectivityMonitor monitor = this.evaluator;
        ArrayList<Evaluation> evaluations = new ArrayList<>();
        List<JobResult> storedResults = monitor.resultStore.getResultList(taskId);
        List results;
        if (storedResults == null) {
            results = null;
        } else {
            results = CollectionsKt.toList(storedResults);
        }

        List finalResults;
        // When there are no stored results, or the list is empty, no recipe is evaluated and the
        // result carries an empty evaluation list.
        if (results == null || results.isEmpty()) {
            finalResults = CollectionsKt.emptyList();
        } else {
            // Recipes are read from the current config on each run and copied to a list first. A
            // recipe whose evaluation is null is skipped.
            for (Recipe recipe : (List<Recipe>) CollectionsKt.toList(monitor.configRepository.getConfig().assistantConfig.recipes)) {
                Logger.debug("Assistant", StringBuilders.of("Analyzing results for ").append(recipe.name).append(" recipe...").toString());
                Evaluation evaluation = monitor.recipeEvaluator.evaluate(recipe, results);
                Logger.debug("Assistant", Intrinsics.stringPlus("Evaluation result: ", evaluation));
                if (evaluation == null) {
                    continue;
                }
                evaluations.add(evaluation);
            }

            ArrayList<Evaluation> filtered = new ArrayList<>();
            finalResults = filtered;
            // Evaluations with outcome -1 are dropped. For example, recipes giving outcomes 1, -1
            // and null leave one evaluation, the one with outcome 1.
            for (Evaluation evaluation : evaluations) {
                if (evaluation.outcome != -1) {
                    filtered.add(evaluation);
                }
            }
            if (filtered.isEmpty()) {
                finalResults = CollectionsKt.emptyList();
            }
        }

        long id = resultId();
        String name = this.assistantName;
        long currentTimeMillis = System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString();
        // The result gets a fresh random UUID and the wall-clock time of this run. lastResult is
        // set here so that the listener call below sees it.
        AssistantResult result = this.lastResult = new AssistantResult(id, taskId, key, name, taskKey, currentTimeMillis, finalResults, uuid);

        String jsonAsString = this.resultSerializer.convert(result).toString();
        Context context = this.context;
        Intent intent = new Intent();
        intent.setAction("sdk.assistant.action.new_result_received");
        intent.putExtra("ASSISTANT_RESULT", jsonAsString);
        intent.putExtra("ASSISTANT_TASK_NAME", key);
        Context ctx = context.getApplicationContext();
        if (ctx != null) {
            // Only receivers holding the permission named by the package name plus
            // ".assistant.RECEIVE_BROADCAST_PERMISSION" get the broadcast. With no application
            // context nothing is sent, but the job still finishes.
            ctx.sendBroadcast(intent, Intrinsics.stringPlus(context.getPackageName(), ".assistant.RECEIVE_BROADCAST_PERMISSION"));
        }

        Logger.debug("AssistantJob", LogPrefixes.taskPrefix('[', key, ':', taskId).append("] Connectivity Assistant finished.").toString());
        // Task id, name and FINISHED state are set before the listener is called, so the listener
        // observes a finished job.
        this.taskId = taskId;
        this.taskName = key;
        this.state = JobState.FINISHED;

        Listener listener = this.listener;
        if (listener != null) {
            String finishedName = this.assistantName;
            AssistantResult last = this.lastResult;
            listener.onJobFinished(finishedName, last == null ? null : last);
        }
    }

    @Override
    public final String getAssistantName() {
        return this.assistantName;
    }
}
