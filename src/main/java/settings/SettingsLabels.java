/*
 * Holds one shared list of five label strings; Arrays.asList makes it fixed-size, so add or remove
 * on it throws.
 */
package settings;

import java.util.Arrays;
import java.util.List;

public abstract class SettingsLabels {

    public static final List labels = Arrays.asList(new String[]{"Фильтры", "Сейчас открыто", "Домофонные ключи", "Подключение услуг", "Замена СИМ-карты"});
}
