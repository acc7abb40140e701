/*
 * Reads stored notes, GK questions and current-affairs questions through NotesDatabase and
 * AssetDatabaseHelper after the home screen has started. Reads give the expected text while
 * HomeScreen.packageName is untouched, and empty strings once it is changed.
 */
package noble.marathigk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import noble.marathigk.db.AssetDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentCipherTest extends ScreenTestBase {

    static NotesDatabase notes(HomeScreen home) {
        NotesDatabase notes = new NotesDatabase(home);
        // ensureDatabase comes before openDatabase, just as prepareDatabase precedes openDatabase
        // for AssetDatabaseHelper below.
        notes.ensureDatabase();
        notes.openDatabase();
        return notes;
    }

    @Test
    public void helpersReadDecryptedContentOnceHomeScreenHasStarted() {
        HomeScreen home = startHome();
        NotesDatabase notes = notes(home);
        ContentItem note = notes.getNote(2, "2");
        assertEquals("गोदावरी नदी", note.getTitle());
        assertTrue(note.getText().startsWith("गोदावरी नदी नाशिक जिल्ह्यातील"));
        ContentItem question = notes.getQuestionsBySet(112).get(2);
        assertEquals("महाराष्ट्राचा राज्य प्राणी कोणता?", question.getQuestion());
        assertEquals("शेकरू", question.getAnswer());

        AssetDatabaseHelper affairs = new AssetDatabaseHelper(home);
        affairs.prepareDatabase();
        affairs.openDatabase();
        assertEquals("जपानचे चलन कोणते?", affairs.loadQuestions(115).get(0).getQuestion());
        // loadMcqs takes a category id and a table name, here "c2s2" in affairs_data.
        assertEquals("येन", affairs.loadMcqs("c2s2", "affairs_data").get(0).getAnswer());
    }

    @Test
    public void contentStaysUnreadableWhenThePackageCheckFails() {
        HomeScreen home = startHome();
        // The static packageName is changed after startHome, so only the reads below see the other
        // value.
        HomeScreen.packageName = "some.other.app";
        ContentItem note = notes(home).getNote(1, "1");
        assertEquals("", note.getTitle());
        assertEquals("", note.getText());
        AssetDatabaseHelper affairs = new AssetDatabaseHelper(home);
        affairs.prepareDatabase();
        affairs.openDatabase();
        assertEquals("", affairs.loadQuestions(113).get(0).getQuestion());
    }
}
