package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import J2ME.GameScreen;

/**
 * The running game: its MIDlet, display and save records, the one GameMenu and GameScreen, and
 * the switch between screens. One is made at each start of the MIDlet.
 */
public final class GameMain {

    public static GameMain app;
    public MIDlet midlet;
    public Display display;
    public Storage storage;
    public GameMenu menu;
    public GameScreen gameScreen;
    public int maxSkillLevel = 10;

    public GameMain(MIDlet midlet) {
        app = this;
        this.midlet = midlet;
        display = Display.getDisplay(midlet);
        storage = new Storage("save");
        menu = new GameMenu();
        gameScreen = new GameScreen();
    }

    /**
     * 1 logo, 2 start screen, 3 a new main menu (its constructor loads the save), 7 the game,
     * 9 the exit dialog.
     */
    public final void changeState(int state) {
        switch (state) {
            case 1:
                gameScreen.setScreen(new LogoScreen());
                break;
            case 2:
                gameScreen.setScreen(new StartScreen());
                break;
            case 3:
                gameScreen.setScreen(new MainMenu());
                break;
            case 7:
                gameScreen.setScreen(new StoryScreen());
                break;
            case 9:
                gameScreen.setScreen(new ExitDialog());
                break;
        }
    }
}
