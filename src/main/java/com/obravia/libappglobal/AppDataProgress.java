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
	public ArrayList<WallpaperRule> wallpapers = new ArrayList<>();

	public static AppDataProgress getInstance()
	{
		return instance;
	}

	public ArrayList<WallpaperItem> rules;

	public final ArrayList<WallpaperItem> getRules()
	{
		return this.rules;
	}

	public final void setRules(ArrayList<WallpaperItem> rules)
	{
		this.rules = rules;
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
		instance = this;
		AdPolicy.init(getApplicationContext());
		AppPreferences.getInstance(this);
		RemoteStyleConfig.init(this);
	}
}
