/**
 * GameLoop.run ticks it once a pass, even while paused. It ends any game thread other than the one
 * of the game being played, so leaving the game or destroying the MIDlet ends its thread.
 */
public final class Scheduler
{
	/** Thread of the game being played; null once the game is left. */
	public Thread gameThread;
	public final Application app;

	public Scheduler(Application app)
	{
		this.app = app;
	}

	public final void tick(int ignored)
	{
		if(Thread.currentThread() != gameThread)
		{
			app.gameCanvas.game.stopped = true;
		}
	}
}
