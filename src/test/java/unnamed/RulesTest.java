/*
 * Checks the rules the screens rest on by calling the classes directly instead of pressing keys.
 * One headless start serves the whole class, so GameMain.app, its menu and the resource files
 * exist for every test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the jobs rest on: wrapping, the save records and the dialog entries. */
public class RulesTest {

    @BeforeClass
    public static void startPhone() {
        Phone.start();
    }

    @Test
    public void splitKeepsEmptyPieces() {
        // Trailing and doubled separators give empty pieces, and an empty text gives one empty
        // piece, never an empty array.
        assertArrayEquals(new String[] {"a", "", "b", ""}, TextWrap.split("a~~b~", "~"));
        assertArrayEquals(new String[] {""}, TextWrap.split("", "^"));
    }

    @Test
    public void wrapBreaksAtSeparatorsSpacesAndOverlongWords() {
        // The digit run has no space, so it has to be broken between characters, while the ~ has
        // to end a line at six.
        String text = "one two three four five six~seven 0123456789012345678901234567890123456789";
        Vector lines = TextWrap.wrap(text, GameConfig.font, 60, "~");
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            assertTrue(line, GameConfig.font.stringWidth(line) <= 60);
            assertFalse(line, line.startsWith(" ") || line.endsWith(" "));
            if (line.endsWith("six")) {
                assertEquals("seven", lines.elementAt(i + 1));
            }
            joined.append(line).append(' ');
        }
        assertTrue(joined.toString(), joined.indexOf("six seven 0123") > 0);
        // Comparing both sides with every space removed shows that wrapping drops only spaces at
        // breaks and neither loses nor repeats a character.
        assertEquals(text.replace('~', ' ').replaceAll(" ", ""), joined.toString().replaceAll(" ", ""));
    }

    @Test
    public void recordsHoldZeroUntilASaveIsWrittenAndTheSaveReadsBack() throws Exception {
        // A store under a new name gets both records filled with "0" by its constructor.
        Storage fresh = new Storage("rules");
        assertEquals("0", new String(fresh.readRecord(1)));
        assertEquals("0", new String(fresh.readRecord(2)));

        GameMenu menu = GameMain.app.menu;
        // canContinue is cleared first, so loading an unsaved record can be seen to leave it
        // false.
        MainMenu.canContinue = false;
        menu.loadData(1);
        assertFalse(MainMenu.canContinue);

        menu.player.money = 12;
        // The last cells of the grid and of the flag array are set, so the read-back covers the
        // arrays to their ends.
        menu.player.upgradeGrid[4][3] = 7;
        menu.player.flagData[9] = 5;
        menu.saveData(1);
        // Reset runs before the load, so the values checked can only come from the record.
        menu.player.reset();
        menu.loadData(1);
        assertTrue(MainMenu.canContinue);
        assertEquals(12, menu.player.money);
        assertEquals(7, menu.player.upgradeGrid[4][3]);
        assertEquals(5, menu.player.flagData[9]);
    }

    @Test
    public void dialogEntriesParseWithAndWithoutFieldsAndBlankOnesAreDropped() throws Exception {
        DialogBox box = new DialogBox();
        // Dialog 900's first entry carries fields that set mode 1 and face 2, its second is plain
        // and leaves both at -2, and after it the text is null.
        box.setDialogId(900);
        assertEquals("With fields", box.text);
        assertEquals(new Integer(1), Phone.field(box, "mode"));
        assertEquals(new Integer(2), Phone.field(box, "faceId"));
        box.loadNextLine();
        assertEquals("Plain entry", box.text);
        assertEquals(new Integer(-2), Phone.field(box, "mode"));
        assertEquals(new Integer(-2), Phone.field(box, "faceId"));
        box.loadNextLine();
        assertNull(box.text);
    }

    @Test
    public void aDialogWithoutItsFieldShowsOneFallbackEntry() {
        DialogBox box = new DialogBox();
        // Dialog 901 lacks its field, yet the box still yields exactly one entry before its text
        // turns null.
        box.setDialogId(901);
        assertNotNull(box.text);
        box.loadNextLine();
        assertNull(box.text);
    }
}
