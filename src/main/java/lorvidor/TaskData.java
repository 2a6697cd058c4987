/*
 * Mutable task record whose fields TaskListAdapter reads to fill rows.
 */
package lorvidor;

public final class TaskData {
	
	// Поля класса
	
	public String title;
	public int progress;
	public int bonus;
	public int reward;
	public int target;
}
