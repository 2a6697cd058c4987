package family;

/**
 * One entry of the family header's strip (FamilyManager.addEntry): its label and the two codes the
 * engine gave with it. The strip shows the label.
 */
public final class MemberItem {
    public final String label;
    public final int first;
    public final int second;

    public MemberItem(String label, int first, int second) {
        this.label = label;
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return label;
    }
}
