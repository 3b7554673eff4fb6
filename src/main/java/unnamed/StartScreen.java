/*
 * Draws a start image and runs all timing inside render. From the second frame a hint image
 * blinks, drawn while frameCounter % 10 < 5, until a key arrives. A key then starts a count that
 * flashes white on its first frame, draws the hint on even counts through 10, sets the static
 * introDone at 10 and switches to state 3 from count 20. introDone survives new instances until
 * clears() is called.
 */
package unnamed;

import J2ME.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StartScreen implements Screen {

    static {
        Static.regClass(5);
        cinitclone();
    }

    private Image background;
    private Image tipImage;
    private int frameCounter;
    private int blinkPhase;
    public static boolean introDone;

    public StartScreen()
    {
        blinkPhase = -2;
        try
        {
            background = Image.createImage("/start.png");
            Image.createImage("/menu/biaoti.png");
            tipImage = Image.createImage("/renyijian.png");
            return;
        }
        catch(Exception e) { 
        }

    }

    public final void handleKey(int key)
    {
        // Keys count only in the waiting phase (-1), so presses before the second rendered frame
        // or during the sequence are ignored.
        if(key != 1000 && blinkPhase == -1)
        {
            blinkPhase = 0;
        }
    }

    public final void update()
    {
    }

    public final void render(Graphics g)
    {
        g.drawImage(background, 0, 0, 20);
        if(frameCounter == 1)
            blinkPhase = -1;
        if(frameCounter >= 1)
        {
            if(blinkPhase < 0)
            {
                if(frameCounter % 10 < 5)
                    g.drawImage(tipImage, 88, 181, 17);
            } else
            if(blinkPhase % 2 == 0)
            {
                if(blinkPhase < 2)
                {
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, 176, 208);
                }
                
                if(!introDone)
                	g.drawImage(tipImage, 88, 181, 17);
                
                if(blinkPhase == 10)
                    introDone = true;
                if(blinkPhase >= 20)
                 GameMain.app.changeState(3);
            }
        }
        if(blinkPhase > -1)
            blinkPhase++;
        frameCounter++;
    }

	public static void cinitclone() {
	}

    public static void clears() {
        introDone = false;
	}

}
