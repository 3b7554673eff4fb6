/*
 * Plays one dialog script as a queue of entries. setDialogId loads a script file and splits it
 * into entries. loadNextLine pops the first entry and parses its optional mode and icon prefix.
 * Each paint call then advances an animation one step: first the icon timer, then the box width,
 * then the revealed character counts. text becoming null ends drawing; textDone, lineCount and
 * currentLine are package-visible, and currentLine is only reset to 0 here.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DialogBox {

    String text;
    private int faceX;
    private int faceY;
    private int[] charCounts = new int[2];
    private Image[] boxImages;
    private int faceFrame;
    /**
     * 19 entries; drawBox steps faceFrame through indexes 0 to 18 and then wraps it back to 0.
     */
    private int[] faceFrameTable = {0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    private Image[] faceImages;
    private SpriteAnim sprite;
    int lineCount;
    private boolean firstLineDone;
    boolean textDone;
    private int faceId;
    private int faceTimer;
    private int boxGrow;
    int currentLine;
    private Vector lines;
    int dialogId = -1;
    private DialogFile dialogFile;
    private boolean boxReady;
    private int mode;
    private Vector textLines;

    public DialogBox() {
        int[][] speakerOffsets = {{-49, -81}, {70, -92}, {40, -79}, {60, -91}, {46, -89}};
    }

    public final void setDialogId(int id) {
        // Passing the same id again does nothing, so the current entry and the remaining queue are
        // kept.
        if (this.dialogId != id) {
            this.dialogId = id;
            this.dialogFile = new DialogFile("/dialog/" + this.dialogId + ".bin");
            String content = this.dialogFile.readField("d");
            if (content == null) {
                content = "\ufffd\u07b6\u053b\ufffd\ufffd\ufffd";
            }
            // Entries are split on "~" and blank ones are dropped. The queue is appended to, never
            // cleared, so entries left over from an earlier script come first.
            String[] lineArray = TextWrap.split(content, "~");
            for (int i = 0; i < lineArray.length; i++) {
                String ln = lineArray[i];
                if (this.lines == null) {
                    this.lines = new Vector();
                }
                if (ln != null && ln.trim().length() > 0) {
                    this.lines.addElement(ln);
                }
            }
            this.loadNextLine();
        }
    }

    public final void reset() {
        this.firstLineDone = false;
        // A fresh array zeroes both reveal counts. Nulling textLines makes the next paint wrap the
        // new text.
        this.charCounts = new int[2];
        this.textLines = null;
        this.textDone = false;
    }

    public final void loadNextLine() {
        String temp = null;
        this.reset();
        this.currentLine = 0;
        this.faceFrame = 0;
        this.faceImages = null;
        this.boxReady = false;
        this.boxGrow = 0;
        if (this.lines != null && this.lines.size() > 0) {
            temp = (String) this.lines.elementAt(0);
            String[] tokens = TextWrap.split(temp, "^");
            // An entry without at least three "^" parts gets -2 for both mode and faceId, which
            // means no icon and the narration layout. For example, "0^3^Hello" gives mode 0,
            // faceId 3 and text "Hello". A non-numeric prefix throws NumberFormatException.
            this.mode = this.faceId = -2;
            if (tokens.length > 2) {
                this.mode = Integer.parseInt(tokens[0]);
                this.faceId = Integer.parseInt(tokens[1]);
                temp = tokens[2];
            }
            this.lines.removeElementAt(0);
        }
        // When the queue is empty, text becomes null and paint draws nothing.
        this.text = temp;
    }

    public final void paint(Graphics g) {
        if (this.text == null) {
            return;
        }
        // The icon shows for 31 paints, or none when its images fail to load, then faceId becomes
        // -1 and the box and text begin.
        if (this.faceId >= 0) {
            try {
                if (this.faceImages == null) {
                    this.faceImages = new Image[2];
                    this.faceImages[0] = Image.createImage("/dia/fuhao.png");
                    this.faceImages[1] = Image.createImage("/dia/fuhao" + this.faceId + ".png");
                    this.faceX = 50;
                    this.faceY = 50;
                    this.faceTimer = 0;
                }
                g.drawImage(this.faceImages[0], this.faceX, this.faceY, 20);
                g.drawImage(this.faceImages[1], this.faceX + 12, this.faceY + 8, 17);
                this.faceTimer++;
                // The timer counts 1 to 31. On the 31st paint faceId becomes -1, so the next paint
                // starts the box.
                if (this.faceTimer > 30) {
                    this.faceTimer = 0;
                    this.faceId = -1;
                }
            } catch (Exception e) {
                this.faceId = -1;
            }
            return;
        }
        if (this.textLines == null) {
            // Wrapped to 136 px, the inner width of the fully grown box: at boxGrow 87 the clip
            // starts at x 20 and is 136 wide.
            this.textLines = TextWrap.wrap(this.text, GameConfig.font, 136, "~");
            this.lineCount = this.textLines.size();
        }
        g.setClip(0, 0, 176, 208);
        if (this.mode >= -1) {
            this.drawTextLines(g);
        } else {
            this.drawNarration(g);
        }
    }

    private void drawBox(Graphics g, int y) {
        if (this.boxImages == null) {
            try {
                this.boxImages = new Image[3];
                this.boxImages[0] = Image.createImage("/duihua/0.png");
                this.boxImages[1] = Image.createImage("/duihua/1.png");
                this.boxImages[2] = Image.createImage("/duihua/2.png");
                this.sprite = new SpriteAnim("/spx/duihuaanjian.sprite", "/spx/duihuaanjian.png");
            } catch (IOException e) {
            }
        }
        // The clip spans 2*boxGrow-38 px starting at 107-boxGrow, and middle tiles are drawn every
        // 4 px across it. At 87 that is x 20, width 136 and 37 tiles.
        g.setClip(107 - this.boxGrow, 0, (this.boxGrow << 1) - 38, 208);
        for (int i = 0; i < ((this.boxGrow << 1) - 30) / 4 + 1; i++) {
            g.drawImage(this.boxImages[2], 107 - this.boxGrow + (i << 2), y - 5, 36);
        }
        g.setClip(0, 0, 176, 208);
        g.drawImage(this.boxImages[0], 88 - this.boxGrow, y, 36);
        g.drawImage(this.boxImages[1], 88 + this.boxGrow, y, 40);
        // Trace: the box is drawn at widths 0, 20, 40 and 60 on the first four paints. The fourth
        // step reaches 80, which snaps to 87 and sets boxReady, so text already appears on that
        // fourth paint.
        this.boxGrow += 20;
        if (this.boxGrow >= 69) {
            this.boxGrow = 87;
            this.boxReady = true;
        }
        this.faceFrame++;
        if (this.faceFrame > this.faceFrameTable.length - 1) {
            this.faceFrame = 0;
        }
        if (this.boxReady) {
            this.sprite.setX(161);
            this.sprite.setY(y - 15);
            this.sprite.paint(g);
            this.sprite.nextFrame();
        }
    }

    private void drawNarration(Graphics g) {
        this.drawBox(g, 127);
        // Narration draws its two lines whole, so it is marked done on every paint.
        this.textDone = true;
        if (this.boxReady) {
            g.setColor(0xFFFFFF);
            for (int i = this.currentLine; i < this.currentLine + 2; i++) {
                if (i < this.lineCount) {
                    String textLine = "" + this.textLines.elementAt(i);
                    g.drawString(textLine, 20, 81 + 23 * (i - this.currentLine), 20);
                }
            }
        }
    }

    private void drawTextLines(Graphics g) {
        this.drawBox(g, 208);
        if (this.boxReady) {
            g.setColor(0xFFFFFF);
            for (int i = this.currentLine; i < this.currentLine + 2; i++) {
                if (i < this.lineCount) {
                    String textLine = "" + this.textLines.elementAt(i);
                    if (i - this.currentLine == 0) {
                        // The first row is anchored bottom-left at y 174 and the second top-left
                        // at y 176. Each shows only its revealed prefix until textDone.
                        g.drawString(this.textDone ? textLine : textLine.substring(0, this.charCounts[i - this.currentLine]), 20, 174, 36);
                    } else {
                        g.drawString(this.textDone ? textLine : textLine.substring(0, this.charCounts[i - this.currentLine]), 20, 176, 20);
                    }
                    int pos;
                    // Applies only to the script's first line, and only when the two-character
                    // marker appears after position 0. The text before the marker is redrawn in
                    // green, cut to the characters revealed so far.
                    if (i == 0 && (pos = textLine.indexOf("\uFFFD\uFFFD")) > 0) {
                        g.setColor(0x00FF00);
                        g.drawString(textLine.substring(0, pos).substring(0, this.charCounts[i - this.currentLine] < pos && !this.textDone ? this.charCounts[i - this.currentLine] : pos), 20, 174, 36);
                        g.setColor(0xFFFFFF);
                    }
                    if (i == this.currentLine) {
                        // One character is revealed per paint. A 5-character line takes 5 paints,
                        // and the 6th sets firstLineDone, after which the second line is revealed
                        // the same way.
                        if (this.charCounts[0] < textLine.length()) {
                            this.charCounts[0]++;
                        } else {
                            this.firstLineDone = true;
                        }
                    } else if (this.firstLineDone) {
                        if (this.charCounts[1] < textLine.length()) {
                            this.charCounts[1]++;
                        } else {
                            this.textDone = true;
                        }
                    }
                } else if (this.firstLineDone && i == this.currentLine + 1) {
                    this.textDone = true;
                }
            }
        }
    }
}
