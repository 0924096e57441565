import javax.microedition.lcdui.Canvas;

/**
 * A canvas screen that knows its size. keyCode is the key held now, 0 when none, and the static
 * timer ticks the screen that is set on it.
 */
public abstract class BaseScreen extends Canvas {
    public static int keyCode;
    public static ScreenTimer timer = new ScreenTimer();
    public int screenWidth;
    public int screenHeight;

    public BaseScreen() {
        this.updateSize();
    }

    public void updateSize() {
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
    }

    /** Called by the timer every timer.delay ms while this screen is set on it. */
    public void tick() {
    }

    protected void keyPressed(int keyCode) {
        BaseScreen.keyCode = keyCode;
    }

    protected void keyReleased(int keyCode) {
        BaseScreen.keyCode = 0;
    }
}
