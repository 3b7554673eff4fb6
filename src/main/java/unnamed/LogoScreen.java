/*
 * Shows one logo image on a white 176x208 screen. update adds GameConfig.frameMillis each frame
 * and advances the frame every 1000 ms, switching the app to state 2 once the single frame has
 * been shown.
 */
package unnamed;

import J2ME.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LogoScreen
    implements Screen
{

    public LogoScreen()
    {
        frameIndex = 0;
        try
        {
            logoFrames = new Image[1];
            logoFrames[0] = Image.createImage("/logo/logo0.png");
            return;
        }
        catch(Exception e) {}
    }

    public final void handleKey(int keycode)
    {
    }

    public final void update()
    {
        elapsedMs += GameConfig.frameMillis;
        if(elapsedMs >= 1000L)
        {
            elapsedMs = 0L;
            frameIndex++;
            if(frameIndex >= logoFrames.length)
                GameMain.app.changeState(2);
        }
    }

    public final void render(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, 176, 208);
        // frameIndex can pass the last frame before the state change takes effect, so it is
        // clamped; anchor 3 centres the image on (88, 104).
        g.drawImage(logoFrames[frameIndex > logoFrames.length - 1 ? logoFrames.length - 1 : frameIndex], 88, 104, 3);
    }

    private Image logoFrames[];
    private long elapsedMs;
    private int frameIndex;
}
