/*
 * Typeface choices with display labels. System comes first, and the other fourteen share their
 * names with the fourteen font IDs in AppResources.font, though this enum holds no link between
 * the two.
 */
package com.minoto.launcher.data;

public enum FontChoice {
    System("System"),
    Inter("Inter"),
    Manrope("Manrope"),
    Outfit("Outfit"),
    Sora("Sora"),
    Lexend("Lexend"),
    DMSans("DM Sans"),
    SpaceGrotesk("Space Grotesk"),
    Nunito("Nunito"),
    Quicksand("Quicksand"),
    Comfortaa("Comfortaa"),
    Playfair("Playfair"),
    Lora("Lora"),
    JetBrainsMono("JetBrains Mono"),
    Bebas("Bebas Neue");

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    FontChoice(String label) { this.label = label; }

    public final String getLabel() { return label; }

    public static kotlin.enums.EnumEntries getEntries() { return ENTRIES; }
}
