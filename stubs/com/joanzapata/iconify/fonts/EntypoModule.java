// Stand-in for Iconify's Entypo font module (not served here): no Entypo font is shipped.
package com.joanzapata.iconify.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

/** Registers the font the app ships in its assets, with no icons mapped to it. */
public class EntypoModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "fonts/OpenSansExtraBold.ttf";
    }

    @Override
    public Icon[] characters() {
        // Empty here; Iconify's own EntypoModule maps every Entypo icon to its font.
        return new Icon[0];
    }
}
