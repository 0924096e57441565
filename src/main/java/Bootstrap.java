/*
 * Builds every screen of the application one stage at a time on a worker thread and stores each on
 * the shared program object, then shows the intro image and the main menu. Between stages run
 * calls syncFrame, which blocks while program.runLock is not ready, stops loading when cancelled
 * is set, and repaints the splash canvas. Any exception, including the one thrown for
 * cancellation, ends run quietly.
 */
import javax.microedition.lcdui.Form;

public final class Bootstrap implements Runnable
{
	/** Reference to application. */
	public final Application program;
	
	/** Should loading be aborted ? */
	public boolean cancelled;
	/**
	 * Gets the commands of every screen built here, including the splash canvas.
	 */
	public Application listener;
	/** Current execution step. */
	public int step;

	/** Title of application. */
	public String title;
	

	public Bootstrap(Application app, Application listener)
	{
		program = app;
		cancelled = false;
		step = 0;
		title = "Skyland(TM)";
		this.listener = listener;
		// The splash canvas is made in the constructor so that it exists before run starts polling
		// and repainting it.
		program.splashCanvas = new SplashCanvas(program, true);
		program.splashCanvas.setCommandListener(this.listener);
	}

	public final void syncFrame() throws Exception
	{
		// With a timeout of 0, FlagLock waits without a time limit, so loading pauses here until
		// the flag is signalled true.
		program.runLock.await(0);
		if(cancelled)
		{
			// This unwinds run into its catch block, which returns and skips the remaining stages.
			throw new Exception();
		}
		Thread.yield();
		// Incremented once per call; run calls this ten times, so step reaches 10 after a full
		// load.
		step++;
		while(!program.splashCanvas.isShown())
		{
			Thread.yield();
		}
		program.splashCanvas.repaint();
		Thread.yield();
	}
	public final void run()
	{
		try
		{
			program.highScoreForm = new Form(null);
			program.highScoreForm.addCommand(program.backCommand);
			program.highScoreForm.addCommand(program.okCommand);
			program.highScoreForm.setCommandListener(this.listener);
			program.gameOverForm = new Form(null);
			program.gameOverForm.addCommand(program.backCommand);
			program.gameOverForm.setCommandListener(this.listener);
			syncFrame();
			program.helpScreen = new MenuScreen("Help", 0xffffff, 0xff0000, 0xff, 0xf0fafb, false);
			program.helpScreen.setText(Application.helpText);
			program.helpScreen.addCommand(program.backCommand);
			program.helpScreen.setCommandListener(this.listener);
			syncFrame();
			program.mainMenu = new MenuScreen(title, 0xffffff, 0xff0000, 0xff, 0xf0fafb, true);
			program.mainMenu.setText("New Game\nHigh Scores\nHelp\nCredits\nAbout\nExit");
			program.mainMenu.addCommand(program.selectCommand);
			program.mainMenu.menuMode = true;
			program.mainMenu.setCommandListener(this.listener);
			syncFrame();
			program.aboutForm = new Form("About");
			program.aboutForm.append(Application.aboutText);
			program.aboutForm.addCommand(program.backCommand);
			program.aboutForm.setCommandListener(this.listener);
			syncFrame();
			program.lowMemoryForm = new Form(title);
			program.lowMemoryForm.append("LOW MEMORY. Unable to access data.");
			program.lowMemoryForm.addCommand(program.backCommand);
			program.lowMemoryForm.setCommandListener(this.listener);
			syncFrame();
			program.creditsScreen = new CreditsScreen();
			program.creditsScreen.addCommand(program.backCommand);
			program.creditsScreen.setCommandListener(this.listener);
			syncFrame();
			program.finalScreen = new MenuScreen2(false);
			program.finalScreen.addCommand(program.backCommand);
			program.finalScreen.setCommandListener(this.listener);
			syncFrame();
			program.introCanvas = new IntroCanvas(program);
			program.introCanvas.repaint();
			program.scores = new SplashScreen();
			program.scores.addCommand(program.backCommand);
			program.scores.setCommandListener(this.listener);
			syncFrame();
			program.gameCanvas = new GameCanvas(this.listener);
			program.gameCanvas.addCommand(program.pauseCommand);
			program.gameCanvas.addCommand(program.quitCommand);
			program.gameCanvas.setCommandListener(this.listener);
			syncFrame();
			// Busy-waits for the game canvas loader before finishLoading is called.
			while(program.gameCanvas.loader.isLoading()) { }
			program.gameCanvas.loader.finishLoading();
			syncFrame();
			Thread.sleep(200L);
			// When low memory was flagged, the low memory form is shown and loaded stays false, so
			// neither the intro nor the menu is shown.
			if(program.scores.lowMemory)
			{
				program.display.setCurrent(program.lowMemoryForm);
				return;
			}
			program.loaded = true;
			while(!program.splashCanvas.isShown())
			{
				Thread.yield();
			}
			program.display.setCurrent(program.introCanvas);
			long t = System.currentTimeMillis();
			Thread.yield();
			// Spins for two seconds from t, for example from 10000 until the clock reaches 12000,
			// so the intro stays up at least that long.
			while(t + 2000L > System.currentTimeMillis()) { }
			while(!program.introCanvas.isShown())
			{
				Thread.yield();
			}
			program.display.setCurrent(program.mainMenu);
			// Dropped once the menu is current, since neither canvas is shown again by this code.
			program.introCanvas = null;
			program.splashCanvas = null;
			return;
		}
		catch(Exception _ex)
		{
			return;
		}
	}

}
