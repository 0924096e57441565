/**
 * The final screen, shown once the twelfth level is cleared: it tells the player that the game is
 * complete. Its Back goes on to the score.
 */
public final class MenuScreen2 extends MenuScreen {
    public MenuScreen2(boolean centred) {
        super("Game Complete", 0xffffff, 0xff0000, 0xff, 0xf0fafb, centred);
        this.setText("Well done!\nAll twelve levels\nare cleared.");
    }
}
