/*
 * Holds the process-wide Application instance and two in-memory lists, wallpaper rules and
 * wallpaper items, that other code reads and replaces through the getters and setters. onCreate
 * publishes the instance and then initialises the ad policy, preferences and remote style config,
 * so getInstance returns null until the application has been created.
 */
package com.obravia.libappglobal;

import android.app.Application;

import app.ads.AppPreferences;
import app.adstyle.RemoteStyleConfig;
import app.url.WallpaperItem;
import app.wallpaper.util.AdPolicy;
import app.wallpaper.schedule.WallpaperRule;

import java.util.ArrayList;

public class AppDataProgress extends Application
{
	public static AppDataProgress instance;
	/**
	 * Starts as an empty list, while layers stays null until setLayers is called.
	 */
	public ArrayList<WallpaperRule> wallpapers = new ArrayList<>();

	public static AppDataProgress getInstance()
	{
		return instance;
	}

	public ArrayList<WallpaperItem> layers;

	public final ArrayList<WallpaperItem> getLayers()
	{
		return this.layers;
	}

	public final void setLayers(ArrayList<WallpaperItem> layers)
	{
		this.layers = layers;
	}

	public final ArrayList<WallpaperRule> getWallpapers()
	{
		return this.wallpapers;
	}

	public final void setWallpapers(ArrayList<WallpaperRule> list)
	{
		this.wallpapers = list;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Assigned before the init calls so getInstance is already non-null for anything those
		// calls run.
		instance = this;
		AdPolicy.init(getApplicationContext());
		AppPreferences.getInstance(this);
		RemoteStyleConfig.init(this);
	}
}
