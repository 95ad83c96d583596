/* Stand-in for Minecraft 1.20.1's ChatFormatting: only the values the mod uses. */
package net.minecraft;

public enum ChatFormatting { BOLD, GRAY, YELLOW, DARK_GRAY }
