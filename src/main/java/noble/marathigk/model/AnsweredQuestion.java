/*
 * Pairs an McqQuestion with the chosen option text and carries both through a Parcel. The
 * question's own fields go first, then the selected string, and the Parcel constructor reads them
 * back in that order.
 */
package noble.marathigk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question with the option text the user picked; null while unanswered.
 */
public class AnsweredQuestion implements Parcelable {
    McqQuestion mcq;
    String selectedAnswer;

    public AnsweredQuestion(McqQuestion mcq, String selectedAnswer) {
        this.mcq = mcq;
        this.selectedAnswer = selectedAnswer;
    }

    protected AnsweredQuestion(Parcel in) {
        // The question has to be read before the string because writeToParcel writes mcq first;
        // swapping the two reads would misplace every field that follows.
        this(McqQuestion.CREATOR.createFromParcel(in), in.readString());
    }

    public McqQuestion getMcq() {
        return mcq;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public static final Creator<AnsweredQuestion> CREATOR = new Creator<AnsweredQuestion>() {
        @Override
        public AnsweredQuestion createFromParcel(Parcel in) {
            return new AnsweredQuestion(in);
        }

        @Override
        public AnsweredQuestion[] newArray(int size) {
            return new AnsweredQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mcq must be non-null here.
        mcq.writeToParcel(dest, flags);
        dest.writeString(selectedAnswer);
    }
}
