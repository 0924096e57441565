/**
 * A thread that calls screen.tick() every delay ms while it is not paused.
 */
public final class ScreenTimer implements Runnable {
    public BaseScreen screen;
    public int delay = 100;
    public boolean paused = true;

    public ScreenTimer() {
        new Thread(this).start();
    }

    public final void run() {
        while (true) {
            try {
                Thread.sleep((long)this.delay);
            } catch (InterruptedException e) {
            }

            if (!this.paused && this.screen != null) {
                this.screen.tick();
            }
        }
    }
}
