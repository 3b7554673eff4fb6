/*
 * A full-screen MIDP canvas that drives one Screen at a time. run() is the frame loop: it calls
 * the screen's update and then asks for a repaint. paint() fills the background and hands drawing
 * to the screen, and key events go to the same screen. hideNotify raises a pause overlay that
 * stays up until a nonzero key is pressed. The UI and game threads share paused, showingPause and
 * the current screen.
 */
package J2ME;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.GameConfig;

/** 主游戏屏幕类，继承自MIDP的Canvas类，并实现Runnable接口。 
  包含屏幕内容的显示、触屏事件处理和按键事件处理等操作 **/
final public class GameScreen extends Canvas implements Runnable {

    private volatile boolean running = true;// 线程是否继续运行
    private volatile boolean paused = false;// 是否暂停游戏
    private long lastFrameTime = 0;
    private long frameEndTime = 0, elapsedTime = 0, sleepTime = 0;
    private Screen currentScreen;// 屏幕接口引用
    /**
     * Every use of currentScreen is gated by this flag, not by a null check. setScreen(null) keeps
     * the old reference but hides it from paint, the key handlers and the loop.
     */
    private boolean hasScreen;// 是否设置了屏幕
    /** 是否正在显示暂停画面 **/
    private boolean showingPause;

    public GameScreen() {
        // 设置游戏全屏显示
        setFullScreenMode(true);
    }

    // 设置屏幕
    public final synchronized void setScreen(Screen s) {
        if (s != null) {
            currentScreen = s;
            hasScreen = true;
        } else {
            hasScreen = false;
        }
    }

    // 结束游戏主循环
    public final void stop() {
        running = false;
    }

    // 绘制屏幕
    protected final void paint(Graphics g) {
        // background
        if (hasScreen) {
            g.setColor(66, 51, 49);
            // 176x208 is the fixed canvas size that every clip and fill in these screens assumes.
            g.fillRect(0, 0, 176, 208);
            g.setFont(GameConfig.font);
            currentScreen.render(g);

            // 如果暂停游戏，则要显示游戏暂停信息
            if (showingPause) {
                // render may have left a narrower clip, so the clip is widened to the full canvas
                // before the overlay covers it.
                g.setClip(0, 0, 176, 208);
                g.setColor(0x000000);
                g.fillRect(0, 0, 176, 208);
                g.setColor(0x00ffffff);
                g.drawString("mobile.example", 88, 74,
                        Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    // 触屏按下
    @Override
    public final void pointerPressed(int x, int y) {
    }

    // 触屏释放
    @Override
    public final void pointerReleased(int x, int y) {
    }

    // 键盘按下
    @Override
    protected final void keyPressed(int keyCode) {
        if (hasScreen) {
            // 显示暂停画面时，按下键码不为0的键即关闭暂停画面
            if (showingPause) {
                if (keyCode != 0) {
                    // Clearing both flags lets the loop resume updates. The key only dismisses the
                    // overlay and is not passed to the screen.
                    paused = false;
                    showingPause = false;
                }
            } else {
                currentScreen.handleKey(keyCode);
            }
        }
    }

    // 键盘释放
    @Override
    protected final void keyReleased(int keyCode) {
        if (hasScreen) {
            // A release reports no key code to the screen, only the fixed value 1000. MainMenu,
            // for example, uses it to drop its scroll speed back to 1.
            currentScreen.handleKey(1000);// 1000，代表按键释放
        }
    }

    // 窗口重叠
    @Override
    protected final void hideNotify() {
        // The overlay flag is set before repaint so that this repaint already draws it. paused
        // then stops the loop body.
        showingPause = true;
        repaint();
        paused = true;
    }

    // 窗口显示
    @Override
    protected final void showNotify() {
        paused = false;
    }

    // 游戏主循环，每帧间隔为GameConfig.frameMillis
    public final void run() {
        while (running) {

            try {
                if (!paused) {
                    lastFrameTime = System.currentTimeMillis();// 起始系统时间
                    // Updates stay frozen while the pause overlay is up, even after showNotify has
                    // cleared paused.
                    if (hasScreen && !showingPause) {
                        currentScreen.update();// 更新画面
                    }
                    if (running && isShown()) {
                        repaint();
                    }
                    frameEndTime = System.currentTimeMillis();// 结束系统时间
                    elapsedTime = frameEndTime - lastFrameTime;
                    // For example, with frameMillis at 100 and a 30 ms frame, the loop sleeps 70
                    // ms. A 99 ms frame would give 1, which is raised to 3.
                    sleepTime = GameConfig.frameMillis - elapsedTime;// 本帧剩余等待时间
                    if (sleepTime < 3) {// 至少等待3毫秒
                        sleepTime = 3;
                    }
                    Thread.sleep(sleepTime);
                }
            } catch (Exception e) {
                // An exception from update, repaint or sleep is printed, and the loop goes on to
                // the next frame.
                System.out.println(this.getClass().getName());
                e.printStackTrace();
            }
        }
    }
}
