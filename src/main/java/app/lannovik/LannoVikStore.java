package app.lannovik;

/**
 * Holds one process-wide organization alias in a static field; every caller shares and overwrites
 * the same value.
 */
public final class LannoVikStore {

    private static String lannoVik = "";
    public static String getLannoVik() {
        return (lannoVik==""?"":lannoVik);
    }

    public static void setLannoVik(String org_alias) {
        LannoVikStore.lannoVik = org_alias;
    }

    public static String getAppPackage() {
        return "com.example.orgapp";
    }
}
