/*
 * One row of the cmd_info table, filled column by column from query cursors.
 */
package app.keyboard;

public final class CmdInfo {
    public int cmdId;
    public String cmd;
    public String params;
    public String info;
    public int priority;
    public int sectionId;
}
