// Stand-in for Minecraft's ChatFormatting: colour codes and their removal from text.
package net.minecraft;

import java.util.regex.Pattern;

public enum ChatFormatting {
    GRAY;

    private static final Pattern CODES = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");
    public static String m_126649_(String text) { return text == null ? null : CODES.matcher(text).replaceAll(""); }
}
