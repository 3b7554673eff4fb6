package J2ME;

import javax.microedition.lcdui.Graphics;

/** One screen of the game: GameScreen calls update and render each frame and passes keys to handleKey (1000 is a release). **/
public interface Screen {

    void render(Graphics g);

    void handleKey(int key);

    void update();
}
