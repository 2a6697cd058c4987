/*
 * Holds a fixed bank of three-option multiple-choice questions as one static table of records,
 * built once when the class is initialized. Each record pairs a prompt text and an optional prompt
 * image name with three answer slots. A slot is shown through either a text or an image name, and
 * an index marks the correct slot. Code reading a record can use its category to group or filter
 * it, and compare a chosen slot number with correctIndex. The only method is the constructor, so
 * once the class has loaded there is no call order to keep.
 */
package app.quiz;

/**
 * Declared final, and every instance field is final. Once the constructor returns, a record's
 * category, prompt, prompt image, correct index and its two option-array references can no longer
 * be reassigned. The elements of those arrays can still be written through the public fields, so a
 * record stays fixed only while the code sharing it leaves the elements alone. The class overrides
 * neither equals nor hashCode, so two records built from identical arguments are still different
 * objects under both == and equals.
 */
public final class QuizQuestion {
	/**
	 * The static initializer builds this table in source order, so each record's position is fixed
	 * by where its line sits. Inserting or removing a line shifts the index of every later record.
	 * Entries form contiguous runs of ascending category, 0 through 7, with a blank line between
	 * runs. The final modifier fixes only the array reference: any code can still replace an
	 * element, and every reader of the shared table would then see the change. The same prompt can
	 * occur more than once; for example, "1+8" appears twice with different option sets.
	 */
	public static final QuizQuestion[] questions = new QuizQuestion[] {
		new QuizQuestion(0, "2+6", null,     "8", null,   "9", null,  "7", null,  0),
		new QuizQuestion(0, "11-3", null,    "9", null,   "8", null,  "7", null,  1),
		new QuizQuestion(0, "4+5", null,     "9", null,  "10", null, "11", null,  0),
		new QuizQuestion(0, "11-9", null,    "3", null,   "1", null,  "2", null,  2),
		new QuizQuestion(0, "8-3", null,     "5", null,   "6", null,  "4", null,  0),
		new QuizQuestion(0, "2+1", null,     "4", null,   "3", null,  "2", null,  1),
		new QuizQuestion(0, "3-1", null,     "2", null,   "4", null,  "1", null,  0),
		new QuizQuestion(0, "1+3", null,     "5", null,   "4", null,  "3", null,  1),
		new QuizQuestion(0, "5-3", null,     "2", null,   "3", null,  "4", null,  0),
		new QuizQuestion(0, "5+1", null,     "5", null,   "7", null,  "6", null,  2),
		new QuizQuestion(0, "2+5", null,     "7", null,   "8", null,  "9", null,  0),
		new QuizQuestion(0, "2-1", null,     "2", null,   "1", null,  "3", null,  1),
		new QuizQuestion(0, "10-7", null,    "7", null,   "4", null,  "3", null,  2),
		new QuizQuestion(0, "1+8", null,    "10", null,   "9", null,  "7", null,  1),
		new QuizQuestion(0, "6-3", null,     "3", null,   "4", null,  "2", null,  0),
		new QuizQuestion(0, "1+1", null,     "2", null,   "3", null,  "4", null,  0),
		new QuizQuestion(0, "6-4", null,     "4", null,   "2", null,  "3", null,  1),
		new QuizQuestion(0, "10-1", null,    "9", null,   "8", null,  "7", null,  0),
		new QuizQuestion(0, "2+3", null,     "6", null,   "7", null,  "5", null,  2),
		new QuizQuestion(0, "6-5", null,     "1", null,   "2", null,  "3", null,  0),
		new QuizQuestion(0, "5+3", null,     "9", null,   "8", null,  "7", null,  1),
		new QuizQuestion(0, "10-2", null,    "7", null,   "9", null,  "8", null,  2),
		new QuizQuestion(0, "9-6", null,     "3", null,   "2", null,  "4", null,  0),
		new QuizQuestion(0, "8-1", null,     "7", null,   "5", null,  "6", null,  0),
		new QuizQuestion(0, "11-6", null,    "7", null,   "4", null,  "5", null,  2),
		new QuizQuestion(0, "9-8", null,     "1", null,   "4", null,  "2", null,  0),
		new QuizQuestion(0, "3+1", null,     "5", null,   "2", null,  "4", null,  2),
		new QuizQuestion(0, "1+8", null,    "10", null,   "9", null, "11", null,  1),
		new QuizQuestion(0, "14-9", null,    "3", null,   "5", null,  "4", null,  1),
		new QuizQuestion(0, "38-8", null,   "30", null,  "28", null, "27", null,  0),
		new QuizQuestion(0, "59-9", null,   "49", null,  "50", null, "48", null,  1),
		new QuizQuestion(0, "13-4", null,   "11", null,   "9", null,  "8", null,  1),
		new QuizQuestion(0, "33+7", null,   "39", null,  "41", null, "40", null,  2),
		new QuizQuestion(0, "28-8", null,   "20", null,  "21", null, "19", null,  0),
		new QuizQuestion(0, "45-5", null,   "40", null,  "41", null, "39", null,  0),
		new QuizQuestion(0, "25+5", null,   "36", null,  "30", null, "38", null,  1),
		new QuizQuestion(0, "10+4", null,   "15", null,  "16", null, "14", null,  2),
		new QuizQuestion(0, "11+1", null,   "14", null,  "13", null, "12", null,  2),
		new QuizQuestion(0, "11+4", null,   "14", null,  "15", null, "16", null,  1),
		new QuizQuestion(0, "41-1", null,   "40", null,  "41", null, "39", null,  0),
		new QuizQuestion(0, "32+8", null,   "40", null,  "39", null, "42", null,  0),
		new QuizQuestion(0, "35-1", null,   "34", null,  "33", null, "32", null,  0),
		new QuizQuestion(0, "27+3", null,   "29", null,  "30", null, "31", null,  1),
		new QuizQuestion(0, "3+47", null,   "49", null,  "50", null, "52", null,  1),
		new QuizQuestion(0, "18+2", null,   "19", null,  "21", null, "20", null,  2),
		new QuizQuestion(0, "52-2", null,   "49", null,  "48", null, "50", null,  2),
		new QuizQuestion(0, "24-3", null,   "21", null,  "20", null, "22", null,  0),
		new QuizQuestion(0, "13+1", null,   "17", null,  "15", null, "14", null,  2),
		new QuizQuestion(0, "На каком рисунке квадратов больше, чем кругов?", null,              null, "math_50_1",  null, "math_50_2",  null, "math_50_3",  2),
		new QuizQuestion(0, "На каком рисунке прямоугольников меньше, чем квадратов?", null,      null, "math_51_1",  null, "math_51_2",  null, "math_51_3",  0),
		new QuizQuestion(0, "Выбери лишнюю фигуру", null,                                         null, "math_52_1",  null, "math_52_2",  null, "math_52_3",  0),
		new QuizQuestion(0, "Выбери лишнюю фигуру", null,                                         null, "math_53_1",  null, "math_53_2",  null, "math_53_3",  1),
		new QuizQuestion(0, "Что является углом?", null,                                          null, "math_54_1",  null, "math_54_2",  null, "math_54_3",  0),
		new QuizQuestion(0, "Что является углом?", null,                                          null, "math_55_1",  null, "math_55_2",  null, "math_55_3",  2),
		new QuizQuestion(0, "Определи на какой картинке, изображены предметы, у которых есть углы",     null,                        null, "math_56_1",  null, "math_56_2",  null, "math_56_3",  1),
		new QuizQuestion(0, "Выбери картинку, где ручек меньше всего", null,                       null, "math_57_1",  null, "math_57_2",  null, "math_57_3",  2),
		new QuizQuestion(0, "Помоги зайчику отыскать самую короткую дорогу домой. Выбери цвет этой дороги", "math_58_1","Красная",   null, "Зелёная",       null, "Голубая",   null, 0),
		new QuizQuestion(0, "Выбери фигуру такой же формы",       "math_59_1",     null, "math_59_2",  null, "math_59_3",  null, "math_59_4",  1),
		new QuizQuestion(0, "Выбери фигуру такой же формы",       "math_60_1",     null, "math_60_2",  null, "math_60_3",  null, "math_60_4",  0),
		new QuizQuestion(0, "Выбери фигуру такой же формы",       "math_61_1",     null, "math_61_2",  null, "math_61_3",  null, "math_61_4",  0),
		new QuizQuestion(0, "Рассмотри эти фигуры и определи что у них общего?", "math_62_1",      "Цвет",       null, "Размер",        null, "Форма",      null, 2),
		new QuizQuestion(0, "Рассмотри эти фигуры и определи что у них общего?", "math_63_1",      "Цвет",       null, "Форма",         null, "Размер",     null, 1),
		new QuizQuestion(0, "Рассмотри эти фигуры и определи что у них общего?", "math_64_1",      "Размер",     null, "Цвет",          null, "Форма",      null, 1),
		new QuizQuestion(0, "Выбери название этой фигуры", "math_65_1",             "Отрезок",  null, "Пирамида",      null, "Треугольник",null, 2),
		new QuizQuestion(0, "Выбери название этой фигуры", "math_66_1",             "Прямая",   null, "Куб",           null, "Круг",       null, 0),
		new QuizQuestion(0, "Выбери название этой фигуры", "math_67_1",             "Пирамида", null, "Круг",          null, "Треугольник",null, 1),
		new QuizQuestion(0, "Выбери название этой фигуры", "math_68_1",        "Четырёхугольник",null, "Прямоугольник",null,"Пирамида", null, 0),
		new QuizQuestion(0, "Каких фигур больше?", "math_69_1",                      "Квадратов",  null, "Треугольников", null, "Кругов",     null, 2),
		new QuizQuestion(0, "Каких фигур больше?", "math_70_1",                      "Кругов",     null, "Треугольников", null, "Квадратов",  null, 2),
		new QuizQuestion(0, "Сколько собак на рисунке?", "math_71_1",                "3",        null, "4",            null, "2",          null, 1),
		new QuizQuestion(0, "Сколько кошек на рисунке?", "math_72_1",                "2",        null, "1",            null, "3",          null, 0),
		new QuizQuestion(0, "На сколько конфет больше, чем деревьев?", "math_73_1",  "5",        null, "3",            null, "2",          null, 2),
		new QuizQuestion(0, "Помоги мальчику найти самую короткую дорогу домой", "math_74_1","Красная",    null, "Зелёная",      null, "Голубая",   null, 0),
		new QuizQuestion(0, "Помоги собаке найти самую короткую дорогу домой", "math_75_1",  "Красная",    null, "Зелёная",      null, "Голубая",   null, 2),
		new QuizQuestion(0, "Сравни массу фруктов и выбери правильный знак", "math_76_1",     ">",         null, "=",            null, "<",         null, 1),
		new QuizQuestion(0, "Выбери целую фигуру по части", "math_77_1",               null, "math_77_2",  null, "math_77_3",  null, "math_77_4",  2),
		new QuizQuestion(0, "Выбери целую фигуру по части", "math_78_1",               null, "math_78_2",  null, "math_78_3",  null, "math_78_4",  0),
		new QuizQuestion(0, "Выбери целую фигуру по части", "math_79_1",               null, "math_79_2",  null, "math_79_3",  null, "math_79_4",  0),
		new QuizQuestion(0, "Сколько углов у данной фигуры?", "math_80_1",             "2",       null, "3",           null, "4",          null, 1),
		new QuizQuestion(0, "Определи вид угла", "math_81_1",                          "Острый угол",  null, "Тупой угол",  null, "Прямой угол", null, 0),

		new QuizQuestion(1, "Выбери флаг России", null,       null, "geo_02_1",  null, "geo_02_2",  null, "geo_02_3",  0),
		new QuizQuestion(1, "Выбери флаг Франции", null,      null, "geo_03_1",  null, "geo_03_2",  null, "geo_03_3",  1),
		new QuizQuestion(1, "Выбери флаг Китая", null,        null, "geo_04_1",  null, "geo_04_2",  null, "geo_04_3",  0),
		new QuizQuestion(1, "Выбери флаг Бразилии", null,     null, "geo_05_1",  null, "geo_05_2",  null, "geo_05_3",  2),
		new QuizQuestion(1, "Выбери флаг Германии", null,     null, "geo_06_1",  null, "geo_06_2",  null, "geo_06_3",  0),
		new QuizQuestion(1, "Выбери флаг Казахстана", null,   null, "geo_07_1",  null, "geo_07_2",  null, "geo_07_3",  1),
		new QuizQuestion(1, "Выбери флаг Беларуси", null,     null, "geo_08_1",  null, "geo_08_2",  null, "geo_08_3",  0),
		new QuizQuestion(1, "Выбери флаг Италии", null,       null, "geo_09_1",  null, "geo_09_2",  null, "geo_09_3",  2),
		new QuizQuestion(1, "Выбери флаг Великобритании", null, null, "geo_10_1",  null, "geo_10_2",  null, "geo_10_3",  0),
		new QuizQuestion(1, "Выбери флаг Турции", null,       null, "geo_11_1",  null, "geo_11_2",  null, "geo_11_3",  1),
		new QuizQuestion(1, "Выбери флаг Польши", null,       null, "geo_12_1",  null, "geo_12_2",  null, "geo_12_3",  2),
		new QuizQuestion(1, "Самая большая по площади страна в мире", null, null, "geo_13_1", null, "geo_13_2", null, "geo_13_3", 0),
		new QuizQuestion(1, "Самая высокая гора в мире", null, "Эверест", null, "Чогори",    null, "Макалу",    null, 0),
		new QuizQuestion(1, "На какой картинке изображён Дубай", null,                 null, "geo_15_1",  null, "geo_15_2",  null, "geo_15_3",  0),
		new QuizQuestion(1, "В какой стране придумали пиццу?", null,                 null, "geo_16_1",  null, "geo_16_2",  null, "geo_16_3",  1),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_17_1",        null, "geo_17_2",  null, "geo_17_3",  null, "geo_17_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_18_1",        null, "geo_18_2",  null, "geo_18_3",  null, "geo_18_4",  1),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_19_1",        null, "geo_19_2",  null, "geo_19_3",  null, "geo_19_4",  2),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_20_1",        null, "geo_20_2",  null, "geo_20_3",  null, "geo_20_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_21_1",        null, "geo_21_2",  null, "geo_21_3",  null, "geo_21_4",  2),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_22_1",        null, "geo_22_2",  null, "geo_22_3",  null, "geo_22_4",  1),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_23_1",        null, "geo_23_2",  null, "geo_23_3",  null, "geo_23_4",  2),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_24_1",        null, "geo_24_2",  null, "geo_24_3",  null, "geo_24_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_25_1",        null, "geo_25_2",  null, "geo_25_3",  null, "geo_25_4",  1),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_26_1",        null, "geo_26_2",  null, "geo_26_3",  null, "geo_26_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_27_1",        null, "geo_27_2",  null, "geo_27_3",  null, "geo_27_4",  1),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_28_1",        null, "geo_28_2",  null, "geo_28_3",  null, "geo_28_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_29_1",        null, "geo_29_2",  null, "geo_29_3",  null, "geo_29_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_30_1",        null, "geo_30_2",  null, "geo_30_3",  null, "geo_30_4",  1),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_31_1",        null, "geo_31_2",  null, "geo_31_3",  null, "geo_31_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_32_1",        null, "geo_32_2",  null, "geo_32_3",  null, "geo_32_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_33_1",        null, "geo_33_2",  null, "geo_33_3",  null, "geo_33_4",  2),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_34_1",        null, "geo_34_2",  null, "geo_34_3",  null, "geo_34_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_35_1",        null, "geo_35_2",  null, "geo_35_3",  null, "geo_35_4",  1),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_36_1",        null, "geo_36_2",  null, "geo_36_3",  null, "geo_36_4",  2),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_37_1",        null, "geo_37_2",  null, "geo_37_3",  null, "geo_37_4",  0),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_38_1",        null, "geo_38_2",  null, "geo_38_3",  null, "geo_38_4",  1),
		new QuizQuestion(1, "Какая страна изображена на глобусе?", "geo_40_1",        null, "geo_40_2",  null, "geo_40_3",  null, "geo_40_4",  1),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_41_1", null, "geo_41_2", null, "geo_41_3", null, "geo_41_4", 2),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_42_1", null, "geo_42_2", null, "geo_42_3", null, "geo_42_4", 2),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_43_1", null, "geo_43_2", null, "geo_43_3", null, "geo_43_4", 1),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_44_1", null, "geo_44_2", null, "geo_44_3", null, "geo_44_4", 1),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_45_1", null, "geo_45_2", null, "geo_45_3", null, "geo_45_4", 0),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_46_1", null, "geo_46_2", null, "geo_46_3", null, "geo_46_4", 2),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_47_1", null, "geo_47_2", null, "geo_47_3", null, "geo_47_4", 0),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_48_1", null, "geo_48_2", null, "geo_48_3", null, "geo_48_4", 0),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_49_1", null, "geo_49_2", null, "geo_49_3", null, "geo_49_4", 2),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_50_1", null, "geo_50_2", null, "geo_50_3", null, "geo_50_4", 0),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_51_1", null, "geo_51_2", null, "geo_51_3", null, "geo_51_4", 1),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_52_1", null, "geo_52_2", null, "geo_52_3", null, "geo_52_4", 0),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_53_1", null, "geo_53_2", null, "geo_53_3", null, "geo_53_4", 2),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_54_1", null, "geo_54_2", null, "geo_54_3", null, "geo_54_4", 0),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_55_1", null, "geo_55_2", null, "geo_55_3", null, "geo_55_4", 2),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_56_1", null, "geo_56_2", null, "geo_56_3", null, "geo_56_4", 0),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_57_1", null, "geo_57_2", null, "geo_57_3", null, "geo_57_4", 0),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_58_1", null, "geo_58_2", null, "geo_58_3", null, "geo_58_4", 1),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_59_1", null, "geo_59_2", null, "geo_59_3", null, "geo_59_4", 2),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_60_1", null, "geo_60_2", null, "geo_60_3", null, "geo_60_4", 1),
		new QuizQuestion(1, "В какой стране находится эта\nдостопримечательность?", "geo_61_1", null, "geo_61_2", null, "geo_61_3", null, "geo_61_4", 0),

		new QuizQuestion(2, "Сколько букв в алфавите?", null,        "32",   null, "30",  null, "33",  null, 2),
		new QuizQuestion(2, "Какие буквы нельзя произнести?", null,  "Ъ и Ь", null, "Э",  null, "Я",  null, 0),
		new QuizQuestion(2, "Креп_сть", null,                         "О",    null, "А",  null, "И",  null, 0),
		new QuizQuestion(2, "Паде_", null,                            "Ж",    null, "ШЬ", null, "Ш",  null, 0),
		new QuizQuestion(2, "Банк_мат", null,                         "А",    null, "О",  null, "И",  null, 1),
		new QuizQuestion(2, "Матр_шка", null,                         "Ё",    null, "Й",  null, "О",  null, 0),
		new QuizQuestion(2, "Здра_ствуйте", null,                     "В",    null, "Ф",  null, "У",  null, 0),
		new QuizQuestion(2, "Ё - состоит из двух звуков...", null,    "E",    null, "Й",  null, "ЙО", null, 2),
		new QuizQuestion(2, "Пасп_рт", null,                          "О",    null, "А",  null, "И",  null, 0),
		new QuizQuestion(2, "Т_бе посылка", null,                     "Э",    null, "И",  null, "Е",  null, 2),
		new QuizQuestion(2, "Сколько согласных букв в алфавите?", null,  "10",   null, "21", null, "23", null, 1),
		new QuizQuestion(2, "Сколько гласных букв в алфавите?", null,    "21",   null, "24", null, "10", null, 2),
		new QuizQuestion(2, "Абон_мент", null,          "И",  null, "E",  null, "У",  null, 1),
		new QuizQuestion(2, "Гара_", null,              "Ш",  null, "Ж",  null, "Щ",  null, 1),
		new QuizQuestion(2, "П_двал", null,             "А",  null, "У",  null, "О",  null, 2),
		new QuizQuestion(2, "Автобу_", null,            "З",  null, "С",  null, "Ч",  null, 1),
		new QuizQuestion(2, "П_моги", null,             "А",  null, "О",  null, "Я",  null, 1),
		new QuizQuestion(2, "П_шли", null,              "О",  null, "А",  null, "Н",  null, 0),
		new QuizQuestion(2, "Ух_ди", null,              "А",  null, "О",  null, "У",  null, 1),
		new QuizQuestion(2, "О_ники", null,             "Ф",  null, "В",  null, "ФФ", null, 2),
		new QuizQuestion(2, "Т_бой", null,              "С",  null, "А",  null, "О",  null, 2),
		new QuizQuestion(2, "Автом_биль", null,         "О",  null, "А",  null, "С",  null, 0),
		new QuizQuestion(2, "Лу_ая игра", null,         "ТШ", null, "ЧШ", null, "Ч",  null, 1),
		new QuizQuestion(2, "Строб_скопы", null,        "О",  null, "А",  null, "У",  null, 0),
		new QuizQuestion(2, "Муз_ка", null,             "И",  null, "Ы",  null, "А",  null, 1),
		new QuizQuestion(2, "Инка_атор", null,          "С",  null, "СС", null, "З",  null, 1),
		new QuizQuestion(2, "Авт_вокзал", null,         "О",  null, "А",  null, "Е",  null, 0),
		new QuizQuestion(2, "Пр_вительство", null,      "И",  null, "О",  null, "А",  null, 2),
		new QuizQuestion(2, "Воен_ая часть", null,      "НН", null, "Н",  null, "Т",  null, 0),
		new QuizQuestion(2, "Лес_пилка", null,          "О",  null, "А",  null, "Е",  null, 0),
		new QuizQuestion(2, "М_т_салон", null,          "А О",null, "О О",null, "О А",  null, 1),
		new QuizQuestion(2, "Следу_щий", null,          "У",  null, "ЙУ", null, "Ю",  null, 2),
		new QuizQuestion(2, "К_рдинальный", null,       "А",  null, "О",  null, "ОО", null, 0),
		new QuizQuestion(2, "М_г_зин", null,            "А А",null, "А О",null, "О О", null, 0),
		new QuizQuestion(2, "Р_нок", null,              "Ы",  null, "И",  null, "Ю",  null, 0),
		new QuizQuestion(2, "М_л_ко", null,             "О О",null, "А А",null, "А О", null, 0),
		new QuizQuestion(2, "План_ет", null,            "Ш",  null, "ТШ", null, "Щ",  null, 0),
		new QuizQuestion(2, "Попрош_йк_", null,         "А О",null, "О А",null, "А А", null, 2),
		new QuizQuestion(2, "Пр_миум", null,            "Е",  null, "И",  null, "У",  null, 0),
		new QuizQuestion(2, "М_хан_к", null,            "И И",null, "Е И",null, "И Е", null, 1),
		new QuizQuestion(2, "Оп_т", null,               "Я",  null, "И",  null, "Ы",  null, 2),
		new QuizQuestion(2, "Ду_", null,                "Б",  null, "П",  null, "Т",  null, 0),
		new QuizQuestion(2, "Част_", null,              "У",  null, "А",  null, "О",  null, 2),
		new QuizQuestion(2, "Предлож_ть", null,         "И",  null, "Ы",  null, "А",  null, 0),
		new QuizQuestion(2, "П_рсона_", null,           "Е Ж",null, "И Ш",null, "Е Ш", null, 0),
		new QuizQuestion(2, "Б_зне_", null,             "И З",null, "И С",null, "С И", null, 1),
		new QuizQuestion(2, "Пр_датель", null,          "И",  null, "ЕИ", null, "Е",  null, 2),
		new QuizQuestion(2, "Д_кумент_", null,          "А Ы",null, "О Ы",null, "Ы О", null, 1),
		new QuizQuestion(2, "Фрак_ия", null,            "ТС", null, "ТЦ", null, "Ц",  null, 2),
		new QuizQuestion(2, "Бол_ница", null,           "Ь",  null, "Ъ",  null, "И",  null, 0),
		new QuizQuestion(2, "Т_лефон", null,            "И",  null, "Е",  null, "А",  null, 1),
		new QuizQuestion(2, "Дерев_", null,             "О",  null, "А",  null, "Я",  null, 0),
		new QuizQuestion(2, "Иму_ес_во", null,          "Щ Т",null, "Т Щ",null, "Ш Т", null, 0),
		new QuizQuestion(2, "Г_рит", null,              "А",  null, "ОО", null, "О",  null, 2),
		new QuizQuestion(2, "Пр_з_дент", null,          "Е И",null, "И И",null, "И Е", null, 0),
		new QuizQuestion(2, "Ст_ловая", null,           "А",  null, "О",  null, "И",  null, 1),
		new QuizQuestion(2, "К_рова", null,             "О",  null, "А",  null, "И",  null, 0),
		new QuizQuestion(2, "_твет", null,              "А",  null, "О",  null, "И",  null, 1),
		new QuizQuestion(2, "Маш_на", null,             "И",  null, "Ы",  null, "Ж",  null, 0),
		new QuizQuestion(2, "Пр_красный", null,         "Е",  null, "И",  null, "Э",  null, 0),

		new QuizQuestion(3, "Кто это?", "bio_02_1", "Муравьед", null, "Муравей", null, "Клещ", null, 1),
		new QuizQuestion(3, "Кто это?", "bio_03_1", "Панда", null, "Капибара", null, "Кот", null, 1),
		new QuizQuestion(3, "Кто это?", "bio_04_1", "Рысь", null, "Манул", null, "Барханный Кот", null, 2),
		new QuizQuestion(3, "Кто это?", "bio_05_1", "Морская свинка", null, "Хомяк", null, "Тушканчик", null, 1),
		new QuizQuestion(3, "Кто это?", "bio_06_1", "Волк", null, "Лис", null, "Собака", null, 2),
		new QuizQuestion(3, "Кто это?", "bio_07_1", "Панда", null, "Плюшевая игрушка \"Панда\"", null, "Ленивец", null, 0),
		new QuizQuestion(3, "Кто это?", "bio_08_1", "Домашний Кот", null, "Рыжий Кот", null, "Рыжая Кошка", null, 0),
		new QuizQuestion(3, "Выбери Слона", null, null, "bio_09_1", null, "bio_09_2", null, "bio_09_3", 0),
		new QuizQuestion(3, "Как выглядит Хаски?", null, null, "bio_10_1", null, "bio_10_2", null, "bio_10_3", 0),
		new QuizQuestion(3, "Выбери Хомяка", null, null, "bio_11_1", null, "bio_11_2", null, "bio_11_3", 2),
		new QuizQuestion(3, "Выбери Попугая", null, null, "bio_12_1", null, "bio_12_2", null, "bio_12_3", 0),
		new QuizQuestion(3, "Выбери Капибару", null, null, "bio_13_1", null, "bio_13_2", null, "bio_13_3", 1),
		new QuizQuestion(3, "Выбери Сфинкса", null, null, "bio_14_1", null, "bio_14_2", null, "bio_14_3", 2),
		new QuizQuestion(3, "Выбери Сиамского котика", null, null, "bio_15_1", null, "bio_15_2", null, "bio_15_3", 0),
		new QuizQuestion(3, "Выбери лису", null, null, "bio_16_1", null, "bio_16_2", null, "bio_16_3", 0),
		new QuizQuestion(3, "У кого самая длинная шея?", null, null, "bio_17_1", null, "bio_17_2", null, "bio_17_3", 0),
		new QuizQuestion(3, "Кто сбрасывает свои рога?", null, null, "bio_18_1", null, "bio_18_2", null, "bio_18_3", 2),
		new QuizQuestion(3, "Кто самый быстрый?", null, null, "bio_19_1", null, "bio_19_2", null, "bio_19_3", 1),
		new QuizQuestion(3, "Кто самый маленький?", null, null, "bio_20_1", null, "bio_20_2", null, "bio_20_3", 0),
		new QuizQuestion(3, "Выбери пчелу", null, null, "bio_21_1", null, "bio_21_2", null, "bio_21_3", 0),
		new QuizQuestion(3, "Выбери Лягушку", null, null, "bio_22_1", null, "bio_22_2", null, "bio_22_3", 2),
		new QuizQuestion(3, "Выбери муху", null, null, "bio_23_1", null, "bio_23_2", null, "bio_23_3", 0),
		new QuizQuestion(3, "Выбери колорадского жука", null, null, "bio_24_1", null, "bio_24_2", null, "bio_24_3", 0),
		new QuizQuestion(3, "Выбери курицу", null, null, "bio_25_1", null, "bio_25_2", null, "bio_25_3", 1),
		new QuizQuestion(3, "Кто делает шёлк?", null, "Кошка", null, "Шелкопряд", null, "Гусеница", null, 1),
		new QuizQuestion(3, "Выбери бабочку", null, null, "bio_27_1", null, "bio_27_2", null, "bio_27_3", 2),
		new QuizQuestion(3, "Выбери кузнечика", null, null, "bio_28_1", null, "bio_28_2", null, "bio_28_3", 0),
		new QuizQuestion(3, "Выбери Корги", null, null, "bio_29_1", null, "bio_29_2", null, "bio_29_3", 1),
		new QuizQuestion(3, "Выбери Гиену", null, null, "bio_30_1", null, "bio_30_2", null, "bio_30_3", 0),
		new QuizQuestion(3, "Выбери крокодила", null, null, "bio_31_1", null, "bio_31_2", null, "bio_31_3", 0),
		new QuizQuestion(3, "Выбери золотую рыбку", null, null, "bio_32_1", null, "bio_32_2", null, "bio_32_3", 1),
		new QuizQuestion(3, "Выбери воробья", null, null, "bio_33_1", null, "bio_33_2", null, "bio_33_3", 2),
		new QuizQuestion(3, "Какая птица не умеет летать?", null, null, "bio_34_1", null, "bio_34_2", null, "bio_34_3", 0),
		new QuizQuestion(3, "Какая птица умеет поворачивать голову назад?", null, null, "bio_35_1", null, "bio_35_2", null, "bio_35_3", 1),
		new QuizQuestion(3, "Какое животное, по легендам, держали ведьмы?", null, null, "bio_36_1", null, "bio_36_2", null, "bio_36_3", 2),
		new QuizQuestion(3, "Выбери манула", null, null, "bio_37_1", null, "bio_37_2", null, "bio_37_3", 0),
		new QuizQuestion(3, "Выбери бобра", null, null, "bio_38_1", null, "bio_38_2", null, "bio_38_3", 1),
		new QuizQuestion(3, "Выбери медведя, который обитает в лесу", null, null, "bio_39_1", null, "bio_39_2", null, "bio_39_3", 0),
		new QuizQuestion(3, "Выбери зайца", null, null, "bio_40_1", null, "bio_40_2", null, "bio_40_3", 1),
		new QuizQuestion(3, "Выбери енота", null, null, "bio_41_1", null, "bio_41_2", null, "bio_41_3", 0),

		new QuizQuestion(4, "Выбери правильный никнейм", null,                          "Vasiliy_Kap", null,  "FDFDF_DSDDS",    null, "H_D",    null, 0),
		new QuizQuestion(4, "Что такое DM?", null,                                      "Убийство без причины",          null, "Нанесение урона",         null, "Продажа бизнеса", null, 0),
		new QuizQuestion(4, "Можно ли ездить по полям?", null,                         "Можно",                         null, "Можно только на автомобилях", null, "Нельзя",  null, 2),
		new QuizQuestion(4, "На какую команду работает NonRP-чат?", null,              "/n",                            null, "/r",              null, "/nonrp",   null, 0),
		new QuizQuestion(4, "Можно ли ездить по встречной полосе?", null,               "Можно",                         null, "Можно только ОПГ", null, "Нельзя",   null, 2),
		new QuizQuestion(4, "Можно ли подрезать других игроков?", null,                 "Можно",                         null, "Нельзя",          null, "Можно только богатым", null, 1),
		new QuizQuestion(4, "Какая команда отыгрывает действие от первого лица?", null,"/me",                          null, "/do",             null, "/dome",    null, 0),
		new QuizQuestion(4, "Можно ли драться в зелёных зонах?", null,                  "Можно только ОПГ",              null, "Можно",           null, "Нельзя",   null, 2),
		new QuizQuestion(4, "Что такое SK?", null,                                      "Убийство на спавне",            null, "Убийство у Москвы-Сити",  null, "Быстрое убийство", null, 0),
		new QuizQuestion(4, "Можно ли стоять AFK на дорогах?", null,                   "Можно",                         null, "Нельзя",          null, "Можно только новичкам", null, 1),
		new QuizQuestion(4, "Можно ли набирать в ОПГ на спавне?", null,                 "Нельзя",                        null, "Можно",           null, "Можно только ФСБ", null, 0),
		new QuizQuestion(4, "Можно ли убивать другого персонажа за то, что он убил тебя? (RK)", null,"Можно",   null, "Нельзя",          null, "Можно только ОПГ", null, 1),
		new QuizQuestion(4, "Можно ли флудить в чат?", null,                            "Нельзя",                        null, "Можно только лидеру", null, "Можно только ОПГ", null, 0),
		new QuizQuestion(4, "Можно ли арендовать мопед?", null,                         "Можно",                         null, "Можно только ОПГ", null,"Нельзя, если мопеды закончились", null, 0),
		new QuizQuestion(4, "Можно ли давить других игроков?", null,                    "Нельзя",                        null, "Можно только богатым", null, "Нельзя только ОПГ",    null, 0),
		new QuizQuestion(4, "Что такое гос. стоимость бизнеса?", null,                  "Базовая стоимость бизнеса/имущества/автомобиля", null,  "Стоимость на бирже обмена", null, "Стоимость, которая превышает в два раза и более", null, 0),
		new QuizQuestion(4, "Максимальная мера наказания игрока?", null,                "Тюрьма 10 минут",               null, "Кик с сервера",   null, "Перманентная блокировка аккаунта", null, 2),
		new QuizQuestion(4, "Что такое RP?", null,                                      "Команда",                       null, "Модель автомобиля", null, "Ролевой отыгрыш", null, 2),
		new QuizQuestion(4, "За что можно получить блокироку аккаунта?", null,          "Продажа имущества в гос",       null, "Продажа имущества за реальные деньги", null, "Продажа имущества другим игрокам", null, 1),
		new QuizQuestion(4, "Можно ли использовать читы и скрипты?", null,              "Можно только ОПГ",              null, "Можно всем",      null, "Нельзя", null, 2),
		new QuizQuestion(4, "Можно ли выйти из игры во время погони?", null,            "Можно, если являешься членом ОПГ", null,  "Можно, если ты администратор", null, "Нельзя", null, 2),
		new QuizQuestion(4, "Сколько раз можно отправить повтороное сообщение в чат?", null, "3 раза",     null, "2 раза",   null, "1 раз", null, 1),
		new QuizQuestion(4, "Можно ли возвращаться на место смерти?", null,              "Можно",                         null, "Нельзя",  null, "В правилах нет такого пункта", null, 1),
		new QuizQuestion(4, "Можно ли подавать объявления в рабочие чаты? ", null,      "Можно",                         null, "Можно, если купили бизнес", null, "Нельзя", null, 2),
		new QuizQuestion(4, "Можно ли писать сообщения из сплошных заглавных букв?", null, "Нельзя",              null, "Можно",  null, "Можно, если это важно", null, 0),
		new QuizQuestion(4, "Можно ли проезжать на красный сигнал светофора ночью?", null, "Можно",               null, "Можно с 0:00 до 6:00", null, "Нельзя", null, 1),
		new QuizQuestion(4, "Можно ли включать музыку в Голосовой чат?", null,          "Можно, если нет колонки",       null, "Можно",           null, "Нельзя",  null, 2),
		new QuizQuestion(4, "Что делать, если твоего персонажа убили без причины?", null, "Найти и отомстить",            null, "Оскорбить обидчика", null, "Пожаловаться администрации", null, 2),
		new QuizQuestion(4, "Как поздороваться с другим игроком через анимацию?", null, "/hello",                                null,  "/anim",  null, "/hi", null, 2),
		new QuizQuestion(4, "Можно ли брать/давать кредиты и деньги в долг", null,      "Можно, но с возвратом",         null, "Можно",    null,  "Нельзя",  null, 2),
		new QuizQuestion(4, "Разрешён ли PG?", null,                                    "Разрешён ФСБ",               null, "Разрешён", null,  "Запрещен", null, 2),
		new QuizQuestion(4, "Можно ли оскорблять игроков в RP ситуации?", null,         "Можно",                         null, "Нельзя",          null, "Нельзя только в RP чат", null, 0),
		new QuizQuestion(4, "Можно ли отыгрывать RP с персонажем, который находится в AFK?", null, "Нельзя",           null, "Можно",           null, "Можно только в течении двух минут", null, 0),
		new QuizQuestion(4, "Можно ли покупать автомобиль на б/у рынке?", null,         "Можно только ОПГ",              null, "Нельзя",          null, "Можно",  null, 2),
		new QuizQuestion(4, "Можно ли продать бизнес, ниже гос. стоимости?", null,      "Можно",                         null, "Нельзя",          null, "Можно, если он не рентабелен", null, 1),
		new QuizQuestion(4, "По какой команде можно обратися к администраторам?", null, "/help",                       null, "/report",         null, "/exit",    null, 1),
		new QuizQuestion(4, "Можно ли флудить/рекламировать на терриотории биржи обмена?", null, "Нельзя",             null, "Можно",           null, "Нельзя, если не с кем обмениваться", null, 0),
		new QuizQuestion(4, "Можно ли создавать никнейм похожий на администраторов?", null, "Можно",                 null, "Нельзя",          null, "Правила эту ситуацию не регламинтируют", null, 1),
		new QuizQuestion(4, "Какое оружие нельзя купить в магазине оружия?", null,      "Кастет",                        null, "Дробовик",        null, "АК-47",    null, 2),
		new QuizQuestion(4, "Нужно ли платить за вход в бизнес?", null,                "Нужно, если установлена плата за вход", null,          "Не нужно", null, "Весь бизнес имеет бесплатный вход", null, 0),

		new QuizQuestion(5, "Как правильно переходить дорогу?", null,           "На Жёлтый сигнал светофора", null, "На Красный сигнал светофора", null, "На Зелёный сигнал светофора", null, 2),
		new QuizQuestion(5, "Какое из перечисленных событий является чрезвычайной ситуацией?", null, "У человека заболела голова", null, "Горит дом", null, "Мальчик упал с велосипеда", null, 1),
		new QuizQuestion(5, "Каковы первые действия при обнаружении раненого человека?", null, "Осмотреть территорию и убедится в безопасности", null, "Убежать", null, "Позвонить 02", null, 0),
		new QuizQuestion(5, "В вашем дворе начинается потасовка, куча людей с оружием стоят около вашего дома, ваши действия?", null, "Вызвать полицию", null, "Нечего не делать", null, "Взять дубинку и пойти с ними", null, 0),
		new QuizQuestion(5, "Специалист по ликвидациям ЧС?", null, "МВД", null, "МЧС", null, "ФСБ", null, 1),
		new QuizQuestion(5, "Что делать, если услышали специальный звуковой сигнал Машины Полиции, Скорой, Пожарной?", null, "Остановится и уступить дорогу", null, "Бежать быстрее них", null, "Кричать и бегать", null, 0),
		new QuizQuestion(5, "Какое вещество используется для тушения пожаров?", null, "Вода", null, "Бензин", null, "Дерево", null, 0),
		new QuizQuestion(5, "Можно ли играть с подключённым оголённым проводом зарядного устройства?", null, "Нельзя", null, "Можно", null, "Можно, если руки сухие", null, 0),
		new QuizQuestion(5, "Какие небезопасные действия могут привести к опасной езде на автомобиле?", null, "Езда по встречной полосе", null, "Аккуратно остановится на обочине", null, "Пропускать машину которая едет за тобой", null, 0),
		new QuizQuestion(5, "Кем является человек, находящийся на дороге вне транспортного средства и не производящий на ней работ?", null, "Дорожный рабочий", null, "Водитель", null, "Пешеход", null, 2),
		new QuizQuestion(5, "Какие действия и решения следует избегать, чтобы не врезаться в столб?", null, "Дрифтить", null, "Резко тормозить", null, "Внимательно следить за дорогой", null, 0),
		new QuizQuestion(5, "Какие последствия будут от курения сигарет?", null, "Лёгкие будут лучше дышать", null, "Пожелтение зубов, запах", null, "Улучшается самочувствие", null, 1),
		new QuizQuestion(5, "Какие службы НЕ занимаются обеспечением безопасности человека напрямую?", null, "Газовая служба", null, "МЧС", null, "Правительство", null, 2),
		new QuizQuestion(5, "Что необходимо сделать, если произошло возгорание, пока НЕ прибыла МЧС?", null, "Вызвать МЧС", null, "Попробовать потушить", null, "Сообщить об этом соседям", null, 2),
		new QuizQuestion(5, "За какие действия можно сесть в тюрьму?", null, "За убийство", null, "За то что кушаешь возле шаурменной", null, "За проезд на красный свет", null, 0),
		new QuizQuestion(5, "Кто должен быть пристёгнут в автомобиле?", null, "Водитель", null, "Пассажир, играющий в Матрёшку", null, "Все лица, находящеися в салоне", null, 2),
		new QuizQuestion(5, "Что делать в случае уличной драки или конфликта?", null, "Вызвать полицию", null, "Бегать и кричать", null, "Драться до конца", null, 0),
		new QuizQuestion(5, "Можно ли слушать музыку в наушниках вблизи проезжей части?", null, "Можно", null, "Нельзя", null, "Можно, если нет автомобилей", null, 1),
		new QuizQuestion(5, "Можно ли пользоваться планшетом переходя дорогу?", null, "Можно", null, "Можно, если нет машин", null, "Нет", null, 2),
		new QuizQuestion(5, "Что произойдёт, если не соблюдать ПДД, будучи водителем?", null, "ДТП", null, "Взлёт ТС", null, "Машина перестанет развивать максимальную скорость", null, 0),
		new QuizQuestion(5, "При повреждении кожи человека может пойти...", null, "Кровь", null, "Слизь", null, "Нефть", null, 0),
		new QuizQuestion(5, "Стоит ли нападать на игрока с оружием?", null, "Стоит", null, "Не стоит", null, "Оба действия не верны", null, 1),
		new QuizQuestion(5, "Зачем на машинах нужны поворотники?", null, "Что бы использовать преимущество", null, "Что бы показывать направление движения для других участников ПДД", null, "Что бы вводить в заблуждение других участников движения", null, 1),
		new QuizQuestion(5, "Нужен ли головной убор при ярких лучах солнца, холодной погоде?", null, "Нужен", null, "Не нужен", null, "По усмотрению", null, 0),
		new QuizQuestion(5, "При строительстве дома, объекта, предприятия, на голове должен быть головной убор...", null, "Кепка", null, "Каска", null, "Шапка", null, 1),
		new QuizQuestion(5, "Что должно быть надето в вечернее время из одежды?", null, "Одежда тёмных цветов", null, "Футболка", null, "Одежда с светоотражающими элементами", null, 2),
		new QuizQuestion(5, "Можно ли автомобилю парковаться на тротуаре?", null, "Нельзя", null, "Можно", null, "Можно, если нет паркомата", null, 0),
		new QuizQuestion(5, "Что может произойти, если выйдешь в меню паузы, находясь на дороге?", null, "Создашь препятствие другим игрокам", null, "Твой транспорт останется на дороге до респавна", null, "Все перечисленные действия", null, 2),
		new QuizQuestion(5, "Какое из веществ продизинфицирует рану, не создав ожог?", null, "Спирт", null, "Перекись водорода", null, "Йод", null, 1),
		new QuizQuestion(5, "Что делать если увидел нарушение правопорядка?", null, "Позвонить 02", null, "Ввязаться в драку", null, "Убежать", null, 0),
		new QuizQuestion(5, "С какой скоростью может ехать Автомобиль в городе?", null, "60км/ч", null, "40км/ч", null, "100км/ч", null, 0),
		new QuizQuestion(5, "Что это?", "obj_33_1", "Пешеходная дорожка", null, "Придворовая территория", null, "Пешеходный переход", null, 2),
		new QuizQuestion(5, "Что это?", "obj_34_1", "Светофор для пешеходов", null, "Фонарь освещения", null, "Светофор для автомобилей", null, 0),
		new QuizQuestion(5, "Что это?", "obj_35_1", "Светофор для автомобилей", null, "Светофор для пешеходов", null, "Фонарь освещения", null, 0),
		new QuizQuestion(5, "Что делать в случае Пожара?", null, "Позвонить 01", null, "Бегать и кричать", null, "Смотреть как разгорается огонь", null, 0),
		new QuizQuestion(5, "Что нужно сделать после обработки крупной раны?", null, "Наложить стерильную вату, забинтовать для её фиксации", null, "Наклеить пластырь, не закрывая всю рану", null, "Сразу забинтовать рану бинтом, стерильную вату не прикладывать", null, 0),
		new QuizQuestion(5, "На какой сигнал светофора можно ехать?", null, "Красный", null, "Жёлтый", null, "Зелёный", null, 2),
		new QuizQuestion(5, "Какой предмет представляет опасность возгарания?", null, null, "obj_39_1", null, "obj_39_2", null, "obj_39_3", 0),
		new QuizQuestion(5, "Какие жидкости огнеопасные?", null, null, "obj_40_1", null, "obj_40_2", null, "obj_40_3", 1),
		new QuizQuestion(5, "Какое насекомое опасное?", null, null, "obj_41_1", null, "obj_41_2", null, "obj_41_3", 2),

		new QuizQuestion(6, "Что это за бренд?", "inf_02_1",                                              "Google", null, "Яндекс", null, "Bing", null, 1),
		new QuizQuestion(6, "Что это за браузер?", "inf_03_1",                                             "Яндекс.Браузер", null, "Google Chrome", null, "Opera", null, 2),
		new QuizQuestion(6, "Что это за бренд?", "inf_04_1",                                               "Apple", null, "Samsung", null, "Huawei", null, 0),
		new QuizQuestion(6, "Что это за смартфон?", "inf_05_1",                                            "Samsung Galaxy S23", null, "iPhone", null, "Realme 7Pro", null, 1),
		new QuizQuestion(6, "Что это за браузер?", "inf_06_1",                                             "Mozilla FireFox", null, "Opera GX", null, "Google Chrome", null, 2),
		new QuizQuestion(6, "Что это за браузер?", "inf_07_1",                                             "Opera", null, "Mozilla FireFox", null, "Яндекс.Браузер", null, 1),
		new QuizQuestion(6, "Что это за смартфон?", "inf_08_1",                                            "iPhone 18 Pro", null, "Samsung S23 Ultra", null, "Huawei MatePad 2", null, 1),
		new QuizQuestion(6, "Что это за бренд?", "inf_09_1",                                               "Huawei", null, "Apple", null, "Realme", null, 0),
		new QuizQuestion(6, "Чей это логотип?", "inf_10_1",                                                "Valve", null, "Discord", null, "Steam", null, 2),
		new QuizQuestion(6, "Выбери правильный логотип Skype", null,                                       null, "inf_11_1",  null, "inf_11_2", null, "inf_11_3", 0),
		new QuizQuestion(6, "Что это за бренд?", "inf_12_1",                                               "McDonalds", null, "KFC", null, "Burger King", null, 0),
		new QuizQuestion(6, "Что это за браузер?", "inf_13_1",                                             "Opera", null, "Opera GX", null, "Mozilla FireFox", null, 1),
		new QuizQuestion(6, "Чей это логотип?", "inf_14_1",                                                "PlayStation", null, "XBOX", null, "Steam Deck", null, 0),
		new QuizQuestion(6, "Чей это логотип?", "inf_15_1",                                                "Sega Mega Drive", null, "Nintendo Switch", null, "XBOX", null, 2),
		new QuizQuestion(6, "Чей это логотип?", "inf_16_1",                                                "Radmin VPN", null, "Hamachi", null, "Skype", null, 1),
		new QuizQuestion(6, "Какой операционной системе принадлежит этот логотип?", "inf_17_1",           "MacOS", null, "Linux", null, "Windows", null, 0),
		new QuizQuestion(6, "Чей это логотип?", "inf_18_1",                                                "7z", null, "WinRar", null, "Zip Arciver", null, 1),
		new QuizQuestion(6, "Чей это логотип?", "inf_19_1",                                                "Google Play", null, "Steam", null, "AppStore", null, 0),
		new QuizQuestion(6, "Чей это логотип?", "inf_20_1",                                                "Windows Store", null, "AppStore", null, "Google Play", null, 1),
		new QuizQuestion(6, "Какой операционной системе принадлежит этот логотип?", "inf_21_1",           "Windows", null, "MacOS", null, "Linux", null, 0),

		new QuizQuestion(7, "Что тяжелее?", null, null, "phy_02_1",  null, "phy_02_2",  null, "phy_02_3",  0),
		new QuizQuestion(7, "У какого автомобиля двигатель мощнее?", null, null, "phy_03_1",  null, "phy_03_2",  null, "phy_03_3",  2),
		new QuizQuestion(7, "Что легче?", null, null, "phy_04_1",  null, "phy_04_2",  null, "phy_04_3",  0),
		new QuizQuestion(7, "Кто сильнее по соотношению своего веса?", null, null, "phy_05_1",  null, "phy_05_2",  null, "phy_05_3",  0),
		new QuizQuestion(7, "Кто быстрее плавает?", null, null, "phy_06_1",  null, "phy_06_2",  null, "phy_06_3",  1),
		new QuizQuestion(7, "Кто летает выше всех?", null, null, "phy_07_1",  null, "phy_07_2",  null, "phy_07_3",  2),
		new QuizQuestion(7, "Кто из млекопитающих больше?", null, null, "phy_08_1",  null, "phy_08_2",  null, "phy_08_3",  2),
		new QuizQuestion(7, "Выбери железо", null, null, "phy_09_1",  null, "phy_09_2",  null, "phy_09_3",  0),
		new QuizQuestion(7, "Кто бегает быстрее?", null, null, "phy_10_1",  null, "phy_10_2",  null, "phy_10_3",  2),
		new QuizQuestion(7, "Какое животное весит легче других?", null, null, "phy_11_1",  null, "phy_11_2",  null, "phy_11_3",  0),
		new QuizQuestion(7, "Что твёрже?", null, null, "phy_12_1",  null, "phy_12_2",  null, "phy_12_3",  0),
		new QuizQuestion(7, "Какие тормоза лучше?", null, null, "phy_13_1",  null, "phy_13_2",  null, "phy_13_3",  0),
		new QuizQuestion(7, "Что не может гореть?", null, null, "phy_14_1",  null, "phy_14_2",  null, "phy_14_3",  1),
		new QuizQuestion(7, "Из чего делают стекло?", null, null, "phy_15_1",  null, "phy_15_2",  null, "phy_15_3",  2),
		new QuizQuestion(7, "Что хорошо проводит тепло?", null, null, "phy_16_1",  null, "phy_16_2",  null, "phy_16_3",  0),
		new QuizQuestion(7, "Выбери градусник", null, null, "phy_17_1",  null, "phy_17_2",  null, "phy_17_3",  1),
		new QuizQuestion(7, "Основная единица измерения скорости?", null, "м/ч", null, "км/ч", null, "м/с", null, 2),
		new QuizQuestion(7, "Что измеряет массу тела?", null, "Градусник", null, "Весы", null, "Тахометр", null, 1),
		new QuizQuestion(7, "Что помогает плавать рыбам?", null, "Чешуя", null, "Плавники", null, "Рот", null, 1),
		new QuizQuestion(7, "Что помогает летать птицам?", null, "Лапы", null, "Крылья", null, "Клюв", null, 1),
	};

	/**
	 * Answer slot texts, indexed 0 to 2 in the order the constructor's option arguments arrive. A
	 * slot whose answer is shown as a picture holds null here. For example, the "11-3" entry
	 * yields {"9", "8", "7"}, while an entry whose options are all pictures yields {null, null,
	 * null}. This initializer fixes the length at three, and the field is public and final, but
	 * its elements stay writable.
	 */
	public final String[] optionTexts  = new String[3];
	/**
	 * Answer slot image names, parallel to optionTexts: slot i is described by optionTexts[i] and
	 * optionImages[i] together. The table's entries set one half of each slot and leave the other
	 * null, so a renderer can branch on whichever is non-null. In the first category 0 entry with
	 * picture options, the slots are math_50_1, math_50_2 and math_50_3, and all three texts are
	 * null. Names are stored as given, and nothing here checks that a name resolves to anything.
	 */
	public final String[] optionImages = new String[3];

	/**
	 * Grouping key for a record. The constructor stores any int without checking it. The table
	 * uses only the values 0 through 7, and each value forms one contiguous run in questions, so a
	 * filter by category finds all matching records next to each other in a single scan.
	 */
	public final int category;
	/**
	 * Prompt shown for the question. Some prompts contain a \n escape, which Java turns into a
	 * real line break, so those prompts split over two lines wherever they are drawn as-is.
	 * Prompts are not unique keys: several records share the same text and differ only in prompt
	 * image or options. Code that identifies a question by its text would merge those records.
	 */
	public final String text;
	/**
	 * Optional image shown with the prompt, null when the question is text alone. Together with
	 * the slot fields this gives four layouts in the table. A text prompt can have text options,
	 * as in the arithmetic rows such as "2+6", or picture options. A prompt image can have text
	 * options, such as math_58_1 followed by three text answers, or picture options, such as
	 * math_59_1 followed by math_59_2 to math_59_4.
	 */
	public final String imageName;
	/**
	 * Slot number of the right answer, used as an index into both optionTexts and optionImages.
	 * Every entry in the table passes 0, 1 or 2, matching the fixed slot count of three. The
	 * constructor stores whatever it receives, so an out-of-range value would only surface as an
	 * ArrayIndexOutOfBoundsException when some code indexes an option array with it. Example: the
	 * "11-3" entry has 1, which selects optionTexts[1], that is "8".
	 */
	public final int correctIndex;

	/**
	 * Takes the options as three text/image pairs in slot order, text before image. The fourth
	 * argument is slot 0's text, the fifth slot 0's image, and so on up to the ninth, slot 2's
	 * image, with correctIndex last. Both halves are String, so swapping a text argument with an
	 * image argument would put a value into the wrong array without any error. No argument is
	 * validated and nulls are stored as passed, and the table relies on null to mark the unused
	 * half of each pair.
	 */
	public QuizQuestion(int category, String text, String imageName,
			String optionText0, String optionImage0, String optionText1, String optionImage1, String optionText2, String optionImage2, int correctIndex) {
		// Java runs the field initializers for optionTexts and optionImages before this body, so
		// both three-element arrays already exist here. The slot writes below therefore index into
		// allocated arrays rather than null references.
		this.category = category;
		this.text = text;
		// Stored unchanged; a null here is what marks a prompt with no picture, as in "2+6".
		// Replacing null with an empty name would make such a question look as though it carried
		// an image.
		this.imageName = imageName;
		// Slot 0, from the fourth argument. Each slot writes its text and its image in adjacent
		// statements into the same index, which keeps the two arrays aligned. Writing one half to
		// a different index would pair one slot's text with another slot's picture.
		optionTexts[0]  = optionText0;
		// Image half of slot 0, from the fifth argument. Text-option entries pass null here.
		// Picture-option entries pass a name such as geo_02_1, and optionTexts[0] stays null; that
		// entry's correctIndex of 0 selects this slot.
		optionImages[0] = optionImage0;
		// Slot 1, from the sixth argument. For the "2+1" entry this sets optionTexts[1] to "3",
		// the slot its correctIndex of 1 points at.
		optionTexts[1]  = optionText1;
		// Image half of slot 1, from the seventh argument. For the entry built from geo_03_1 to
		// geo_03_3 this stores geo_03_2, and its correctIndex of 1 resolves here while
		// optionTexts[1] is null.
		optionImages[1] = optionImage1;
		// Slot 2, from the eighth argument. For "11-9" this stores "2", the answer its
		// correctIndex of 2 selects, while optionImages[2] stays null.
		optionTexts[2]  = optionText2;
		// Image half of slot 2, from the ninth argument. In the entry with math_50 pictures this
		// holds math_50_3, which is where that entry's correctIndex of 2 points.
		optionImages[2] = optionImage2;
		// The stored index is not cross-checked against which half of the chosen slot is filled.
		// To resolve the answer, a reader has to look at both optionTexts[correctIndex] and
		// optionImages[correctIndex] and take whichever is non-null. For the math_50 entry, index
		// 2 gives optionTexts[2] == null and optionImages[2] == "math_50_3".
		this.correctIndex = correctIndex;
	}
}
