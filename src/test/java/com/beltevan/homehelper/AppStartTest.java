package com.beltevan.homehelper;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beltevan.homehelper.common.InitAppliction;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts with its own application class, which sets up the image loader. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void applicationStartsAndInitialisesImageLoader() {
		assertSame(RuntimeEnvironment.getApplication(), InitAppliction.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
	}
}
