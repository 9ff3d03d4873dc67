package com.obravia.gif.gifwallpaper

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.resources2.R
import kotlinx.android.synthetic.main.activity_setup.*

class SetupActivity : AppCompatActivity() {

    fun setupToolbar() {
        setSupportActionBar(toolbar)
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
        val linkGif = intent?.getStringExtra("LINK_GIF")
        Log.i("GifWallpaper", "getLinkGifR: link = ${" $linkGif"}")
    }
}
