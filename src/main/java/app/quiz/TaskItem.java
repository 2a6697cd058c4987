/*
 * Data for one quest task row. TaskAdapter treats status 0 as active and clickable.
 */
package app.quiz;

public final class TaskItem {

    public int taskId;
    public int status;
    public String title;
    public String timeText;
    public int prize;
}
