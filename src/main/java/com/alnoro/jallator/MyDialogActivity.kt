/*
 * Shows a dialog-style activity with a half-dimmed background, filling its title and message from
 * the "title" and "message" intent extras and giving the confirm button a DialogCloseListener
 * built with this activity.
 */
package com.alnoro.jallator

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalrolix.photoart.main.databinding.ActivityDialogBinding

class MyDialogActivity : AppCompatActivity() {
    lateinit var binding: ActivityDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setDimAmount(0.5f)
        val title:String?
        val message:String?
        if (intent!=null) {
            // getStringExtra yields null when an extra is absent, so either value can be null even
            // with an intent present; setText shows null as empty text.
            title = intent.getStringExtra("title")
            message = intent.getStringExtra("message")
        }else{
            title = ""
            message = ""
        }

        binding.titleText.setText(title)
        binding.messageText.setText(message)
        binding.confirmButton.setOnClickListener(DialogCloseListener(this))

    }
}
