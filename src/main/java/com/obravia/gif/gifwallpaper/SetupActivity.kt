/*
 * Shows the setup layout with its toolbar as the action bar, and logs the GIF link passed in the
 * launching intent.
 */
package com.obravia.gif.gifwallpaper

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.moro.live.wallpapers3d.R

class SetupActivity : AppCompatActivity() {

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        // Moves the toolbar down by the top system inset so it clears the status bar, and returns
        // the insets unconsumed.
        toolbar.setOnApplyWindowInsetsListener { v, insets ->
            v.y = insets.systemWindowInsetTop.toFloat()

            insets
        }
        supportActionBar?.setTitle(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)
        setupToolbar()
        // Null when the extra is absent; the value is only logged.
        val linkGif = intent?.getStringExtra("LINK_GIF")
        Log.i("GifWallpaper", "getLinkGifR: link =  $linkGif")
    }
}
