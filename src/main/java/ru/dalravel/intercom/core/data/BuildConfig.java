package ru.dalravel.intercom.core.data;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "ru.dalravel.intercom.core.data";

  public static final String EDNA_BASE_URL = "https://threads.example";

  public static final String EDNA_DATASTORE_URL = "https://threads.example/files";

  public static final String EDNA_THREADS_GATE_URL = "wss://threads.example/socket";

  public static final String EDNA_THREADS_GATE_PROVIDER_UID = "YOUR_PROVIDER_UID";

  public static final String EDNA_THREADS_APP_MARKER = "Мой дом Пример";

  public static final String ENDPOINT = "https://api.example";
}
