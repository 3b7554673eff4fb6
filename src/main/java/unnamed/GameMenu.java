/*
 * Holds menu state shared with other code: player data, a two-block skill level table, coins,
 * flags, and images loaded once in the constructor. Its drawing helpers render digit strings, a
 * framed info panel and an animated message box. The message box and the full-screen colour fade
 * keep their animation state in fields and advance one step per draw call, so after showMessage or
 * startFade arms them they must be drawn every frame. saveData and loadData move the PlayerData
 * fields through storage record 1 in one fixed order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameMenu {
    public boolean isPanelVisibleFlag = false;
    public boolean confirmShown;
    public boolean paused;
    public boolean dirty = false;
    public boolean closing = false;
    public boolean modalOpen = false;
    public boolean learnable = false;
    public boolean inputLocked = false;
    public boolean cursorMoved = false;
    public PlayerData player;
    public int stage;
    Random random;
    private int skillCount;
    public int[] skillLevels;
    private Image[] commandIcons;
    public int coins;
    int cursorIndex;
    private boolean infoPanelShown;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    boolean textRevealed;
    int messageIndex;
    /**
     * Texts picked by index in showMessage, so reordering them changes which text every caller's
     * index shows.
     */
    public String messages[];
    private Vector messageLines;
    private boolean tipActive;
    /**
     * 0 grows the message box and 1 shrinks it until it hides; for any other value drawMessageBox
     * keeps the current width.
     */
    int tipState;
    /**
     * Half the message box width in pixels, stepped by 20 between 0 and 80.
     */
    private int tipWidth;
    /**
     * Per-channel offsets added to fadeFrom's channels; a fade drives each one toward that
     * channel's (to - from) delta.
     */
    private int tintR;
    private int tintG;
    private int tintB;
    private int tintAlpha;
    /**
     * Counts frames after a fade finishes and is never reset, so the end-of-fade reset runs when
     * it reaches a multiple of the speed.
     */
    private int tintFrames;
    private int fadeFrom;
    private int fadeTo;
    private int fadeSpeed;
    private boolean fading;
    private boolean fadingOut;
    private boolean fadeRequested;
    private boolean fadeOpaque;
    public Image[] digitImages;
    private Image[] frameImages;

    public GameMenu()
    {
        skillCount = 12;
        // Two blocks of skillCount entries: indices 0 to 11 and 12 to 23.
        skillLevels = new int[skillCount << 1];
        messages = new String[] {
            "Kh\u00F4ng th\u1EC3 thi\u1EBFt l\u1EADp", 
            "Kh\u00F4ng \u0111\u1EE7 ti\u1EC1n", 
            "Kh\u00F4ng th\u1EC3 n\u00E2ng c\u1EA5p", 
            "C\u1EA5p \u0111\u1ED9 cao nh\u1EA5t", 
            "H\u1ECDc k\u1EF9 n\u0103ng?", 
            "Kh\u00F4ng \u0111\u1EE7 k\u1EF9 n\u0103ng", 
            "\u0110\u00E3 h\u1ECDc \u0111\u01B0\u1EE3c", 
            "H\u00E3y l\u00E0m theo h\u01B0\u1EDBng d\u1EABn", 
            "Vui l\u00F2ng chi\u00EAu m\u1ED9t 1 Gi\u00E1p s\u0129", 
            "Di chuy\u1EC3n con tr\u1ECF \u0111\u1EBFn m\u1EE5c ti\u00EAu", 
            "Nh\u1EA5n ph\u00EDm OK ho\u1EB7c ph\u00EDm 5 \u0111\u1EC3 m\u1EDF Menu thi\u1EBFt l\u1EADp", 
            "Nh\u1EA5n ph\u00EDm OK ho\u1EB7c ph\u00EDm 5 \u0111\u1EC3 m\u1EDF Menu c\u1EADp nh\u1EADt", 
            "Ch\u1ECDn c\u1EADp nh\u1EADt", "Gi\u00E1p s\u0129 \u0111ang b\u1ECB kh\u00F3a\u032C", "Cung th\u1EE7 \u0111ang b\u1ECB kh\u00F3a", "Ph\u00E1p s\u01B0 \u0111ang b\u1ECB kh\u00F3a\u032C", 
            "Tr\u1ED1ng s\u0129 \u0111ang b\u1ECB kh\u00F3a\u032C", "C\u1EA9u \u0111\u00E1 \u0111ang b\u1ECB kh\u00F3a", "\u0110\u00E3 m\u1EDF kh\u00F3a", "K\u1EF9 n\u0103ng t\u1ED1i \u0111a"
        };
        loadImages();
        player = new PlayerData();
        random = new Random();
        
        // Seeds only the upper block: index 12 gets 2 and indices 13 to 23 get 1, while the lower
        // block keeps its default 0.
        for (int i = 0; i < skillCount; i++)
		{
			if (i == 0)
			{
				skillLevels[i + skillCount] = 2;
			}
			else
			{
				skillLevels[i + skillCount] = 1;
			}
		}
    }

	/**
	 * Works on either block of the 24-entry array; an index outside 0 to 23 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final boolean isLevelBelowMax(int index) {
		if (skillLevels[index] < GameMain.app.maxSkillLevel) {
			return true;
		}
		return false;
	}

    /**
     * Anchors 36 (BOTTOM|LEFT) and 40 (BOTTOM|RIGHT) pin the icon to the bottom corners of the
     * 176x208 screen; a side other than 0 or 1 draws nothing, and posIndex must be 0 to 7.
     */
    public final void drawSideIcon(Graphics g, int side, int posIndex)
    {
        if(side == 0)
        {
            g.drawImage(commandIcons[posIndex], 1, 207, 36);
            return;
        }
        if(side == 1)
            g.drawImage(commandIcons[posIndex], 175, 207, 40);
    }

    public final int nextRandom(int maxExclusive)
    {
        // The unsigned shift clears the sign bit, so the remainder lies in 0 to maxExclusive - 1;
        // a maxExclusive of 0 throws ArithmeticException.
        return (random.nextInt() >>> 1) % maxExclusive;
    }

    /**
     * Draws the least significant digit first with anchor 24 (TOP|RIGHT), moving 5 px left per
     * digit: for 305 it puts 5 at pivotX, 0 at pivotX - 5 and 3 at pivotX - 10. A negative value
     * is drawn as a single 0.
     */
    public final void drawNumberRight(Graphics g, int pivotX, int pivotY, int value)
    {
        if(value < 0)
            value = 0;
        int i = 1;
        for(int length = String.valueOf(value).length(); length > 0; length--)
        {
            g.drawImage(digitImages[value / i % 10], pivotX, pivotY, 24);
            i *= 10;
            pivotX -= 5;
        }

    }

    /**
     * Walks the decimal string from its first character with anchor 20 (TOP|LEFT), 5 px per digit,
     * so 305 puts 3 at x, 0 at x + 5 and 5 at x + 10.
     */
    public final void drawNumberLeft(Graphics g, int x, int y, int value)
    {
        if(value < 0)
            value = 0;
        String s = String.valueOf(value);
        for(int index = 0; index < s.length(); index++)
        {
            g.drawImage(digitImages[Integer.parseInt(s.substring(index, index + 1))], x, y, 20);
            x += 5;
        }

    }

    /**
     * Only stores the rectangle and turns the panel on; drawInfoPanel does the drawing on each
     * call.
     */
    public final void showInfoPanel(int x, int y, int width, int height)
    {
        infoPanelShown = true;
        panelX = x;
        panelY = y;
        panelWidth = width;
        panelHeight = height;
    }

    public final void drawInfoPanel(Graphics g)
    {
        if(infoPanelShown)
        {
            // Draws a fill, then 3 px edge bars and 1 px inner lines that stop 9 px short of each
            // corner, then four corner images anchored inward to cover the gaps. A side under 18
            // px gives a negative bar length, which fillRect draws as nothing.
            g.setColor(13391400);
            g.fillRect(panelX, panelY, panelWidth, panelHeight);
            g.setColor(12863293);
            g.fillRect(panelX + 9, panelY, panelWidth - 18, 3);
            g.fillRect(panelX + 9, (panelY + panelHeight) - 3, panelWidth - 18, 3);
            g.fillRect(panelX, panelY + 9, 3, panelHeight - 18);
            g.fillRect((panelX + panelWidth) - 3, panelY + 9, 3, panelHeight - 18);
            g.setColor(16157991);
            g.fillRect(panelX + 9, panelY + 1, panelWidth - 18, 1);
            g.fillRect(panelX + 9, (panelY + panelHeight) - 2, panelWidth - 18, 1);
            g.fillRect(panelX + 1, panelY + 9, 1, panelHeight - 18);
            g.fillRect((panelX + panelWidth) - 2, panelY + 9, 1, panelHeight - 18);
            g.drawImage(frameImages[0], panelX, panelY, 20);
            g.drawImage(frameImages[1], panelX + panelWidth, panelY, 24);
            g.drawImage(frameImages[2], panelX, panelY + panelHeight, 36);
            g.drawImage(frameImages[3], panelX + panelWidth, panelY + panelHeight, 40);
        }
    }

    /**
     * Puts the box back into its growing state but keeps tipWidth, so a call while a box is open
     * widens it from its current width. An index outside messages throws.
     */
    public final void showMessage(int messageIndex)
    {
        tipActive = true;
        tipState = 0;
        this.messageIndex = messageIndex;
        // Wraps the text to 126 px in GameConfig.font, passing "~" to TextWrap.wrap.
        messageLines = TextWrap.wrap(messages[this.messageIndex], GameConfig.font, 126, "~");
    }

    public final void drawMessageBox(Graphics g) 
    {
        final int BOX_PADDING = 30;
        final int BOX_BORDER = 9;
        
        if (tipActive) {
            // The box is centred on x 88. Its top is 74 - (lines / 2) * lineHeight and its height
            // is 30 + lines * lineHeight, so with 3 lines and a lineHeight of 14 it spans y 60 to
            // 132.
            int centerY = 74;
            int halfLines = messageLines.size() / 2;
            int lineHeight = GameConfig.lineHeight;
            
            // Vẽ background
            g.setColor(13391400);
            g.fillRect(88 - tipWidth, centerY - halfLines * lineHeight, 
                      tipWidth << 1, BOX_PADDING + messageLines.size() * lineHeight);
            
            // Vẽ viền và góc
            g.drawImage(frameImages[0], 88 - tipWidth, centerY - halfLines * lineHeight, 20);
            g.drawImage(frameImages[1], 88 + tipWidth, centerY - halfLines * lineHeight, 24);
            g.drawImage(frameImages[2], 88 - tipWidth, 
                       centerY - halfLines * lineHeight + BOX_PADDING + messageLines.size() * lineHeight, 36);
            g.drawImage(frameImages[3], 88 + tipWidth, 
                       centerY - halfLines * lineHeight + BOX_PADDING + messageLines.size() * lineHeight, 40);
            
            // Vẽ đường viền màu tối
            g.setColor(8991557);
            g.fillRect(88 - tipWidth + BOX_BORDER, centerY - halfLines * lineHeight, 
                      (tipWidth << 1) - (BOX_BORDER << 1), 4);
            g.fillRect(88 - tipWidth + BOX_BORDER, 
                      centerY - halfLines * lineHeight + BOX_PADDING + messageLines.size() * lineHeight - 4, 
                      (tipWidth << 1) - (BOX_BORDER << 1), 4);
            g.fillRect(88 - tipWidth, centerY - halfLines * lineHeight + BOX_BORDER, 4, 
                      BOX_PADDING + messageLines.size() * lineHeight - (BOX_BORDER << 1));
            g.fillRect(88 + tipWidth - 4, centerY - halfLines * lineHeight + BOX_BORDER, 4, 
                      BOX_PADDING + messageLines.size() * lineHeight - (BOX_BORDER << 1));
            
            // Vẽ đường viền màu sáng
            g.setColor(16173095);
            g.fillRect(88 - tipWidth + BOX_BORDER, centerY - halfLines * lineHeight + 1, 
                      (tipWidth << 1) - (BOX_BORDER << 1), 2);
            g.fillRect(88 - tipWidth + BOX_BORDER, 
                      centerY - halfLines * lineHeight + BOX_PADDING + messageLines.size() * lineHeight - 4 + 1, 
                      (tipWidth << 1) - (BOX_BORDER << 1), 2);
            g.fillRect(88 - tipWidth + 1, centerY - halfLines * lineHeight + BOX_BORDER, 2, 
                      BOX_PADDING + messageLines.size() * lineHeight - (BOX_BORDER << 1));
            g.fillRect(88 + tipWidth - 4 + 1, centerY - halfLines * lineHeight + BOX_BORDER, 2, 
                      BOX_PADDING + messageLines.size() * lineHeight - (BOX_BORDER << 1));
            
            // Vẽ text
            if (tipWidth >= 80) {
                if (textRevealed) {
                    g.setColor(16777215);
                    for (int index = 0; index < messageLines.size(); index++) {
                        if (messageLines.size() > 1) {
                            g.drawString((String)messageLines.elementAt(index), 25, 
                                       centerY - halfLines * lineHeight + index * lineHeight + (BOX_PADDING >> 1), 20);
                        } else {
                            g.drawString((String)messageLines.elementAt(index), 88, 
                                       centerY - halfLines * lineHeight + (BOX_PADDING >> 1), 17);
                        }
                    }
                }
            }
            
            // Xử lý animation
            final int WIDTH_STEP = 20;
            final int MAX_WIDTH = 80;
            
            // The width step runs after drawing, so growing from 0 takes four calls (20, 40, 60,
            // 80) and the text first shows on the fifth. Shrinking from 80 also takes four calls,
            // and the last one clears tipActive and textRevealed.
            if (tipState == 0) {
                if (tipWidth < MAX_WIDTH) {
                    tipWidth += WIDTH_STEP;
                    if (tipWidth >= MAX_WIDTH) {
                        tipWidth = MAX_WIDTH;
                        textRevealed = true;
                    }
                }
            } else if (tipState == 1) {
                if (tipWidth > 0) {
                    tipWidth -= WIDTH_STEP;
                    if (tipWidth <= 0) {
                        tipWidth = 0;
                        tipActive = false;
                        textRevealed = false;
                    }
                }
            }
        }
    }

    // Blends the tint colour and alpha one step and covers the screen with it row by row
    public final void drawFade(Graphics g)
    {
        if(fading)
        {
            int speed = fadeSpeed;
            int fromR = fadeFrom >> 16 & 0xff;
            int fromG = fadeFrom >> 8 & 0xff;
            int fromB = fadeFrom & 0xff;
            int toR = fadeTo >> 16 & 0xff;
            int toG = fadeTo >> 8 & 0xff;
            int toB = fadeTo & 0xff;
            int deltaR = toR - fromR;
            int deltaG = toG - fromG;
            int deltaB = toB - fromB;
            boolean animating = true;
            int row[] = new int[176];
            // A speed of 0 or less falls back to 3, which keeps the divisions below away from
            // zero; speed also sets the length of the end-of-fade wait.
            if(fadeSpeed <= 0)
                speed = 3;
            // The direction comes from comparing the packed RGB values. Each channel then steps by
            // delta / speed and is clamped to its full delta once it passes the target: red from 0
            // to 255 at speed 10 goes 25, 50, ... 250, then 275 is clamped to 255 on the eleventh
            // frame.
            if(fadeFrom < fadeTo)
            {
                if(tintR + fromR < toR)
                {
                    tintR += deltaR / speed;
                    if(tintR + fromR > toR)
                        tintR = deltaR;
                }
                if(tintG + fromG < toG)
                {
                    tintG += deltaG / speed;
                    if(tintG + fromG > toG)
                        tintG = deltaG;
                }
                if(tintB + fromB < toB)
                {
                    tintB += deltaB / speed;
                    if(tintB + fromB > toB)
                        tintB = deltaB;
                }
                if(tintR == deltaR && tintG == deltaG && tintB == deltaB)
                    animating = false;
            } else
            if(fadeFrom > fadeTo)
            {
                if(fromR + tintR > toR)
                {
                    tintR += deltaR / speed;
                    if(tintR + fromR < toR)
                        tintR = deltaR;
                }
                if(fromG + tintG > toG)
                {
                    tintG += deltaG / speed;
                    if(tintG + fromG < toG)
                        tintG = deltaG;
                }
                if(fromB + tintB > toB)
                {
                    tintB += deltaB / speed;
                    if(tintB + fromB < toB)
                        tintB = deltaB;
                }
                if(tintR == deltaR && tintG == deltaG && tintB == deltaB)
                    animating = false;
            } else
            {
                // Equal colours keep a zero tint; without fadeOpaque the colour side counts as
                // finished at once, and only the alpha still moves.
                tintB = tintG = tintR = 0;
                if(!fadeOpaque)
                    animating = false;
            }
            // A requested fade-out sets alpha to 255 once and then counts it down. Because
            // fadeRequested stays set, each time fadingOut is cleared the next frame starts the
            // countdown again from 255.
            if(fadeRequested && !fadingOut)
            {
                tintAlpha = 255;
                fadingOut = true;
            }
            // Alpha moves by 255 / speed per frame, which is 25 at speed 10: counting down 255,
            // 230, ... 5, then -20 is clamped to 0 and the alpha side is done.
            if(fadingOut)
            {
                tintAlpha -= 255 / speed;
                if(tintAlpha < 0)
                {
                    tintAlpha = 0;
                    animating = false;
                }
            } else
            {
                tintAlpha += 255 / speed;
                if(tintAlpha > 255)
                {
                    tintAlpha = 255;
                    animating = false;
                }
            }
            // Shifts bind more loosely than +, so each channel sum is shifted before it is masked.
            // The alpha goes in the top byte.
            int color = fromR + tintR << 16 & 0xff0000 | fromG + tintG << 8 & 0xff00 | fromB + tintB & 0xff;
            for(int i = 0; i < row.length; i++)
                row[i] = color | tintAlpha << 24;

            // One 176-pixel row is reused for all 208 rows. fadeOpaque is passed as drawRGB's
            // processAlpha, so without it the alpha byte is ignored and the rows cover the screen
            // fully.
            for(int y = 0; y < 208; y++)
                g.drawRGB(row, 0, 176, 0, y, 176, 1, fadeOpaque);

            // After the animation ends, the overlay keeps drawing until tintFrames reaches a
            // multiple of speed. Then all tint state resets, and fading stays on only while
            // player.gameState is 112. A stage of 1 chains a fresh fade and moves to stage 2.
            if(!animating)
            {
                tintFrames++;
                if(tintFrames % speed == 0)
                {
                    if(player.gameState != 112)
                        fading = false;
                    tintAlpha = 0;
                    tintB = 0;
                    tintG = 0;
                    tintR = 0;
                    fadingOut = false;
                    if(stage == 1)
                    {
                        startFade(0, 0, 10, true, true);
                        stage = 2;
                    }
                }
            }
        }
    }

    /**
     * Arms drawFade with fixed settings: both colours 0, speed 10, alpha processing on and a
     * fade-out requested. The following frames draw black from full alpha, lowering it by 25 each
     * frame until it reaches 0.
     */
    public final void startFade(int fadeFrom, int fadeTo, int speed, boolean opaqueBackground, boolean requestFadeOut)
    {
        this.fadeFrom = 0;
        this.fadeTo = 0;
        fadeSpeed = 10;
        fadeOpaque = true;
        fadeRequested = true;
        fading = true;
    }

    /**
     * Writes each value as a 4-byte big-endian int in a fixed order: gameState, money, experience,
     * levelData, upgradeGrid row by row, progressData, then flagData. Counts come from the current
     * array lengths, so resizing any array changes the record layout that loadData reads.
     */
    public final void saveData(int slot)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(player.gameState);
            out.writeInt(player.money);
            out.writeInt(player.experience);
            for(int i = 0; i < player.levelData.length; i++)
                out.writeInt(player.levelData[i]);

            for(int i = 0; i < player.upgradeGrid.length; i++)
            {
                for(int j = 0; j < player.upgradeGrid[i].length; j++)
                    out.writeInt(player.upgradeGrid[i][j]);

            }

            for(int i = 0; i < player.progressData.length; i++)
                out.writeInt(player.progressData[i]);

            for(int i = 0; i < player.flagData.length; i++)
                out.writeInt(player.flagData[i]);

            byte[] data = bytes.toByteArray();
            // The bytes go to storage record 1; any exception is printed and swallowed, so the
            // caller gets no sign that a save failed.
            GameMain.app.storage.write(1, data, 0, data.length);
            out.close();
            bytes.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void loadData(int slot)
    {
        try
        {
            byte[] data = GameMain.app.storage.readRecord(1);
            // A record whose bytes read as the text "0" is skipped, leaving player and canContinue
            // untouched.
            if(!new String(data, 0, data.length).equals("0"))
            {
                // canContinue is set before parsing, so a record too short for the current layout
                // still sets it. readInt then throws EOFException, which is caught below, and only
                // the fields read up to that point are loaded.
                MainMenu.canContinue = true;
                ByteArrayInputStream bytes = new ByteArrayInputStream(data);
                DataInputStream in = new DataInputStream(bytes);
                player.gameState = in.readInt();
                player.money = in.readInt();
                player.experience = in.readInt();
                for(int i = 0; i < player.levelData.length; i++)
                    player.levelData[i] = in.readInt();

                for(int i = 0; i < player.upgradeGrid.length; i++)
                {
                    for(int j = 0; j < player.upgradeGrid[i].length; j++)
                        player.upgradeGrid[i][j] = in.readInt();

                }

                for(int i = 0; i < player.progressData.length; i++)
                    player.progressData[i] = in.readInt();

                for(int i = 0; i < player.flagData.length; i++)
                    player.flagData[i] = in.readInt();

                in.close();
                bytes.close();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * A missing resource throws IOException, which stops the remaining loads and leaves arrays not
     * yet created as null. digitImages holds 11 images, of which the number helpers use indices 0
     * to 9.
     */
    private void loadImages()
    {
        try
        {
            commandIcons = new Image[8];
            for(int i = 0; i < commandIcons.length; i++)
                commandIcons[i] = Image.createImage("/menu/command" + i + ".png");

            digitImages = new Image[11];
            for(int i = 0; i < digitImages.length; i++)
                digitImages[i] = Image.createImage("/xiaoshuzi/shuzi" + i + ".png");

            frameImages = new Image[4];
            for(int i = 0; i < frameImages.length; i++)
                frameImages[i] = Image.createImage("/game1/tishikuang" + i + ".png");
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }
}
