/*
 * Holds static fields that screens of the app read and write directly. They cover the chosen
 * category and title, the text size, the current section, the exam id and score, saved list
 * positions, and the shared question and exam lists. DescExam fills the score fields before it
 * opens ResultScreen.
 */
package app.util;

import android.os.Parcelable;

import noble.marathigk.ContentItem;
import noble.marathigk.model.SubAffair;
import noble.marathigk.db.Section;
import noble.marathigk.db.TableTriple;

import java.util.ArrayList;

public class AppConstants {
    public static TableTriple tableTriple;
    public static String filterKey = "all_data";
    public static String categoryId = "";
    public static String categoryTitle = "";
    public static String subCategory = "";
    public static String title = "";
    public static String titleImage;
    public static String note;
    public static String detail;
    /**
     * Starts at 21. DescBank replaces it with the stored "textsize" preference and keeps 21 when
     * nothing is saved.
     */
    public static int textSize = 21;
    public static Section currentSection;
    public static boolean dataCollectionEnabled = true;

    public static int examId;
    public static int pageIndex;
    public static int wrongCount;
    public static int rightCount;

    public static Parcelable scrollState;
    public static Parcelable mcqState;
    public static Parcelable layoutState, indexListState, subIndexListState;

    public static int resultIndex;
    public static ArrayList<ContentItem> questionList;
    public static ArrayList<SubAffair> examList;

}
