package com.valteno.toys.singsong;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.baidu.frontia.FrontiaApplication;

/**
 * Application-wide setup that runs once per process, before any activity starts.
 */
public class SingSongApplication extends FrontiaApplication{
	private int flag = 1;

	@Override  
	public void onCreate() {  
	    super.onCreate();  
	    // 创建默认的ImageLoader配置参数  
	    d_2 defaultOptions = new e_2()  
	        .a()
	        .b()
	        .c();  
	          
	    // Create global configuration and initialize ImageLoader with this configuration  
	    g_2 config = new com.a.a.b.i(getApplicationContext())  
	        .a(defaultOptions)  
	        .a();  
	    // The global image-loader configuration is installed here so every screen shares it.
	    f_2.a().a(config);   
	}
}
