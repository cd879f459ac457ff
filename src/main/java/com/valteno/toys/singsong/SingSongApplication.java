/*
 * Sets up the Universal Image Loader singleton when the application process starts. Its default
 * display options cache images both in memory and on disk.
 */
package com.valteno.toys.singsong;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.frontia.FrontiaApplication;

public class SingSongApplication extends FrontiaApplication{
	private int flag = 1;

	@Override  
	public void onCreate() {  
	    super.onCreate();  
	    // 创建默认的ImageLoader配置参数  
	    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()  
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .build();  
	          
	    // Create global configuration and initialize ImageLoader with this configuration  
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())  
	        .defaultDisplayImageOptions(defaultOptions)  
	        .build();  
	    // getInstance returns one process-wide loader, so initializing it here makes this
	    // configuration apply before any activity displays an image.
	    ImageLoader.getInstance().init(config);   
	}
}
