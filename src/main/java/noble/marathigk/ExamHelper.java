/*
 * Returns DescExam's home title, unchanged, as the exam key.
 */
package noble.marathigk;

public class ExamHelper {
    public static String getExamKey() {
        return DescExam.getHomeTitle();
    }
}
