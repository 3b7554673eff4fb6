package unnamed;

import J2ME.GameScreen;

import javax.microedition.lcdui.Graphics;

public final class ExitDialog implements GameScreen {

    private int width;
    private int height;

    public ExitDialog() {
        width = 176;
        height = 208;
    }

    public final void onKey(int keycode) {
        // Only -6 and -7 are handled; all other keys are ignored.
        switch(keycode) {
            case -6: // yes exit
                // Clears the displayed Displayable before the MIDlet announces it is destroyed.
                GameMain.instance.display.show(null);
                GameMain.instance.midlet.notifyDestroyed();
                break;

            case -7: // no
                GameMain.instance.setScreen(3);
                break;
        }
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        // background black box
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        
        // text --> center
        g.setColor(0xffffff);
        g.drawString("Thoát không?", width / 2, height / 4 + 20, 17);
        
        // text --> yes
        g.drawString("Đồng ý", 2, height - 2, 36);
        
        // text --> no
        g.drawString("Bỏ qua", width - 2, height - 2, 40);
    }
}
