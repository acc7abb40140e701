/*
 * Returns the argument with "thi" appended; a null argument throws NullPointerException.
 */
package noble.marathigk;

public class AppendThi {
    public static String appendThi(String string) {
        return string.concat("thi");
    }
}
