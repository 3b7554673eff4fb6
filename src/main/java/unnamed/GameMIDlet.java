package unnamed;

import javax.microedition.midlet.MIDlet;

/** The class the phone loads: each start resets the classes' static state and begins at the logo. */
public final class GameMIDlet extends MIDlet {

    private GameMain game;

    protected void startApp() {
        // startApp is called again when the phone resumes the MIDlet; the game is made only once.
        if (game == null) {
            Static.clears();
            game = new GameMain(this);
            game.display.setCurrent(game.gameScreen);
            game.changeState(1);
            new Thread(game.gameScreen).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        game.gameScreen.stop();
    }
}
