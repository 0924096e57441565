/*
 * Polls the current screen from launch until the main menu appears, failing after 20 s. It records
 * each change of screen class and each loader step seen during the splash. It expects splash,
 * intro, then menu, with the intro shown at least 1.9 s and loading finished at step 10.
 */
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {
    @Test
    public void startShowsSplashWithProgressThenIntroThenMainMenu() {
        Application app = Host.launch();
        List<String> screens = new ArrayList<>();
        List<Integer> steps = new ArrayList<>();
        long introShown = 0;
        long end = System.currentTimeMillis() + 20000;
        Displayable now = null;
        while (now == null || now != app.mainMenu) {
            now = Host.current();
            assertTrue("the main menu in time", System.currentTimeMillis() < end);
            String name = now == null ? "none" : now.getClass().getName();
            // Only a change of class adds an entry, so polling the same screen many times records
            // it once.
            if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(name)) {
                screens.add(name);
                if (name.equals("IntroCanvas")) {
                    introShown = System.currentTimeMillis();
                }
            }
            // Steps are noted only while the splash is current and only when they differ from the
            // last one noted. They are printed, not asserted.
            if (now instanceof SplashCanvas && (steps.isEmpty() || steps.get(steps.size() - 1) != app.loader.step)) {
                steps.add(app.loader.step);
            }
        }
        // Measures from the intro's first appearance to the loop's end, when the menu became
        // current.
        long introTime = System.currentTimeMillis() - introShown;
        // Drops the "none" entry recorded before any screen was set.
        screens.remove("none");
        assertEquals("[SplashCanvas, IntroCanvas, MenuScreen]", screens.toString());
        assertTrue("intro stays 2 s, was " + introTime, introTime >= 1900);
        assertEquals(10, app.loader.step);
        assertTrue(app.loaded);
        System.out.println("splash steps seen: " + steps);
    }
}
