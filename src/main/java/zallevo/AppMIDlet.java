/*
 * Runs the application as a MIDlet: on start it shows a splash screen and keeps the current and
 * previous screens in static fields that every screen switch goes through. Help, Back and Exit
 * commands are routed here, and Back returns to the screen recorded before Help was opened. A
 * static helper also scales an image one pixel at a time. startApp must run before setCurrent or
 * commandAction, since it sets the display and the shared instance.
 */
package zallevo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class AppMIDlet extends MIDlet implements CommandListener {

    public static final Command HELP_COMMAND = new Command("Help", Command.HELP, 1);
    public static final Command EXIT_COMMAND = new Command("Exit", Command.BACK, 3);
    public static final Command BACK_COMMAND = new Command("Back", Command.BACK, 1);
    
    public static final String APP_NAME = "Mobiola® Video Studio Pro";
    public static final String APP_SUFIX = "studio";

    private static Display display;    
    private static AppMIDlet instance    = null;

    private static Displayable _previousScr = null;
    private static Displayable _currentScr = null;
    
    private Splash splashScr;
    private static Help helpScr;

    public AppMIDlet() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() throws MIDletStateChangeException {
        instance = this;
        display = Display.getDisplay(this);
        splashScr = new Splash();
        _currentScr = splashScr;
        AppMIDlet.setCurrent(splashScr);
    }

    public static AppMIDlet getApplication() {
        return instance;
    }

    public static Displayable getCurrentScr() {
        return _currentScr;
    }
 
    public static Displayable getPreviousScr() {
        return _previousScr;
    }

    /**
     * Null targets are ignored. The previous screen is recorded only when leaving the splash or
     * entering help, so Back from help returns to the screen that was shown before it.
     */
    public static final void setCurrent(Displayable nextDisplayable) {
        if (nextDisplayable == null) return;
        if (_currentScr instanceof Splash || nextDisplayable instanceof Help) {
            _previousScr = _currentScr;
        }
        _currentScr = nextDisplayable;
        display.setCurrent(nextDisplayable);
    }

    //-----------------------------------------------------------------
    //  ...CommandListener...
    //-----------------------------------------------------------------
    public void commandAction(Command cmd, Displayable scr) {
        if (cmd == HELP_COMMAND) {
            // The help form is built once and then reused.
            if (helpScr == null) {
                helpScr = new Help();
            }
            AppMIDlet.setCurrent(helpScr);
        }
        if (cmd == BACK_COMMAND) {
            // This sets the display directly rather than through setCurrent, so the recorded
            // previous screen is left as it is.
            _currentScr = _previousScr;
            display.setCurrent(_currentScr);
        }
        if (cmd == EXIT_COMMAND) {
            AppMIDlet.this.notifyDestroyed();
        }
    }
    
    public static final Image resizeImage(Image image, int destWidth, int destHeight) {
        int srcHeight = image.getHeight();
        int srcWidth = image.getWidth();
        // This widens the sampled source area to match the target's shape. For a 100x100 image
        // scaled to 100x50, srcWidth becomes 100*100/50 = 200 and srcHeight stays 100.
        if (destWidth < destHeight) {
            srcHeight = destHeight * srcWidth / destWidth;
        } else {
            srcWidth = destWidth * srcHeight / destHeight;
        }
        Image thumb = Image.createImage(destWidth, destHeight);
        Graphics g = thumb.getGraphics();
        for (int y = 0; y < destHeight; y++) {
            for (int x = 0; x < destWidth; x++) {
                // Clipping to one pixel and shifting the whole image by (dx, dy) copies only
                // source pixel (dx, dy) to (x, y). With the numbers above, x = 10 reads dx =
                // 10*200/100 = 20.
                g.setClip(x, y, 1, 1);
                int dx = (x * srcWidth / destWidth);
                int dy = (y * srcHeight / destHeight);
                g.drawImage(image, x - dx, y - dy, Graphics.LEFT | Graphics.TOP);
            }
        }
        // Returns an immutable copy of the drawn buffer.
        return Image.createImage(thumb);
    }
    
}
