import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A titled screen of text lines. In menu mode the lines are items, one of them selected, and
 * up/down move the selection; otherwise up/down scroll text that is longer than the screen. With
 * centred the lines are centred, else they start at the left edge.
 */
public class MenuScreen extends BaseScreen {
    public String title;
    public int titleColor;
    public int titleBarColor;
    public int textColor;
    public int backgroundColor;
    public boolean centred;
    public boolean menuMode;
    public String[] lines;
    public int selected;
    public int top;

    public MenuScreen(String title, int titleColor, int titleBarColor, int textColor, int backgroundColor, boolean centred) {
        this.title = title;
        this.titleColor = titleColor;
        this.titleBarColor = titleBarColor;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.centred = centred;
        this.lines = new String[0];
    }

    public final void setText(String text) {
        Vector found = new Vector();
        int start = 0;
        for(int end = text.indexOf('\n'); end >= 0; end = text.indexOf('\n', start)) {
            found.addElement(text.substring(start, end));
            start = end + 1;
        }

        found.addElement(text.substring(start));
        this.lines = new String[found.size()];
        found.copyInto(this.lines);
        this.selected = 0;
        this.top = 0;
        this.repaint();
    }

    /** The title strip is the bold font's height plus 2 pixels; the lines start under it. */
    private final int titleHeight() {
        return Font.getFont(0, 1, 0).getHeight() + 2;
    }

    private final int visibleLines() {
        return (this.screenHeight - this.titleHeight()) / Font.getFont(0, 0, 0).getHeight();
    }

    public void paint(Graphics g) {
        g.setColor(this.backgroundColor);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        g.setColor(this.titleBarColor);
        g.fillRect(0, 0, this.screenWidth, this.titleHeight());
        g.setColor(this.titleColor);
        g.setFont(Font.getFont(0, 1, 0));
        // Anchor 17 is TOP | HCENTER, 20 is TOP | LEFT.
        g.drawString(this.title, this.screenWidth / 2, 1, 17);
        g.setFont(Font.getFont(0, 0, 0));
        int lineHeight = g.getFont().getHeight();
        int y = this.titleHeight();
        int end = Math.min(this.lines.length, this.top + this.visibleLines());

        for(int i = this.top; i < end; ++i) {
            int x = this.centred ? (this.screenWidth - g.getFont().stringWidth(this.lines[i])) / 2 : 2;
            g.setColor(this.textColor);
            // The selected item is drawn in the background colour on a bar of the text colour.
            if (this.menuMode && i == this.selected) {
                g.fillRect(0, y, this.screenWidth, lineHeight);
                g.setColor(this.backgroundColor);
            }

            g.drawString(this.lines[i], x, y, 20);
            y += lineHeight;
        }
    }

    protected void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        int gameAction = this.getGameAction(keyCode);
        if (gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
            this.scroll(-1);
        } else if (gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
            this.scroll(1);
        }
    }

    /**
     * In menu mode the selection moves, wrapping at both ends, and the window follows it; text
     * moves a line at a time until its last line is at the bottom.
     */
    private final void scroll(int step) {
        int visible = this.visibleLines();
        if (this.menuMode) {
            this.selected = (this.selected + step + this.lines.length) % this.lines.length;
            if (this.selected < this.top) {
                this.top = this.selected;
            } else if (this.selected >= this.top + visible) {
                this.top = this.selected - visible + 1;
            }
        } else {
            this.top = Math.max(0, Math.min(this.top + step, this.lines.length - visible));
        }

        this.repaint();
    }
}
