/*
 * Holds a fixed menu tree of classified-ad choices as one flat table and answers which choices sit
 * under a given category. Each item names the category it belongs to and the category its
 * selection opens, so a caller walks the tree by starting at 0 and passing the chosen item's child
 * id back into findByCategory. Both items in category 0 open category 1, so they share one
 * subtree. Every business item that opens 53 and every house class also opens category 53, so
 * those paths share one list of places. categoryLabels supplies the heading for a category,
 * findByCategory adds a catch-all choice to each non-empty list, and all of this state is static
 * and built when the class loads.
 */
package app.fraction.ui;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The tree exists only through the integer ids in entries: a category is any id that some item
 * points to with its third argument and that other items carry as their first. Integer.MAX_VALUE
 * ends a path because no item has it as a parent. Items under one category come back in array
 * order, so moving lines in entries reorders that menu. The parent-3 group sits after the
 * parent-52 items, yet it still lists in its own order. Ids 4 to 49 are model lists opened from
 * category 2; 50, 51 and 52 are opened from category 1; 53 to 59 are reached from category 3; 60
 * is reached from category 1.
 */
public final class CatalogIndex {
    // Each entry: category it belongs to, label, category it leads to (Integer.MAX_VALUE for leaves)
    public static final CatalogItem[] entries = {
            new CatalogItem(0, "Куплю", 1),
            new CatalogItem(0, "Продам", 1),
            new CatalogItem(1, "Машину", 2),
            new CatalogItem(1, "Мотоцикл", 50),
            new CatalogItem(1, "Вертолёт", 51),
            new CatalogItem(1, "Водный транспорт", 52),
            new CatalogItem(1, "Бизнес", 3),
            new CatalogItem(1, "Дом", 60),
            new CatalogItem(2, "BMW", 4),
            new CatalogItem(2, "Alfa Romeo", 5),
            new CatalogItem(2, "Tesla", 6),
            new CatalogItem(2, "Lamborghini", 7),
            new CatalogItem(2, "Audi", 8),
            new CatalogItem(2, "АЗЛК", 9),
            new CatalogItem(2, "ВАЗ", 10),
            new CatalogItem(2, "ГАЗ", 11),
            new CatalogItem(2, "ЗАЗ", 12),
            new CatalogItem(2, "УАЗ", 13),
            new CatalogItem(2, "Aston Martin", 14),
            new CatalogItem(2, "Bentley", 15),
            new CatalogItem(2, "Bugatti", 16),
            new CatalogItem(2, "Cadillac", 17),
            new CatalogItem(2, "Chevrolet", 18),
            new CatalogItem(2, "Daewoo", 19),
            new CatalogItem(2, "Dodge", 20),
            new CatalogItem(2, "Ferrari", 21),
            new CatalogItem(2, "Ford", 22),
            new CatalogItem(2, "GMC", 23),
            new CatalogItem(2, "Honda", 24),
            new CatalogItem(2, "Jaguar", 25),
            new CatalogItem(2, "Jeep", 26),
            new CatalogItem(2, "KIA", 27),
            new CatalogItem(2, "LADA", 28),
            new CatalogItem(2, "Land Rover", 29),
            new CatalogItem(2, "Lexus", 30),
            new CatalogItem(2, "Lincoln", 31),
            new CatalogItem(2, "Lotus", 32),
            new CatalogItem(2, "Maserati", 33),
            new CatalogItem(2, "Maybach", 34),
            new CatalogItem(2, "McLaren", 35),
            new CatalogItem(2, "Mercedes", 36),
            new CatalogItem(2, "Mitsubishi", 37),
            new CatalogItem(2, "Nissan", 38),
            new CatalogItem(2, "Peugeot", 39),
            new CatalogItem(2, "Porsche", 40),
            new CatalogItem(2, "Renault", 41),
            new CatalogItem(2, "Rolls-Royce", 42),
            new CatalogItem(2, "Range Rover", 43),
            new CatalogItem(2, "Subaru", 44),
            new CatalogItem(2, "Toyota", 45),
            new CatalogItem(2, "Volkswagen", 46),
            new CatalogItem(2, "Volvo", 47),
            new CatalogItem(2, "Pontiac", 48),
            new CatalogItem(2, "Прочее", 49),
            new CatalogItem(4, "BMW 530D E39", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW 535i E34", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW 750IL E38", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW i8", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW M2", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW M3 E92", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW M4 G82 2021", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW M5 E60", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW M5 F90", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW M8", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW X5", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW X5 E53", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW X6 F16", Integer.MAX_VALUE),
            new CatalogItem(4, "BMW X7", Integer.MAX_VALUE),
            new CatalogItem(5, "Alfa Romeo 33", Integer.MAX_VALUE),
            new CatalogItem(6, "Tesla CyberTruck", Integer.MAX_VALUE),
            new CatalogItem(6, "Tesla Model S", Integer.MAX_VALUE),
            new CatalogItem(6, "Tesla Roadster 2020", Integer.MAX_VALUE),
            new CatalogItem(7, "Lamborghini Countach", Integer.MAX_VALUE),
            new CatalogItem(7, "Lamborghini Huracan", Integer.MAX_VALUE),
            new CatalogItem(7, "Lamborghini LM002", Integer.MAX_VALUE),
            new CatalogItem(7, "Lamborghini Urus", Integer.MAX_VALUE),
            new CatalogItem(8, "Audi 100 C4+", Integer.MAX_VALUE),
            new CatalogItem(8, "Audi 80", Integer.MAX_VALUE),
            new CatalogItem(8, "Audi Q7 V12", Integer.MAX_VALUE),
            new CatalogItem(8, "Audi R8", Integer.MAX_VALUE),
            new CatalogItem(8, "Audi R8 Neon", Integer.MAX_VALUE),
            new CatalogItem(8, "Audi R8 Sakura", Integer.MAX_VALUE),
            new CatalogItem(8, "Audi RS6 Avant", Integer.MAX_VALUE),
            new CatalogItem(8, "Audi RS7", Integer.MAX_VALUE),
            new CatalogItem(9, "АЗЛК 2140", Integer.MAX_VALUE),
            new CatalogItem(9, "АЗЛК 2141", Integer.MAX_VALUE),
            new CatalogItem(10, "ВАЗ 1111 Ока", Integer.MAX_VALUE),
            new CatalogItem(10, "ВАЗ 2101", Integer.MAX_VALUE),
            new CatalogItem(10, "ВАЗ 2104", Integer.MAX_VALUE),
            new CatalogItem(10, "ВАЗ 2105", Integer.MAX_VALUE),
            new CatalogItem(10, "ВАЗ 2106", Integer.MAX_VALUE),
            new CatalogItem(10, "ВАЗ 2107", Integer.MAX_VALUE),
            new CatalogItem(10, "ВАЗ 2109", Integer.MAX_VALUE),
            new CatalogItem(10, "ВАЗ 2110", Integer.MAX_VALUE),
            new CatalogItem(10, "ВАЗ 2114", Integer.MAX_VALUE),
            new CatalogItem(11, "ГАЗ 24 Волга", Integer.MAX_VALUE),
            new CatalogItem(12, "ЗАЗ 968М Запорожец", Integer.MAX_VALUE),
            new CatalogItem(13, "УАЗ Хантер", Integer.MAX_VALUE),
            new CatalogItem(14, "Aston Martin", Integer.MAX_VALUE),
            new CatalogItem(14, "Aston Martin Vantage", Integer.MAX_VALUE),
            new CatalogItem(14, "Aston Martin Victor", Integer.MAX_VALUE),
            new CatalogItem(14, "Aston Martin DB5", Integer.MAX_VALUE),
            new CatalogItem(15, "Bentley Continental", Integer.MAX_VALUE),
            new CatalogItem(15, "Bentley Continental Supersport", Integer.MAX_VALUE),
            new CatalogItem(16, "Bugatti Chiron", Integer.MAX_VALUE),
            new CatalogItem(17, "Cadillac Escalade", Integer.MAX_VALUE),
            new CatalogItem(17, "Cadillac Escalade 2021 ", Integer.MAX_VALUE),
            new CatalogItem(18, "Chevrolet Camaro SS", Integer.MAX_VALUE),
            new CatalogItem(18, "Chevrolet Camaro ZL1", Integer.MAX_VALUE),
            new CatalogItem(18, "Chevrolet Corvette ZR1", Integer.MAX_VALUE),
            new CatalogItem(18, "Chevrolet Corvette C1 Barbie Edition", Integer.MAX_VALUE),
            new CatalogItem(19, "Daewoo Lanos", Integer.MAX_VALUE),
            new CatalogItem(19, "Daewoo Matiz", Integer.MAX_VALUE),
            new CatalogItem(20, "Dodge Challenger SRT", Integer.MAX_VALUE),
            new CatalogItem(20, "Dodge Charger SRT", Integer.MAX_VALUE),
            new CatalogItem(20, "Dodge Coronet 1967", Integer.MAX_VALUE),
            new CatalogItem(20, "Dodge Demon", Integer.MAX_VALUE),
            new CatalogItem(21, "Ferrari LaFerrari", Integer.MAX_VALUE),
            new CatalogItem(21, "Ferrari Monza SP2", Integer.MAX_VALUE),
            new CatalogItem(22, "Ford Mustang Boss 302", Integer.MAX_VALUE),
            new CatalogItem(22, "Ford Mustang GT", Integer.MAX_VALUE),
            new CatalogItem(22, "Ford Sierra", Integer.MAX_VALUE),
            new CatalogItem(22, "Ford Transit", Integer.MAX_VALUE),
            new CatalogItem(22, "Ford TFZ-P1", Integer.MAX_VALUE),
            new CatalogItem(23, "GMC Hummer EV", Integer.MAX_VALUE),
            new CatalogItem(24, "Honda Accord", Integer.MAX_VALUE),
            new CatalogItem(24, "Honda Civic", Integer.MAX_VALUE),
            new CatalogItem(24, "Honda NSX", Integer.MAX_VALUE),
            new CatalogItem(25, "Jaguar F-Type", Integer.MAX_VALUE),
            new CatalogItem(26, "Jeep GrandCherokee SRT8", Integer.MAX_VALUE),
            new CatalogItem(26, "Jeep GrandCherokee V8", Integer.MAX_VALUE),
            new CatalogItem(27, "KIA Ceed", Integer.MAX_VALUE),
            new CatalogItem(27, "KIA RIO", Integer.MAX_VALUE),
            new CatalogItem(27, "KIA STINGER", Integer.MAX_VALUE),
            new CatalogItem(28, "LADA Granta", Integer.MAX_VALUE),
            new CatalogItem(28, "LADA Niva Urban", Integer.MAX_VALUE),
            new CatalogItem(28, "LADA Priora", Integer.MAX_VALUE),
            new CatalogItem(28, "LADA Vesta", Integer.MAX_VALUE),
            new CatalogItem(29, "Land Rover Sport SVR", Integer.MAX_VALUE),
            new CatalogItem(30, "Lexus ISF", Integer.MAX_VALUE),
            new CatalogItem(30, "Lexus LS 500", Integer.MAX_VALUE),
            new CatalogItem(30, "Lexus LX570", Integer.MAX_VALUE),
            new CatalogItem(31, "Lincoln Navigator", Integer.MAX_VALUE),
            new CatalogItem(32, "Lotus Evija", Integer.MAX_VALUE),
            new CatalogItem(33, "Maserati Levante", Integer.MAX_VALUE),
            new CatalogItem(34, "Maybach S223", Integer.MAX_VALUE),
            new CatalogItem(34, "Maybach X222", Integer.MAX_VALUE),
            new CatalogItem(35, "McLaren P1", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes Benz S600", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes C63 AMG", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes C63s W205 Coup", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes CLS63 AMGs 2019", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes E55 w211", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes G63", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes G65 6x6", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes X-class", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes-AMG GT 63 S", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes-Benz CLS 63 AMG 2021", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes-Benz E420 W210", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes-Benz GLS", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes-Benz V Class", Integer.MAX_VALUE),
            new CatalogItem(36, "Mercedes-Benz Vision AVTR", Integer.MAX_VALUE),
            new CatalogItem(37, "Mitsubishi Lancer Evolution X", Integer.MAX_VALUE),
            new CatalogItem(38, "Nissan 240SX", Integer.MAX_VALUE),
            new CatalogItem(38, "Nissan 350z", Integer.MAX_VALUE),
            new CatalogItem(38, "Nissan GT-R", Integer.MAX_VALUE),
            new CatalogItem(38, "Nissan Patrol", Integer.MAX_VALUE),
            new CatalogItem(38, "Nissan Skyline R34", Integer.MAX_VALUE),
            new CatalogItem(39, "Peugeot 406", Integer.MAX_VALUE),
            new CatalogItem(40, "Porsche 911 GT3", Integer.MAX_VALUE),
            new CatalogItem(40, "Porsche Panamera Turbo S", Integer.MAX_VALUE),
            new CatalogItem(40, "Porsche Taycan", Integer.MAX_VALUE),
            new CatalogItem(41, "Renault Logan", Integer.MAX_VALUE),
            new CatalogItem(41, "Renault Megane", Integer.MAX_VALUE),
            new CatalogItem(42, "Rolls-Royce Cullinan", Integer.MAX_VALUE),
            new CatalogItem(42, "Rolls-Royce Wraith", Integer.MAX_VALUE),
            new CatalogItem(42, "RR Phantom", Integer.MAX_VALUE),
            new CatalogItem(43, "Range Rover Sport", Integer.MAX_VALUE),
            new CatalogItem(44, "Subaru Imprezza WRX STI", Integer.MAX_VALUE),
            new CatalogItem(45, "Toyota Camry", Integer.MAX_VALUE),
            new CatalogItem(45, "Toyota Land Cruiser 200", Integer.MAX_VALUE),
            new CatalogItem(45, "Toyota Mark 2", Integer.MAX_VALUE),
            new CatalogItem(45, "Toyota Supra", Integer.MAX_VALUE),
            new CatalogItem(45, "Toyota Tundra", Integer.MAX_VALUE),
            new CatalogItem(46, "Volkswagen Golf II GTI", Integer.MAX_VALUE),
            new CatalogItem(46, "Volkswagen Golf R", Integer.MAX_VALUE),
            new CatalogItem(46, "Volkswagen Polo", Integer.MAX_VALUE),
            new CatalogItem(46, "Volkswagen Transporter T6", Integer.MAX_VALUE),
            new CatalogItem(47, "Volvo 244", Integer.MAX_VALUE),
            new CatalogItem(47, "Volvo 740", Integer.MAX_VALUE),
            new CatalogItem(47, "Volvo s60", Integer.MAX_VALUE),
            new CatalogItem(48, "Pontiac Firebird", Integer.MAX_VALUE),
            new CatalogItem(49, "Бэтмобиль", Integer.MAX_VALUE),
            new CatalogItem(49, "Фургон Scooby-Doo", Integer.MAX_VALUE),
            new CatalogItem(49, "Mad Max", Integer.MAX_VALUE),
            new CatalogItem(50, "Kawasaki Ninja H2R", Integer.MAX_VALUE),
            new CatalogItem(50, "Maxwell Alpha", Integer.MAX_VALUE),
            new CatalogItem(50, "Suzuki GSX-R", Integer.MAX_VALUE),
            new CatalogItem(51, "Maverick", Integer.MAX_VALUE),
            new CatalogItem(51, "Maverick 2022", Integer.MAX_VALUE),
            new CatalogItem(51, "Swift Deluxe", Integer.MAX_VALUE),
            new CatalogItem(52, "Гидроцикл", Integer.MAX_VALUE),
            new CatalogItem(52, "Лодку Seas the Day", Integer.MAX_VALUE),
            new CatalogItem(52, "Катер Lambo Boat", Integer.MAX_VALUE),
            new CatalogItem(52, "Катер Second Wind", Integer.MAX_VALUE),
            new CatalogItem(52, "Яхту Serenity", Integer.MAX_VALUE),
            new CatalogItem(52, "Яхту Grace", Integer.MAX_VALUE),
            new CatalogItem(52, "Яхту Freedom", Integer.MAX_VALUE),
            new CatalogItem(3, "Банкомат", 53),
            new CatalogItem(3, "Паркомат", 53),
            new CatalogItem(3, "Магазин 24/7", 53),
            new CatalogItem(3, "Шаурменную", 53),
            new CatalogItem(3, "АЗС", 54),
            new CatalogItem(3, "Магазин одежды", 53),
            new CatalogItem(3, "СТО", 55),
            new CatalogItem(3, "Автобазу", 53),
            new CatalogItem(3, "Автосалон", 56),
            new CatalogItem(3, "Банк", 53),
            new CatalogItem(3, "Магазин оружия", 53),
            new CatalogItem(3, "Тир", 53),
            new CatalogItem(3, "Казино", 57),
            new CatalogItem(3, "Аренду машин", 58),
            new CatalogItem(3, "Авторынок", 59),
            new CatalogItem(3, "Мотосалон", Integer.MAX_VALUE),
            new CatalogItem(3, "Клуб 8 матрёшек", Integer.MAX_VALUE),
            new CatalogItem(3, "Бойцовский клуб Гроза", Integer.MAX_VALUE),
            new CatalogItem(3, "Компьютерный клуб \"CyberShot\"", Integer.MAX_VALUE),
            new CatalogItem(3, "Агентство недвижимости", Integer.MAX_VALUE),
            new CatalogItem(3, "Аренду велосипедов", Integer.MAX_VALUE),
            new CatalogItem(3, "Яхт-клуб", Integer.MAX_VALUE),
            new CatalogItem(3, "HeliCo Group", Integer.MAX_VALUE),
            new CatalogItem(53, "в г.Южный", Integer.MAX_VALUE),
            new CatalogItem(53, "в г.Арзамас", Integer.MAX_VALUE),
            new CatalogItem(53, "в г.Никитино", Integer.MAX_VALUE),
            new CatalogItem(53, "в пгт.Батырево", Integer.MAX_VALUE),
            new CatalogItem(53, "в г.Лыткарино", Integer.MAX_VALUE),
            new CatalogItem(53, "в г.Эдово", Integer.MAX_VALUE),
            new CatalogItem(53, "в д.Гарель", Integer.MAX_VALUE),
            new CatalogItem(53, "в пос.Бусаево", Integer.MAX_VALUE),
            new CatalogItem(53, "в пос.Корякино", Integer.MAX_VALUE),
            new CatalogItem(53, "в районе г.Южный", Integer.MAX_VALUE),
            new CatalogItem(53, "в районе г.Арзамас", Integer.MAX_VALUE),
            new CatalogItem(53, "в районе г.Никитино", Integer.MAX_VALUE),
            new CatalogItem(53, "в районе пгт.Батырево", Integer.MAX_VALUE),
            new CatalogItem(53, "в районе г.Лыткарино", Integer.MAX_VALUE),
            new CatalogItem(53, "в районе г.Эдово", Integer.MAX_VALUE),
            new CatalogItem(53, "в районе д.Гарель", Integer.MAX_VALUE),
            new CatalogItem(53, "в районе пос.Бусаево", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС \"Южная 1\"", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС \"Южная 2\"", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС \"Арзамас 1\"", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС \"Арзамас 2\"", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС \"Батырево 1\"", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС \"Батырево 2\"", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС \"Никитино 1\"", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС \"Никитино 2\"", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС Арзамас-Эдово", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС Лыткарино", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС Нижегородская", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС Рублёвка", Integer.MAX_VALUE),
            new CatalogItem(54, "АЗС Арзамас-Батырево", Integer.MAX_VALUE),
            new CatalogItem(55, "СТО Drive", Integer.MAX_VALUE),
            new CatalogItem(55, "СТО Мотор", Integer.MAX_VALUE),
            new CatalogItem(55, "СТО Бинт", Integer.MAX_VALUE),
            new CatalogItem(55, "СТО Босс", Integer.MAX_VALUE),
            new CatalogItem(56, "Автосалон низкого класса", Integer.MAX_VALUE),
            new CatalogItem(56, "Автосалон среднего класса", Integer.MAX_VALUE),
            new CatalogItem(56, "Автосалон высокого класса", Integer.MAX_VALUE),
            new CatalogItem(57, "Казино У Бендера", Integer.MAX_VALUE),
            new CatalogItem(57, "Казино Vegas", Integer.MAX_VALUE),
            new CatalogItem(58, "Аренду автомобиля \"Твой Мобиль\"", Integer.MAX_VALUE),
            new CatalogItem(58, "Аренду автомобиля \"Делимобиль\"", Integer.MAX_VALUE),
            new CatalogItem(59, "Авторынок низкого и среднего класса", Integer.MAX_VALUE),
            new CatalogItem(59, "Авторынок высокого и мото класса", Integer.MAX_VALUE),
            new CatalogItem(60, "Эконом класса", 53),
            new CatalogItem(60, "Эконом+ класса", 53),
            new CatalogItem(60, "Среднего класса", 53),
            new CatalogItem(60, "Среднего+ класса", 53),
            new CatalogItem(60, "Высокого класса", 53),
            new CatalogItem(60, "Высокого+ класса", 53)
    };

    public static final CatalogHelper helper = new CatalogHelper();

    /**
     * The editor grid's title over a category's entries (QuestsEditFragment.showCategory): each key
     * lists the categories that share the title.
     */
    public static final HashMap<Integer[], String> categoryLabels = new HashMap<>();

    static {
        // Each key is a newly built array, and Java arrays hash and compare by identity. A get
        // with another array holding the same numbers therefore returns null. To find a title, a
        // caller iterates the map's entries and searches each key array for the category id. Each
        // id that entries uses as a parent (0 to 60) appears in exactly one key below.
        categoryLabels.put(new Integer[]{0}, "Тип объявления");
        categoryLabels.put(new Integer[]{1}, "Что?");
        categoryLabels.put(new Integer[]{2}, "Марка");
        categoryLabels.put(new Integer[]{3}, "Бизнес");
        // The shared model title covers the 46 model lists 4 through 49 plus category 50, which
        // Мотоцикл opens, so the array needs 47 slots.
        Integer[] models = new Integer[47];
        // The bound is 46 rather than models.length, so index 46 stays free for category 50.
        // Trace: i = 0 stores 4, and i = 45 stores 49.
        for (int i = 0; i < 46; i++) {
            models[i] = 4 + i;
        }
        // Without this line index 46 would stay null, and category 50 would get no heading from
        // this map.
        models[46] = 50;
        // Any new model list added to entries under a fresh id needs that id in this array, or its
        // screen has no title.
        categoryLabels.put(models, "Модель");
        // Category 51 is opened by Вертолёт and gets its own heading instead of sharing the model
        // title, even though its items are leaves like those of 50.
        categoryLabels.put(new Integer[]{51}, "Вертолёт");
        // Category 52 is opened by Водный транспорт from category 1, and its items are all leaves.
        categoryLabels.put(new Integer[]{52}, "Водный транспорт");
        // All seven place lists, 53 through 59, share one heading. Most of them are reached from
        // parent-3 items, and 53 is also reached from every house class.
        categoryLabels.put(new Integer[]{53, 54, 55, 56, 57, 58, 59}, "Где?");
        // Category 60 is opened by Дом from category 1. Each of its items leads on to 53, so
        // choosing a house class continues to the shared place list.
        categoryLabels.put(new Integer[]{60}, "Класс дома");
    }

    /**
     * Builds the choices for one screen with a linear scan of every entry, so each call costs one
     * pass over the table and returns a new list that the caller may change freely. The return
     * type is a raw ArrayList, so callers cast the elements back to CatalogItem. Example: 5 yields
     * Alfa Romeo 33 plus Другое, size 2. Example: 0 yields Куплю, Продам, Другое, size 3.
     */
    public static ArrayList findByCategory(int category) {
        // A new list per call keeps the shared static entries array out of reach of list edits.
        // The CatalogItem objects themselves are the same instances held in entries.
        ArrayList<CatalogItem> answer = new ArrayList<>();
        // The whole array is scanned because items of one parent are grouped by convention only.
        // An item placed elsewhere with the same parent is still found, in its array position.
        for (CatalogItem item : entries) {
            // Only the parent id is tested. The item's own child id plays no part here, so leaves
            // and branches mix in one list. In category 3, for example, Мотосалон ends the path
            // with Integer.MAX_VALUE while Казино opens 57.
            if (item.parentId == category) {
                answer.add(item);
            }
        }
        // Non-empty lists get a trailing "other" option
        if (!answer.isEmpty()) {
            // The catch-all takes the requested category as its parent and -1 as its child. No
            // entry uses -1 as a parent, and -1 differs from the Integer.MAX_VALUE leaf marker, so
            // a caller can tell it apart from real branches and leaves. Passing -1 back in returns
            // an empty list. Leaf and unknown ids get no catch-all, because their list is still
            // empty at this point.
            answer.add(new CatalogItem(category, "Другое", -1));
        }
        // An empty result means the id names no category. Integer.MAX_VALUE, -1 and any id above
        // 60 all return an empty list with nothing appended.
        return answer;
    }
}
