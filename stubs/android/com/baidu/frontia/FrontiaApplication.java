/*
 * Stand-in for Baidu Frontia's application class (push services can't be had here).
 * It is a plain android.app.Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
