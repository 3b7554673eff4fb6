package lib;

import javax.microedition.lcdui.Graphics;

/** Base of the game canvas: MIDP's paint, keyPressed and keyReleased hand on to PAINT, leyPressed and leyReleased. **/
public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    protected final void paint(Graphics g) {
        PAINT(g);
    }

    protected final void keyPressed(int keyCode) {
        leyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        leyReleased(keyCode);
    }

    protected abstract void PAINT(Graphics g);

    protected abstract void leyPressed(int ley);

    protected abstract void leyReleased(int ley);
}
