/*
 * Creates a DataSourceImpl on the first getInstance call and returns that same object on later
 * calls.
 */
package app.galsalix;

public final class InstanceHolder {
    private static DataSource instance;

    public static DataSource getInstance() {
        if (instance == null) {
            instance = new DataSourceImpl();
        }

        return instance;
    }
}
