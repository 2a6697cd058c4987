package app.family.ui;

/**
 * One member of the family's member list (MemberListAdapter's row): the name, the deposit, the hours
 * played and the state, shown as given.
 */
public final class MemberItem {
    public final String name;
    public final String deposit;
    public final String hours;
    public final String state;

    public MemberItem(String name, String deposit, String hours, String state) {
        this.name = name;
        this.deposit = deposit;
        this.hours = hours;
        this.state = state;
    }
}
