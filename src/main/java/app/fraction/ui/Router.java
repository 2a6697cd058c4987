package app.fraction.ui;

/**
 * A payday row (PaydayAdapter): the number, the name and the money, shown as given.
 */
public final class Router {
    public final String number;
    public final String name;
    public final String money;

    public Router(String number, String name, String money) {
        this.number = number;
        this.name = name;
        this.money = money;
    }
}
