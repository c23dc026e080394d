/*
 * Application subclass that adds no state or behaviour of its own.
 */
package com.evlenor.hellosuzuki

import android.app.Application

class App : Application()
