/*
 * Declares storage keyed by a long task id. It covers a task's type, name and data endpoint, two
 * result lists (one of Result and one of JobResult), a single JobResult setter, and deletion.
 */
package app.icmp;

import java.util.List;

public interface TaskResultStore {
	public String getType(long taskId);

	public void setType(long taskId, String taskType);

	public void deleteTask(long taskId);

	public List<Result> getResults(long taskId);

	public void setTaskName(long taskId, String name);

	public void setDataEndpoint(long taskId, String endpoint);

	public void setResults(long taskId, List<Result> results);

	public void setResult(long taskId, JobResult result);

	public String getTaskName(long taskId);

	public String getDataEndpoint(long taskId);

	public List<JobResult> getResultList(long taskId);
}
