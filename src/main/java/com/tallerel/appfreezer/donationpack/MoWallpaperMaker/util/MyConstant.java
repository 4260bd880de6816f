package com.tallerel.appfreezer.donationpack.MoWallpaperMaker.util;

/**
 * Slot names for each number of pictures a day, by the hour each slot starts, and the name of the
 * slot being filled.
 */
public class MyConstant {
    /**
     * Set by a tap in the grid. It is shared and static, and null until the first tap.
     */
    public static String choose_who_pic;

    public static final String[] names24 = slotNames(24);
    public static final String[] names12 = slotNames(12);
    public static final String[] names8 = slotNames(8);
    public static final String[] names6 = slotNames(6);
    public static final String[] names4 = slotNames(4);
    public static final String[] names3 = slotNames(3);
    public static final String[] names2 = slotNames(2);

    private static String[] slotNames(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            // For example, a count of 8 gives a step of 3: "00:00", "03:00", and so on up to
            // "21:00".
            names[i] = String.format("%02d:00", i * (24 / count));
        }
        return names;
    }
}
