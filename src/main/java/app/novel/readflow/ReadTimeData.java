/*
 * Plain holder for the week read time, status and last update string that ReadTimeSyncTask.parse
 * fills.
 */
package app.novel.readflow;

public class ReadTimeData {
    public int weekReadTime;
    public String status;
    public String lastUpdateTime;
}
