/*
 * Shows the start screen: the app's PNG logo, scaled once to the canvas size, with the app name
 * drawn at the centre over it, and Help and Exit commands sent to the running MIDlet's listener.
 */
package zallevo;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash extends Canvas
{

    private Image logo;

    public Splash()
    {
        // The logo is fitted to the screen once, here, not on every paint.
        try
        {
            logo = AppMIDlet.resizeImage(Image.createImage("/" + AppMIDlet.APP_SUFIX + ".png"), getWidth(), getHeight());
        }
        catch (IOException e)
        {
            // A missing or unreadable logo fails construction instead of leaving logo null for
            // paint.
            throw new RuntimeException(e.toString());
        }
        this.addCommand(AppMIDlet.HELP_COMMAND);
        this.addCommand(AppMIDlet.EXIT_COMMAND);
        this.setCommandListener(AppMIDlet.getApplication());
    }

    protected void paint(Graphics g)
    {
        g.drawImage(logo, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawString(AppMIDlet.APP_NAME, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }
}
