/*
 * Runs the MIDlet headlessly and checks the splash screen, Help and back navigation, image scaling
 * and exit. All tests share the one MIDlet started before the class and its current screen, so
 * each test begins where the previous one left off. The helpers poll the emulator's display and
 * soft keys, because screen changes reach them only after a short delay.
 */
package zallevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

// Runs the MIDlet in MicroEmulator as the phone does; Exit ends it, so it goes last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppMIDletTest {

    @BeforeClass
    public static void startPhone() {
        // Record stores live in memory, and loading the MIDlet with the system class loader means
        // the AppMIDlet statics the tests read are the ones the running MIDlet sets.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "zallevo.AppMIDlet"});
    }

    // The phone shows a screen a moment after setCurrent; waits up to five seconds for it.
    private static Displayable shown() throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // After 50 polls of 100 ms this returns whatever is displayed even without a match, so the
        // caller's assertion reports the mismatch.
        for (int i = 0; i < 50 && display.getCurrent() != AppMIDlet.getCurrentScr(); i++) {
            Thread.sleep(100);
        }
        return display.getCurrent();
    }

    // Presses the soft key that shows cmd, as the phone window does.
    private static void press(Command cmd) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int i = 0; i < 50; i++) {
            // A command can be pressed only once the device has put it on a soft button, and that
            // mapping follows the current screen, so the search is repeated on every poll.
            for (Enumeration e = DeviceFactory.getDevice().getSoftButtons().elements(); e.hasMoreElements();) {
                if (((SoftButton) e.nextElement()).getCommand() == cmd) {
                    // Sends the command to the current screen's listener, the same path a real key
                    // press takes.
                    display.commandAction(cmd, display.getCurrent());
                    return;
                }
            }
            Thread.sleep(100);
        }
        fail("no soft key shows " + cmd.getLabel());
    }

    // Red, with blue from (blueX, blueY) on.
    private static Image halves(int width, int height, int blueX, int blueY) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(0xFF0000);
        g.fillRect(0, 0, width, height);
        g.setColor(0x0000FF);
        g.fillRect(blueX, blueY, width, height);
        return image;
    }

    private static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so pixels compare against plain 0xRRGGBB colours.
        return pixel[0] & 0xFFFFFF;
    }

    @Test
    public void test1Start() throws InterruptedException {
        assertTrue(shown() instanceof Splash);
        assertSame(MIDletBridge.getCurrentMIDlet(), AppMIDlet.getApplication());
    }

    @Test
    public void test2HelpAndBack() throws InterruptedException {
        Splash splash = (Splash) AppMIDlet.getCurrentScr();
        press(AppMIDlet.HELP_COMMAND);
        assertTrue(AppMIDlet.getCurrentScr() instanceof Help);
        // Passing null must leave the current screen unchanged.
        AppMIDlet.setCurrent(null);
        assertTrue(AppMIDlet.getCurrentScr() instanceof Help);
        press(AppMIDlet.BACK_COMMAND);
        assertSame(splash, shown());
    }

    @Test
    public void test3ResizeImage() {
        // The scale factor is 5, so the red/blue edge at source x=100 lands at x=20, and columns
        // 19 and 20 fall on either side of it.
        Image wide = AppMIDlet.resizeImage(halves(200, 100, 100, 0), 40, 20);
        assertEquals(0xFF0000, rgb(wide, 19, 10));
        assertEquals(0x0000FF, rgb(wide, 20, 10));
        // The same check on the other axis: the edge at y=100 maps to y=20.
        Image tall = AppMIDlet.resizeImage(halves(100, 200, 0, 100), 20, 40);
        assertEquals(0xFF0000, rgb(tall, 10, 19));
        assertEquals(0x0000FF, rgb(tall, 10, 20));
    }

    @Test
    public void test4Exit() throws InterruptedException {
        press(AppMIDlet.EXIT_COMMAND);
        // Once the MIDlet has ended, the emulator returns to its launcher.
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
