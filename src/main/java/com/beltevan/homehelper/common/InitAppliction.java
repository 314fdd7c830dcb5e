/*
 * Application entry point. It runs once per process before any activity, publishes itself through
 * a static getter and configures the global image loader. The loader gets a 2 MB LRU memory cache
 * and an LRU disk cache under the project folder on external storage. ImageLoader calls made
 * elsewhere depend on this init having run first.
 */
package com.beltevan.homehelper.common;

import android.content.Context;
import android.os.Environment;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;

public class InitAppliction extends FrontiaApplication {

	/**
	 * Stays null until onCreate runs, so getInstance must not be relied on earlier.
	 */
	private static InitAppliction mInstance = null;
	private static int TIMEOUT = 8000;


	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	public static InitAppliction getInstance() {
		return mInstance;
	}
	

	@Override
	public void onCreate() {
		// The parent application must finish its own setup before this class publishes itself and
		// starts loaders.
		super.onCreate();
		mInstance = this; // 用于全局操作
		init();
	}

	private void init() {
		initStrictMode();
		initImageLoader(getApplicationContext());
	}

	public void initStrictMode() {
	}

	public static void initImageLoader(Context context) {
		// For example, an external root of "/storage/emulated/0" gives
		// "/storage/emulated/0/HomeHelper", with the disk cache at ".../HomeHelper/cache".
		String CACHE_DIR = Environment.getExternalStorageDirectory()
				+ FinalVarible.PROJECT_PATH;
		// 磁盘缓存限 50MB、80 个文件；目录打不开时用默认目录，同样受限
		DiskCache diskCache = null;
		// If creating the cache throws IOException, diskCache stays null and that null is what
		// reaches the builder below.
		try {
			diskCache = new LruDiscCache(new File(CACHE_DIR + "/cache"), null,
					new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 80);
		} catch (IOException e) {
		}
		// LIFO processing loads the most recently requested images first, which favours rows just
		// scrolled into view. Memory-cached decodes are capped at 1080x1920.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(4)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024).memoryCacheExtraOptions(1080, 1920)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.diskCache(diskCache)
				.diskCacheFileCount(80).writeDebugLogs().build();

		// Installs the configuration on the process-wide singleton loader; displayImage and
		// similar calls elsewhere need this done first.
		ImageLoader.getInstance().init(config);
	}

}
