/*
 * Scrolls a fixed list of credit rows upward through a band between a title header and a rule near
 * the bottom of the screen. When the last row has passed, it leaves through the application's back
 * command. initScreen measures the band, sets the starting offset and hands the screen to the
 * shared timer, whose ticks call tick. tick moves scrollOffset according to the shared static
 * keyCode and requests a repaint, and paint draws whichever rows fall inside the band. hideNotify
 * and showNotify pause and resume that timer.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CreditsScreen extends BaseScreen {
    /**
     * Each entry is one centred row, and an empty string gives a blank row.
     */
    public String[] lines;
    /**
     * This is how far, in pixels, the text has moved up; row 0 is painted at scrollLimit minus
     * this value.
     */
    public int scrollOffset = 0;
    public int headerHeight;
    public int scrollLimit;

    public CreditsScreen() {
        this.lines = new String[]{"ACME TEAM", "", "Executive Producer:", "Paul Harmon", "", "Producer:", "Martin K. Vale", "", "Associate Producer:", "Oscar Lindqvist", "", "Assistant Producer:", "Nora Quill", "", "Senior Tester:", "Victor R. Dunn", "", "Testers:", "Eric Holt", "Felix Ortega", "Gary Whitlock", "Henry Marsh", "Ian Fletcher", "Leo Santos", "Peter Crane", "", "", "", "DEVELOPMENT TEAM", "", "Programmer:", "Anton Belov", "", "Artist:", "Boris Kuznets", "", "Designer:", "Denis Volkov", "", "Technical Writers:", "Irina Sokolova", "Marina Petrova", "", "Testers:", "Tatiana Orlova", "Pavel Gromov", "", "Producers:", "Roman Lebedev", "Frank Weston", "", "Executive Producer:", "Carl Bennett"};
    }

    public final void tick() {
        if (!Application.suspended) {
            try {
                if (BaseScreen.keyCode != 0) {
                    int gameAction = this.getGameAction(BaseScreen.keyCode);
                    // Game action 6 is Canvas.DOWN and key code 56 is '8'; either speeds the
                    // scroll by 4 pixels a tick. Game action 1 is UP and 50 is '2'; either moves
                    // the text back by 4 pixels. Any other key scrolls at the normal 1 pixel.
                    if (gameAction != 6 && BaseScreen.keyCode != 56) {
                        if (gameAction != 1 && BaseScreen.keyCode != 50) {
                            ++this.scrollOffset;
                        } else {
                            this.scrollOffset -= 4;
                        }
                    } else {
                        this.scrollOffset += 4;
                    }
                } else {
                    ++this.scrollOffset;
                }

                // Clamping here stops backward scrolling at the starting position, where the first
                // row sits about halfway down the band.
                if (this.scrollOffset < (this.scrollLimit - this.headerHeight) / 2 + 2) {
                    this.scrollOffset = (this.scrollLimit - this.headerHeight) / 2 + 2;
                }
            } catch (Exception e) {
                // getGameAction throws IllegalArgumentException for a key code the device does not
                // map, and the scroll then just advances one pixel.
                ++this.scrollOffset;
            }

            // Past this offset even the last row lies above the header: with n rows of height h,
            // the last row's y is scrollLimit - offset + (n-1)h, which is then below headerHeight
            // - h.
            if (this.scrollOffset > this.lines.length * Font.getFont(0, 0, 8).getHeight() + this.scrollLimit - this.headerHeight) {
                Application.instance.commandAction(Application.instance.backCommand, this);
            } else {
                this.repaint();
            }

        }
    }

    public final void paint(Graphics g) {
        if (!Application.suspended) {
            g.setColor(16777215);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            g.setFont(Font.getFont(32, 1, 0));
            g.setColor(11184810);
            g.fillRect(0, 0, this.screenWidth, this.headerHeight);
            g.setColor(0);
            g.fillRect(0, this.scrollLimit, this.screenWidth, 1);
            String title = "Credits";
            g.drawString(title, (this.screenWidth - g.getFont().stringWidth(title)) / 2, 1, 20);
            g.drawLine(0, this.headerHeight, this.screenWidth, this.headerHeight);
            g.setFont(Font.getFont(0, 0, 8));
            // Clipping to the band cuts off rows that cross the header or the bottom rule.
            g.setClip(0, this.headerHeight, this.screenWidth, this.scrollLimit - this.headerHeight);
            int y = this.scrollLimit - this.scrollOffset;

            // skip the lines that have scrolled above the header
            int firstLine;
            for(firstLine = 0; y + g.getFont().getHeight() < this.headerHeight; ++firstLine) {
                y += g.getFont().getHeight();
            }

            // This guard covers the case where every row has already scrolled past, so lines is
            // never indexed out of range.
            if (firstLine < this.lines.length) {
                for(int line = firstLine; line < this.lines.length && y < this.scrollLimit; y += g.getFont().getHeight()) {
                    g.drawString(this.lines[line], (this.screenWidth - g.getFont().stringWidth(this.lines[line])) / 2, y, 20);
                    ++line;
                }
            }

        }
    }

    public final void initScreen() {
        super.updateSize();
        this.headerHeight = Font.getFont(32, 1, 0).getHeight();
        // The band stops 11 pixels above the bottom edge, where paint draws a one-pixel rule.
        this.scrollLimit = this.screenHeight - 11;
        BaseScreen.timer.delay = 100;
        // For example, scrollLimit 197 and headerHeight 15 give an offset of 93, which puts row 0
        // at y 104, near the middle of the band.
        this.scrollOffset = (this.scrollLimit - this.headerHeight) / 2 + 2;
        BaseScreen.timer.screen = this;
    }

    public final void hideNotify() {
        BaseScreen.timer.paused = true;
        // Clearing the shared keyCode stops a key that was held when the screen changed from
        // acting on a later tick.
        BaseScreen.keyCode = 0;
    }

    public final void showNotify() {
        BaseScreen.timer.paused = false;
        BaseScreen.keyCode = 0;
    }
}
