/**
 * Runs GameLoop.loadImages on a thread of its own, started with the loader. The Bootstrap waits
 * while it is loading, then finishes the load.
 */
public final class ImageLoader implements Runnable {
    public final GameLoop game;
    public final Thread thread;

    public ImageLoader(GameLoop game) {
        this.game = game;
        this.thread = new Thread(this);
        this.thread.start();
    }

    public final void run() {
        this.game.loadImages();
    }

    public final boolean isLoading() {
        return this.thread.isAlive();
    }

    /** Loads what the thread left unloaded; once heroImage is set this does nothing. */
    public final void finishLoading() {
        this.game.loadImages();
    }
}
