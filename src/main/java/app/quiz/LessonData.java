package app.quiz;

/**
 * One lesson of a diary day, as the server sends it: its number in the day, the subject, the mark
 * (0 none) and the minutes left until it can be taken (0: it can be taken now).
 */
public final class LessonData implements Cloneable {
    public int number;
    public String subject;
    public int mark;
    public int minutes;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
