/*
 * Keeps per-task data in memory, keyed by task id, in five maps: result lists, type names, task
 * names, endpoint strings and accumulated job results. Each map is locked on itself, so different
 * kinds of data can be read and written at the same time. deleteTask removes one id from each map
 * in turn, taking one lock at a time, so the removal is not atomic across the maps. Most getters
 * return null for an unknown id; getDataEndpoint returns an empty string instead.
 */
package app.icmp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CellDataStore implements TaskResultStore {
    public final HashMap<Long, List<Result>> cellSnapshots = new HashMap();
    public final HashMap<Long, String> cellNamesById = new HashMap();
    /**
     * Holds task names; setTaskName and getTaskName use this map.
     */
    public final HashMap<Long, String> cellTags = new HashMap();
    public final HashMap<Long, String> cellLabels = new HashMap();
    /**
     * Holds job results for each task id, appended one at a time by setResult.
     */
    public final HashMap<Long, ArrayList<JobResult>> cellListeners = new HashMap();

    @Override
    public final void deleteTask(long taskId) {
        synchronized (this.cellSnapshots) {
            this.cellSnapshots.remove(taskId);
        }
        synchronized (this.cellNamesById) {
            this.cellNamesById.remove(taskId);
        }
        synchronized (this.cellTags) {
            this.cellTags.remove(taskId);
        }
        synchronized (this.cellLabels) {
            this.cellLabels.remove(taskId);
        }
        synchronized (this.cellListeners) {
            this.cellListeners.remove(taskId);
        }
    }

    @Override
    public final List<Result> getResults(long taskId) {
        List<Result> results = null;
        synchronized (this.cellSnapshots) {
            results = cellSnapshots.get(taskId);
        }
        return results;
    }

    @Override
    public final String getType(long taskId) {
        String typeName = null;
        synchronized (this.cellNamesById) {
            typeName = cellNamesById.get(taskId);
        }
        return typeName;
    }

    @Override
    public final void setTaskName(long taskId, String name) {
        // Null or blank names are ignored, so any name stored earlier stays in place.
        if (name == null || kotlin.text.StringsKt.isBlank(name)) return;
        synchronized (this.cellTags) {
            this.cellTags.put(taskId, name);
        }
    }

    @Override
    public final String getTaskName(long taskId) {
        String taskName = null;
        synchronized (this.cellTags) {
            taskName = cellTags.get(taskId);
        }
        return taskName;
    }

    @Override
    public final void setType(long taskId, String typeName) {
        // Same rule as for names: a null or blank type leaves the stored type unchanged.
        if (typeName == null || kotlin.text.StringsKt.isBlank(typeName)) return;
        synchronized (this.cellNamesById) {
            this.cellNamesById.put(taskId, typeName);
        }
    }

    @Override
    public final String getDataEndpoint(long taskId) {
        String endpoint = null;
        synchronized (this.cellLabels) {
            endpoint = cellLabels.get(taskId);
        }
        // A missing endpoint comes back as an empty string instead of null.
        return endpoint != null ? endpoint : "";
    }

    @Override
    public final void setDataEndpoint(long taskId, String endpoint) {
        // Unlike the name and type setters, this one stores any value, including null, which the
        // getter then reports as an empty string.
        synchronized (this.cellLabels) {
            this.cellLabels.put(taskId, endpoint);
        }
    }

    @Override
    public final void setResults(long taskId, List<Result> results) {
        synchronized (this.cellSnapshots) {
            this.cellSnapshots.put(taskId, results);
        }
    }

    @Override
    public final List<JobResult> getResultList(long taskId) {
        List<JobResult> list = null;
        synchronized (this.cellListeners) {
            list = cellListeners.get(taskId);
        }
        return list;
    }

    @Override
    public final void setResult(long taskId, JobResult listener) {
        synchronized (this.cellListeners) {
            // The first result for an id creates its list; later results are appended to it.
            // getResultList returns this same list object.
            ArrayList<JobResult> list = cellListeners.get(taskId);
            if (list == null) list = new ArrayList();
            list.add(listener);
            this.cellListeners.put(taskId, list);
        }
    }
}
