package unnamed;

import javax.microedition.lcdui.Graphics;

import J2ME.Screen;

/**
 * State 7, the game's opening: the dialog of the player's level under the fade that MainMenu
 * arms. When its last entry is confirmed, the game is saved to record 1 and the main menu returns.
 */
public final class StoryScreen implements Screen {

    private DialogBox dialog = new DialogBox();

    public StoryScreen() {
        dialog.setDialogId(GameMain.app.menu.player.level);
        GameMain.app.menu.startFade(0, 0, 10, true, true);
    }

    public final void handleKey(int key) {
        if ((key == -5 || key == -6 || key == 53) && dialog.textDone) {
            // Two wrapped lines show at a time.
            if (dialog.currentLine + 2 < dialog.lineCount) {
                dialog.currentLine += 2;
                dialog.reset();
            } else {
                dialog.loadNextLine();
            }
            if (dialog.text == null) {
                GameMain.app.menu.saveData(1);
                GameMain.app.changeState(3);
            }
        }
    }

    public final void update() {
    }

    public final void render(Graphics g) {
        dialog.paint(g);
        GameMain.app.menu.drawFade(g);
    }
}
