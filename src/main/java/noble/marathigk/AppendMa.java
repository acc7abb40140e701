/*
 * Returns the argument with "ma" appended; a null argument throws NullPointerException.
 */
package noble.marathigk;

public class AppendMa {
    public static String appendMa(String string) {
        return string.concat("ma");
    }
}
