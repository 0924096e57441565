import javax.microedition.lcdui.Graphics;

/**
 * The game's screen. It holds the GameLoop and hands it painting, key presses and releases, and
 * hiding and showing. Each new game runs GameLoop.run on a thread of its own.
 */
public final class GameCanvas extends BaseScreen implements Runnable {
    public final Application app;
    public final GameLoop game;
    /** Loads the game's images while the Bootstrap goes on. */
    public final ImageLoader loader;
    public Thread thread;
    public Thread previous;

    public GameCanvas(Application app) {
        this.app = app;
        this.game = new GameLoop(app);
        // paintBuffer reads the canvas before the first game's thread sets it.
        this.game.canvas = this;
        this.loader = new ImageLoader(this.game);
    }

    /**
     * Starts a fresh game. The scheduler ends the previous game's thread, and the new thread waits
     * for it before it resets the game, so two threads never run the same GameLoop.
     */
    public final void newGame() {
        this.previous = this.thread;
        this.thread = new Thread(this);
        this.app.scheduler.gameThread = this.thread;
        this.thread.start();
    }

    public final void run() {
        try {
            if (this.previous != null) {
                this.previous.join();
            }
        } catch (InterruptedException e) {
        }

        this.game.resetGame();
        this.game.run();
    }

    public final void setPaused(boolean paused) {
        GameLoop.paused = paused;
        if (paused) {
            this.game.pause();
        } else {
            this.game.resume();
        }
    }

    public final void paint(Graphics g) {
        this.game.paintBuffer(g);
    }

    protected final void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        this.game.keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        super.keyReleased(keyCode);
        this.game.keyReleased(keyCode);
    }

    /** Hiding pauses the game; once shown again it waits for the pause command or a new game. */
    protected final void hideNotify() {
        this.setPaused(true);
    }

    protected final void showNotify() {
        this.game.resume();
    }
}
