/*
 * Full-screen canvas that draws the image /intro.png at the top-left corner; its constructor keeps
 * retrying the load, so it blocks until the image can be read.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroCanvas extends FullCanvas
{
	public Image introImage = null;

	public IntroCanvas(Application mainApp)
	{
		// Retry until the intro image has been loaded
		while(introImage == null)
		{
			try
			{
				introImage = Image.createImage("/intro.png");
			}
			catch(IOException e) {}
		}
	}

	public final void paint(Graphics g)
	{
		// 0x14 is Graphics.TOP | Graphics.LEFT.
		g.drawImage(introImage, 0, 0, 0x14);
	}
}
