// Stand-in for the Baidu Frontia SDK's FrontiaApplication, written from this project's callers.
package com.baidu.frontia;

import android.app.Application;

/** The application base class the push SDK asks for; the stand-in needs no set-up. */
public class FrontiaApplication extends Application {
}
