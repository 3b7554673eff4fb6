/*
 * Runs the real MIDlet in a headless emulated phone and drives each job as a player would, through
 * Phone's key presses, waiting on screen fields instead of fixed sleeps where it can. Each test
 * begins with a new start of the MIDlet, which ends the one before, and reaches the current
 * objects through the static GameMain.app. Screens and their private fields are read by
 * reflection, so renaming a field breaks these tests only when they run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;

/** Each job of the game, run in the phone as a player presses its keys. */
public class GameTest {

    @Test
    public void logoThenStartScreenThenMenuOnAnyKey() throws Exception {
        Phone.start();
        assertTrue(Phone.screen() instanceof LogoScreen);
        Phone.waitScreen(StartScreen.class);
        // The key is pressed only after blinkPhase reads -1, the same wait toMenu uses before
        // leaving the start screen.
        Phone.waitField(Phone.screen(), "blinkPhase", new Integer(-1));
        Phone.key(-5);
        Phone.waitScreen(MainMenu.class);
    }

    @Test
    public void menuStepsThroughSixEntriesAndWraps() throws Exception {
        MainMenu menu = Phone.toMenu();
        // From entry 0, -3 goes back to the last entry, 5, and 54 goes forward past 5 to 0; 52 and
        // -4 repeat the same two moves, so the six entries wrap both ways.
        Phone.key(-3);
        Phone.waitField(menu, "menuIndex", new Integer(5));
        Phone.key(54);
        Phone.waitField(menu, "menuIndex", new Integer(0));
        Phone.key(52);
        Phone.waitField(menu, "menuIndex", new Integer(5));
        Phone.key(-4);
        Phone.waitField(menu, "menuIndex", new Integer(0));

        // A new menu ignores keys until five frames are rendered.
        MainMenu fresh = new MainMenu();
        // This menu is outside the game loop, so only the explicit render calls below count its
        // frames; a throwaway 176 by 208 image supplies their Graphics.
        fresh.handleKey(-4);
        assertEquals(new Integer(0), Phone.field(fresh, "menuIndex"));
        for (int i = 0; i < 5; i++) {
            fresh.render(Image.createImage(176, 208).getGraphics());
        }
        fresh.handleKey(-4);
        assertEquals(new Integer(1), Phone.field(fresh, "menuIndex"));
    }

    @Test
    public void newGameResetsDataAndAsksFirstWhenASaveExists() throws Exception {
        Phone.toMenu();
        // A save in record 1 is written before a new menu is built, so that menu's constructor
        // finds a save and new game has to ask first.
        GameMain.app.menu.saveData(1);
        GameMain.app.changeState(3);
        MainMenu menu = (MainMenu) Phone.screen();
        // The same enterTimer value that toMenu waits for, taken as the sign that the new menu
        // takes keys.
        Phone.waitField(menu, "enterTimer", new Integer(200));
        // Money is changed after the save, so only the new game's reset can bring it back to 0.
        GameMain.app.menu.player.money = 9;
        Phone.key(-5);
        Phone.waitField(menu, "dialogShown", Boolean.TRUE);
        // The first dialog is dismissed with -7; the second is opened again and closed with -3
        // then -6, and only the outcome is checked: the story screen and money back at 0.
        Phone.key(-7);
        Phone.waitField(menu, "dialogShown", Boolean.FALSE);
        Phone.key(-5);
        Phone.key(-3);
        Phone.key(-6);
        Phone.waitScreen(StoryScreen.class);
        assertEquals(0, GameMain.app.menu.player.money);
    }

    @Test
    public void continueKeepsDataFromLevelThirtyOn() throws Exception {
        Phone.toMenu();
        // With level set to 30, continue must open the story with money still 9, showing no reset
        // ran.
        GameMain.app.menu.player.level = 30;
        GameMain.app.menu.player.money = 9;
        Phone.choose(1);
        Phone.waitScreen(StoryScreen.class);
        assertEquals(9, GameMain.app.menu.player.money);
    }

    @Test
    public void moreGamesOpensTheDownloadPageAndEnds() throws Exception {
        final Vector shown = new Vector();
        // Collects every text the emulator shows as a message, where the opened page is expected
        // to appear.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                shown.addElement(text);
            }
        });
        Phone.toMenu();
        GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        Phone.choose(2);
        // Waits for the game loop's running flag to drop, then gives the phone 200 ms to finish
        // ending before checking that another MIDlet is current.
        Phone.waitField(GameMain.app.gameScreen, "running", Boolean.FALSE);
        Thread.sleep(200);
        assertTrue(shown.toString().indexOf("http://download.example") >= 0);
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void chapterReaderScrollsAndChangesChapters() throws Exception {
        MainMenu menu = Phone.toMenu();
        Phone.choose(3);
        Phone.waitField(menu, "inReader", Boolean.TRUE);
        // scrollY1 must fall below 150 with no key pressed, so the chapter text scrolls by itself.
        Phone.waitBelow(menu, "scrollY1", 150);
        Phone.key(-4);
        Phone.waitField(menu, "chapterIndex", new Integer(1));
        // From chapter 1 two steps back reach the last chapter, so the chapter list wraps below 0.
        Phone.key(-3);
        Phone.key(-3);
        Phone.waitField(menu, "chapterIndex", new Integer(Chapters.chapterNames.length - 1));
        // Press and release are sent in separate calls instead of through Phone.key: holding 56
        // must raise scrollSpeed to 5 and releasing it must bring it back to 1.
        Phone.display().keyPressed(56);
        Phone.waitField(menu, "scrollSpeed", new Integer(5));
        Phone.display().keyReleased(56);
        Phone.waitField(menu, "scrollSpeed", new Integer(1));
        Phone.key(-7);
        Phone.waitField(menu, "inReader", Boolean.FALSE);
        // Leaving the reader also resets chapterIndex to 0.
        assertEquals(new Integer(0), Phone.field(menu, "chapterIndex"));
    }

    @Test
    public void helpPageScrollsAndGoesBack() throws Exception {
        MainMenu menu = Phone.toMenu();
        Phone.choose(4);
        Phone.waitField(menu, "inHelp", Boolean.TRUE);
        Phone.waitBelow(menu, "scrollY2", 190);
        Phone.key(-7);
        Phone.waitField(menu, "inHelp", Boolean.FALSE);
    }

    @Test
    public void exitDialogReturnsOrEndsTheMidlet() throws Exception {
        MainMenu menu = Phone.toMenu();
        GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        Phone.choose(5);
        Phone.waitScreen(ExitDialog.class);
        Phone.key(-7);
        MainMenu next = (MainMenu) Phone.waitScreen(MainMenu.class);
        // Returning from the exit dialog builds a new MainMenu rather than reusing the old one, so
        // the second choose waits on the new menu's enterTimer.
        assertTrue(next != menu);
        Phone.waitField(next, "enterTimer", new Integer(200));
        Phone.choose(5);
        Phone.waitScreen(ExitDialog.class);
        Phone.key(-6);
        Phone.waitField(GameMain.app.gameScreen, "running", Boolean.FALSE);
        Thread.sleep(200);
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void hiddenCanvasShowsThePauseOverlayUntilAKey() throws Exception {
        Phone.start();
        Object logo = Phone.screen();
        // Showing another Displayable hides the canvas, and showingPause has to turn true.
        GameMain.app.display.setCurrent(new Form("call"));
        Phone.waitField(GameMain.app.gameScreen, "showingPause", Boolean.TRUE);
        Thread.sleep(500);
        GameMain.app.display.setCurrent(GameMain.app.gameScreen);
        // After the canvas is shown again, 1.5 s pass and the screen is still the same logo
        // object, so the pause keeps it from moving on until a key.
        Thread.sleep(1500);
        assertSame(logo, Phone.screen());
        int[] pixel = new int[1];
        // The pixel at 2,2 of the emulated display must be black in its RGB bits; the mask drops
        // the alpha byte.
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(pixel, 0, 1, 2, 2, 1, 1);
        assertEquals(0, pixel[0] & 0xffffff);
        Phone.key(-5);
        Phone.waitScreen(StartScreen.class);
    }

    @Test
    public void aNewStartBeginsAtTheLogoWithStaticStateReset() throws Exception {
        // Both static flags are set true before the start, so their reading false afterwards shows
        // the start reset them.
        MainMenu.canContinue = true;
        StartScreen.introDone = true;
        Phone.start();
        assertTrue(Phone.screen() instanceof LogoScreen);
        assertFalse(MainMenu.canContinue);
        assertFalse(StartScreen.introDone);
    }

    @Test
    public void theGameStepsThroughItsDialogThenSavesAndReturnsToTheMenu() throws Exception {
        Phone.toMenu();
        Phone.key(-5);
        StoryScreen story = (StoryScreen) Phone.waitScreen(StoryScreen.class);
        DialogBox dialog = (DialogBox) Phone.field(story, "dialog");
        // Each entry is confirmed with 53 only once textDone is true, since StoryScreen ignores
        // keys until then; the loop ends when the dialog's text turns null.
        while (dialog.text != null) {
            Phone.waitField(dialog, "textDone", Boolean.TRUE);
            Phone.key(53);
        }
        Phone.waitScreen(MainMenu.class);
        // Record 1 holds "0" until a save is written, so any other content shows the story saved
        // before returning.
        assertFalse("0".equals(new String(GameMain.app.storage.readRecord(1))));
        assertTrue(MainMenu.canContinue);
    }
}
