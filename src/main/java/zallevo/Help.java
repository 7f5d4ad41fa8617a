/*
 * Builds a help form that shows fixed installation instructions in a medium plain system font. Its
 * Back command is handled by the running application instance.
 */
package zallevo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class Help extends Form
{
    
    private String text =
        "  From your PC browser go to www.vendor.example and download - Mobiola® Video Studio Pro.\n" +
        "  Mobiola® Video Studio Pro is a PC application and you should not install it to your device. You should install the application to your PC according to Installation Manual.";
        
    public Help()
    {    
        super("Help");
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        StringItem strItem = new StringItem(null, text);        
        strItem.setFont(f);        
        this.append(strItem);
        this.addCommand(AppMIDlet.BACK_COMMAND);
        // The application instance must already exist, which means startApp has run, for Back to
        // be handled.
        this.setCommandListener(AppMIDlet.getApplication());
    }                
}
