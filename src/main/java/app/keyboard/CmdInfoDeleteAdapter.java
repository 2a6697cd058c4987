package app.keyboard;

/**
 * kind chooses the statement. 0 deletes one command from one section, and any other value deletes
 * a section by id.
 */
public final class CmdInfoDeleteAdapter extends f1.f_2 {
    public final int kind;
    public final Object dao;

    public CmdInfoDeleteAdapter(final Object dao, final f1.w_2 database, final int kind) {
        super(database, 0);
        this.kind = kind;
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            default: {
                return "DELETE FROM `sections` WHERE `id` = ?";
            }
            case 0: {
                return "DELETE FROM `cmd_info` WHERE `cmdId` = ? AND `sectionId` = ?";
            }
        }
    }
}
