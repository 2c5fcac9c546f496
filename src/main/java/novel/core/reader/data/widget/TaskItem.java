/*
 * Immutable holder of one reading-reward task, filled by the constructor and read only through
 * getters.
 */
package novel.core.reader.data.widget;

/** A reading-reward task as the server sends it: its id, status (2 reached), kind ("day" or "week") and the reading time it needs (s). */
public class TaskItem {
    private final String taskId;
    /**
     * Boxed, so null when the server sent no status; compare it with equals rather than ==.
     */
    private final Integer status;
    private final String type;
    /**
     * Boxed seconds; unboxing a null value throws NullPointerException.
     */
    private final Long needReadTime;

    public TaskItem(String taskId, Integer status, String type, Long needReadTime) {
        this.taskId = taskId;
        this.status = status;
        this.type = type;
        this.needReadTime = needReadTime;
    }

    public String getTaskId() {
        return taskId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public Long getNeedReadTime() {
        return needReadTime;
    }
}
