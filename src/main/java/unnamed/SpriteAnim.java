package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An animation cut from one png. The .sprite file is text with one frame a line, "x y w h" of
 * the frame's region in the png; each paint shows one frame.
 */
public final class SpriteAnim {

    private Image image;
    private int[][] frames;
    private int frame;
    private int x;
    private int y;

    public SpriteAnim(String sprite, String png) throws IOException {
        image = Image.createImage(png);
        String[] lines = TextWrap.split(DialogFile.readText(sprite).trim(), "\n");
        frames = new int[lines.length][4];
        for (int i = 0; i < lines.length; i++) {
            String[] values = TextWrap.split(lines[i].trim(), " ");
            for (int j = 0; j < 4; j++) {
                frames[i][j] = Integer.parseInt(values[j]);
            }
        }
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void paint(Graphics g) {
        int[] f = frames[frame];
        g.drawRegion(image, f[0], f[1], f[2], f[3], Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void nextFrame() {
        frame = (frame + 1) % frames.length;
    }
}
