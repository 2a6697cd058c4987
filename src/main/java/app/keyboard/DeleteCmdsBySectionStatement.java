package app.keyboard;

/**
 * kind 0 deletes the commands of the bound section. Any other kind deletes every command outside
 * section -2.
 */
public final class DeleteCmdsBySectionStatement extends h.d_2 {
    public final int kind;

    public DeleteCmdsBySectionStatement(final f1.w_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            default: {
                return "delete from cmd_info where sectionId != -2";
            }
            case 0: {
                return "delete from cmd_info where sectionId = ?";
            }
        }
    }
}
