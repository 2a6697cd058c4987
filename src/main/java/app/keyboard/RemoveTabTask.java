package app.keyboard;

/**
 * Runs on the keyboard database's executor: the server took a section away, so its commands and
 * its tab go.
 */
public final class RemoveTabTask implements Runnable {
    public final int sectionId;

    public RemoveTabTask(final int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public void run() {
        KeyboardStore.database.cmdInfoDao().deleteBySection(this.sectionId);
        KeyboardStore.database.sectionInfoDao().delete(new CommandTab(this.sectionId, null));
    }
}
