/*
 * Plain data holder used for notes, categories, quiz sets and questions. Each query fills only the
 * fields it needs, and the rest stay null or 0. It implements Parcelable so it can travel between
 * screens. writeToParcel writes all eighteen fields in a fixed order, and the Parcel constructor,
 * called through CREATOR, reads them back in exactly that order.
 */
package noble.marathigk;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("all")
public class ContentItem implements Parcelable {
	String tag, source, categoryId, image, title, detail,
			text, question, optionA, optionB, optionC, optionD, answer;
	int level, id, order, unusedCount, unusedFlag;

	/**
	 * Reads fields in the same sequence that writeToParcel writes them. A new field needs a
	 * matching read and write at the same position in both methods; otherwise every later field
	 * comes from the wrong slot.
	 */
	protected ContentItem(Parcel in) {
		id = in.readInt();
		title = in.readString();
		text = in.readString();
		question = in.readString();
		optionA = in.readString();
		optionB = in.readString();
		optionC = in.readString();
		optionD = in.readString();
		answer = in.readString();
		tag = in.readString();
		image = in.readString();
		level = in.readInt();
		source = in.readString();
		order = in.readInt();
		unusedCount = in.readInt();
		unusedFlag = in.readInt();
		categoryId = in.readString();
		detail = in.readString();
	}
	
	public ContentItem() {
	}
	
	/**
	 * Sets only these four fields, and the others keep their defaults. getItemsFromTable passes
	 * columns 0 to 3 here.
	 */
	public ContentItem(int id, String categoryId, String detail, String title) {
		this.title = title;
		this.id = id;
        this.categoryId = categoryId;
        this.detail = detail;
	}
	
	
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getText() {
		return text;
	}

	public void setOptionA(String optionA) {
		this.optionA = optionA;
	}

	public String getQuestion() {
		return question;
	}

	public void setOptionB(String optionB) {
		this.optionB = optionB;
	}

	public String getOptionA() {
		return optionA;
	}

	public void setOptionC(String optionC) {
		this.optionC = optionC;
	}

	public String getOptionB() {
		return optionB;
	}

	public void setOptionD(String optionD) {
		this.optionD = optionD;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getOptionC() {
		return optionC;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getOptionD() {
		return optionD;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAnswer() {
		return answer;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTag() {
		return tag;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getImage() {
		return image;
	}

	public int getLevel() {
		return level;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getDetail() {
		return detail;
	}

	/**
	 * The Parcelable mechanism looks up this static CREATOR field to rebuild single items and
	 * arrays from a Parcel.
	 */
	public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
		@Override
		public ContentItem createFromParcel(Parcel in) {
			return new ContentItem(in);
		}

		@Override
		public ContentItem[] newArray(int size) {
			return new ContentItem[size];
		}
	};

	public static String resolveDataPath() {
		// Passes Settings.getDataPath() through CategoryAdapter.withRaSuffix, AppendThi.appendThi
		// and SubIndexScreen.withGkSuffix, in that order. The first and last of these append "ra"
		// and "gk".
		return SubIndexScreen.withGkSuffix(AppendThi.appendThi(CategoryAdapter.withRaSuffix((Settings.getDataPath()))));
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor field for field. Ints and strings use
		// separate calls, so any shift also mixes up the types that are read back.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(text);
		dest.writeString(question);
		dest.writeString(optionA);
		dest.writeString(optionB);
		dest.writeString(optionC);
		dest.writeString(optionD);
		dest.writeString(answer);
		dest.writeString(tag);
		dest.writeString(image);
		dest.writeInt(level);
		dest.writeString(source);
		dest.writeInt(order);
		dest.writeInt(unusedCount);
		dest.writeInt(unusedFlag);
		dest.writeString(categoryId);
		dest.writeString(detail);
	}
}
