/*
 * Hands out the data path, which is exactly DescBank.getKey().
 */
package noble.marathigk;

public class Settings {

    public static String getDataPath() {
        return DescBank.getKey();
    }
}
