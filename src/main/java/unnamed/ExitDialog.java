/*
 * Asks whether to quit by drawing a black full-screen box with a centred question and two
 * bottom-corner labels. Key -6 clears the display, stops the game screen and destroys the MIDlet,
 * key -7 switches the app to state 3, and any other key does nothing.
 */
package unnamed;

import J2ME.Screen;

import javax.microedition.lcdui.Graphics;

public final class ExitDialog implements Screen {

    private int width;
    private int height;

    public ExitDialog() {
        width = 176;
        height = 208;
    }

    public final void handleKey(int keycode) {
        switch(keycode) {
            case -6: // yes exit
                GameMain.app.display.setCurrent(null);
                GameMain.app.gameScreen.stop();
                GameMain.app.midlet.notifyDestroyed();
                break;

            case -7: // no
                GameMain.app.changeState(3);
                break;
        }
    }

    public final void update() {
    }

    public final void render(Graphics g) {
        // background black box
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        
        // text --> center
        g.setColor(0xffffff);
        // Anchor 17 (HCENTER|TOP) centres the question on x 88, while anchors 36 (BOTTOM|LEFT) and
        // 40 (BOTTOM|RIGHT) hold the two labels in the bottom corners.
        g.drawString("Thoát không?", width / 2, height / 4 + 20, 17);
        
        // text --> yes
        g.drawString("Đồng ý", 2, height - 2, 36);
        
        // text --> no
        g.drawString("Bỏ qua", width - 2, height - 2, 40);
    }
}
