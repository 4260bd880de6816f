package com.tallerel.appfreezer.donationpack.MoWallpaperMaker.WallpaperService;

/**
 * The same hourly live wallpaper as a second component, so that the wallpaper chooser can switch
 * from the running one to a fresh one.
 */
public class LiveBackPaperService2 extends LiveBackPaperService {
}
