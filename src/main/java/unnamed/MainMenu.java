/*
 * Title menu implementing Screen: GameScreen calls handleKey on key events, update on each frame
 * and render on paint. Keys only set flags and indexes; the chosen action runs in update on the
 * next frame through confirmPressed. Actions switch game state, load the save, open a scrolling
 * chapter reader or text page, or leave the application. render draws whichever of menu, reader or
 * text page is active, animates the side arrows, and draws the new-game confirm dialog on top
 * last. Much of the data lives in GameMain.app.menu, which this screen both reads and fills from
 * the stored record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.Screen;

/**
 * Main menu screen with six image entries, a chapter reader (inReader), a scrolling text page
 * (inHelp) and a confirm dialog for starting over.
 */
public final class MainMenu implements Screen {

    private String introText = "Tam Quốc Diễn Nghĩa - Đại Chiến Xích Bích \n Upload tại www.download.example";
    private PlayerData saveData;
    private int menuIndex;
    private Image[] menuImages;
    private Image startImage;
    public static boolean canContinue = false;
    private boolean confirmPressed;
    private int arrowDirection;
    private int arrowOffset;
    private Image[] arrowImages;
    private boolean inReader;
    private boolean inHelp;
    private int chapterIndex;
    /**
     * The start offset equals the reader's clip height, so text enters from the bottom of that
     * window. scrollY2 likewise starts at 193, the text page's clip bottom.
     */
    private int scrollY1 = 153;
    /**
     * 1 normally and 5 while a down key is held. The release code 1000 sets it back to 1.
     */
    private int scrollSpeed = 1;
    private int scrollY2 = 193;
    /**
     * Input lock: handleKey ignores keys until render has raised this to 200, which takes five
     * render calls at 40 each.
     */
    private int enterTimer;
    private boolean dialogShown;
    private String newGameText = "Chơi mới, sẽ xóa các dữ liệu hiện có. Bạn có muốn tiếp tục?";
    private Vector dialogLines;
    private Vector helpLines;

    static {
        // Runs once at class load, and cinitclone resets canContinue to false.
        Static.regClass(1);
        cinitclone();
    }

    public MainMenu() {
        GameMain.app.menu.stage = 1;
        this.saveData = GameMain.app.menu.player;
        GameMain.app.menu.loadData(1);
        try {
            this.menuImages = new Image[6];
            for (int i = 0; i < this.menuImages.length; i++) {
                this.menuImages[i] = Image.createImage("/menu/" + (i + 1) + ".png");
            }
            this.arrowImages = new Image[2];
            for (int i = 0; i < this.arrowImages.length; i++) {
                this.arrowImages[i] = Image.createImage("/kuaijie/jiantou" + i + ".png");
            }
            Image.createImage("/menu/biaoti.png");
            this.startImage = Image.createImage("/start.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        StartScreen.introDone = false;
    }

    private void loadSaveData() {
        try {
            byte[] data = GameMain.app.storage.readRecord(2);
            String check = new String(data, 0, data.length);
            // A record holding exactly "0" means there is no saved progress, so nothing is read
            // and the values set before the call stay.
            if (!check.equals("0")) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                // Reads must follow the writer's order exactly: skill ints, nine flags, rank, the
                // levelRanks grid, then the choices cube. A record that ends early throws
                // EOFException midway, leaving only the fields read so far overwritten.
                for (int i = 0; i < GameMain.app.menu.skillLevels.length; i++) {
                    GameMain.app.menu.skillLevels[i] = dis.readInt();
                }
                GameMain.app.menu.isPanelVisibleFlag = dis.readBoolean();
                GameMain.app.menu.confirmShown = dis.readBoolean();
                GameMain.app.menu.paused = dis.readBoolean();
                GameMain.app.menu.dirty = dis.readBoolean();
                GameMain.app.menu.closing = dis.readBoolean();
                GameMain.app.menu.modalOpen = dis.readBoolean();
                GameMain.app.menu.learnable = dis.readBoolean();
                GameMain.app.menu.inputLocked = dis.readBoolean();
                GameMain.app.menu.cursorMoved = dis.readBoolean();
                this.saveData.rank = dis.readInt();
                for (int i = 0; i < this.saveData.levelRanks.length; i++) {
                    for (int j = 0; j < this.saveData.levelRanks[i].length; j++) {
                        this.saveData.levelRanks[i][j] = dis.readInt();
                    }
                }
                for (int i = 0; i < this.saveData.choices.length; i++) {
                    for (int j = 0; j < this.saveData.choices[i].length; j++) {
                        for (int k = 0; k < this.saveData.choices[i][j].length; k++) {
                            this.saveData.choices[i][j][k] = dis.readInt();
                        }
                    }
                }
                dis.close();
                bais.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleKey(int key) {
        // Keys that arrive during the first five renders are dropped.
        if (this.enterTimer < 200) {
            return;
        }
        switch (key) {
            case -7:
                // Backs out of the reader or text page, resetting the chapter and both scroll
                // offsets. Otherwise it dismisses the confirm dialog without starting over.
                if (this.inReader || this.inHelp) {
                    this.inReader = false;
                    this.inHelp = false;
                    this.chapterIndex = 0;
                    this.scrollY1 = 153;
                    this.scrollY2 = 193;
                } else if (this.dialogShown) {
                    this.dialogShown = false;
                }
                break;
            case -6:
            case -5:
            case Canvas.KEY_NUM5:
                if (this.inReader || this.inHelp) {
                    break;
                }
                if (this.dialogShown) {
                    // While the dialog is shown, only -6 confirms. -5 and KEY_NUM5 do nothing here.
                    if (key == -6) {
                        this.confirmPressed = true;
                    }
                } else if (this.menuIndex == 0 && canContinue) {
                    this.dialogShown = true;
                    this.dialogLines = TextWrap.wrap(this.newGameText, GameConfig.font, 156, "\n");
                } else {
                    this.confirmPressed = true;
                }
                break;
            case -4:
            case -3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM6:
                if (this.inReader) {
                    // -4 and KEY_NUM6 step forward, -3 and KEY_NUM4 step back, and both wrap.
                    // With six menu images, index 5 goes to 0 and 0 goes to 5.
                    if (key == -4 || key == Canvas.KEY_NUM6) {
                        if (this.chapterIndex < Chapters.chapterNames.length - 1) {
                            this.chapterIndex++;
                        } else {
                            this.chapterIndex = 0;
                        }
                    } else if (this.chapterIndex > 0) {
                        this.chapterIndex--;
                    } else {
                        this.chapterIndex = Chapters.chapterNames.length - 1;
                    }
                    // The new chapter is re-wrapped at 156 px and restarted from the bottom.
                    // scrollY2 is left untouched.
                    this.helpLines = TextWrap.wrap(Chapters.chapterTexts[this.chapterIndex], GameConfig.font, 156, "\n");
                    this.scrollY1 = 153;
                } else if (!this.dialogShown) {
                    if (key == -4 || key == Canvas.KEY_NUM6) {
                        if (this.menuIndex < this.menuImages.length - 1) {
                            this.menuIndex++;
                        } else {
                            this.menuIndex = 0;
                        }
                    } else if (this.menuIndex > 0) {
                        this.menuIndex--;
                    } else {
                        this.menuIndex = this.menuImages.length - 1;
                    }
                }
                break;
            case -2:
            case Canvas.KEY_NUM8:
                if (!this.inReader && !this.inHelp) {
                    break;
                }
                // Fast scroll works only inside the reader or text page, and stays on until the
                // release code 1000 arrives.
                this.scrollSpeed = 5;
                break;
            case 1000:
                this.scrollSpeed = 1;
                break;
        }
    }

    public final void update() {
        if (this.confirmPressed) {
            switch (this.menuIndex) {
                case 0:
                    // First entry: progress is always cleared, then the stored record is read over
                    // it, then the game changes to state 7.
                    this.saveData.reset();
                    this.loadSaveData();
                    GameMain.app.changeState(7);
                    break;
                case 1:
                    // Second entry keeps saveData only when its level is 30 or more. Below that it
                    // is reset before the record is read.
                    if (this.saveData.level < 30) {
                        this.saveData.reset();
                    }
                    this.loadSaveData();
                    GameMain.app.changeState(7);
                    break;
                case 2:
                    try {
                        // A failed request is ignored so that leaving still happens.
                        GameMain.app.midlet.platformRequest("http://download.example");
                    } catch (Exception e) {
                    }
                    // Detaching the screen first stops GameScreen from painting, updating it and
                    // forwarding keys. Then the loop is ended and the MIDlet destroyed.
                    GameMain.app.gameScreen.setScreen(null);
                    GameMain.app.gameScreen.stop();
                    GameMain.app.midlet.notifyDestroyed();
                    break;
                case 3:
                    this.inReader = true;
                    // The reader opens on the chapter last viewed, because chapterIndex is only
                    // reset by backing out.
                    this.helpLines = TextWrap.wrap(Chapters.chapterTexts[this.chapterIndex], GameConfig.font, 156, "\n");
                    break;
                case 4:
                    this.inHelp = true;
                    this.helpLines = TextWrap.wrap(this.introText, GameConfig.font, 156, "\n");
                    break;
                case 5:
                    GameMain.app.changeState(9);
                    break;
            }
            // Cleared whatever menuIndex was, so one press triggers at most one action.
            this.confirmPressed = false;
        }
    }

    public final void render(Graphics g) {
        g.drawImage(this.startImage, 0, 0, 20);
        if (this.enterTimer < 200) {
            this.enterTimer += 40;
        }
        if (this.inReader) {
            g.setColor(0xA53E0E);
            g.fillRect(0, 0, 176, 208);
            g.setColor(0xFFFFFF);
            g.drawString(Chapters.chapterNames[this.chapterIndex], 88, 10, Graphics.HCENTER | Graphics.TOP);
            // Page counter: the current chapter number is drawn against x 156, digit image 10 at
            // 156, and the total chapter count from x 161.
            GameMain.app.menu.drawNumberRight(g, 156, 30, this.chapterIndex + 1);
            g.drawImage(GameMain.app.menu.digitImages[10], 156, 30, 20);
            GameMain.app.menu.drawNumberLeft(g, 161, 30, Chapters.chapterNames.length);
            g.setClip(0, 40, 176, 153);
            g.setColor(0xFFFFFF);
            for (int i = 0; i < this.helpLines.size(); i++) {
                // Lines start 40 px down plus scrollY1, inside clip rows 40 to 193.
                g.drawString((String) this.helpLines.elementAt(i), 10, 40 + i * GameConfig.lineHeight + this.scrollY1, 20);
            }
            int totalHeight = this.helpLines.size() * GameConfig.lineHeight;
            // Scrolling runs until the last line has passed above the window. For example, 10
            // lines at a 20 px lineHeight give 200, so from 153 at speed 1 scrollY1 reaches -200
            // after 353 frames and resets to 153 on the next.
            if (this.scrollY1 + totalHeight > 0) {
                this.scrollY1 -= this.scrollSpeed;
            } else {
                this.scrollY1 = 153;
            }
            g.setClip(0, 0, 176, 208);
            GameMain.app.menu.drawSideIcon(g, 1, 1);
        } else if (this.inHelp) {
            g.setColor(0xA53E0E);
            g.fillRect(0, 0, 176, 208);
            g.setClip(0, 0, 176, 193);
            g.setColor(0xFFFFFF);
            for (int i = 0; i < this.helpLines.size(); i++) {
                // The text page has no 40 px offset and scrolls within rows 0 to 193.
                g.drawString((String) this.helpLines.elementAt(i), 10, i * GameConfig.lineHeight + this.scrollY2, 20);
            }
            g.setClip(0, 0, 176, 208);
            int totalHeight = this.helpLines.size() * GameConfig.lineHeight;
            if (this.scrollY2 + totalHeight > 0) {
                this.scrollY2 -= this.scrollSpeed;
            } else {
                this.scrollY2 = 193;
            }
            GameMain.app.menu.drawSideIcon(g, 1, 1);
        } else {
            // Anchor 33 is bottom-center, and each arrow is pushed outward by arrowOffset.
            g.drawImage(this.menuImages[this.menuIndex], 88, 178, 33);
            g.drawImage(this.arrowImages[0], 28 - this.arrowOffset, 176, 33);
            g.drawImage(this.arrowImages[1], 148 + this.arrowOffset, 176, 33);
            GameMain.app.menu.drawSideIcon(g, 0, 0);
        }
        // Bounce: the offset climbs from 0 to 3, the direction flips on the next frame, it falls
        // back to 0 and flips again. The cycle is eight frames long and runs in every mode.
        if (this.arrowDirection == 0) {
            if (this.arrowOffset < 3) {
                this.arrowOffset++;
            } else {
                this.arrowDirection = 1;
            }
        } else if (this.arrowDirection == 1) {
            if (this.arrowOffset > 0) {
                this.arrowOffset--;
            } else {
                this.arrowDirection = 0;
            }
        }
        if (this.dialogShown) {
            g.setClip(0, 0, 176, 208);
            g.setColor(0x000000);
            // The dialog is drawn after every mode, so it covers rows 104 to 208 of whatever is
            // showing, with its two labels in the bottom corners.
            g.fillRect(0, 104, 176, 105);
            g.setColor(0xFFFFFF);
            for (int i = 0; i < this.dialogLines.size(); i++) {
                g.drawString((String) this.dialogLines.elementAt(i), 10, 109 + i * GameConfig.lineHeight, 20);
            }
            g.drawString("Chấp nhận", 1, 207, Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("Quay lại", 175, 207, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * cinitclone and clears do the same thing: each only resets canContinue to false.
     */
    public static void cinitclone() {
        canContinue = false;
    }

    public static void clears() {
        canContinue = false;
    }
}
