import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
    public Image logoImage;
    public boolean showLogo;
    public final Application app;

    /**
     * With showLogo the logo is drawn with a loading bar; otherwise the intro image is drawn
     * alone.
     */
    public SplashCanvas(Application app, boolean showLogo) {
        this.app = app;
        this.showLogo = showLogo;

        // retries until the image has been loaded
        this.logoImage = null;
        while (this.logoImage == null) {
            try {
                if (this.showLogo) {
                    this.logoImage = Image.createImage("/Cybiko.png");
                } else {
                    this.logoImage = Image.createImage("/intro.png");
                }
            } catch (IOException e) {
            }
        }

    }

    public final void paint(Graphics g) {
        if (this.showLogo) {
            g.setColor(16777215);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.drawImage(this.logoImage, 0, 0, 20);
            g.setColor(0);
            g.setFont(Font.getFont(0, 1, 8));
            g.drawRect(0, 120, this.getWidth() - 1, 13);
            // step counts tenths: at 4 on a 176-pixel screen the bar is 70 pixels wide and the
            // label reads "40 %".
            int barWidth = this.getWidth() * this.app.loader.step / 10;
            String label = this.app.loader.step * 100 / 10 + " %";
            g.fillRect(0, 120, barWidth, 13);
            g.setFont(Font.getFont(0, 1, 0));

            // second pass redraws the label in white over the filled part of the bar
            for(int pass = 0; pass < 2; ++pass) {
                // The label is centred across the screen inside the 13-pixel bar at y 120.
                g.drawString(label, (this.getWidth() - g.getFont().stringWidth(label)) / 2, 122, 20);
                if (pass == 0) {
                    g.setColor(16777215);
                    g.setClip(0, 120, barWidth + 1, 13);
                }
            }

        } else {
            g.drawImage(this.logoImage, 0, 0, 20);
        }
    }
}
