package settings;

import com.google.android.gms.internal.measurement.a4_2;

import java.util.List;

public abstract class SettingsLabels {

    /**
     * Five fixed labels, built once when the class is first loaded.
     */
    public static final List labels = a4_2.D(new String[]{"Фильтры", "Сейчас открыто", "Домофонные ключи", "Подключение услуг", "Замена СИМ-карты"});
}
