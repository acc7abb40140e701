/*
 * Holds one multiple-choice question with four option texts, the answer, and its id, category,
 * level and set numbers, and moves them through a Parcel. writeToParcel and the Parcel constructor
 * must agree on one field order: id, categoryId, question, options A to D, answer, level, setId.
 * categoryId, level and setId have no accessors, so they are set only through the constructors and
 * the Parcel.
 */
package noble.marathigk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One multiple-choice question of the current-affairs tables.
 */
public class McqQuestion implements Parcelable {
    int id, level, setId;
    String categoryId, question, optionA, optionB, optionC, optionD, answer;

    /**
     * Leaves every String null and every int 0 until the setters fill them.
     */
    public McqQuestion() {
    }

    public McqQuestion(int id, String categoryId, String question, String optionA, String optionB,
                       String optionC, String optionD, String answer, int level, int setId) {
        this.id = id;
        this.categoryId = categoryId;
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.answer = answer;
        this.level = level;
        this.setId = setId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected McqQuestion(Parcel in) {
        // Java evaluates these arguments left to right, so each read takes the next field in the
        // order writeToParcel wrote it. Adding or moving a field means changing both places.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    public int getId() {
        return id;
    }

    /**
     * Changes id, not the setId field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    /**
     * In the tests the answer holds the full option text, the same string as optionB in the parcel
     * test, not a letter.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public static final Creator<McqQuestion> CREATOR = new Creator<McqQuestion>() {
        @Override
        public McqQuestion createFromParcel(Parcel in) {
            return new McqQuestion(in);
        }

        @Override
        public McqQuestion[] newArray(int size) {
            return new McqQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor's reads exactly.
        dest.writeInt(id);
        dest.writeString(categoryId);
        dest.writeString(question);
        dest.writeString(optionA);
        dest.writeString(optionB);
        dest.writeString(optionC);
        dest.writeString(optionD);
        dest.writeString(answer);
        dest.writeInt(level);
        dest.writeInt(setId);
    }
}
