package app.fraction.ui;

/**
 * A medic quest (QuestMedicAdapter's row): the id its button sends, the name, the date and the distance.
 */
public final class MedicQuestItem {
    public final int id;
    public final String name;
    public final String date;
    public final String distance;

    public MedicQuestItem(int id, String name, String date, String distance) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.distance = distance;
    }
}
